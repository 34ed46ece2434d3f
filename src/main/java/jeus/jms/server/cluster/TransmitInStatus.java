/*
 * Marks a message received from a peer for one queue or durable subscription; TransmitState
 * matches these by message ID when it answers a sync request.
 */
package jeus.jms.server.cluster;

import jeus.jms.common.message.MessageID;

/**
 * A message received from a peer.
 */
public class TransmitInStatus extends TransmitStatus {
    public TransmitInStatus(String peerName, CoordinationTarget coordinationTarget, MessageID messageID) {
        super(peerName, coordinationTarget, messageID);
    }
}
