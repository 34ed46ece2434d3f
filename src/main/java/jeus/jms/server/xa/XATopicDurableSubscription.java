/*
 * Carries one durable-subscription message acknowledged under a transaction through its outcome.
 * prepare and rollback each write a state code for the message into the persistence store's
 * durable subscription message store. commit acknowledges through the
 * TopicDurableSubscriptionManager, and rollback then has the manager recover the message. The
 * manager itself is the transaction target.
 */
package jeus.jms.server.xa;

import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TransactionalDestination;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;

/**
 * A durable subscription message acknowledged in a transaction: stored as delivered at prepare,
 * acknowledged at commit, delivered again at rollback.
 */
public class XATopicDurableSubscription extends XAObject {
    private final TopicDurableSubscriptionManager subscriptionManager;
    private final SubscriptionMessage message;

    public XATopicDurableSubscription(TopicDurableSubscriptionManager subscriptionManager, SubscriptionMessage message) {
        this.subscriptionManager = subscriptionManager;
        this.message = message;
    }

    public XAObjectKey getKey() {
        // The key pairs the message id with the subscription id, so one message held by two
        // subscriptions gives two distinct keys.
        return new XATopicDurableSubscriptionKey(message.getId(), subscriptionManager.getId());
    }

    public TransactionalDestination getTarget() {
        return subscriptionManager;
    }

    public void prepare() {
        PersistenceStoreManager.getInstance().getDurableSubscriptionMessageStore().update(message, (short) 3);
    }

    public void commit() {
        subscriptionManager.acknowledge(message.getMessageID());
    }

    public void rollback() {
        // The store update comes before recover, so the stored code is written before the message
        // is handed back.
        PersistenceStoreManager.getInstance().getDurableSubscriptionMessageStore().update(message, (short) 1);
        subscriptionManager.recover(message.getMessageID(), true);
    }

    public String toString() {
        return "XATopicDurableSubscription[" + message + "]";
    }
}
