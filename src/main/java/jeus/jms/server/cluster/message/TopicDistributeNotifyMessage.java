/*
 * Sends a topic message to peers as a destination name plus the message's serialized bytes, and
 * rebuilds a ServerMessage from those bytes on request.
 */
package jeus.jms.server.cluster.message;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.message.ServerMessage;

/**
 * A message of a topic, sent to the peers in its stored form.
 */
public class TopicDistributeNotifyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final String destinationName;
    private final byte[] messageBytes;

    public TopicDistributeNotifyMessage(String destinationName, ServerMessage serverMessage, byte[] messageBytes) {
        this.destinationName = destinationName;
        this.messageBytes = messageBytes;
    }

    public String getDestinationName() {
        return destinationName;
    }

    /**
     * Null when the bytes cannot be read.
     */
    public ServerMessage getServerMessage() {
        try {
            MessageContainer container = new MessageContainer();
            // The bytes are parsed afresh into a new container on each call, so each call returns
            // a different ServerMessage.
            container.readData(new DataInputStream(new ByteArrayInputStream(messageBytes)));
            return new ServerMessage(container);
        } catch (IOException e) {
            // A read failure yields null rather than an exception, so callers must check for null.
            return null;
        }
    }

    public String toString() {
        return "TopicDistributeNotifyMessage[" + destinationName + "]";
    }
}
