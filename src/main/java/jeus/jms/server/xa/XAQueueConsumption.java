/*
 * Carries one queue message acknowledged under a transaction through its outcome, working on the
 * message's QueueSubscriptionManager. prepare and the first step of rollback go to the manager's
 * queue store adaptor, commit acknowledges the message id, and rollback then recovers the message.
 * The transaction target is the manager's destination manager, and the key is the subscription
 * message's id.
 */
package jeus.jms.server.xa;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.TransactionalDestination;
import jeus.jms.server.message.SubscriptionMessage;

/**
 * A queue message acknowledged in a transaction: marked delivered in the store at prepare,
 * acknowledged at commit, delivered again at rollback.
 */
public class XAQueueConsumption extends XAObject {
    private final QueueSubscriptionManager subscriptionManager;
    private final SubscriptionMessage message;

    public XAQueueConsumption(QueueSubscriptionManager subscriptionManager, SubscriptionMessage message) {
        this.subscriptionManager = subscriptionManager;
        this.message = message;
    }

    public XAObjectKey getKey() {
        return new XAQueueConsumptionKey(message.getId());
    }

    public TransactionalDestination getTarget() {
        return subscriptionManager.getDestinationManager();
    }

    public void prepare() {
        subscriptionManager.getQueueStoreAdaptor().prepare(message);
    }

    public void commit() {
        subscriptionManager.acknowledge(message.getMessageID());
    }

    public void rollback() {
        // The store rollback comes before recover, so the stored state is undone before the
        // message is handed back.
        subscriptionManager.getQueueStoreAdaptor().rollback(message);
        subscriptionManager.recover(message.getMessageID(), true);
    }

    public String toString() {
        return "XAQueueConsumption[" + message + "]";
    }
}
