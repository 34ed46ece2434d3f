/*
 * An immutable value used as a key. Equality and hash are null-aware over both fields, so two
 * identities with the same client ID and durable name, nulls included, are equal and hash alike.
 */
package jeus.jms.server.config;

import java.io.Serializable;

/**
 * Names a durable subscription: the client ID and the durable name together.
 */
public class DurableSubscriptionIdentity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String clientID;
    private final String durableName;

    public DurableSubscriptionIdentity(String clientID, String durableName) {
        this.clientID = clientID;
        this.durableName = durableName;
    }

    public String getClientID() {
        return clientID;
    }

    public String getDurableName() {
        return durableName;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DurableSubscriptionIdentity))
            return false;
        DurableSubscriptionIdentity other = (DurableSubscriptionIdentity) obj;
        return eq(clientID, other.clientID) && eq(durableName, other.durableName);
    }

    private static boolean eq(String a, String b) {
        // Null equals only null.
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        // Null fields count as 0; for example, (null, null) hashes to 0.
        return (clientID == null ? 0 : clientID.hashCode()) * 31 + (durableName == null ? 0 : durableName.hashCode());
    }

    /**
     * Nulls print as "null"; for example, a subscription with no client ID and durable name sub1
     * shows as "null/sub1".
     */
    public String toString() {
        return clientID + "/" + durableName;
    }
}
