/*
 * Builds dynamic proxies over foreign XA connections and sessions. wrap gathers the target's
 * public interfaces visible from this class's loader, adds JMSTransaction when the target is an
 * XASession, and routes every call to invoke. invoke forwards calls to the target and wraps XA
 * sessions returned by createXA methods with the same reference. It answers JMSTransaction calls
 * itself by enlisting the session's XA resource, tied to that reference, in the thread's current
 * transaction.
 */
package jeus.jms.wrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.jms.JMSException;
import javax.jms.XASession;
import javax.naming.Reference;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import jeus.transaction.TxHelper;
import jeus.transaction.XAResourceFactory;
import jeus.transaction.logging.JMSConFactoryXAResourceFactory;
import jeus.transaction.resources.JeusXAResource;
import jeus.transaction.resources.XAResourceWrapper;

/**
 * Stands for a foreign XA connection or session. The XA sessions a connection makes are wrapped
 * too, and a wrapped XA session is a JMSTransaction: it enlists its XA resource, with the
 * recovery reference of its factory, in the caller's transaction.
 */
final class TransactionalProxy implements InvocationHandler {
    private final Object target;
    private final Reference reference;

    private TransactionalProxy(Object target, Reference reference) {
        this.target = target;
        this.reference = reference;
    }

    static Object wrap(Object target, Reference reference) {
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        // Climbs the superclasses because getInterfaces reports only the interfaces a class
        // declares itself; the LinkedHashSet drops repeats, which Proxy rejects.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces())
                addVisible(interfaces, i);
        }
        if (target instanceof XASession)
            interfaces.add(JMSTransaction.class);
        // Proxy needs every interface to be visible from the given loader, hence the filtering in
        // addVisible.
        return Proxy.newProxyInstance(TransactionalProxy.class.getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new TransactionalProxy(target, reference));
    }

    private static void addVisible(Set<Class<?>> interfaces, Class<?> i) {
        if (Modifier.isPublic(i.getModifiers())) {
            try {
                // Accepted only if this loader resolves the name to the same Class object; a
                // same-named class from another loader is a different type.
                if (Class.forName(i.getName(), false, TransactionalProxy.class.getClassLoader()) == i) {
                    interfaces.add(i);
                    return;
                }
            } catch (ClassNotFoundException e) {
                // not visible from this loader; fall through to its super interfaces
            }
        }
        // A hidden or non-public interface is replaced by its super interfaces, searched the same
        // way.
        for (Class<?> s : i.getInterfaces())
            addVisible(interfaces, s);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Only JMSTransaction's method lands here, and it returns nothing.
        if (method.getDeclaringClass() == JMSTransaction.class) {
            enlistXAResource();
            return null;
        }
        // equals compares the proxy itself, since forwarding would compare the target with the
        // proxy; hashCode and toString still go to the target.
        if (method.getDeclaringClass() == Object.class && method.getName().equals("equals"))
            return args[0] == proxy;
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see the provider's own exception instead of the reflection
            // wrapper.
            throw e.getTargetException();
        }
        // For example, a connection's createXASession result becomes a JMSTransaction, while other
        // results pass through as they are.
        if (result instanceof XASession && method.getName().startsWith("createXA"))
            return wrap(result, reference);
        return result;
    }

    private void enlistXAResource() throws JMSException {
        try {
            Transaction transaction = TxHelper.getTransactionManager().getTransaction();
            // Outside a transaction, enlisting does nothing.
            if (transaction == null)
                return;
            // The cast holds because JMSTransaction is added only for XASession targets.
            transaction.enlistResource(new RecoverableXAResource(((XASession) target).getXAResource(), reference));
        } catch (Exception e) {
            // Any failure, including one from the transaction manager, becomes a JMSException
            // linking the cause.
            JMSException jmse = new JMSException("failed to enlist the XA resource: " + e);
            jmse.setLinkedException(e);
            throw jmse;
        }
    }

    /**
     * The session's XA resource with the factory recovery reaches the provider through.
     */
    private static final class RecoverableXAResource extends XAResourceWrapper implements JeusXAResource {
        private XAResourceFactory factory;

        RecoverableXAResource(XAResource xaResource, Reference reference) {
            super(xaResource);
            this.factory = new JMSConFactoryXAResourceFactory(reference);
        }

        public void setXAResourceFactory(XAResourceFactory factory) {
            this.factory = factory;
        }
    }
}
