/*
 * Notifies peers that a local destination was added or removed, carrying the kind of change and
 * the destination's info as one serializable cluster message.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.DestinationInfo;

/**
 * Tells the peers that a local destination was added or removed.
 */
public class DestinationChangeNotifyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    public enum Type {
        ADDED, REMOVED
    }

    private final Type type;
    private final DestinationInfo info;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public DestinationChangeNotifyMessage(Type type, DestinationInfo info) {
        this.type = type;
        this.info = info;
    }

    public Type getType() {
        return type;
    }

    public DestinationInfo getDestination() {
        return info;
    }

    public String toString() {
        return "DestinationChangeNotifyMessage[" + type + " " + info + "]";
    }
}
