/*
 * Describes a durable subscription to peers: the client ID and durable name, wrapped as a Key,
 * plus the topic, selector and no-local flag. The Key is a coordination target of type
 * DURABLE_SUBSCRIPTION, so it can index per-peer transmit state alongside queue keys.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import jeus.jms.server.config.DurableSubscriptionIdentity;

/**
 * A durable subscription as the peers know it.
 */
public class DurableSubscriptionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A durable subscription as a coordination target, by client ID and durable name.
     */
    public static class Key implements CoordinationTarget {
        private static final long serialVersionUID = 1L;

        private final String clientID;
        private final String durableName;

        public Key(String clientID, String durableName) {
            this.clientID = clientID;
            this.durableName = durableName;
        }

        public String getClientID() {
            return clientID;
        }

        public String getDurableName() {
            return durableName;
        }

        /**
         * Builds a new identity object on each call; equals and hashCode both go through it, so
         * they stay consistent with each other and with DurableSubscriptionIdentity's own rules.
         */
        public DurableSubscriptionIdentity asDurableSubscriptionIdentity() {
            return new DurableSubscriptionIdentity(clientID, durableName);
        }

        public Type getType() {
            return Type.DURABLE_SUBSCRIPTION;
        }

        public boolean equals(Object obj) {
            // Only another durable Key can be equal; a DestinationInfo.Key never is, which keeps
            // queue and durable targets apart in one map.
            return obj instanceof Key && asDurableSubscriptionIdentity().equals(((Key) obj).asDurableSubscriptionIdentity());
        }

        public int hashCode() {
            return asDurableSubscriptionIdentity().hashCode();
        }

        public String toString() {
            return "durable:" + clientID + "/" + durableName;
        }
    }

    private final Key key;
    private final String topicName;
    private final String selector;
    private final boolean noLocal;

    public DurableSubscriptionInfo(String clientID, String durableName, String topicName, String selector,
                                   boolean noLocal) {
        // The key is built once here, and getKey returns this same instance every time.
        this.key = new Key(clientID, durableName);
        this.topicName = topicName;
        this.selector = selector;
        this.noLocal = noLocal;
    }

    public Key getKey() {
        return key;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getSelector() {
        return selector;
    }

    public boolean isNoLocal() {
        return noLocal;
    }

    public String toString() {
        return "DurableSubscriptionInfo[" + key + "@" + topicName + "]";
    }
}
