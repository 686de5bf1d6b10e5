// Stand-in for the B4A JavaObject library (not served by any registry), written from the app's call sites: calls by name through java.lang.reflect.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Holds an object, or a Class after InitializeStatic (its static members are then reached). */
public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject InitializeContext(BA ba) {
        Object ctx = ba.currentActivity();
        setObject(ctx != null ? ctx : ba.context);
        return this;
    }

    /** Nested classes may be written with dots: "android.os.Build.VERSION". */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        String name = className;
        while (true) {
            try {
                setObject(Class.forName(name));
                return this;
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(className);
                name = name.substring(0, dot) + "$" + name.substring(dot + 1);
            }
        }
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        InitializeStatic(className);
        args = args == null ? new Object[0] : args;
        for (Constructor<?> c : ((Class<?>) getObject()).getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className + ".<init>");
    }

    /** Calls the public method name whose parameters fit the arguments; (Object[]) null means none. */
    public Object RunMethod(String method, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(method) && fits(m.getParameterTypes(), args)) {
                accessible(m);
                return m.invoke(isStatic ? null : o, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + method);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    public Object GetField(String field) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        return (isStatic ? (Class<?>) o : o.getClass()).getField(field).get(isStatic ? null : o);
    }

    private static void accessible(Method m) {
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a public type is callable anyway
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null) {
                if (t.isPrimitive())
                    return false;
            } else if (!box(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == byte.class) return Byte.class;
        if (t == short.class) return Short.class;
        return Character.class;
    }
}
