/*
 * Manages a subscription that lives only as long as its consumer. Each message status it creates
 * carries its own id, the ARRIVED state, a least valid id of 0 and no store reference. When the
 * consumer closes, or on shutdown, every message still awaiting acknowledgement and every message
 * still queued gets a REMOVED event. The subscription then leaves the topic's map through
 * removeSubscriber, and the base shutdown runs last.
 */
package jeus.jms.server.manager;

import javax.jms.InvalidSelectorException;

import jeus.jms.server.store.NonDurableSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;

/**
 * The subscription of one topic consumer that lives as long as the consumer; nothing of it is
 * stored.
 */
public class TopicNonDurableSubscriptionManager extends TopicSubscriptionManager {
    private final NonDurableSubscriptionMessageStoreAdaptor storeAdaptor;

    TopicNonDurableSubscriptionManager(long id, TopicManager topicManager, String selector, boolean noLocal)
            throws InvalidSelectorException {
        super(id, topicManager, selector, noLocal);
        this.storeAdaptor = PersistenceStoreManager.getInstance().createNonDurableSubscriptionMessageStoreAdaptor(this);
    }

    public boolean isDurable() {
        return false;
    }

    protected SubscriptionMessageStoreAdaptor getStoreAdaptor() {
        return storeAdaptor;
    }

    TopicDurableSubscriptionStatus createStatus(long messageId) {
        // The least valid id is 0 and there is no store reference, because statuses of this
        // subscription are never persisted.
        return new TopicDurableSubscriptionStatus(messageId, id, SubscriptionStatus.ARRIVED, 0L, null);
    }

    /**
     * Without its consumer the subscription ends: its messages are released.
     */
    public void consumerClosed() {
        // The consumer is cleared before shutdown, so the topic's hasConsumers no longer counts
        // this subscription.
        consumer = null;
        shutdown();
    }

    public void shutdown() {
        if (closed.get())
            return;
        // Unacknowledged messages are released first, then queued ones, each through a REMOVED
        // event.
        for (jeus.jms.server.message.SubscriptionMessage message : queue.ackQueue.values())
            onSubscriptionEvent(message, jeus.jms.server.message.SubscriptionEvent.REMOVED);
        for (jeus.jms.server.message.SubscriptionMessage message : queue.getQueuedMessages())
            onSubscriptionEvent(message, jeus.jms.server.message.SubscriptionEvent.REMOVED);
        // Leaving the topic's map stops distribute from making further copies for this
        // subscription.
        getTopicManager().removeSubscriber(id);
        super.shutdown();
    }
}
