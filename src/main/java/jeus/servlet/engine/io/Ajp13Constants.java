/*
 * Packet sizes, magic values and message type codes for AJP 1.3, shared by the classes that
 * implement this interface.
 */
package jeus.servlet.engine.io;

public interface Ajp13Constants {

    public static final int MAX_BUF_SIZE = 8 * 1024;

    public static final int HEADER_SIZE = 4;

    /**
     * 8192 - 2 - 4 = 8186 bytes.
     */
    public static final int MAX_READ_SIZE = MAX_BUF_SIZE - 2 - HEADER_SIZE;

    /**
     * 8192 - 2 * 4 = 8184 bytes.
     */
    public static final int MAX_SEND_SIZE = MAX_BUF_SIZE - 2 * HEADER_SIZE;

    /**
     * Incoming packet headers must start with RX_MAGIC or readAjp13PacketHeader rejects them;
     * outgoing packets start with TX_MAGIC.
     */
    public static final int RX_MAGIC = 0x1234;

    public static final int TX_MAGIC = 0x4142;

    public static final byte JK_AJP13_FORWARD_REQUEST = 2;

    public static final byte JK_AJP13_SEND_BODY_CHUNK = 3;

    public static final byte JK_AJP13_SEND_HEADERS = 4;

    public static final byte JK_AJP13_END_RESPONSE = 5;

    public static final byte JK_AJP13_GET_BODY_CHUNK = 6;

    public static final byte JK_AJP13_SHUTDOWN = 7;

    public static final byte JK_AJP13_CPONG = 9;

    public static final byte JK_AJP13_CPING = 10;
}
