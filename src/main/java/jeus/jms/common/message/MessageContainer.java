/*
 * Carries one message through the engine as plain fields with getters and setters; writeData and
 * readData turn it into a fixed sequence of DataOutput fields and back, and toBytes captures that
 * sequence as an array. Properties are a map of names to typed values encoded with their own tag
 * bytes, destinations travel as bare identities, and the routing fields (consumer, observer,
 * entry, connection, target, routing flag) are not part of the form writeData produces. Expiry is
 * judged against the wall clock each time isExpired is called.
 */
package jeus.jms.common.message;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Message;

import jeus.jms.common.destination.DestinationIdentity;

/**
 * A JMS message as it travels between client and broker and as the store keeps it: the JMS
 * headers, the properties and the body bytes, plus where the broker delivers it (the
 * subscription, the waiting receive, the owning client entry). The body is opaque to the broker;
 * the client encodes it by message type.
 */
public class MessageContainer implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The message-type codes kept in messageType; readData takes back whatever byte was written
     * without checking it against these.
     */
    public static final byte MESSAGE = 78;
    public static final byte BYTES = 66;
    public static final byte MAP = 77;
    public static final byte OBJECT = 79;
    public static final byte STREAM = 83;
    public static final byte TEXT = 84;
    /**
     * A message whose body is delivered in parts; the broker does not acknowledge it on dispatch.
     */
    public static final byte FILE = 70;

    /**
     * A container made without a type is a plain message, persistent and at the default priority,
     * which javax.jms fixes at 4.
     */
    protected byte messageType = MESSAGE;
    protected MessageID messageID;
    protected DestinationIdentity destination;
    protected DestinationIdentity replyTo;
    protected int deliveryMode = DeliveryMode.PERSISTENT;
    protected int priority = Message.DEFAULT_PRIORITY;
    protected long timestamp;
    /**
     * 0 means the message never expires; otherwise a millisecond time compared with
     * System.currentTimeMillis.
     */
    protected long expiration;
    protected long deliveryTime;
    protected String correlationID;
    protected String jmsType;
    protected boolean redelivered;
    protected HashMap<String, Object> properties = new HashMap<String, Object>();
    protected byte[] body;

    /**
     * -1 marks these ids as not yet set; targetID and routing start at 0 and false.
     */
    protected long consumerID = -1L;
    protected int observerID = -1;
    protected long entryID = -1L;
    protected long connectionID = -1L;
    protected byte targetID;
    protected boolean routing;

    public MessageContainer() {
    }

    public MessageContainer(byte messageType) {
        this.messageType = messageType;
    }

    /**
     * A copy sharing the body bytes and holding its own property map.
     */
    public MessageContainer(MessageContainer other) {
        this.messageType = other.messageType;
        this.messageID = other.messageID;
        this.destination = other.destination;
        this.replyTo = other.replyTo;
        this.deliveryMode = other.deliveryMode;
        this.priority = other.priority;
        this.timestamp = other.timestamp;
        this.expiration = other.expiration;
        this.deliveryTime = other.deliveryTime;
        this.correlationID = other.correlationID;
        this.jmsType = other.jmsType;
        this.redelivered = other.redelivered;
        // The property map is new but its values are the same objects, and messageID and both
        // destinations are shared, not copied.
        this.properties = new HashMap<String, Object>(other.properties);
        // Reads through getBody, so a subclass override of it decides what the copy holds.
        this.body = other.getBody();
        this.consumerID = other.consumerID;
        this.observerID = other.observerID;
        this.entryID = other.entryID;
        this.connectionID = other.connectionID;
        this.targetID = other.targetID;
        this.routing = other.routing;
    }

    public byte getMessageType() {
        return messageType;
    }

    public MessageID getMessageID() {
        return messageID;
    }

    public void setMessageID(MessageID messageID) {
        this.messageID = messageID;
    }

    public DestinationIdentity getDestination() {
        return destination;
    }

    public void setDestination(DestinationIdentity destination) {
        this.destination = destination;
    }

    public DestinationIdentity getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(DestinationIdentity replyTo) {
        this.replyTo = replyTo;
    }

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public boolean isPersistent() {
        return deliveryMode == DeliveryMode.PERSISTENT;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    /**
     * When the message may be delivered at the earliest (JMSDeliveryTime); 0 for at once.
     */
    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    public String getJMSType() {
        return jmsType;
    }

    public void setJMSType(String jmsType) {
        this.jmsType = jmsType;
    }

    public boolean isJMSRedelivered() {
        return redelivered;
    }

    public void setJMSRedelivered(boolean redelivered) {
        this.redelivered = redelivered;
    }

    public Map<String, Object> getProperties() {
        // Returns the live map, so changes made through it show in the message and in what
        // writeData writes.
        return properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Enumeration<String> getPropertyNames() {
        // The enumeration walks the live key set; adding or removing a property while enumerating
        // makes a later nextElement throw ConcurrentModificationException, as HashMap iterators
        // do.
        final Iterator<String> it = properties.keySet().iterator();
        return new Enumeration<String>() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public String nextElement() {
                return it.next();
            }
        };
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public long getConsumerID() {
        return consumerID;
    }

    public void setConsumerID(long consumerID) {
        this.consumerID = consumerID;
    }

    public int getObserverID() {
        return observerID;
    }

    public void setObserverID(int observerID) {
        this.observerID = observerID;
    }

    public long getEntryID() {
        return entryID;
    }

    public void setEntryID(long entryID) {
        this.entryID = entryID;
    }

    public long getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(long connectionID) {
        this.connectionID = connectionID;
    }

    public byte getTargetID() {
        return targetID;
    }

    public void setTargetID(byte targetID) {
        this.targetID = targetID;
    }

    public boolean isRouting() {
        return routing;
    }

    public void setRouting(boolean routing) {
        this.routing = routing;
    }

    public boolean isExpired() {
        // Example: expiration 1000 is not expired at time 1000 and is expired at 1001; expiration
        // 0 is never expired.
        return expiration != 0L && System.currentTimeMillis() > expiration;
    }

    /**
     * Messages go in one part, so every part is the last one.
     */
    public boolean isEOF() {
        return true;
    }

    public boolean isSubscriptionMessage() {
        // false here, so MessageWriter writes a plain container even when it has expired.
        return false;
    }

    /**
     * Writes the headers, properties and body in the form readData reads.
     */
    public void writeData(DataOutput out) throws IOException {
        // Each field is written in a fixed order that readData reads back in the same order, so a
        // field added to one must be added at the same place in the other.
        out.writeByte(messageType);
        // A presence flag precedes the optional message ID: false alone for none, else true
        // followed by entry ID and sequence.
        out.writeBoolean(messageID != null);
        if (messageID != null) {
            out.writeLong(messageID.getEntryID());
            out.writeLong(messageID.getSequence());
        }
        writeDestination(out, destination);
        writeDestination(out, replyTo);
        out.writeInt(deliveryMode);
        out.writeInt(priority);
        out.writeLong(timestamp);
        out.writeLong(expiration);
        out.writeLong(deliveryTime);
        writeString(out, correlationID);
        writeString(out, jmsType);
        // Property names and string values go through writeUTF, which throws
        // UTFDataFormatException for text longer than 65535 bytes in modified UTF-8; HashMap order
        // decides the entry order, which can differ between equal maps.
        out.writeInt(properties.size());
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            out.writeUTF(e.getKey());
            writeValue(out, e.getValue());
        }
        byte[] content = getBody();
        // -1 marks a null body, so it stays distinct from an empty body of length 0.
        out.writeInt(content == null ? -1 : content.length);
        if (content != null)
            out.write(content);
    }

    public void readData(DataInput in) throws IOException {
        messageType = in.readByte();
        if (in.readBoolean())
            messageID = new MessageID(in.readLong(), in.readLong());
        // Destinations come back as plain DestinationIdentity objects with type, name and owner
        // ids only; the export name and limits of a JeusDestination are not restored.
        destination = readDestination(in);
        replyTo = readDestination(in);
        deliveryMode = in.readInt();
        priority = in.readInt();
        timestamp = in.readLong();
        expiration = in.readLong();
        deliveryTime = in.readLong();
        correlationID = readString(in);
        jmsType = readString(in);
        int count = in.readInt();
        // The property map is replaced, not cleared, so a map obtained from getProperties earlier
        // no longer belongs to the message.
        properties = new HashMap<String, Object>();
        for (int i = 0; i < count; i++) {
            String name = in.readUTF();
            properties.put(name, readValue(in));
        }
        int length = in.readInt();
        // Any negative length yields a null body; a length larger than the remaining data makes
        // readFully throw EOFException.
        if (length >= 0) {
            body = new byte[length];
            in.readFully(body);
        } else {
            body = null;
        }
    }

    /**
     * The bytes writeData produces.
     */
    public byte[] toBytes() throws IOException {
        // A DataOutputStream over a byte buffer; the flush before toByteArray makes sure
        // everything written is in the buffer.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        writeData(out);
        out.flush();
        return bout.toByteArray();
    }

    private static void writeDestination(DataOutput out, DestinationIdentity destination) throws IOException {
        out.writeBoolean(destination != null);
        if (destination != null) {
            // Written as presence flag, type byte, name, entry ID and temporary connection ID, the
            // order readDestination expects.
            out.writeByte(destination.getType());
            out.writeUTF(destination.getLocalName());
            out.writeLong(destination.getEntryID());
            out.writeLong(destination.getTemporaryConnectionID());
        }
    }

    private static DestinationIdentity readDestination(DataInput in) throws IOException {
        if (!in.readBoolean())
            return null;
        return new DestinationIdentity(in.readByte(), in.readUTF(), in.readLong(), in.readLong());
    }

    private static void writeString(DataOutput out, String value) throws IOException {
        // Strings use a presence flag so null survives the round trip, which writeUTF alone cannot
        // carry.
        out.writeBoolean(value != null);
        if (value != null)
            out.writeUTF(value);
    }

    private static String readString(DataInput in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    private static void writeValue(DataOutput out, Object value) throws IOException {
        // Tags here differ from those of TypedValues (Integer is 4 here, 5 there), so neither
        // encoding can read the other's output.
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean) {
            out.writeByte(1);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Byte) {
            out.writeByte(2);
            out.writeByte((Byte) value);
        } else if (value instanceof Short) {
            out.writeByte(3);
            out.writeShort((Short) value);
        } else if (value instanceof Integer) {
            out.writeByte(4);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(5);
            out.writeLong((Long) value);
        } else if (value instanceof Float) {
            out.writeByte(6);
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeByte(7);
            out.writeDouble((Double) value);
        } else {
            // Any other type, such as a Character or a String, is written as its toString under
            // tag 8 and read back as a String.
            out.writeByte(8);
            out.writeUTF(value.toString());
        }
    }

    private static Object readValue(DataInput in) throws IOException {
        // Tag 0 and any unknown tag give null.
        switch (in.readByte()) {
        case 1:
            return in.readBoolean();
        case 2:
            return in.readByte();
        case 3:
            return in.readShort();
        case 4:
            return in.readInt();
        case 5:
            return in.readLong();
        case 6:
            return in.readFloat();
        case 7:
            return in.readDouble();
        case 8:
            return in.readUTF();
        default:
            return null;
        }
    }

    public String toString() {
        // Prints the simple class name, the message ID and the destination, e.g.
        // "MessageContainer[null -> queue:orders]" for a message not yet given an ID.
        return getClass().getSimpleName() + "[" + messageID + " -> " + destination + "]";
    }
}
