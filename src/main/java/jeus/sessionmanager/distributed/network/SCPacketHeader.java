package jeus.sessionmanager.distributed.network;

import java.io.IOException;

import jeus.util.cnet.NetUtil;

/**
 * Six ints in 24 bytes: magic at 0, opcode at 4, sequence number at 8, body length at 12, flag at
 * 16 and error code at 20, in NetUtil's byte order.
 */
public final class SCPacketHeader implements SCConstants {
    private final byte[] header = new byte[HEADER_SIZE];

    SCPacketHeader() {
        NetUtil.writeInt(header, 0, MAGIC);
    }

    public void setOpcode(int value) {
        NetUtil.writeInt(header, 4, value);
    }

    public int getOpcode() {
        return NetUtil.readInt(header, 4);
    }

    public void setSeqno(int value) {
        NetUtil.writeInt(header, 8, value);
    }

    public int getSeqno() {
        return NetUtil.readInt(header, 8);
    }

    void setBodyLength(int value) {
        NetUtil.writeInt(header, 12, value);
    }

    public void setErrorCode(int value) {
        NetUtil.writeInt(header, 20, value);
    }

    public int getErrorCode() {
        return NetUtil.readInt(header, 20);
    }

    byte[] getHeader() {
        return header;
    }

    /**
     * Reads the header at the start of a message; a wrong magic number is refused.
     */
    void recv(byte[] message) throws IOException {
        System.arraycopy(message, 0, header, 0, HEADER_SIZE);
        int magic = NetUtil.readInt(header, 0);
        if (magic != MAGIC) {
            throw new IOException("invalid magic number of a session packet: 0x" + Integer.toHexString(magic));
        }
    }
}
