/*
 * Notifies peers that a local connection factory was added or removed, carrying the kind of change
 * and the factory's info as one serializable cluster message.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.ConnectionFactoryInfo;

/**
 * Tells the peers that a local connection factory was added or removed.
 */
public class ConnectionFactoryChangeNotifyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    public enum Type {
        ADDED, REMOVED
    }

    private final Type type;
    private final ConnectionFactoryInfo info;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public ConnectionFactoryChangeNotifyMessage(Type type, ConnectionFactoryInfo info) {
        this.type = type;
        this.info = info;
    }

    public Type getType() {
        return type;
    }

    public ConnectionFactoryInfo getConnectionFactoryInfo() {
        return info;
    }

    public String toString() {
        return "ConnectionFactoryChangeNotifyMessage[" + type + " " + info + "]";
    }
}
