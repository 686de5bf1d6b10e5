// Stand-in for the B4A runtime: the message boxes of Common (Msgbox*, MsgboxAsync*). Modal boxes keep
// the main thread's messages flowing until the user answers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Builds alert dialogs, tracks them in a shared list so dismiss can close them, and reports each
 * dialog's button or dismissal at most once through an Answer, guarded by a shared counter that
 * both listeners bump. showModal then blocks by pumping the main thread's message queue in
 * waitUntil until that answer arrives. waitUntil reaches the hidden MessageQueue.next and
 * Message.recycleUnchecked by reflection, so it depends on those platform internals being present.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<DialogInterface> open = new ArrayList<DialogInterface>();

    /** Closes the open dialogs (activity pausing). */
    public static void dismiss(boolean onlyIfNotModal) {
        isDismissing = true;
        for (DialogInterface d : new ArrayList<DialogInterface>(open))
            d.dismiss();
        open.clear();
    }

    static Context contextOf(BA ba) {
        Activity a = ba.currentActivity();
        if (a == null)
            throw new RuntimeException("Message boxes need an activity in the foreground.");
        return a;
    }

    /**
     * Builds and shows an alert dialog; answer receives the DialogResponse value (-1 positive, -2 negative,
     * -3 cancel) once, when a button is pressed or the dialog is cancelled.
     */
    public static AlertDialog show(BA ba, CharSequence message, CharSequence title, CharSequence positive, CharSequence cancel,
                                   CharSequence negative, Object icon, boolean cancelable, final Answer answer) {
        Context c = contextOf(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(c);
        b.setTitle(title).setMessage(message).setCancelable(cancelable);
        if (icon instanceof Bitmap)
            icon = new BitmapDrawable(c.getResources(), (Bitmap) icon);
        if (icon instanceof Drawable)
            b.setIcon((Drawable) icon);
        final int[] done = new int[1];
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (done[0]++ == 0)
                    answer.answered(which);
            }
        };
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        final AlertDialog d = b.create();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                open.remove(di);
                if (done[0]++ == 0)
                    answer.answered(DialogInterface.BUTTON_NEUTRAL);
            }
        });
        open.add(d);
        d.show();
        return d;
    }

    public interface Answer {
        void answered(int which);
    }

    /** Runs the main thread's messages until result[0] is set: what makes a dialog modal. */
    public static void waitUntil(boolean[] answered) {
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (!answered[0]) {
                Message m = (Message) next.invoke(q);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
                recycle.invoke(m);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A modal dialog: shows it and returns the DialogResponse value once answered. */
    public static int showModal(BA ba, CharSequence message, CharSequence title, CharSequence positive, CharSequence cancel,
                                CharSequence negative, Object icon) {
        final boolean[] answered = new boolean[1];
        final int[] result = new int[1];
        show(ba, message, title, positive, cancel, negative, icon, true, new Answer() {
            public void answered(int which) {
                result[0] = which;
                answered[0] = true;
            }
        });
        waitUntil(answered);
        return result[0];
    }
}
