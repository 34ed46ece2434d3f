/*
 * Delivers a subscription's messages to the client that owns a session: dispatch writes each
 * message to the session's client entry, and the started state and connection ID also come from
 * that entry. The async flag is volatile because the client can change it while dispatching
 * threads read it.
 */
package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

/**
 * A client's message consumer: its subscription writes to the client entry of its session.
 */
public class JMSMessageConsumer extends AbstractConsumer {
    private final JMSSession session;
    private final SubscriptionManager subscription;
    private volatile boolean async;

    public JMSMessageConsumer(JMSSession session, SubscriptionManager subscription, boolean async) {
        this.session = session;
        this.subscription = subscription;
        this.async = async;
    }

    public JMSSession getSession() {
        return session;
    }

    public SubscriptionManager getSubscription() {
        return subscription;
    }

    public long getId() {
        return subscription.getId();
    }

    /**
     * Returns false without writing once the session is closed, so the caller can tell the message
     * was not delivered.
     */
    public boolean dispatch(SubscriptionMessage message) throws JMSException {
        if (session.isClosed())
            return false;
        session.getEntry().write(message);
        return true;
    }

    public boolean isStarted() {
        return session.getEntry().isStarted();
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * The client set or removed its message listener.
     */
    public void setAsync(boolean async) {
        this.async = async;
        // Only setting a listener tells the subscription a consumer started; removing one changes
        // just the flag.
        if (async)
            subscription.consumerStarted();
    }

    public long getConnectionID() {
        return session.getEntry().getEntryID();
    }

    public String toString() {
        return "JMSMessageConsumer[" + getId() + " of " + session + "]";
    }
}
