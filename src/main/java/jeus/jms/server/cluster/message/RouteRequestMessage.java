/*
 * Wraps a message bound for a peer's temporary destination in a MessageContainer so it can be
 * sent.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.message.ServerMessage;

/**
 * Asks a peer to deliver a message to one of its temporary destinations.
 */
public class RouteRequestMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final MessageContainer message;

    public RouteRequestMessage(ServerMessage message) {
        this.message = new MessageContainer(message);
    }

    public ServerMessage getServerMessage() {
        // Builds a new ServerMessage from the container on each call, so two calls give two
        // separate objects.
        return new ServerMessage(message);
    }

    public String toString() {
        return "RouteRequestMessage[" + message.getMessageID() + "]";
    }
}
