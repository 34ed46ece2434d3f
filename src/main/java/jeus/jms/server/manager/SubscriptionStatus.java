/*
 * Holds the persisted delivery state of one message within a subscription: the message ID, a
 * status code from NONE through DONE, and the store reference where the record lives. Subclasses
 * supply copy to produce a status with a different code.
 */
package jeus.jms.server.manager;

import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;

/**
 * Delivery status of a message for a subscription, kept in the persistence store.
 */
public abstract class SubscriptionStatus implements PersistenceStoreData<StoreReference> {
    /**
     * Status codes run in lifecycle order: ARRIVED, then DISPATCHED, then DELIVERED, then DONE.
     */
    public static final short NONE = 0;
    public static final short ARRIVED = 1;
    public static final short DISPATCHED = 2;
    public static final short DELIVERED = 3;
    public static final short DONE = 4;
    
    protected long messageId;
    protected short current;
    protected StoreReference storeRef;
    
    /**
     * Leaves messageId at 0 and current at NONE, so the caller must set the state afterwards.
     */
    public SubscriptionStatus(StoreReference storeRef) {
        this.storeRef = storeRef;
    }
    
    public SubscriptionStatus(long messageId, short current, StoreReference storeRef) {
        this.messageId = messageId;
        this.current = current;
        this.storeRef = storeRef;
    }
    
    /**
     * Starts in ARRIVED and has no store reference until setStoreReference is called.
     */
    public SubscriptionStatus(long messageId) {
        this.messageId = messageId;
        this.current = ARRIVED;
    }
    
    public long getMessageId() {
        return messageId;
    }

    public void setCurrent(short current) {
        this.current = current;
    }
    
    public short getCurrent() {
        return current;
    }

    public boolean isStatus(short expected) {
        return current == expected;
    }

    public StoreReference getStoreReference() {
        return storeRef;
    }

    public void setStoreReference(StoreReference storeRef) {
        this.storeRef = storeRef;
    }
    
    abstract public SubscriptionStatus copy(short status);
    
    /**
     * NONE, and any value outside 1 to 4, map to "UNKNOWN".
     */
    public static String getStatusString(short status) {
        switch(status) {
        case ARRIVED :
            return "ARRIVED";
        case DISPATCHED:
            return "DISPATCHED";
        case DELIVERED:
            return "DELIVERED";
        case DONE:
            return "DONE";
        default:
            return "UNKNOWN";
        }
    }
}
