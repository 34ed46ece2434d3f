/*
 * Splits a batch of message IDs into those a peer took and those it did not. PeerState's sync
 * handling builds one, and the sync and transmit reply messages carry it.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;
import java.util.Vector;

import jeus.jms.common.message.MessageID;

/**
 * Which messages a peer took and which it refused.
 */
public class TransmitResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Vector<MessageID> succeededMessageIdList;
    private final Vector<MessageID> failedMessageIdList;

    public TransmitResult(Vector<MessageID> succeededMessageIdList, Vector<MessageID> failedMessageIdList) {
        // The vectors are stored as given, not copied.
        this.succeededMessageIdList = succeededMessageIdList;
        this.failedMessageIdList = failedMessageIdList;
    }

    public Vector<MessageID> getSucceededMessageIdList() {
        return succeededMessageIdList;
    }

    public Vector<MessageID> getFailedMessageIdList() {
        return failedMessageIdList;
    }
}
