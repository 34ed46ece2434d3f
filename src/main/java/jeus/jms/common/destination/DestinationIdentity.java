/*
 * Serves as the lightweight key for a destination that MessageContainer writes and reads;
 * subclasses add settings, and equality ignores the owner ids.
 */
package jeus.jms.common.destination;

import java.io.Serializable;

/**
 * Names a destination: its type (81 queue, 84 topic) and local name, plus, for a temporary
 * destination, the client entry and connection that own it. Two identities are equal when type
 * and name agree.
 */
public class DestinationIdentity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final byte QUEUE = 81;
    public static final byte TOPIC = 84;

    protected final byte type;
    protected final String localName;
    protected long entryID = -1L;
    protected long temporaryConnectionID = -1L;

    public DestinationIdentity(byte type, String localName) {
        this.type = type;
        this.localName = localName;
    }

    public DestinationIdentity(byte type, String localName, long entryID, long temporaryConnectionID) {
        this(type, localName);
        this.entryID = entryID;
        this.temporaryConnectionID = temporaryConnectionID;
    }

    public final byte getType() {
        return type;
    }

    public final String getLocalName() {
        return localName;
    }

    public boolean isQueue() {
        return type == QUEUE;
    }

    public boolean isTemporary() {
        // A destination counts as temporary once its connection ID differs from -1, whatever the
        // entry ID holds.
        return temporaryConnectionID != -1L;
    }

    public long getEntryID() {
        return entryID;
    }

    public long getTemporaryConnectionID() {
        return temporaryConnectionID;
    }

    public DestinationIdentity getIdentity() {
        // Returns a plain DestinationIdentity with the same four values, so a subclass instance is
        // reduced to its identity.
        return new DestinationIdentity(type, localName, entryID, temporaryConnectionID);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DestinationIdentity))
            return false;
        DestinationIdentity other = (DestinationIdentity) obj;
        // localName must not be null, or equals and hashCode throw NullPointerException; a
        // subclass instance equals a plain identity of the same type and name.
        return type == other.type && localName.equals(other.localName);
    }

    public int hashCode() {
        return localName.hashCode() * 31 + type;
    }

    public String toString() {
        // Any type other than 81 prints as a topic.
        return (type == QUEUE ? "queue:" : "topic:") + localName;
    }
}
