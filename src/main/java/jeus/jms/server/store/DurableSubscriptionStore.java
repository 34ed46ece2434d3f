/*
 * Store of topic durable subscriptions: it inserts, updates and deletes each one and raises its
 * least valid ID.
 */
package jeus.jms.server.store;

import jeus.jms.server.config.TopicDurableSubscription;

public interface DurableSubscriptionStore extends PersistenceStore {
    void insert(TopicDurableSubscription durableSubscription);

    void delete(TopicDurableSubscription durableSubscription);

    void update(TopicDurableSubscription durableSubscription);

    void increaseLeastValidID(TopicDurableSubscription durableSubscription);
}
