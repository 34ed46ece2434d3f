/*
 * Maps durable-subscription message events onto a DurableSubscriptionMessageStore. An arriving
 * message is inserted, a delivery updates its entry, and a two-phase prepare or rollback updates
 * it with status code 3 or 1. done deletes the entry with the force flag false. IDs come from the
 * same store, so the adaptor and the store share one counter.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class DurableSubscriptionMessageStoreAdaptor
        extends TopicSubscriptionMessageStoreAdaptor<TopicDurableSubscriptionManager> {
    private final DurableSubscriptionMessageStore store;

    public DurableSubscriptionMessageStoreAdaptor(DurableSubscriptionMessageStore store,
                                                  TopicDurableSubscriptionManager subscriptionManager) {
        super(subscriptionManager);
        this.store = store;
    }

    public long createUniqueID() {
        return store.createUniqueID();
    }

    public void prepare(SubscriptionMessage packet) {
        store.update(packet, (short) 3);
    }

    public void rollback(SubscriptionMessage packet) {
        store.update(packet, (short) 1);
    }

    public void arrived(SubscriptionMessage packet) {
        store.insert(packet);
    }

    public void delivered(SubscriptionMessage packet) {
        store.update(packet);
    }

    public void done(SubscriptionMessage packet) {
        store.delete(false, packet);
    }
}
