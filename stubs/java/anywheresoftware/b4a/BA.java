// Stand-in for the B4A runtime (not served by any registry), written from the app's call sites:
// the event hub of every module. Subs are the module's methods named _<lower-case name>.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final Activity activity;
    public final ViewGroup vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final String className;
    public final Object eventsTarget;
    public Service service;

    private boolean paused;
    private Exception lastException;
    private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();
    private static final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();
    private static int lastRequestCode = 1000;

    /** Process BA (processBA == null) or activity BA of an activity or service module. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<String, Method>();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
        applicationContext = context.getApplicationContext();
        BA.packageName = packageName;
    }

    /** BA of a class module instance: subs run on eventsTarget. */
    public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.activity = parentBA.activity;
        this.vg = parentBA.vg;
        this.processBA = parentBA.processBA == null ? parentBA : parentBA.processBA;
        this.sharedProcessBA = parentBA.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.className = className;
        this.htSubs = htSubs;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null)
            htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(n.substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    private BA root() {
        return eventsTarget != null || processBA == null ? this : processBA;
    }

    public void setActivityPaused(boolean value) {
        root().paused = value;
        if (!value)
            DelayedCalls.flush(this);
    }

    public boolean isActivityPaused() {
        return processBA != null ? processBA.paused : paused;
    }

    /** The activity this BA belongs to, or the process' current activity. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        // Never runs a hook and always answers false, so a hook method that a module declares,
        // such as _onCreateOptionsMenu, is not called by this stub, unlike the B4A runtime, which
        // invokes such a method when the module has one.
        return false;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (resumeWaiting(sender, event, params))
            return null;
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event: " + event + " (paused)");
            return null;
        }
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        return invoke(m, sender, params);
    }

    private Object invoke(Method m, Object sender, Object[] params) {
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, convertArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            Log.e("B4A", "Error occurred in sub " + m.getName(), t);
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    /** Boxed event arguments to the sub's parameter types; a native object is wrapped when a wrapper is expected. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object[] convertArgs(Class<?>[] types, Object[] params) {
        if (params == null)
            params = new Object[0];
        if (types.length != params.length)
            throw new RuntimeException("Wrong number of arguments: expected " + types.length + ", got " + params.length);
        Object[] out = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            Class<?> t = types[i];
            if (p instanceof Number && t.isPrimitive()) {
                Number n = (Number) p;
                if (t == int.class) p = n.intValue();
                else if (t == long.class) p = n.longValue();
                else if (t == double.class) p = n.doubleValue();
                else if (t == float.class) p = n.floatValue();
                else if (t == byte.class) p = n.byteValue();
                else if (t == short.class) p = n.shortValue();
            } else if (p instanceof String && t == String.class) {
                // as is
            } else if (p != null && AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(p)) {
                try {
                    AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                    w.setObject(p instanceof AbsObjectWrapper ? ((AbsObjectWrapper) p).getObjectOrNull() : p);
                    p = w;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (t == String.class && p != null && !(p instanceof String)) {
                p = ObjectToString(p);
            }
            out[i] = p;
        }
        return out;
    }

    /** Registers a resumable sub to be resumed by the next raise of event (from sender, when a filter is given). */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        BA r = root();
        event = event.toLowerCase(cul);
        ArrayList<Object[]> l = r.waiting.get(event);
        if (l == null)
            r.waiting.put(event, l = new ArrayList<Object[]>());
        l.add(new Object[]{rs, senderFilter});
    }

    private boolean resumeWaiting(Object sender, String event, Object[] params) {
        BA r = root();
        ArrayList<Object[]> l = r.waiting.get(event);
        if (l == null)
            return false;
        for (Iterator<Object[]> it = l.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            Object filter = w[1];
            if (filter == null || filter == sender || filter.equals(sender)) {
                it.remove();
                ResumableSub rs = (ResumableSub) w[0];
                Object old = senderHolder.get();
                senderHolder.set(sender);
                try {
                    rs.resume(this, params == null ? new Object[0] : params);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    senderHolder.set(old);
                }
                return true;
            }
        }
        return false;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Runs callable on a new thread, then raises event with its result (or errorResult) on the main thread. */
    public static void runAsync(final BA ba, final Object sender, final String event, final Object[] errorResult,
                                final Callable<Object[]> callable) {
        new Thread() {
            public void run() {
                Object[] result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    ba.setLastException(e);
                    result = errorResult;
                }
                ba.raiseEventFromDifferentThread(sender, null, 0, event, false, result);
            }
        }.start();
    }

    public void setLastException(Exception e) {
        root().lastException = e;
        if (e != null)
            Log.w("B4A", "exception", e);
    }

    public Exception getLastException() {
        return root().lastException;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent data);
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        Activity a = currentActivity();
        int code = ++lastRequestCode;
        resultCallbacks.put(code, callback);
        a.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult c = resultCallbacks.remove(requestCode);
        if (c != null)
            c.ResultArrived(resultCode, data);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub, while the B4A runtime answers true when the app runs in the
        // debugger's shell mode.
        return false;
    }

    public static void Log(String message) {
        Log.i("B4A", String.valueOf(message));
    }

    public static void LogInfo(String message) {
        Log.i("B4A", String.valueOf(message));
    }

    public static void LogError(String message) {
        Log.e("B4A", String.valueOf(message));
    }

    /** Hidden strings: nothing is decoded; the key is answered as text. */
    public static String __b(byte[] data, int key) {
        return String.valueOf(key);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    /** Base of the generated coroutine classes (Wait For, Sleep). */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** Class modules that answer sub calls themselves. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    @Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Hide { }
    @Retention(RetentionPolicy.RUNTIME) public @interface Pixel { }
    @Retention(RetentionPolicy.RUNTIME) public @interface ActivityObject { }
}
