/*
 * Notifies peers that a local durable subscription was added or removed, carrying the kind of
 * change and the subscription's info, including its key, as one serializable cluster message.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.DurableSubscriptionInfo;

/**
 * Tells the peers that a local durable subscription was added or removed.
 */
public class DurableSubscriptionChangeNotifyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    public enum Type {
        ADDED, REMOVED
    }

    private final Type type;
    private final DurableSubscriptionInfo info;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public DurableSubscriptionChangeNotifyMessage(Type type, DurableSubscriptionInfo info) {
        this.type = type;
        this.info = info;
    }

    public Type getType() {
        return type;
    }

    public DurableSubscriptionInfo getDurableSubscription() {
        return info;
    }

    public String toString() {
        return "DurableSubscriptionChangeNotifyMessage[" + type + " " + info + "]";
    }
}
