/*
 * Buffers a stream message's values in a list that writers append to and readers consume in order
 * through a cursor. The list moves to and from the container body in the map message's layout
 * without names. The cursor is -1 while writing, so reads fail until reset or decode sets it to 0,
 * and reset also makes the body read-only. readBytes keeps a byte value being returned in pieces
 * between calls; any other read discards it.
 */
package jeus.jms.client.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.StreamMessage;

import jeus.jms.common.message.MessageContainer;

/**
 * A sequence of typed values, read in the order written, with the JMS conversions.
 */
public class JeusStreamMessage extends JeusMessage implements StreamMessage {
    /**
     * List order is the read order, and encode writes the values in that order.
     */
    private List<Object> values = new ArrayList<Object>();
    /**
     * -1 marks write mode, in which next rejects reads; otherwise it is the index of the next
     * value to read.
     */
    private int position = -1;
    /**
     * Array of a byte value that readBytes has partly returned; null when no chunked read is in
     * progress.
     */
    private byte[] pendingBytes;
    /**
     * Number of bytes of pendingBytes already copied out.
     */
    private int pendingOffset;

    public JeusStreamMessage() {
        super(new MessageContainer(MessageContainer.STREAM));
    }

    /**
     * The cursor stays at -1 until decode runs, as JeusMessage.create does right after
     * construction.
     */
    JeusStreamMessage(MessageContainer container) {
        super(container);
    }

    protected void decode() {
        values = new ArrayList<Object>();
        // A received message starts in read mode at the first value.
        position = 0;
        pendingBytes = null;
        byte[] body = container.getBody();
        if (body == null)
            return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            // Layout: an int count, then each value in TypedValues' encoding, e.g. writeInt(7)
            // then writeString("x") give a count of 2 followed by those two values.
            int count = in.readInt();
            for (int i = 0; i < count; i++)
                values.add(TypedValues.read(in));
        } catch (IOException e) {
            // A malformed body leaves no values, so the first read raises MessageEOFException.
            values.clear();
        }
    }

    /**
     * Writes every value, including ones already read, because reading moves the cursor without
     * removing anything.
     */
    protected void encode() throws JMSException {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            out.writeInt(values.size());
            for (Object value : values)
                TypedValues.write(out, value);
            out.flush();
            container.setBody(bout.toByteArray());
        } catch (IOException e) {
            throw new MessageFormatException(e.toString());
        }
    }

    private Object next() throws JMSException {
        // Any read abandons a partly returned byte array.
        pendingBytes = null;
        if (position < 0)
            throw new MessageNotReadableException("the message is being written");
        if (position >= values.size())
            throw new MessageEOFException("end of the message");
        // Returns the value at the cursor, then advances it, e.g. position 0 of 2 values yields
        // the first value and leaves 1.
        return values.get(position++);
    }

    private void add(Object value) throws JMSException {
        // Writes after reset or on a received message fail here, since both leave the body
        // read-only.
        checkWritableBody();
        values.add(value);
    }

    public boolean readBoolean() throws JMSException {
        return Converter.toBoolean(next());
    }

    public byte readByte() throws JMSException {
        return Converter.toByte(next());
    }

    public short readShort() throws JMSException {
        return Converter.toShort(next());
    }

    public char readChar() throws JMSException {
        return Converter.toChar(next());
    }

    public int readInt() throws JMSException {
        return Converter.toInt(next());
    }

    public long readLong() throws JMSException {
        return Converter.toLong(next());
    }

    public float readFloat() throws JMSException {
        return Converter.toFloat(next());
    }

    public double readDouble() throws JMSException {
        return Converter.toDouble(next());
    }

    public String readString() throws JMSException {
        return Converter.toString(next());
    }

    /**
     * Reads a byte array value, in chunks when the buffer is shorter; -1 at a null value or after the last chunk.
     */
    public int readBytes(byte[] value) throws JMSException {
        byte[] bytes = pendingBytes;
        // No chunked read in progress: consume the next value and start at its first byte; a null
        // value returns -1 and holds nothing.
        if (bytes == null) {
            bytes = Converter.toBytes(next());
            if (bytes == null)
                return -1;
            pendingOffset = 0;
        } else if (pendingOffset == bytes.length) {
            pendingBytes = null;
            return -1;
        }
        int n = Math.min(value.length, bytes.length - pendingOffset);
        System.arraycopy(bytes, pendingOffset, value, 0, n);
        pendingOffset += n;
        // A chunk shorter than the buffer is the last one and releases the array, so the next call
        // moves on to the next value; a full buffer keeps it. E.g. 10 bytes into a 4-byte buffer
        // give 4, 4, then 2, and 8 bytes give 4, 4, then -1.
        pendingBytes = n < value.length ? null : bytes;
        return n;
    }

    public Object readObject() throws JMSException {
        // Returns the stored object without conversion.
        return next();
    }

    public void writeBoolean(boolean value) throws JMSException {
        add(value);
    }

    public void writeByte(byte value) throws JMSException {
        add(value);
    }

    public void writeShort(short value) throws JMSException {
        add(value);
    }

    public void writeChar(char value) throws JMSException {
        add(value);
    }

    public void writeInt(int value) throws JMSException {
        add(value);
    }

    public void writeLong(long value) throws JMSException {
        add(value);
    }

    public void writeFloat(float value) throws JMSException {
        add(value);
    }

    public void writeDouble(double value) throws JMSException {
        add(value);
    }

    public void writeString(String value) throws JMSException {
        add(value);
    }

    public void writeBytes(byte[] value) throws JMSException {
        // Stores a copy so later changes to the caller's array do not alter the message.
        add(value == null ? null : value.clone());
    }

    public void writeBytes(byte[] value, int offset, int length) throws JMSException {
        // Copies length bytes from offset into a new array, which becomes a single stream value.
        byte[] copy = new byte[length];
        System.arraycopy(value, offset, copy, 0, length);
        add(copy);
    }

    public void writeObject(Object value) throws JMSException {
        // The value must be a type TypedValues accepts; convert also copies foreign stream values
        // through here.
        if (!TypedValues.isValid(value))
            throw new MessageFormatException("invalid value type " + value.getClass().getName());
        add(value);
    }

    public void reset() throws JMSException {
        // Switches to read mode: the body becomes read-only and reading restarts at the first
        // value, with all values kept.
        readOnlyBody = true;
        position = 0;
        pendingBytes = null;
    }

    public void clearBody() throws JMSException {
        // Returns to write mode with no values: the base drops the body bytes and lifts read-only,
        // then the cursor goes back to -1.
        super.clearBody();
        values.clear();
        position = -1;
        pendingBytes = null;
    }
}
