/*
 * Frames a cluster message for sending between brokers: it carries the message's kind and a
 * request ID, and is turned into bytes by Java serialization and rebuilt from them by fromBytes.
 */
package jeus.jms.server.cluster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import jeus.transport.udp.UDPReceiverTransport;

/**
 * A cluster message with its kind (notify, request, reply) and, for requests and replies, the
 * request ID; sent as its serialized bytes.
 */
public class ClusterMessageWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum MessageType {
        NOTIFY, REQUEST, REPLY
    }

    private final ClusterMessage clusterMessage;
    private final MessageType messageType;
    private final long requestID;

    public ClusterMessageWrapper(ClusterMessage clusterMessage, MessageType messageType) {
        // Without a request ID the wrapper records -1.
        this(clusterMessage, messageType, -1L);
    }

    public ClusterMessageWrapper(ClusterMessage clusterMessage, MessageType messageType, long requestID) {
        this.clusterMessage = clusterMessage;
        this.messageType = messageType;
        this.requestID = requestID;
    }

    public static ClusterMessageWrapper fromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        // The stream reads through the filter defined by UDPReceiverTransport, so a class the
        // filter rejects makes the read throw instead of being built.
        in.setObjectInputFilter(UDPReceiverTransport.MESSAGE_FILTER);
        try {
            // Bytes that hold another serialized type fail here with ClassCastException; the
            // finally block closes the stream either way.
            return (ClusterMessageWrapper) in.readObject();
        } finally {
            in.close();
        }
    }

    public byte[] getBytes() throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bout);
        out.writeObject(this);
        // Closed before toByteArray so the buffered object data is flushed into the byte array.
        out.close();
        return bout.toByteArray();
    }

    public ClusterMessage getClusterMessage() {
        return clusterMessage;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public long getRequestID() {
        return requestID;
    }

    public String toString() {
        return messageType + "[" + requestID + "] " + clusterMessage;
    }
}
