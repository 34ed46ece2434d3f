package jeus.jms.server.message;

/**
 * A hook around the writing of every message to its consumer.
 */
public interface SubscriptionMessageEventListener {
    void onBeforeDispatch(SubscriptionMessage message);

    void onAfterDispatch(SubscriptionMessage message);
}
