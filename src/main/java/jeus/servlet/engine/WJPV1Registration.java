/*
 * Builds the WJP V1 control messages sent to WebtoB (registration, shutdown, suspend and resume)
 * and validates the registration reply. The registration message is the 96-byte header followed by
 * the sessionRoutingInfo bytes. makeSessionRoutingEngineInfo encodes that kind of block in the
 * same length-prefixed field layout that WJPV1Header.readHttpRequest parses. readRegstrationReply
 * copies four ids from the reply into a WebtoBSocketInfo, and fillWebtobInfo writes such ids into
 * suspend and resume requests. The is*Supported methods test option bits like those set in the
 * registration flags.
 */
package jeus.servlet.engine;

import java.io.DataInputStream;
import java.io.IOException;

import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.cnet.NetUtil;
import jeus.util.message.JeusMessageBundles;

public class WJPV1Registration extends AbstractWJPRegistration implements WJPV1Constants {
    /**
     * Written into bytes 4-7 of the registration header; it is 0 when the four-argument
     * constructor is used.
     */
    int threadCount;

    public WJPV1Registration(WebtoBConnectionDescriptor connectionDescriptor, String encodedSessionRoutingName,
            String serverGroupName, String serverName) {
        this(connectionDescriptor, encodedSessionRoutingName, serverGroupName, serverName, 0);
    }

    public WJPV1Registration(WebtoBConnectionDescriptor connectionDescriptor, String encodedSessionRoutingName,
            String serverGroupName, String serverName, int threadCount) {
        super(connectionDescriptor, encodedSessionRoutingName, serverGroupName, serverName);
        this.threadCount = threadCount;
    }

    @Override
    protected byte[] makeSessionRoutingEngineInfo(String encodedSessionRoutingName) {
        // The routing entry is name TAB value, e.g. "JENGINEID\tabc" for an encoded name "abc".
        String id = "JENGINEID\t" + encodedSessionRoutingName;
        byte[] idbyte = id.getBytes();

        // 맨 앞에는 body length
        String result = "0000E" + id + "0000";

        // The trailing "0000" is a zero-length terminator, the same one readHttpRequest stops on.
        int len = idbyte.length;
        // The decimal byte length of the id is right-aligned into the four leading zeros. A
        // 13-byte id gives "13", copied at index 2, yielding "0013EJENGINEID\tabc0000". A length
        // above 9999 makes 4 - lenstr.length negative, and arraycopy throws.
        byte[] lenstr = String.valueOf(len).getBytes();
        byte[] resultByte = result.getBytes();
        // 0000E 에서 E가 cmd이다
        System.arraycopy(lenstr, 0, resultByte, 4 - lenstr.length, lenstr.length); // 0000E에서 E가 cmd이므로
                                                                                   // lenstr이 밀려서 들어가야 한다.

        return resultByte;
    }

