package jeus.connector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands behind a wrapped connection handle: each call is checked against the current
 * transaction (enlisting the managed connection when needed) and then made on the real handle.
 */
public class InvocationHandler implements java.lang.reflect.InvocationHandler {
    private final ManagedConnectionHandler handler;
    private final Object connection;

    public InvocationHandler(ManagedConnectionHandler handler, Object connection) {
        this.handler = handler;
        this.connection = connection;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == ConnectionHandler.class)
            return connection;
        if (method.getDeclaringClass() == Object.class) {
            if (method.getName().equals("equals"))
                return args[0] == proxy;
            if (method.getName().equals("hashCode"))
                return System.identityHashCode(proxy);
            if (method.getName().equals("toString"))
                return "Wrapped[" + connection + "]";
        } else if (!method.getName().equals("close")) {
            handler.checkStatus(connection);
        }
        try {
            return method.invoke(connection, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
