package jeus.connector;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.resource.spi.ManagedConnectionFactory;

import jeus.xml.binding.jeusDD.PropertyType;

/**
 * Makes managed connection factories from their class and config properties, and, as the
 * object factory of the bound references, gives the connection factory of a connection
 * definition: the one whose connections come from its pool.
 */
public class ConnectorFactory implements ObjectFactory {

    /**
     * Each property (a key and value, or a "name=value" text) is set through the bean setter of
     * its name, converted to the setter's parameter type.
     */
    public static Object createManagedConnectionFactory(String className, ClassLoader classLoader, List properties)
            throws Exception {
        Class<?> clazz = Class.forName(className, true,
                classLoader != null ? classLoader : Thread.currentThread().getContextClassLoader());
        Object factory = clazz.getDeclaredConstructor().newInstance();
        if (properties != null) {
            for (Object property : properties) {
                String name;
                String value;
                if (property instanceof PropertyType) {
                    name = ((PropertyType) property).getKey();
                    value = ((PropertyType) property).getValue();
                } else {
                    String text = String.valueOf(property);
                    int idx = text.indexOf('=');
                    if (idx < 0)
                        continue;
                    name = text.substring(0, idx).trim();
                    value = text.substring(idx + 1).trim();
                }
                setProperty(factory, name, value);
            }
        }
        return factory;
    }

    private static void setProperty(Object target, String name, String value) throws Exception {
        if (name == null || name.length() == 0)
            return;
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(setter) || method.getParameterTypes().length != 1)
                continue;
            method.invoke(target, convert(method.getParameterTypes()[0], value));
            return;
        }
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class || value == null)
            return value;
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(value);
        if (type == long.class || type == Long.class)
            return Long.valueOf(value);
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(value);
        if (type == short.class || type == Short.class)
            return Short.valueOf(value);
        if (type == byte.class || type == Byte.class)
            return Byte.valueOf(value);
        if (type == double.class || type == Double.class)
            return Double.valueOf(value);
        if (type == float.class || type == Float.class)
            return Float.valueOf(value);
        if (type == char.class || type == Character.class)
            return value.charAt(0);
        return value;
    }

    /**
     * For a reference of a managed connection factory (its slot 1 names the export name): the
     * connection factory of that connection definition's pool; null for any other reference.
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        if (!(obj instanceof Reference))
            return null;
        Reference reference = (Reference) obj;
        if (!ManagedConnectionFactory.class.getName().equals(reference.getClassName()) || reference.size() < 2)
            return null;
        RefAddr exportName = reference.get(1);
        ManagedConnectionPool pool = ManagedConnectionPool.getPool(String.valueOf(exportName.getContent()));
        return pool == null ? null : pool.getConnectionFactory();
    }
}
