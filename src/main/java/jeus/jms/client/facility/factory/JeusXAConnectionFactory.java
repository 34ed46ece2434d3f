/*
 * Adds the XA connection methods on top of the inherited factory, all through the same connect
 * call. The returned JeusConnection must also implement the XA connection interfaces for these
 * methods to compile. XA contexts are refused with a runtime exception.
 */
package jeus.jms.client.facility.factory;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAJMSContext;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

import jeus.jms.common.JMSServiceChannelAddress;

/**
 * A connection factory whose connections make XA sessions.
 */
public class JeusXAConnectionFactory extends JeusConnectionFactory implements XAQueueConnectionFactory,
        XATopicConnectionFactory {
    private static final long serialVersionUID = 1L;

    /**
     * No short constructor exists here, so callers always name the factory type and client ID.
     */
    public JeusXAConnectionFactory(JMSServiceChannelAddress address, String factoryType, String clientID) {
        super(address, factoryType, clientID);
    }

    public XAConnection createXAConnection() throws JMSException {
        // Same connect as the plain factory; XA sessions come from the connection, not from this
        // factory.
        return connect();
    }

    public XAConnection createXAConnection(String userName, String password) throws JMSException {
        return connect();
    }

    public XAQueueConnection createXAQueueConnection() throws JMSException {
        return connect();
    }

    public XAQueueConnection createXAQueueConnection(String userName, String password) throws JMSException {
        return connect();
    }

    public XATopicConnection createXATopicConnection() throws JMSException {
        return connect();
    }

    public XATopicConnection createXATopicConnection(String userName, String password) throws JMSException {
        return connect();
    }

    public XAJMSContext createXAContext() {
        // Both createXAContext forms throw JMSRuntimeException.
        throw new javax.jms.JMSRuntimeException("XAJMSContext is not supported; use createXAConnection");
    }

    public XAJMSContext createXAContext(String userName, String password) {
        return createXAContext();
    }
}
