/*
 * Maps the JMS Message interface onto a MessageContainer: header and property accessors read and
 * write the container directly, while subclasses keep a decoded body view and sync it through
 * decode and encode. create picks the subclass for a received container's message type, marks body
 * and properties read-only, then decodes. getContainer encodes before returning the container, so
 * its body bytes match the body state at that moment. convert rebuilds a message of another
 * provider as one of this provider, and writability is tracked in two flags that clearBody and
 * clearProperties lift.
 */
package jeus.jms.client.message;

import java.util.Collections;
import java.util.Enumeration;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;

/**
 * A JMS message of the client: a view on the message container that travels to and from the
 * broker. Received messages are read-only until cleared; acknowledge goes to the session that
 * received it.
 */
public class JeusMessage implements Message {
    /**
     * Carries headers, properties and the encoded body; subclasses read and write its body bytes
     * in decode and encode.
     */
    protected MessageContainer container;
    /**
     * Set by create and by JeusStreamMessage.reset, cleared by clearBody; checkWritableBody
     * consults it.
     */
    protected boolean readOnlyBody;
    /**
     * Set by create for received messages; in this file only clearProperties clears it.
     */
    protected boolean readOnlyProperties;
    /**
     * Null on messages built by the constructors until setAcknowledger is called, which makes
     * acknowledge fail; transient keeps it out of Java serialization.
     */
    private transient Acknowledger acknowledger;

    /**
     * Acknowledges the messages of a session.
     */
    public interface Acknowledger {
        void acknowledge() throws JMSException;
    }

    public JeusMessage() {
        this(new MessageContainer(MessageContainer.MESSAGE));
    }

    /**
     * Subclass constructors pass a container of their own message type; the reference is kept as
     * given.
     */
    protected JeusMessage(MessageContainer container) {
        this.container = container;
    }

    /**
     * The message of a received container, of its type.
     */
    public static JeusMessage create(MessageContainer container) {
        JeusMessage message;
        // The container's message type picks the subclass; an unknown type falls back to a plain
        // JeusMessage with no body view.
        switch (container.getMessageType()) {
        case MessageContainer.TEXT:
            message = new JeusTextMessage(container);
            break;
        case MessageContainer.BYTES:
            message = new JeusBytesMessage(container);
            break;
        case MessageContainer.MAP:
            message = new JeusMapMessage(container);
            break;
        case MessageContainer.OBJECT:
            message = new JeusObjectMessage(container);
            break;
        case MessageContainer.STREAM:
            message = new JeusStreamMessage(container);
            break;
        default:
            message = new JeusMessage(container);
        }
        // The flags are set first so a received message is read-only from the start; decode runs
        // last because it fills the subclass body fields from the container bytes.
        message.readOnlyBody = true;
        message.readOnlyProperties = true;
        message.decode();
        return message;
    }

