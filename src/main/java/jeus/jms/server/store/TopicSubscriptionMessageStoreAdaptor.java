package jeus.jms.server.store;

import jeus.jms.server.manager.TopicSubscriptionManager;

/**
 * Store adaptor of a topic subscription, durable or not.
 */
public abstract class TopicSubscriptionMessageStoreAdaptor<T extends TopicSubscriptionManager>
        extends SubscriptionMessageStoreAdaptor<T> {

    protected TopicSubscriptionMessageStoreAdaptor(T subscriptionManager) {
        super(subscriptionManager);
    }
}
