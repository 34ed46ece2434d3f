/*
 * Holds one durable subscription's record. The id, topic manager, identity and noLocal are fixed
 * at construction. selector, valid and leastValidID can be changed through setters and are
 * volatile, so other threads see new values without locking. The identity is built from the client
 * ID and durable name. The topic and its name are read through the topic manager and show as null
 * when there is none. The recovered flag is fixed by whoever constructs the record.
 */
package jeus.jms.server.config;

import jeus.jms.common.destination.JeusTopic;
import jeus.jms.server.manager.TopicManager;

/**
 * A durable subscription as the store keeps it: its id, topic, identity, selector and noLocal,
 * whether it is still valid, and its least valid id (messages stored for it under an older one
 * belong to an earlier life of it).
 */
public class TopicDurableSubscription {
    private final long id;
    private final TopicManager topicManager;
    private final DurableSubscriptionIdentity identity;
    private volatile String selector;
    private final boolean noLocal;
    private volatile boolean valid;
    /**
     * setLeastValidID stores any value; this class does not check that it grows.
     */
    private volatile long leastValidID;
    /**
     * Fixed at construction, unlike valid and leastValidID.
     */
    private final boolean recovered;

    public TopicDurableSubscription(long id, TopicManager topicManager, String clientID, String durableName,
                                    String selector, boolean noLocal, boolean valid, long leastValidID, boolean recovered) {
        this.id = id;
        this.topicManager = topicManager;
        this.identity = new DurableSubscriptionIdentity(clientID, durableName);
        this.selector = selector;
        this.noLocal = noLocal;
        this.valid = valid;
        this.leastValidID = leastValidID;
        this.recovered = recovered;
    }

    public long getId() {
        return id;
    }

    public TopicManager getDestinationManager() {
        return topicManager;
    }

    /**
     * Null when the subscription has no topic manager.
     */
    public JeusTopic getDestination() {
        return topicManager == null ? null : topicManager.getDestination();
    }

    public DurableSubscriptionIdentity getIdentity() {
        return identity;
    }

    public String getClientID() {
        return identity.getClientID();
    }

    public String getDurableName() {
        return identity.getDurableName();
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    /**
     * Null and empty selectors are the same.
     */
    public boolean isSelectorEquals(String other) {
        // Both sides are trimmed before comparing, so " a = 1 " equals "a = 1", and null, "" and "
        // " all count as no selector.
        String a = (selector == null || selector.trim().length() == 0) ? null : selector.trim();
        String b = (other == null || other.trim().length() == 0) ? null : other.trim();
        return a == null ? b == null : a.equals(b);
    }

    public boolean isNoLocal() {
        return noLocal;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getLeastValidID() {
        return leastValidID;
    }

    public void setLeastValidID(long leastValidID) {
        this.leastValidID = leastValidID;
    }

    public boolean isRecovered() {
        return recovered;
    }

    /**
     * For example, id 5, client c and name d on topic T give "TopicDurableSubscription[5:c/d@T]";
     * with no manager the topic shows as null.
     */
    public String toString() {
        return "TopicDurableSubscription[" + id + ":" + identity + "@" + (topicManager == null ? null
                : topicManager.getDestinationName()) + "]";
    }
}
