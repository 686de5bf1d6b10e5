/*
 * Exercises the asynchronous MySQL class against a live test database, collecting its results in a
 * class module that the library calls back by event name. A test connects through connect and
 * issues async calls tagged with task ids. It then waits in recorder.next for the matching event
 * before checking its list and info map. The reconnect tests kill the server-side connection, or
 * point at a port with no listener, to check the retries and pauses the status events report. A
 * local socket relay lets a link that never opened reach the database once something listens on
 * its port.
 */
package order.maker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import de.torviro.b4a.MySQL;

import static org.junit.Assert.*;

/** de.torviro.b4a.MySQL against the MariaDB that stubs/server/start runs (127.0.0.1:3307, user and database orders). */
@RunWith(RobolectricTestRunner.class)
public class MySQLTest {
    /** A class module that keeps the events of the event name "t", in order. */
    public static class recorder extends B4AClass.ImplB4AClass {
        /**
         * Entries are added by the callbacks and removed by next. Each holds the event name
         * followed by the callback's arguments.
         */
        final ArrayList<Object[]> events = new ArrayList<>();

        recorder() {
            new AppDriver().startApp();
            // Binding a BA to this object under the activity's BA and loading its subs lets the
            // library reach the _t_ methods. The app is started first so main.mostCurrent exists.
            ba = new BA(main.mostCurrent.activityBA, this, null, "recorder");
            ba.loadHtSubs(getClass());
        }

        /** The arguments of the next event of that name, once it has arrived. */
        Object[] next(String name) throws InterruptedException {
            // Waits for an entry of that name, then takes out the oldest, so same-named events
            // come back in arrival order. Entries with other names stay in the list.
            AppDriver.until(() -> events.stream().anyMatch(e -> e[0].equals(name)));
            for (Object[] e : events)
                if (e[0].equals(name)) {
                    events.remove(e);
                    return e;
                }
            return null;
        }

        public void _t_status(boolean connected, boolean reconnecting, int tries) {
            events.add(new Object[]{"status", connected, reconnecting, tries});
        }

        public void _t_queryresult(List rows, Map info) {
            events.add(new Object[]{"queryresult", rows, info});
        }

        public void _t_queryresult2(List rows, Map info) {
            events.add(new Object[]{"queryresult2", rows, info});
        }

        public void _t_onsqlerror(Map info) {
            events.add(new Object[]{"onsqlerror", info});
        }

        public void _t_execresult(List rows, Map info) {
            events.add(new Object[]{"execresult", rows, info});
        }

        public void _t_onpreparedstatementresult(Map result) {
            events.add(new Object[]{"prepared", result});
        }

        public void _t_listtables(List tables, long ms) {
            events.add(new Object[]{"listtables", tables, ms});
        }
    }

    static MySQL connect(recorder r, String host) {
        MySQL db = new MySQL();
        // The event name t matches the recorder's _t_ subs.
        db.Initialize(r.ba, "t", host, "orders", "orders", "orders", true, false);
        return db;
    }

    @Test
    public void exampleMakesFillsReadsAndDropsATable() throws Exception {
        new AppDriver().startApp();
        mysqlexample e = new mysqlexample();
        e._initialize(main.mostCurrent.activityBA);
        AppDriver.until(() -> e._tabelle != null);
        // a NULL price doesn't lose the rows
        assertEquals("[{codice=A1, prezzo=2.5}, {codice=B2, prezzo=0.0}]", e._articoli.toString());
        assertTrue(e._tabelle.getObject().contains("articoli"));
        assertFalse(e._tabelle.getObject().contains("esempio"));
    }

    @Test
    public void preparedStatementsQueriesAndErrors() throws Exception {
        recorder r = new recorder();
        MySQL db = connect(r, "127.0.0.1:3307");
        assertArrayEquals(new Object[]{"status", true, false, 0}, r.next("status"));
        db.ExecuteASync(r.ba, "CREATE TABLE prova_mysql (codice VARCHAR(20), foto BLOB, qta INT, prezzo DOUBLE)", "crea");
        // The task id given to ExecuteASync comes back under TaskID in the info map.
        assertEquals("crea", ((Map) r.next("execresult")[2]).Get("TaskID"));
        java.io.File f = java.io.File.createTempFile("foto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        try {
            db.PeparedStatement("INSERT INTO prova_mysql (codice, foto, qta) VALUES (?, ?, ?)");
            db.setPeparedString(1, "A1");
            db.setPeparedBlob(2, f.getPath());
            db.setPeparedInt(3, 3);
            db.ExecutePeparedStatement(r.ba, "foto");
            Map m = (Map) r.next("prepared")[1];
            assertEquals(true, m.Get("success"));
            assertEquals("foto", m.Get("TaskID"));
            db.PeparedStatement("INSERT INTO prova_mysql (codice, qta) VALUES ('B2', 7)");
            db.ExecutePeparedStatement(r.ba, "b2");
            assertEquals(true, ((Map) r.next("prepared")[1]).Get("success"));
            db.PeparedStatement("INSERT INTO manca VALUES (1)");
            db.ExecutePeparedStatement(r.ba, "manca");
            m = (Map) r.next("prepared")[1];
            assertEquals(false, m.Get("success"));
            // A failing prepared statement still raises the prepared event, with success false and
            // an error code.
            assertEquals(1146, m.Get("ErrorCode"));
            // every row, as strings and through the hidden synchronous query
            db.QueryASync2(r.ba, "SELECT codice, LENGTH(foto), qta, prezzo FROM prova_mysql ORDER BY codice", "righe");
            Object[] e = r.next("queryresult2");
            // A1's blob holds the five bytes written to the temp file. prezzo was set on neither
            // row, hence null.
            assertEquals(Arrays.asList("[A1,5,3,null]", "[B2,0,7,null]"), ((List) e[1]).getObject());
            assertEquals(2, ((Map) e[2]).Get("RecordCount"));
            List rows = db.query("SELECT codice FROM prova_mysql ORDER BY codice");
            assertEquals(2, rows.getSize());
            assertEquals("B2", ((String[]) ((Map) rows.Get(1)).Get("values"))[0]);
            // an SQL error reaches both the error and the result event
            db.QueryASync(r.ba, "SELECT nessuna FROM prova_mysql", "errata");
            assertEquals(1054, ((Map) r.next("onsqlerror")[1]).Get("ErrorCode"));
            e = r.next("queryresult");
            assertEquals(0, ((List) e[1]).getSize());
            assertEquals("errata", ((Map) e[2]).Get("TaskID"));
            // SelectDB returns true for an existing database and false for an unknown one. The
            // finally switches back to orders so the DROP reaches the test table.
            assertTrue(db.SelectDB("orders_demo"));
            assertFalse(db.SelectDB("nessuno"));
        } finally {
            db.SelectDB("orders");
            db.ExecuteASync(r.ba, "DROP TABLE prova_mysql", "cancella");
            // Waiting for the drop's result before closing keeps the close from cutting it off.
            r.next("execresult");
            db.CloseDatabase();
        }
    }

