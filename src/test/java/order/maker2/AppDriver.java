package order.maker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: a new process for each test, activities started as the app starts them. */
public class AppDriver {
    static final String[] MODULES = {"main", "menuprincipale", "listacategorie", "listaarticoli", "searcharticoli",
            "carrello", "inviaordine", "listadocumenti", "modificaarticolo", "fotocamera", "setupmenu", "setup",
            "firebasemessaging"};
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Forgets the statics of the previous test, as a new process would. */
    public AppDriver() {
        BA.handler = new Handler(Looper.getMainLooper());
        forgetMessageBoxes();
        if (main._sq1 != null)
            main._sq1.Close();
        for (String m : MODULES) {
            try {
                Class<?> c = Class.forName("order.maker2." + m);
                for (String f : new String[]{"processBA", "mostCurrent", "previousOne"})
                    set(c, f, null);
                set(c, "isFirst", true);
                set(c, "afterFirstLayout", false);
                set(c, "processGlobalsRun", false);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void set(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (NoSuchFieldException e) {
            // not every module has every field
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main thread's messages, letting the given milliseconds pass. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    public static void idle() {
        idle(20);
    }

    /** Starts an activity as Android does and waits for its first layout. */
    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    public main startApp() {
        return start(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
    }

    /** Starts the activity that the app asked for last, or fails when it asked for none. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> expected) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + i);
        return start(expected, i);
    }

    public static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** The message of the dialog on screen. */
    public static String dialogText() {
        AlertDialog d = dialog();
        if (d == null)
            return null;
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
    public static void press(int which) {
        AlertDialog d = dialog();
        if (d == null)
            throw new AssertionError("no dialog is open");
        d.getButton(which).performClick();
        idle();
    }

    /** Answers the next modal dialog once it shows (a modal box holds the caller until it is answered). */
    public static void answerNext(final int which) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (dialog() == null)
                    BA.handler.post(this);
                else
                    dialog().getButton(which).performClick();
            }
        });
    }

    /** The texts of the views under v, in order. */
    public static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView)
            l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    /** Runs the main thread's messages until cond holds (a reply from the server has arrived), for at most 10 s. */
    public static void until(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle();
            Thread.sleep(5);
        }
    }

    /** Logs in from the start of the app as a user does (user path) and opens the menu that the login asks for. */
    public menuprincipale login(String user, String password, String code) throws InterruptedException {
        main m = startApp();
        if (dialog() != null)
            press(AlertDialog.BUTTON_POSITIVE);
        m._edtuser.setText(user);
        m._edtpassword.setText(password);
        m._edtcodazienda.setText(code);
        m._btnaccedi.getObject().performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(menuprincipale.class);
    }

    /** Forgets the message boxes and delayed calls that earlier tests left behind, as a new process would. */
    static void forgetMessageBoxes() {
        try {
            for (String[] f : new String[][]{{"Msgbox", "open"}, {"DelayedCalls", "pending"}}) {
                Field l = Class.forName("anywheresoftware.b4a." + f[0]).getDeclaredField(f[1]);
                l.setAccessible(true);
                ((List<?>) l.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