    @Override
    public byte[] makeRegistrationMessage(boolean isLittleEndian, int connectionId, int svri,
            boolean needConnectionType) {
        // header size: 96
        byte[] header = new byte[WJP_V1_HEADER_SIZE + sessionRoutingInfo.length];
        // Byte 값 설정
        NetUtil.writeInt(header, OFFSET_MAGIC, WJP_MAGIC, isLittleEndian);
        // Ints here go through NetUtil in the byte order chosen by isLittleEndian, while
        // fillWebtobInfo and makeShutdownRequest write bytes big-endian by hand.
        NetUtil.writeInt(header, OFFSET_MESSAGE_TYPE, MSG_REGISTER, isLittleEndian);
        NetUtil.writeInt(header, 4, threadCount, isLittleEndian); // thread count
        NetUtil.writeInt(header, 28, connectionId, isLittleEndian);
        // The connection-type slot is written only on request; otherwise it stays zero.
        if (needConnectionType) {
            NetUtil.writeInt(header, OFFSET_CONNECTION_TYPE, 3, isLittleEndian);
        }

        int svciflags = 0;
        // Request prefetch is the only optional capability; each flag below is set on every
        // registration.
        if (connectionDescriptor.getRequestPrefetch()) {
            svciflags |= FLAG_REQUEST_PREFETCH;
        }
        svciflags |= FLAG_QUEUE_SIZE_REQUEST;

        // http 09 support flag
        svciflags |= FLAG_HTTP09;
        // use suspend/resume functionality
        svciflags |= FLAG_SUSPEND_RESUME;
        // support body-length in 8 bytes of WJP header (bytes 48-51, bytes 84-87)
        svciflags |= FLAG_LONG_TYPE_LENGTH;
        // attribute forward support
        svciflags |= FLAG_ATTRIBUTE_FORWARD;

        NetUtil.writeInt(header, OFFSET_SVCI_FLAGS, svciflags, isLittleEndian);

        /*
         * 서버 Group 번호(정수 숫자)가 설정되는 부분
         */
        NetUtil.writeInt(header, 20, svri, isLittleEndian);

        // clt_id
        NetUtil.writeInt(header, OFFSET_CLIENT_ID, 0, isLittleEndian);

        NetUtil.writeInt(header, OFFSET_SVCI_CD, 0, isLittleEndian); // svr_cd

        /*
         * 서버 그룹명(목표서버)
         */
        if (serverGroupName != null) {
            // A null group name leaves its slot zero; otherwise the bytes are copied and followed
            // by a single 0 byte.
            byte[] svrGroupNameBytes = serverGroupName;
            System.arraycopy(svrGroupNameBytes, 0, header, OFFSET_SERVER_GROUP_NAME, svrGroupNameBytes.length);
            header[OFFSET_SERVER_GROUP_NAME + svrGroupNameBytes.length] = 0x00; // 끝은 널문자로 채움
        }

        /*
         * 서버명(목표서버)*
         */
        byte[] svrNameBytes = serverName;
        // serverName has no null check, so it must be set; it gets the same 0-byte terminator.
        System.arraycopy(svrNameBytes, 0, header, OFFSET_SERVER_NAME, svrNameBytes.length);
        header[OFFSET_SERVER_NAME + svrNameBytes.length] = 0x00; // 끝은 널문자로 채움

        // session routing info
        /*
         * Copy세션 라우팅 변수 정보(JENGINEID~)*
         */
        System.arraycopy(sessionRoutingInfo, 0, header, WJP_V1_HEADER_SIZE, sessionRoutingInfo.length);

        // write body size
        NetUtil.writeInt(header, OFFSET_BODY_SIZE_LOW, sessionRoutingInfo.length, isLittleEndian);
        // Only the low body-size word is set and the high word stays zero, which is enough because
        // an array length always fits in an int.
        return header;
    }

