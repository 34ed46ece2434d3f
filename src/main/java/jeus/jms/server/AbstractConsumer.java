package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.server.message.SubscriptionMessage;

/**
 * Something a subscription writes its messages to.
 */
public abstract class AbstractConsumer {
    /**
     * Writes the message to the consumer; false when it cannot take it now.
     */
    public abstract boolean dispatch(SubscriptionMessage message) throws JMSException;

    /**
     * Its connection is started.
     */
    public abstract boolean isStarted();

    /**
     * It listens, so messages are pushed to it; otherwise it receives them one by one.
     */
    public abstract boolean isAsync();

    /**
     * The connection it belongs to, for noLocal.
     */
    public abstract long getConnectionID();
}
