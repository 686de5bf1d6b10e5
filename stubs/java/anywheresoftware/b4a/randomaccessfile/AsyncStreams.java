// Stand-in for the B4A RandomAccessFile library's AsyncStreams (not served by any registry), written from the app's call sites: writes queued to a stream on a background thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

    /** Starts the writer of out; a write error raises <eventName>_error. */
    public void Initialize(final BA ba, InputStream in, final OutputStream out, final String eventName) {
        Thread t = new Thread("AsyncStreams writer") {
            public void run() {
                try {
                    while (true) {
                        out.write(queue.take());
                        out.flush();
                    }
                } catch (InterruptedException e) {
                    // stopped
                } catch (Exception e) {
                    ba.setLastException(e);
                    ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, eventName + "_error", false, null);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Queues data to be written; returns at once. */
    public boolean Write(byte[] data) {
        queue.add(data.clone());
        return true;
    }
}
