/*
 * Extends the shared wrapper with the queue-specific factory calls. XA queue connections are
 * wrapped by TransactionalProxy with the inherited recovery reference, and plain queue connections
 * come straight from the foreign factory.
 */
package jeus.jms.wrapper;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.naming.Reference;

/**
 * A foreign XA queue connection factory whose XA sessions take part in the container's
 * transactions (they are JMSTransactions) and can be recovered through the factory's reference.
 */
public class XAQueueConnectionFactoryWrapper extends ConnectionFactoryWrapper implements XAQueueConnectionFactory {
    /**
     * Kept here, typed as QueueConnectionFactory, because the base class keeps its copy private.
     */
    private final QueueConnectionFactory factory;

    public XAQueueConnectionFactoryWrapper(QueueConnectionFactory factory, String factoryName, boolean local,
                                           int resourceType, String vendor) {
        super(factory, factoryName, local, resourceType, vendor);
        // This is the same object the base class registered, so both views reach one provider
        // factory.
        this.factory = factory;
    }

    public XAQueueConnection createXAQueueConnection() throws JMSException {
        // The cast requires the factory to be an XAQueueConnectionFactory; otherwise the call
        // throws ClassCastException.
        return (XAQueueConnection) TransactionalProxy.wrap(((XAQueueConnectionFactory) factory).createXAQueueConnection(),
                reference);
    }

    public XAQueueConnection createXAQueueConnection(String userName, String password) throws JMSException {
        return (XAQueueConnection) TransactionalProxy.wrap(
                ((XAQueueConnectionFactory) factory).createXAQueueConnection(userName, password), reference);
    }

    public QueueConnection createQueueConnection() throws JMSException {
        return factory.createQueueConnection();
    }

    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        return factory.createQueueConnection(userName, password);
    }
}
