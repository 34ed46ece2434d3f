/*
 * Base for a message in transit between this broker and a named peer for one coordination target,
 * identified by message ID. Its store reference is attached through setStoreReference after
 * construction.
 */
package jeus.jms.server.cluster;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;

/**
 * A message on its way between two brokers, as the transmit store keeps it.
 */
public abstract class TransmitStatus implements PersistenceStoreData<StoreReference> {
    private final String peerName;
    private final CoordinationTarget coordinationTarget;
    private final MessageID messageID;
    /**
     * Null until setStoreReference is called; volatile so a reference set by one thread is seen by
     * others.
     */
    private volatile StoreReference storeReference;

    protected TransmitStatus(String peerName, CoordinationTarget coordinationTarget, MessageID messageID) {
        this.peerName = peerName;
        this.coordinationTarget = coordinationTarget;
        this.messageID = messageID;
    }

    public String getPeerName() {
        return peerName;
    }

    public CoordinationTarget getCoordinationTarget() {
        return coordinationTarget;
    }

    public MessageID getMessageID() {
        return messageID;
    }

    public StoreReference getStoreReference() {
        return storeReference;
    }

    public void setStoreReference(StoreReference storeReference) {
        this.storeReference = storeReference;
    }

    public String toString() {
        // Starts with the subclass name, for example TransmitOutStatus[id peerA/queue:orders] for
        // a queue key named orders.
        return getClass().getSimpleName() + "[" + messageID + " " + peerName + "/" + coordinationTarget + "]";
    }
}