    @Override
    public void readRegstrationReply(DataInputStream inputStream, byte[] header, WebtoBSocketInfo webtoBSocketInfo)
            throws IOException {
        // Blocks until one full header is read, so the array must hold at least WJP_V1_HEADER_SIZE
        // bytes; end of stream first raises EOFException.
        inputStream.readFully(header, 0, WJP_V1_HEADER_SIZE);

        // check WJP_MAGIC
        int magic = NetUtil.readInt(header, OFFSET_MAGIC);
        if (magic != WJP_MAGIC) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3361, magic));
        }
        // check wjp message type (MSG_REGISTER_REPLY)
        int type = NetUtil.readInt(header, OFFSET_MESSAGE_TYPE);
        if (type != MSG_REGISTER_REPLY) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3370, type));
        }

        // body size must not exist.
        int msize = NetUtil.readInt(header, OFFSET_BODY_SIZE_LOW);
        // A reply with a body is rejected, because this method reads only the header.
        if (msize > 0) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3348, msize));
        }

        // The reply's server-group index (bytes 20-23), client id, svr_cd and flags are handed to
        // setSocketInfo in that order.
        int svri = NetUtil.readInt(header, 20);
        int clid = NetUtil.readInt(header, OFFSET_CLIENT_ID);
        int spri = NetUtil.readInt(header, OFFSET_SVCI_CD); // read from the svr_cd field
        int rflag = NetUtil.readInt(header, OFFSET_SVCI_FLAGS); // read rflag and return

        webtoBSocketInfo.setSocketInfo(svri, clid, spri, rflag);
    }

    @Override
    public int getHeaderSize() {
        return WJP_V1_HEADER_SIZE;
    }

    @Override
    public boolean isQueueSizeRequestSupported(int optionFlag) {
        // True only when every bit of the flag constant is set in optionFlag; the two methods
        // below use the same test.
        return ((optionFlag & FLAG_QUEUE_SIZE_REQUEST) == FLAG_QUEUE_SIZE_REQUEST);
    }

    @Override
    public boolean isSuspendSupported(int optionFlag) {
        return ((optionFlag & FLAG_SUSPEND_RESUME) == FLAG_SUSPEND_RESUME);
    }

    @Override
    public boolean isLongTypeLengthSupported(int optionFlag) {
        return ((optionFlag & FLAG_LONG_TYPE_LENGTH) == FLAG_LONG_TYPE_LENGTH);
    }

    @Override
    public byte[] makeShutdownRequest() {
        byte[] header = new byte[WJP_V1_HEADER_SIZE];

        // A body-less request: fixed bytes at 0-3, a fixed type at 16-19 and a zero size at 84-87.
        // Every other byte stays zero from array creation.
        int msglen = 0;
        header[0] = 0;
        header[1] = 0;
        header[2] = (byte) 0x27;
        header[3] = (byte) 0x0F;

        header[16] = 0x00;
        header[17] = 0x00;
        header[18] = 0x00;
        header[19] = 0x69;

        header[84] = (byte) (msglen >> 24);
        header[85] = (byte) (msglen >> 16);
        header[86] = (byte) (msglen >> 8);
        header[87] = (byte) msglen;

        return header;
    }

    @Override
    public byte[] makeSuspendRequest(WebtoBSocketInfo info) {
        byte[] header = new byte[WJP_V1_HEADER_SIZE];

        // Same layout as makeShutdownRequest with a different value at byte 19, plus the socket
        // ids from fillWebtobInfo.
        int msglen = 0;
        header[0] = 0;
        header[1] = 0;
        header[2] = (byte) 0x27;
        header[3] = (byte) 0x0F;

        header[16] = 0x00;
        header[17] = 0x00;
        header[18] = 0x00;
        header[19] = 0x7C;

        header[84] = (byte) (msglen >> 24);
        header[85] = (byte) (msglen >> 16);
        header[86] = (byte) (msglen >> 8);
        header[87] = (byte) msglen;

        fillWebtobInfo(header, info);

        return header;
    }

    @Override
    public byte[] makeResumeRequest(WebtoBSocketInfo info) {
        byte[] header = new byte[WJP_V1_HEADER_SIZE];

        // Differs from makeSuspendRequest only in the value at byte 19.
        int msglen = 0;
        header[0] = 0;
        header[1] = 0;
        header[2] = (byte) 0x27;
        header[3] = (byte) 0x0F;

        header[16] = 0x00;
        header[17] = 0x00;
        header[18] = 0x00;
        header[19] = 0x7D;

        header[84] = (byte) (msglen >> 24);
        header[85] = (byte) (msglen >> 16);
        header[86] = (byte) (msglen >> 8);
        header[87] = (byte) msglen;

        fillWebtobInfo(header, info);

        return header;
    }

    private void fillWebtobInfo(byte[] header, WebtoBSocketInfo info) {
        // With a null info, bytes 20-31 and 92-95 stay zero. Otherwise the connection id, svri,
        // clid and spri go big-endian to bytes 28, 20, 24 and 92.
        if (info != null) {
            int value = info.getConnectionId();
            header[28] = (byte) (value >> 24);
            header[29] = (byte) (value >> 16);
            header[30] = (byte) (value >> 8);
            header[31] = (byte) value;

            value = info.getSvri();
            header[20] = (byte) (value >> 24);
            header[21] = (byte) (value >> 16);
            header[22] = (byte) (value >> 8);
            header[23] = (byte) value;

            value = info.getClid();
            header[24] = (byte) (value >> 24);
            header[25] = (byte) (value >> 16);
            header[26] = (byte) (value >> 8);
            header[27] = (byte) value;

            // set pri
            value = info.getSpri();
            header[92] = (byte) (value >> 24);
            header[93] = (byte) (value >> 16);
            header[94] = (byte) (value >> 8);
            header[95] = (byte) value;
        }
    }
}
