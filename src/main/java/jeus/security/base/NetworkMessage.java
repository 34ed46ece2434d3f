package jeus.security.base;

import java.io.Serializable;

/**
 * A request from one security service to another process's security server: what to do (the
 * type), who asks (the sender's subject, checked by the receiver), how the receiver passes a
 * change on, and the arguments.
 */
public class NetworkMessage implements Serializable {
    private final byte type;
    private final Subject sender;
    private final int broadcastType;
    private final Serializable[] arguments;

    public NetworkMessage(byte type, Subject sender, int broadcastType, Serializable[] arguments) {
        this.type = type;
        this.sender = sender;
        this.broadcastType = broadcastType;
        this.arguments = arguments == null ? new Serializable[0] : arguments;
    }

    public NetworkMessage(byte type, Subject sender, Serializable[] arguments) {
        this(type, sender, 0, arguments);
    }

    public byte getType() {
        return type;
    }

    public Subject getSender() {
        return sender;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public Serializable[] getArguments() {
        return arguments;
    }
}
