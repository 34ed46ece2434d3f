/*
 * Records a message handed to a peer together with its server-side IDs. Its state moves among
 * SENT, COMPLETED and RECOVERED as the outcome becomes known.
 */
package jeus.jms.server.cluster;

import jeus.jms.server.message.ServerMessage;

/**
 * A message sent to a peer: sent, then completed once the peer took it or recovered when it did
 * not.
 */
public class TransmitOutStatus extends TransmitStatus {
    public enum State {
        SENT, COMPLETED, RECOVERED
    }

    private final ServerMessage serverMessage;
    private final long serverMessageId;
    private final long durableSubscriptionId;
    /**
     * Volatile so a state set by one thread is seen by readers that take no lock.
     */
    private volatile State state;

    public TransmitOutStatus(String peerName, CoordinationTarget coordinationTarget, ServerMessage serverMessage,
                             long serverMessageId, long durableSubscriptionId, State state) {
        // The message ID is taken from serverMessage, so serverMessage must not be null;
        // TransmitState keys its out map by this ID.
        super(peerName, coordinationTarget, serverMessage.getMessageID());
        this.serverMessage = serverMessage;
        this.serverMessageId = serverMessageId;
        this.durableSubscriptionId = durableSubscriptionId;
        this.state = state;
    }

    public ServerMessage getServerMessage() {
        return serverMessage;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public long getDurableSubscriptionId() {
        return durableSubscriptionId;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
