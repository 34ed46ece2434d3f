package jeus.jms.server.manager;

import jeus.jms.server.store.StoreReference;

/**
 * The status of a queue message; a queue message has one consumer, so the message store keeps
 * it in the message's row.
 */
public class QueueSubscriptionStatus extends SubscriptionStatus {
    public QueueSubscriptionStatus(long messageId) {
        super(messageId);
    }

    public QueueSubscriptionStatus(long messageId, short current, StoreReference storeRef) {
        super(messageId, current, storeRef);
    }

    public SubscriptionStatus copy(short status) {
        return new QueueSubscriptionStatus(messageId, status, storeRef);
    }

    public String toString() {
        return "QueueSubscriptionStatus[" + messageId + ":" + getStatusString(current) + "]";
    }
}
