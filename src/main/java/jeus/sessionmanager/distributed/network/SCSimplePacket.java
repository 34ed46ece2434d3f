package jeus.sessionmanager.distributed.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A packet whose body is a run of items, each an int length followed by that many bytes; a string
 * is an item in UTF-8. A packet made to send is written item by item; a received one is read
 * item by item in the same order.
 */
public final class SCSimplePacket extends SCPacket {
    private ByteArrayOutputStream out;
    private ByteBuffer in;

    public SCSimplePacket() {
    }

    // a received message; the body follows the 24-byte header
    SCSimplePacket(SCPacketHeader header, byte[] message) {
        super(header);
        in = ByteBuffer.wrap(message, HEADER_SIZE, message.length - HEADER_SIZE);
    }

    public void addBodyString(String value) {
        addBody(value.getBytes(StandardCharsets.UTF_8));
    }

    public void addBody(byte[] value) {
        if (out == null) {
            out = new ByteArrayOutputStream();
        }
        try {
            DataOutputStream data = new DataOutputStream(out);
            data.writeInt(value.length);
            data.write(value);
            data.flush();
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(e);
        }
    }

    public String getBodyString() {
        return new String(getBodyBytes(), StandardCharsets.UTF_8);
    }

    /**
     * @throws IllegalStateException when the body holds no further item
     */
    public byte[] getBodyBytes() {
        if (in == null || in.remaining() < 4) {
            throw new IllegalStateException("no further item in " + this);
        }
        int length = in.getInt();
        if (length < 0 || in.remaining() < length) {
            throw new IllegalStateException("item of " + length + " bytes, " + in.remaining() + " left in " + this);
        }
        byte[] value = new byte[length];
        in.get(value);
        return value;
    }

    byte[] getBody() {
        return out == null ? null : out.toByteArray();
    }
}
