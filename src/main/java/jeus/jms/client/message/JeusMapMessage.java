/*
 * Holds a map message's named values in an insertion-ordered map and moves them to and from the
 * container's body bytes. decode rebuilds the map from the body of a received container, and
 * encode, run by getContainer, writes the map back before the container is used. Every setter goes
 * through put, which checks that the body is writable and the name is non-empty. Getters hand the
 * stored object to Converter for the JMS type conversions.
 */
package jeus.jms.client.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageFormatException;

import jeus.jms.common.message.MessageContainer;

public class JeusMapMessage extends JeusMessage implements MapMessage {
    /**
     * Insertion order is kept, so encode writes entries and getMapNames enumerates them in the
     * order names were first set; setting an existing name again replaces its value without moving
     * it.
     */
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    public JeusMapMessage() {
        super(new MessageContainer(MessageContainer.MAP));
    }

    /**
     * Used for received containers; this constructor does not decode, so the map stays empty until
     * decode runs, as JeusMessage.create does right after construction.
     */
    JeusMapMessage(MessageContainer container) {
        super(container);
    }

    protected void decode() {
        // A fresh map on every call, so decoding replaces any earlier entries; a null body yields
        // an empty map.
        map = new LinkedHashMap<String, Object>();
        byte[] body = container.getBody();
        if (body == null)
            return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            // Body layout: an int entry count, then per entry a modified-UTF-8 name followed by
            // the value in TypedValues' encoding; encode writes the same layout, e.g. one entry
            // named "a" starts with 4 count bytes, 2 length bytes and the byte for "a", then the
            // value.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                map.put(name, TypedValues.read(in));
            }
        } catch (IOException e) {
            // A truncated or malformed body leaves the message empty instead of failing; entries
            // read before the error are discarded as well.
            map.clear();
        }
    }

    /**
     * Runs through getContainer, so map changes reach the body bytes only when getContainer is
     * called again.
     */
    protected void encode() throws JMSException {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                out.writeUTF(entry.getKey());
                TypedValues.write(out, entry.getValue());
            }
            out.flush();
            container.setBody(bout.toByteArray());
        } catch (IOException e) {
            // An I/O failure while writing surfaces as MessageFormatException carrying the cause's
            // text, and the container body is left as it was, since setBody is not reached.
            throw new MessageFormatException(e.toString());
        }
    }

    /**
     * Shared by every setter: a read-only body raises MessageNotWriteableException, and a null or
     * empty name raises IllegalArgumentException before the map is touched.
     */
    private void put(String name, Object value) throws JMSException {
        checkWritableBody();
        if (name == null || name.length() == 0)
            throw new IllegalArgumentException("map name is empty");
        map.put(name, value);
    }

    public boolean getBoolean(String name) throws JMSException {
        // An absent name passes null to Converter, the same as a stored null.
        return Converter.toBoolean(map.get(name));
    }

    public byte getByte(String name) throws JMSException {
        return Converter.toByte(map.get(name));
    }

    public short getShort(String name) throws JMSException {
        return Converter.toShort(map.get(name));
    }

    public char getChar(String name) throws JMSException {
        return Converter.toChar(map.get(name));
    }

    public int getInt(String name) throws JMSException {
        return Converter.toInt(map.get(name));
    }

    public long getLong(String name) throws JMSException {
        return Converter.toLong(map.get(name));
    }

    public float getFloat(String name) throws JMSException {
        return Converter.toFloat(map.get(name));
    }

    public double getDouble(String name) throws JMSException {
        return Converter.toDouble(map.get(name));
    }

    public String getString(String name) throws JMSException {
        return Converter.toString(map.get(name));
    }

    public byte[] getBytes(String name) throws JMSException {
        return Converter.toBytes(map.get(name));
    }

    /**
     * Returns the stored object itself without conversion, or null for an absent name.
     */
    public Object getObject(String name) {
        return map.get(name);
    }

    /**
     * Backed by the live key set, unlike getPropertyNames in JeusMessage, so adding a name while
     * enumerating can make the enumeration throw ConcurrentModificationException.
     */
    public Enumeration getMapNames() {
        return Collections.enumeration(map.keySet());
    }

    public void setBoolean(String name, boolean value) throws JMSException {
        put(name, value);
    }

    public void setByte(String name, byte value) throws JMSException {
        put(name, value);
    }

    public void setShort(String name, short value) throws JMSException {
        put(name, value);
    }

    public void setChar(String name, char value) throws JMSException {
        put(name, value);
    }

    public void setInt(String name, int value) throws JMSException {
        put(name, value);
    }

    public void setLong(String name, long value) throws JMSException {
        put(name, value);
    }

    public void setFloat(String name, float value) throws JMSException {
        put(name, value);
    }

    public void setDouble(String name, double value) throws JMSException {
        put(name, value);
    }

    public void setString(String name, String value) throws JMSException {
        put(name, value);
    }

    public void setBytes(String name, byte[] value) throws JMSException {
        // Stores a copy, so later changes to the caller's array do not reach the message; null is
        // stored as a null entry.
        put(name, value == null ? null : value.clone());
    }

    public void setBytes(String name, byte[] value, int offset, int length) throws JMSException {
        // Copies length bytes starting at offset, e.g. offset 2 and length 3 of a 6-byte array
        // store elements 2, 3 and 4.
        byte[] copy = new byte[length];
        System.arraycopy(value, offset, copy, 0, length);
        put(name, copy);
    }

    public void setObject(String name, Object value) throws JMSException {
        // The value must be of a type TypedValues accepts; a rejected value raises
        // MessageFormatException naming its class.
        if (!TypedValues.isValid(value))
            throw new MessageFormatException("invalid map value type " + value.getClass().getName());
        put(name, value);
    }

    public boolean itemExists(String name) {
        return map.containsKey(name);
    }

    public void clearBody() throws JMSException {
        // The base drops the body bytes and makes the body writable; clearing the map too keeps
        // the decoded entries in step with the empty body.
        super.clearBody();
        map.clear();
    }

    public <T> T getBody(Class<T> c) {
        // Casts the backing map itself, so this succeeds only for types the LinkedHashMap is an
        // instance of, such as Map or Object; other classes raise ClassCastException, which
        // isBodyAssignableTo reads as false.
        return c.cast(map);
    }
}
