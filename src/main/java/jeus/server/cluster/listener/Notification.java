package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * Something that happened to a member of the group.
 */
public abstract class Notification {
    private final String memberToken;
    private final Map<Serializable, Serializable> memberDetails;

    protected Notification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        this.memberToken = memberToken;
        this.memberDetails = memberDetails;
    }

    public String getMemberToken() {
        return memberToken;
    }

    /**
     * The details the member had published when this happened.
     */
    public Map<Serializable, Serializable> getMemberDetails() {
        return memberDetails;
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + memberToken + "]";
    }
}
