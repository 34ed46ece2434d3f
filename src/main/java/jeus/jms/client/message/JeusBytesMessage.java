/*
 * Keeps the body as one byte array with two modes. Writes go to a DataOutputStream over a growing
 * buffer, reads come from a DataInputStream over data, and at most one of the two streams is set.
 * encode copies pending writes into data and stores it in the container. decode takes the
 * container body into data and opens the reader. reset chains encode, read-only and decode so a
 * written message can be read from the start.
 */
package jeus.jms.client.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;

import jeus.jms.common.message.MessageContainer;

/**
 * Written while new, read after it is received or reset.
 */
public class JeusBytesMessage extends JeusMessage implements BytesMessage {
    private ByteArrayOutputStream bout;
    private DataOutputStream out;
    private DataInputStream in;
    /**
     * Starts as an empty array, so length checks and encode never see null.
     */
    private byte[] data = new byte[0];

    public JeusBytesMessage() {
        // A new message starts in write mode with an empty buffer.
        super(new MessageContainer(MessageContainer.BYTES));
        startWriting();
    }

    JeusBytesMessage(MessageContainer container) {
        // Both streams stay null here, so reads throw MessageNotReadableException until decode
        // runs.
        super(container);
    }

    private void startWriting() {
        bout = new ByteArrayOutputStream();
        out = new DataOutputStream(bout);
        in = null;
    }

    protected void decode() {
        byte[] body = container.getBody();
        // A null body reads as an empty one.
        data = body == null ? new byte[0] : body;
        in = new DataInputStream(new ByteArrayInputStream(data));
        // Leaving write mode; a later write that checkWritableBody allows calls startWriting
        // again.
        out = null;
    }

    protected void encode() throws JMSException {
        // With no writer open, data already holds the body, so it is stored unchanged.
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                throw new MessageFormatException(e.toString());
            }
            // Copies everything written so far; the flush before it pushes any buffered bytes into
            // bout.
            data = bout.toByteArray();
        }
        container.setBody(data);
    }

    private DataOutputStream writer() throws JMSException {
        // startWriting opens an empty buffer, so a write after decode begins a new body; encode
        // then replaces data with only the newly written bytes.
        checkWritableBody();
        if (out == null)
            startWriting();
        return out;
    }

    private DataInputStream reader() throws JMSException {
        // A null reader means the message is in write mode.
        if (in == null)
            throw new MessageNotReadableException("the message is being written");
        return in;
    }

    private static JMSException fail(IOException e) {
        // Running off the end gives MessageEOFException; any other I/O failure, such as a
        // malformed UTF string, gives MessageFormatException.
        if (e instanceof EOFException)
            return new MessageEOFException("end of the message");
        return new MessageFormatException(e.toString());
    }

    public long getBodyLength() throws JMSException {
        // reader is called only to require read mode. The length is the whole body, not what is
        // left: a 10-byte body still reports 10 after 4 bytes are read.
        reader();
        return data.length;
    }

    public void reset() throws JMSException {
        // The order matters: encode captures pending writes into data, the body becomes read-only,
        // then decode rewinds reading to the first byte. A reset while reading just stores data
        // again and rewinds.
        encode();
        readOnlyBody = true;
        decode();
    }

    public void clearBody() throws JMSException {
        // After the parent clears its state, the body empties and writing starts over.
        super.clearBody();
        data = new byte[0];
        startWriting();
    }

    public boolean readBoolean() throws JMSException {
        try {
            return reader().readBoolean();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public byte readByte() throws JMSException {
        try {
            return reader().readByte();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int readUnsignedByte() throws JMSException {
        try {
            // Gives the byte as 0 to 255, so a stored byte that readByte returns as -1 reads here
            // as 255.
            return reader().readUnsignedByte();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public short readShort() throws JMSException {
        try {
            return reader().readShort();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int readUnsignedShort() throws JMSException {
        try {
            return reader().readUnsignedShort();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public char readChar() throws JMSException {
        try {
            return reader().readChar();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int readInt() throws JMSException {
        try {
            return reader().readInt();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public long readLong() throws JMSException {
        try {
            return reader().readLong();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public float readFloat() throws JMSException {
        try {
            return reader().readFloat();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public double readDouble() throws JMSException {
        try {
            return reader().readDouble();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String readUTF() throws JMSException {
        try {
            // Reads the two-byte length prefix written by writeUTF, then that many bytes of
            // modified UTF-8.
            return reader().readUTF();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int readBytes(byte[] value) throws JMSException {
        // Asks for as many bytes as the array holds.
        return readBytes(value, value.length);
    }

    public int readBytes(byte[] value, int length) throws JMSException {
        try {
            // May return fewer bytes than asked and returns -1 once the body is used up, without
            // throwing. With 3 bytes left and length 8 it returns 3, and the next call returns -1.
            return reader().read(value, 0, length);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeBoolean(boolean value) throws JMSException {
        try {
            writer().writeBoolean(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeByte(byte value) throws JMSException {
        try {
            writer().writeByte(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeShort(short value) throws JMSException {
        try {
            writer().writeShort(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeChar(char value) throws JMSException {
        try {
            writer().writeChar(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeInt(int value) throws JMSException {
        try {
            writer().writeInt(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeLong(long value) throws JMSException {
        try {
            writer().writeLong(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeFloat(float value) throws JMSException {
        try {
            writer().writeFloat(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeDouble(double value) throws JMSException {
        try {
            writer().writeDouble(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeUTF(String value) throws JMSException {
        try {
            // A string that encodes to more than 65535 bytes makes the stream throw
            // UTFDataFormatException, which fail turns into MessageFormatException.
            writer().writeUTF(value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeBytes(byte[] value) throws JMSException {
        // Writes the whole array with no length prefix, so the reader must know the size.
        writeBytes(value, 0, value.length);
    }

    public void writeBytes(byte[] value, int offset, int length) throws JMSException {
        try {
            // An offset or length outside the array makes the underlying buffer throw
            // IndexOutOfBoundsException.
            writer().write(value, offset, length);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeObject(Object value) throws JMSException {
        // Dispatches on the boxed type. Strings go through writeUTF, byte arrays through
        // writeBytes, and null or any other type throws MessageFormatException.
        if (value instanceof Boolean)
            writeBoolean((Boolean) value);
        else if (value instanceof Byte)
            writeByte((Byte) value);
        else if (value instanceof Short)
            writeShort((Short) value);
        else if (value instanceof Character)
            writeChar((Character) value);
        else if (value instanceof Integer)
            writeInt((Integer) value);
        else if (value instanceof Long)
            writeLong((Long) value);
        else if (value instanceof Float)
            writeFloat((Float) value);
        else if (value instanceof Double)
            writeDouble((Double) value);
        else if (value instanceof String)
            writeUTF((String) value);
        else if (value instanceof byte[])
            writeBytes((byte[]) value);
        else
            throw new MessageFormatException("invalid value type " + (value == null ? null : value.getClass().getName()));
    }

    public <T> T getBody(Class<T> c) throws JMSException {
        // Encoding first makes pending writes part of the returned body.
        encode();
        // Returns a copy, so the caller cannot change data. A class the byte array cannot be cast
        // to, such as String, makes the cast throw ClassCastException.
        return c.cast(data.clone());
    }
}