    @Test
    public void autoReconnectPausesBetweenFailedAttemptsAndReopensALostLink() throws Exception {
        recorder r = new recorder();
        MySQL db = connect(r, "127.0.0.1:3307");
        db.setReconnectTime(300);
        db.setReconnectNumRetry(3);
        // the link is lost while the settings point at a host where nothing listens
        String id = ((String[]) ((Map) db.query("SELECT CONNECTION_ID()").Get(0)).Get("values"))[0];
        db.Initialize(r.ba, "t", "127.0.0.1:1", "orders", "orders", "orders", true, false);
        db.ExecuteASync(r.ba, "KILL " + id, "kill");
        r.next("execresult");
        r.events.clear();
        long t = System.currentTimeMillis();
        db.QueryASync2(r.ba, "SELECT 1", "dopo");
        assertEquals(-1, ((Map) r.next("queryresult2")[2]).Get("ErrorCode"));
        // Three attempts with a 300 ms pause between them give two pauses, hence at least 600 ms.
        assertTrue(System.currentTimeMillis() - t >= 600);
        ArrayList<Object> tries = new ArrayList<>();
        // Only status events with reconnecting true count. Their tries value must run 2, 1, 0.
        for (Object[] e : r.events)
            if (e[0].equals("status") && (Boolean) e[2])
                tries.add(e[3]);
        assertEquals(Arrays.asList(2, 1, 0), tries);
        // with the right host a lost link is opened again at the first attempt
        db = connect(r, "127.0.0.1:3307");
        id = ((String[]) ((Map) db.query("SELECT CONNECTION_ID()").Get(0)).Get("values"))[0];
        db.ExecuteASync(r.ba, "KILL " + id, "kill");
        r.next("execresult");
        db.QueryASync2(r.ba, "SELECT 1", "dopo");
        assertEquals(Arrays.asList("[1]"), ((List) r.next("queryresult2")[1]).getObject());
        db.CloseDatabase();
    }

    /** Copies in to out on a thread of its own, until either side closes. */
    static void pipe(InputStream in, OutputStream out) {
        new Thread(() -> {
            try {
                in.transferTo(out);
            } catch (IOException e) {
                // the other side closed
            }
        }).start();
    }

    @Test
    public void aLinkThatNeverOpenedReportsFailuresAndOpensOnceTheServerIsUp() throws Exception {
        recorder r = new recorder();
        int port;
        // Binding port 0 and closing at once yields a port that was free, so the first connection
        // has nothing to reach.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MySQL db = connect(r, "127.0.0.1:" + port);
        assertArrayEquals(new Object[]{"status", false, false, 0}, r.next("status"));
        // without a link, the failures reach the events with their arguments
        db.DisableReconnect();
        db.ExecuteASync(r.ba, "SELECT 1", "senza");
        Map info = (Map) r.next("execresult")[2];
        assertEquals("senza", info.Get("TaskID"));
        assertEquals(-1, info.Get("ErrorCode"));
        db.ListTablesAsync(r.ba);
        // With no link, the listtables event reports 0 ms.
        assertEquals(0L, r.next("listtables")[2]);
        // the server comes up on that port: the next call opens the link
        ServerSocket server = new ServerSocket(port);
        // Accepts one client and pipes both directions to the real server, so a link through this
        // port reaches the database.
        new Thread(() -> {
            try {
                Socket in = server.accept(), out = new Socket("127.0.0.1", 3307);
                pipe(in.getInputStream(), out.getOutputStream());
                pipe(out.getInputStream(), in.getOutputStream());
            } catch (IOException e) {
                // the test is over
            }
        }).start();
        db.EnableReconnect();
        // One retry is enough, since the relay is already listening.
        db.setReconnectNumRetry(1);
        db.QueryASync2(r.ba, "SELECT 1", "dopo");
        assertEquals(Arrays.asList("[1]"), ((List) r.next("queryresult2")[1]).getObject());
        db.CloseDatabase();
        server.close();
    }
}
