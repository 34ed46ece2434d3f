/*
 * Loads a class by name through the thread's context class loader, or this class's own loader when
 * there is none. It calls the first public constructor, in getConstructors order, that has as many
 * parameters as there are arguments and whose every parameter accepts the argument in its place.
 */
package jeus.security.util;

import java.lang.reflect.Constructor;

/**
 * Makes an object of a class named at run time, with the public constructor whose parameters
 * take the given arguments.
 */
public class InstanceMaker {
    private InstanceMaker() {
    }

    /**
     * @param args the constructor arguments; null for the no-argument constructor
     */
    public static Object makeInstance(String className, Object[] args) throws Exception {
        Class c = Class.forName(className, true, loader());
        // An empty array is treated like null, so only the no-argument constructor is tried.
        if (args == null || args.length == 0)
            return c.getConstructor().newInstance();
        for (Constructor con : c.getConstructors()) {
            Class[] types = con.getParameterTypes();
            if (types.length != args.length)
                continue;
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++)
                fits = args[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(args[i]);
            if (fits)
                return con.newInstance(args);
        }
        throw new NoSuchMethodException(className + " has no constructor for " + args.length + " arguments");
    }

    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : InstanceMaker.class.getClassLoader();
    }

    private static Class wrap(Class c) {
        if (!c.isPrimitive())
            return c;
        if (c == int.class)
            return Integer.class;
        if (c == boolean.class)
            return Boolean.class;
        if (c == long.class)
            return Long.class;
        if (c == char.class)
            return Character.class;
        if (c == double.class)
            return Double.class;
        if (c == float.class)
            return Float.class;
        if (c == short.class)
            return Short.class;
        return Byte.class;
    }
}
