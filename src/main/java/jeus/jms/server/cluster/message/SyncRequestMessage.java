/*
 * Asks a peer which of the listed message IDs for one coordination target it has received.
 * TransmitState.processSyncTransmitRequest takes an array of IDs like this one and sorts it into
 * received and not received.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.CoordinationTarget;

/**
 * Asks a peer which of the messages sent to it it has taken.
 */
public class SyncRequestMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final CoordinationTarget coordinationTarget;
    private final MessageID[] messageIdList;

    public SyncRequestMessage(CoordinationTarget coordinationTarget, MessageID[] messageIdList) {
        this.coordinationTarget = coordinationTarget;
        // The array is stored as given, not copied.
        this.messageIdList = messageIdList;
    }

    public CoordinationTarget getCoordinationTarget() {
        return coordinationTarget;
    }

    public MessageID[] getMessageIdList() {
        return messageIdList;
    }
}
