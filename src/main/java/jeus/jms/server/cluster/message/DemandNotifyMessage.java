package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.CoordinationTarget;

/**
 * Asks a peer to send messages of a queue or durable subscription that have consumers here.
 */
public class DemandNotifyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final CoordinationTarget coordinationTarget;

    public DemandNotifyMessage(CoordinationTarget coordinationTarget) {
        this.coordinationTarget = coordinationTarget;
    }

    public CoordinationTarget getCoordinationTarget() {
        return coordinationTarget;
    }

    public String toString() {
        return "DemandNotifyMessage[" + coordinationTarget + "]";
    }
}
