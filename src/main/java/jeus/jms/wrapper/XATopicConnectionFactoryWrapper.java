/*
 * Extends the shared wrapper with the topic-specific factory calls. XA topic connections are
 * wrapped by TransactionalProxy with the inherited recovery reference, and plain topic connections
 * come straight from the foreign factory.
 */
package jeus.jms.wrapper;

import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Reference;

/**
 * A foreign XA topic connection factory whose XA sessions take part in the container's
 * transactions (they are JMSTransactions) and can be recovered through the factory's reference.
 */
public class XATopicConnectionFactoryWrapper extends ConnectionFactoryWrapper implements XATopicConnectionFactory {
    /**
     * Kept here, typed as TopicConnectionFactory, because the base class keeps its copy private.
     */
    private final TopicConnectionFactory factory;

    public XATopicConnectionFactoryWrapper(TopicConnectionFactory factory, String factoryName, boolean local,
                                           int resourceType, String vendor) {
        super(factory, factoryName, local, resourceType, vendor);
        // This is the same object the base class registered, so both views reach one provider
        // factory.
        this.factory = factory;
    }

    public XATopicConnection createXATopicConnection() throws JMSException {
        // The cast requires the factory to be an XATopicConnectionFactory; otherwise the call
        // throws ClassCastException.
        return (XATopicConnection) TransactionalProxy.wrap(((XATopicConnectionFactory) factory).createXATopicConnection(),
                reference);
    }

    public XATopicConnection createXATopicConnection(String userName, String password) throws JMSException {
        return (XATopicConnection) TransactionalProxy.wrap(
                ((XATopicConnectionFactory) factory).createXATopicConnection(userName, password), reference);
    }

    public TopicConnection createTopicConnection() throws JMSException {
        return factory.createTopicConnection();
    }

    public TopicConnection createTopicConnection(String userName, String password) throws JMSException {
        return factory.createTopicConnection(userName, password);
    }
}
