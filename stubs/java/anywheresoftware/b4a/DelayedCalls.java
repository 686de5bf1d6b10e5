// Stand-in for the B4A runtime: CallSubDelayed. A call to an activity that is not running starts it
// and waits until it has resumed; a class instance gets the call on its own BA.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

public class DelayedCalls {
    private static final ArrayList<Object[]> pending = new ArrayList<Object[]>();

    public static void call(final BA ba, final Object component, final String sub, final Object[] args) {
        if (component instanceof Class) {
            final Class<?> c = (Class<?>) component;
            final BA target = processBAOf(c);
            boolean isActivity = Activity.class.isAssignableFrom(c), isService = Service.class.isAssignableFrom(c);
            if (target != null && (!target.isActivityPaused() || !(isActivity || isService))) {
                post(target, null, sub, args);
            } else if (isActivity || isService) {
                pending.add(new Object[]{c.getName(), sub, args});
                Intent i = new Intent(BA.applicationContext, c);
                Activity a = ba.currentActivity();
                if (isService)
                    BA.applicationContext.startService(i);
                else if (a != null)
                    a.startActivity(i);
                else
                    BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                BA.handler.post(new Runnable() {
                    public void run() {
                        callStatic(ba, c, sub, args);
                    }
                });
            }
        } else if (component instanceof B4AClass.ImplB4AClass) {
            final B4AClass.ImplB4AClass o = (B4AClass.ImplB4AClass) component;
            BA.handler.post(new Runnable() {
                public void run() {
                    try {
                        if (!(o instanceof BA.SubDelegator)
                                || ((BA.SubDelegator) o).callSub(sub, null, args) == BA.SubDelegator.SubNotFound)
                            o.ba.raiseEvent2(null, true, sub, false, args);
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } else {
            throw new RuntimeException("CallSubDelayed: unknown component " + component);
        }
    }

    private static void post(final BA target, final Object sender, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            public void run() {
                target.raiseEvent2(sender, true, sub, false, args);
            }
        });
    }

    /** Runs the calls waiting for the module whose BA has just resumed. */
    static void flush(BA resumed) {
        for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
            Object[] p = it.next();
            if (p[0].equals(resumed.className)) {
                it.remove();
                post(resumed, null, (String) p[1], (Object[]) p[2]);
            }
        }
    }

    public static BA processBAOf(Class<?> c) {
        try {
            Field f = c.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A code module: its sub is static and takes the caller's BA first. */
    private static void callStatic(BA ba, Class<?> c, String sub, Object[] args) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equalsIgnoreCase("_" + sub) && Modifier.isStatic(m.getModifiers())) {
                Object[] all = args;
                if (m.getParameterTypes().length == args.length + 1) {
                    all = new Object[args.length + 1];
                    all[0] = ba;
                    System.arraycopy(args, 0, all, 1, args.length);
                }
                try {
                    m.invoke(null, BA.convertArgs(m.getParameterTypes(), all));
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
