/*
 * Hands a batch of messages for one queue or durable subscription to a peer. Each message is
 * wrapped in a MessageContainer for serialization and unwrapped into a new ServerMessage when the
 * list is asked for.
 */
package jeus.jms.server.cluster.message;

import java.util.ArrayList;
import java.util.List;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.CoordinationTarget;
import jeus.jms.server.message.ServerMessage;

/**
 * Hands messages of a queue or durable subscription over to a peer.
 */
public class TransmitRequestMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final CoordinationTarget coordinationTarget;
    private final List<MessageContainer> messages = new ArrayList<MessageContainer>();

    public TransmitRequestMessage(CoordinationTarget coordinationTarget, List<ServerMessage> messageList) {
        this.coordinationTarget = coordinationTarget;
        // Messages are wrapped one by one in list order; an empty list gives an empty request.
        for (ServerMessage message : messageList)
            messages.add(new MessageContainer(message));
    }

    public CoordinationTarget getCoordinationTarget() {
        return coordinationTarget;
    }

    public List<ServerMessage> getMessageList() {
        // Each call builds new ServerMessage objects from the containers, in the same order.
        List<ServerMessage> list = new ArrayList<ServerMessage>();
        for (MessageContainer message : messages)
            list.add(new ServerMessage(message));
        return list;
    }

    public String toString() {
        // Shows only the target and the message count, not the messages.
        return "TransmitRequestMessage[" + coordinationTarget + " " + messages.size() + "]";
    }
}
