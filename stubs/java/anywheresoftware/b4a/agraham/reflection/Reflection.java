// Stand-in for the B4A Reflection library (not served by any registry), written from the app's call sites: java.lang.reflect on Target.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    /** The object that the Run* methods act on. */
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, new Object[0], new String[0]);
    }

    /** Calls method with one argument given as text and converted to type (e.g. "java.lang.int"). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = classOf(type);
        Object v = arg;
        if (c == int.class) v = Integer.parseInt(arg);
        else if (c == long.class) v = Long.parseLong(arg);
        else if (c == boolean.class) v = Boolean.parseBoolean(arg);
        else if (c == float.class) v = Float.parseFloat(arg);
        else if (c == double.class) v = Double.parseDouble(arg);
        return RunMethod4(method, new Object[]{v}, new String[]{type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return invoke(Target.getClass(), Target, method, args, types);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return invoke(Class.forName(className), null, method, args, types);
    }

    private static Object invoke(Class<?> cls, Object target, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] cs = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            cs[i] = classOf(types[i]);
        Method m = cls.getMethod(method, cs);
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a public type is callable anyway
        }
        return m.invoke(target, args);
    }

    /** "java.lang.int" and the like name the primitive types. */
    static Class<?> classOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.long": return long.class;
            case "java.lang.boolean": return boolean.class;
            case "java.lang.float": return float.class;
            case "java.lang.double": return double.class;
            case "java.lang.byte": return byte.class;
            case "java.lang.short": return short.class;
            case "java.lang.char": return char.class;
            default: return Class.forName(name);
        }
    }
}