    /**
     * A message of another provider, copied into one of this provider.
     */
    public static JeusMessage convert(Message foreign) throws JMSException {
        // A message of this provider is returned as is, not copied.
        if (foreign instanceof JeusMessage)
            return (JeusMessage) foreign;
        JeusMessage message;
        if (foreign instanceof javax.jms.TextMessage) {
            JeusTextMessage text = new JeusTextMessage();
            text.setText(((javax.jms.TextMessage) foreign).getText());
            message = text;
        } else if (foreign instanceof javax.jms.ObjectMessage) {
            JeusObjectMessage object = new JeusObjectMessage();
            object.setObject(((javax.jms.ObjectMessage) foreign).getObject());
            message = object;
        } else if (foreign instanceof javax.jms.BytesMessage) {
            javax.jms.BytesMessage bytes = (javax.jms.BytesMessage) foreign;
            // reset puts the foreign message into read mode at its start, so getBodyLength and
            // readBytes cover the whole body.
            bytes.reset();
            byte[] data = new byte[(int) bytes.getBodyLength()];
            bytes.readBytes(data);
            JeusBytesMessage copy = new JeusBytesMessage();
            copy.writeBytes(data);
            message = copy;
        } else if (foreign instanceof javax.jms.MapMessage) {
            javax.jms.MapMessage map = (javax.jms.MapMessage) foreign;
            JeusMapMessage copy = new JeusMapMessage();
            // Each value goes through setObject, so it must pass the same TypedValues check as
            // local writes.
            for (Enumeration<?> e = map.getMapNames(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                copy.setObject(name, map.getObject(name));
            }
            message = copy;
        } else if (foreign instanceof javax.jms.StreamMessage) {
            javax.jms.StreamMessage stream = (javax.jms.StreamMessage) foreign;
            stream.reset();
            JeusStreamMessage copy = new JeusStreamMessage();
            try {
                // The loop ends only when the foreign stream raises MessageEOFException; any other
                // exception propagates out of convert.
                while (true)
                    copy.writeObject(stream.readObject());
            } catch (javax.jms.MessageEOFException e) {
            }
            message = copy;
        } else {
            message = new JeusMessage();
        }
        // Properties go through setObjectProperty, so their types are checked; they are writable
        // because the new message came from a constructor.
        for (Enumeration<?> e = foreign.getPropertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            message.setObjectProperty(name, foreign.getObjectProperty(name));
        }
        // Of the headers, only correlation ID and type are copied; destination, delivery mode,
        // priority and the rest are not set here.
        message.setJMSCorrelationID(foreign.getJMSCorrelationID());
        message.setJMSType(foreign.getJMSType());
        return message;
    }

    /**
     * Reads the body from the container's bytes.
     */
    protected void decode() {
    }

    /**
     * Writes the body into the container's bytes before sending.
     */
    protected void encode() throws JMSException {
    }

    /**
     * Encodes first so the container body matches the current body state; each call encodes again,
     * which for map and stream messages replaces the body bytes.
     */
    public MessageContainer getContainer() throws JMSException {
        encode();
        return container;
    }

    public void setAcknowledger(Acknowledger acknowledger) {
        this.acknowledger = acknowledger;
    }

    protected void checkWritableBody() throws MessageNotWriteableException {
        if (readOnlyBody)
            throw new MessageNotWriteableException("the message body is read-only");
    }

    private void checkWritableProperties() throws MessageNotWriteableException {
        if (readOnlyProperties)
            throw new MessageNotWriteableException("the message properties are read-only");
    }

    static Destination toDestination(DestinationIdentity identity) {
        // Null, or an identity that already is a Destination, is returned unchanged; any other
        // identity becomes a new queue or topic named by its local name.
        if (identity == null || identity instanceof Destination)
            return (Destination) identity;
        JeusDestination destination = identity.isQueue() ? new JeusQueue(identity.getLocalName(), null)
                : new JeusTopic(identity.getLocalName(), null);
        // For a temporary destination the identity's entry ID and temporary connection ID are
        // copied onto the new destination.
        if (identity.isTemporary())
            destination.setTemporary(identity.getEntryID(), identity.getTemporaryConnectionID());
        return destination;
    }

    public static DestinationIdentity toIdentity(Destination destination) throws JMSException {
        if (destination == null)
            return null;
        // Only destinations implementing DestinationIdentity are accepted; others raise
        // InvalidDestinationException naming the destination.
        if (!(destination instanceof DestinationIdentity))
            throw new javax.jms.InvalidDestinationException("not a destination of this provider: " + destination);
        return ((DestinationIdentity) destination).getIdentity();
    }

    // -- headers ----------------------------------------------------------------------------

    public String getJMSMessageID() {
        MessageID id = container.getMessageID();
        // A container with no message ID gives null instead of a string.
        return id == null ? null : id.toString();
    }

    public void setJMSMessageID(String id) {
        container.setMessageID(MessageID.parse(id));
    }

    public long getJMSTimestamp() {
        return container.getTimestamp();
    }

    public void setJMSTimestamp(long timestamp) {
        container.setTimestamp(timestamp);
    }

    public byte[] getJMSCorrelationIDAsBytes() {
        String id = container.getCorrelationID();
        return id == null ? null : id.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public void setJMSCorrelationIDAsBytes(byte[] correlationID) {
        // Null clears the correlation ID; the same charset as the getter keeps the bytes
        // unchanged.
        container.setCorrelationID(correlationID == null ? null
                : new String(correlationID, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    public void setJMSCorrelationID(String correlationID) {
        container.setCorrelationID(correlationID);
    }

    public String getJMSCorrelationID() {
        return container.getCorrelationID();
    }

    public Destination getJMSReplyTo() {
        return toDestination(container.getReplyTo());
    }

    public void setJMSReplyTo(Destination replyTo) throws JMSException {
        // toIdentity rejects destinations of other providers; header setters do not consult the
        // read-only flags.
        container.setReplyTo(toIdentity(replyTo));
    }

    public Destination getJMSDestination() {
        return toDestination(container.getDestination());
    }

    public void setJMSDestination(Destination destination) throws JMSException {
        container.setDestination(toIdentity(destination));
    }

    public int getJMSDeliveryMode() {
        return container.getDeliveryMode();
    }

    public void setJMSDeliveryMode(int deliveryMode) {
        container.setDeliveryMode(deliveryMode);
    }

    public boolean getJMSRedelivered() {
        return container.isJMSRedelivered();
    }

    public void setJMSRedelivered(boolean redelivered) {
        container.setJMSRedelivered(redelivered);
    }

    public String getJMSType() {
        return container.getJMSType();
    }

    public void setJMSType(String type) {
        container.setJMSType(type);
    }

    public long getJMSExpiration() {
        return container.getExpiration();
    }

    public void setJMSExpiration(long expiration) {
        container.setExpiration(expiration);
    }

    public long getJMSDeliveryTime() {
        return container.getDeliveryTime();
    }

    public void setJMSDeliveryTime(long deliveryTime) {
        container.setDeliveryTime(deliveryTime);
    }

    public int getJMSPriority() {
        return container.getPriority();
    }

    public void setJMSPriority(int priority) {
        container.setPriority(priority);
    }

    // -- properties -------------------------------------------------------------------------

    public void clearProperties() {
        // Also makes the properties writable again, the only path in this file that does so for a
        // received message.
        container.getProperties().clear();
        readOnlyProperties = false;
    }

    public boolean propertyExists(String name) {
        // Tests key presence, so a property stored with a null value still exists.
        return container.getProperties().containsKey(name);
    }

    public boolean getBooleanProperty(String name) throws JMSException {
        // An absent name hands null to Converter, the same as a stored null.
        return Converter.toBoolean(container.getProperty(name));
    }

    public byte getByteProperty(String name) throws JMSException {
        return Converter.toByte(container.getProperty(name));
    }

    public short getShortProperty(String name) throws JMSException {
        return Converter.toShort(container.getProperty(name));
    }

    public int getIntProperty(String name) throws JMSException {
        return Converter.toInt(container.getProperty(name));
    }

    public long getLongProperty(String name) throws JMSException {
        return Converter.toLong(container.getProperty(name));
    }

    public float getFloatProperty(String name) throws JMSException {
        return Converter.toFloat(container.getProperty(name));
    }

    public double getDoubleProperty(String name) throws JMSException {
        return Converter.toDouble(container.getProperty(name));
    }

    public String getStringProperty(String name) throws JMSException {
        return Converter.toString(container.getProperty(name));
    }

    public Object getObjectProperty(String name) {
        return container.getProperty(name);
    }

    public Enumeration getPropertyNames() {
        // Enumerates a snapshot of the names, so setting or clearing properties during the
        // enumeration does not affect it.
        return Collections.enumeration(new java.util.ArrayList<String>(container.getProperties().keySet()));
    }

    /**
     * Shared by every property setter: read-only properties raise MessageNotWriteableException,
     * and a null or empty name raises IllegalArgumentException.
     */
    private void setProperty(String name, Object value) throws JMSException {
        checkWritableProperties();
        if (name == null || name.length() == 0)
            throw new IllegalArgumentException("property name is empty");
        container.setProperty(name, value);
    }

    public void setBooleanProperty(String name, boolean value) throws JMSException {
        setProperty(name, value);
    }

    public void setByteProperty(String name, byte value) throws JMSException {
        setProperty(name, value);
    }

    public void setShortProperty(String name, short value) throws JMSException {
        setProperty(name, value);
    }

    public void setIntProperty(String name, int value) throws JMSException {
        setProperty(name, value);
    }

    public void setLongProperty(String name, long value) throws JMSException {
        setProperty(name, value);
    }

    public void setFloatProperty(String name, float value) throws JMSException {
        setProperty(name, value);
    }

    public void setDoubleProperty(String name, double value) throws JMSException {
        setProperty(name, value);
    }

    public void setStringProperty(String name, String value) throws JMSException {
        setProperty(name, value);
    }

    public void setObjectProperty(String name, Object value) throws JMSException {
        // Accepts null, Boolean, any Number subclass or String; any other class raises
        // MessageFormatException naming it.
        if (value != null && !(value instanceof Boolean || value instanceof Number || value instanceof String))
            throw new MessageFormatException("invalid property type " + value.getClass().getName());
        setProperty(name, value);
    }

    // -- body -------------------------------------------------------------------------------

    public void acknowledge() throws JMSException {
        // Messages that were never given an acknowledger, such as ones built by the constructors,
        // raise IllegalStateException here.
        if (acknowledger == null)
            throw new IllegalStateException("the message was not received");
        acknowledger.acknowledge();
    }

    public void clearBody() throws JMSException {
        // Makes the body writable and drops the body bytes; subclasses override this to clear
        // their decoded state too.
        readOnlyBody = false;
        container.setBody(null);
    }

    public <T> T getBody(Class<T> c) throws JMSException {
        // The base message has no body, so null comes back for any class and isBodyAssignableTo
        // always reports true for it.
        return null;
    }

    public boolean isBodyAssignableTo(Class c) {
        try {
            // Assignability is tested by attempting the conversion: a JMSException or
            // ClassCastException from getBody means false; for an object message this deserializes
            // the body.
            getBody(c);
            return true;
        } catch (JMSException | ClassCastException e) {
            return false;
        }
    }

    public String toString() {
        // The ID part reads "null" when no message ID is set, e.g. "JeusMessage[null]".
        return getClass().getSimpleName() + "[" + getJMSMessageID() + "]";
    }
}
