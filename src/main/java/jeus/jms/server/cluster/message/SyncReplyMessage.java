/*
 * Carries a peer's answer to a sync request: the IDs it had received and those it had not, held in
 * a TransmitResult.
 */
package jeus.jms.server.cluster.message;

import java.util.Vector;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.TransmitResult;

public class SyncReplyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final TransmitResult result;

    public SyncReplyMessage(TransmitResult result) {
        this.result = result;
    }

    /**
     * Both getters return the result's vectors themselves, not copies.
     */
    public Vector<MessageID> getSucceededMessageIdVector() {
        return result.getSucceededMessageIdList();
    }

    public Vector<MessageID> getFailedMessageIdVector() {
        return result.getFailedMessageIdList();
    }
}
