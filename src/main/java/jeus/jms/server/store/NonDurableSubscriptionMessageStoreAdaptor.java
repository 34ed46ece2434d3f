/*
 * Adapts non-durable topic subscriptions to the subscription store adaptor. Every event hook
 * overridden here is empty, so no subscription message is written to or removed from a store. Only
 * the subscription manager is passed in, because no store is involved.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicNonDurableSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class NonDurableSubscriptionMessageStoreAdaptor
        extends TopicSubscriptionMessageStoreAdaptor<TopicNonDurableSubscriptionManager> {

    public NonDurableSubscriptionMessageStoreAdaptor(TopicNonDurableSubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }

    public void prepare(SubscriptionMessage packet) {
    }

    public void rollback(SubscriptionMessage packet) {
    }

    public void done(SubscriptionMessage packet) {
    }

    public void arrived(SubscriptionMessage packet) {
    }

    public void expired(SubscriptionMessage packet) {
    }

    public void exception(SubscriptionMessage packet) {
    }

    public void poisoned(SubscriptionMessage packet) {
    }

    public void delivered(SubscriptionMessage packet) {
    }
}
