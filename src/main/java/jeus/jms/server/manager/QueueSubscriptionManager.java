package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.List;

import javax.jms.InvalidSelectorException;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;

/**
 * A consumer's subscription of a queue. What its consumer gives up (closing, or recovering after
 * it is gone) goes back to the queue for another consumer. The queue also has one subscription
 * without a consumer, which holds the messages of transactions recovered from the store until the
 * transaction ends and then hands them back to the queue.
 */
public class QueueSubscriptionManager extends SubscriptionManager {
    private final QueueSubscriptionMessageStoreAdaptor storeAdaptor;

    QueueSubscriptionManager(long id, QueueManager queueManager, String selector) throws InvalidSelectorException {
        super(id, queueManager, selector, false);
        this.storeAdaptor = PersistenceStoreManager.getInstance().createQueueSubscriptionMessageStoreAdaptor(this);
    }

    public boolean isDurable() {
        return false;
    }

    protected SubscriptionMessageStoreAdaptor getStoreAdaptor() {
        return storeAdaptor;
    }

    public QueueSubscriptionMessageStoreAdaptor getQueueStoreAdaptor() {
        return storeAdaptor;
    }

    QueueManager getQueueManager() {
        return (QueueManager) destinationManager;
    }

    boolean isQueueOwned() {
        return this == getQueueManager().getQueueSubscriptionManager();
    }

    /**
     * The queue's own subscription has no consumer: what reaches its dispatch goes back to the
     * queue.
     */
    public boolean isDispatchable() {
        if (isQueueOwned())
            return !closed.get();
        return super.isDispatchable();
    }

    boolean dispatch(SubscriptionMessage message) {
        if (isQueueOwned()) {
            queue.removeAcknowledge(message.getMessageID());
            giveBack(message, message.isJMSRedelivered());
            return true;
        }
        try {
            return super.dispatch(message);
        } catch (javax.jms.JMSException e) {
            return false;
        }
    }

    /**
     * The message leaves this subscription and is distributed again.
     */
    void giveBack(SubscriptionMessage message, boolean redelivered) {
        message.getServerMessage().setJMSRedelivered(redelivered || message.isJMSRedelivered());
        message.getServerMessage().removeSubscriptionMessage(message);
        getQueueManager().redistribute(message.getServerMessage());
    }

    public void consumerClosed() {
        consumer = null;
        List<SubscriptionMessage> messages = new ArrayList<SubscriptionMessage>(queue.ackQueue.values());
        queue.clearAcknowledges();
        messages.addAll(queue.getQueuedMessages());
        queue.clearQueuedMessage();
        for (SubscriptionMessage message : messages)
            giveBack(message, message.getSubscriptionStatus().getCurrent() >= SubscriptionStatus.DISPATCHED);
    }

    public void shutdown() {
        if (!isQueueOwned())
            consumerClosed();
        super.shutdown();
    }
}
