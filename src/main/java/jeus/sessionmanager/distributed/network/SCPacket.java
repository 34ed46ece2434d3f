package jeus.sessionmanager.distributed.network;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.net.helper.MsgSync;
import jeus.net.impl.SocketStream14;

/**
 * A packet between distributed session managers: a fixed 24-byte header followed by a body whose
 * layout the subclass defines.
 */
public abstract class SCPacket implements SCConstants {
    public final SCPacketHeader header;

    SCPacket() {
        header = new SCPacketHeader();
    }

    SCPacket(SCPacketHeader header) {
        this.header = header;
    }

    static String getErrorMessage(int no) {
        if (no >= 0 && no < EMAX) {
            return ERRCODE[no];
        }
        return "unknown : " + no;
    }

    /**
     * Sends the packet. With a reply sync it is a request whose reply goes to the sync; without
     * one, a reply opcode answers the request being processed and any other opcode goes one-way.
     */
    void send(SocketStream14 stream, MsgSync reply) throws IOException {
        byte[] body = getBody();
        int length = body == null ? 0 : body.length;
        header.setBodyLength(length);
        ByteBuffer buffer = stream.getByteBuffer(HEADER_SIZE + length);
        buffer.put(header.getHeader());
        if (length > 0) {
            buffer.put(body);
        }
        if (reply != null) {
            stream.write(buffer, reply);
        } else if ((header.getOpcode() & REPLY) != 0) {
            stream.writeReply(buffer, null);
        } else {
            stream.write(buffer);
        }
    }

    public static SCPacket recv(byte[] message) throws IOException {
        if (message == null || message.length < HEADER_SIZE) {
            throw new IOException("session packet shorter than its header");
        }
        SCPacketHeader header = new SCPacketHeader();
        header.recv(message);
        return new SCSimplePacket(header, message);
    }

    public abstract void addBodyString(String value);

    public abstract void addBody(byte[] value);

    public abstract String getBodyString();

    /**
     * The next byte array of a received body.
     */
    public abstract byte[] getBodyBytes();

    /**
     * The whole body of a packet to send.
     */
    abstract byte[] getBody();

    public String toString() {
        return "Packet[0x" + Integer.toHexString(header.getOpcode()) + "," + header.getSeqno() + "]";
    }
}
