package jeus.jms.server.manager;

import jeus.jms.server.store.StoreReference;

/**
 * The status of a topic message in one subscription, with the subscription's least valid id as
 * it was when the status was stored; a stored status whose least valid id no longer matches
 * belongs to an earlier life of the subscription.
 */
public class TopicDurableSubscriptionStatus extends SubscriptionStatus {
    private final long durableSubscriptionId;
    private final long leastValidID;

    public TopicDurableSubscriptionStatus(long messageId, long durableSubscriptionId, short current, long leastValidID,
                                          StoreReference storeRef) {
        super(messageId, current, storeRef);
        this.durableSubscriptionId = durableSubscriptionId;
        this.leastValidID = leastValidID;
    }

    public long getDurableSubscriptionId() {
        return durableSubscriptionId;
    }

    public long getLeastValidID() {
        return leastValidID;
    }

    public SubscriptionStatus copy(short status) {
        return new TopicDurableSubscriptionStatus(messageId, durableSubscriptionId, status, leastValidID, storeRef);
    }

    public String toString() {
        return "TopicDurableSubscriptionStatus[" + messageId + "@" + durableSubscriptionId + ":" + getStatusString(current)
                + "]";
    }
}
