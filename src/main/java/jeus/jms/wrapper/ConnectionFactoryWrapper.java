/*
 * Holds a foreign connection factory and its recovery reference, and answers the JMS factory calls
 * by delegating to it. XA connections are wrapped by TransactionalProxy with the reference, while
 * XA contexts, plain connections and plain contexts come straight from the foreign factory. The
 * reference is made once, in the constructor, and is shared by every connection the wrapper wraps.
 */
package jeus.jms.wrapper;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAJMSContext;
import javax.naming.Reference;

/**
 * What the XA factory wrappers share: the foreign factory, its name, kind and vendor, and the
 * recovery reference made from them.
 */
abstract class ConnectionFactoryWrapper implements XAConnectionFactory, ConnectionFactory {
    private final ConnectionFactory factory;
    protected final String factoryName;
    protected final boolean local;
    protected final int resourceType;
    protected final String vendor;
    protected final Reference reference;

    /**
     * Requires a factory that is also an XAConnectionFactory, since the cast for the reference
     * throws ClassCastException otherwise. The registration puts the factory in the manager's
     * table under factoryName, replacing any earlier one of that name.
     */
    ConnectionFactoryWrapper(ConnectionFactory factory, String factoryName, boolean local, int resourceType, String vendor) {
        this.factory = factory;
        this.factoryName = factoryName;
        this.local = local;
        this.resourceType = resourceType;
        this.vendor = vendor;
        this.reference = ForeignJMSConnectionFactoryManager.createReference(factoryName, resourceType, vendor,
                (XAConnectionFactory) factory);
    }

    public XAConnection createXAConnection() throws JMSException {
        // Wrapped so that the XA sessions this connection creates become JMSTransactions carrying
        // this reference.
        return (XAConnection) TransactionalProxy.wrap(((XAConnectionFactory) factory).createXAConnection(), reference);
    }

    public XAConnection createXAConnection(String userName, String password) throws JMSException {
        return (XAConnection) TransactionalProxy.wrap(((XAConnectionFactory) factory).createXAConnection(userName, password),
                reference);
    }

    public XAJMSContext createXAContext() {
        // Returned unwrapped, so contexts have no JMSTransaction view.
        return ((XAConnectionFactory) factory).createXAContext();
    }

    public XAJMSContext createXAContext(String userName, String password) {
        return ((XAConnectionFactory) factory).createXAContext(userName, password);
    }

    public Connection createConnection() throws JMSException {
        // Non-XA connections and contexts bypass the proxy entirely.
        return factory.createConnection();
    }

    public Connection createConnection(String userName, String password) throws JMSException {
        return factory.createConnection(userName, password);
    }

    public JMSContext createContext() {
        return factory.createContext();
    }

    public JMSContext createContext(String userName, String password) {
        return factory.createContext(userName, password);
    }

    public JMSContext createContext(String userName, String password, int sessionMode) {
        return factory.createContext(userName, password, sessionMode);
    }

    public JMSContext createContext(int sessionMode) {
        return factory.createContext(sessionMode);
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + factoryName + "/" + vendor + "]";
    }
}
