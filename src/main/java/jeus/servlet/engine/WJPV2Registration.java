/*
 * Builds and parses the WJP version 2 handshake that registers this server with a WebtoB
 * connection, and builds the fixed-size control messages sent on that connection.
 * makeRegistrationMessage writes a header and then a body of typed attributes. Each attribute is
 * an id byte, a type byte and a value, and strings carry a two-byte length written by writeString.
 * readRegstrationReply reads the reply header and body from the stream and checks them. It walks
 * the attributes, with checkRemaining guarding every read, and hands the svri value to the socket
 * info. The shutdown, suspend and resume requests are header-only messages whose control code sits
 * in byte 4.
 */
package jeus.servlet.engine;

import java.io.DataInputStream;
import java.io.IOException;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class WJPV2Registration extends AbstractWJPRegistration implements WJPV2Constants {
	private static final JeusLogger logger = ServletLoggers
            .getLogger("jeus.servlet.threadpool.webtob");
	
	byte[] routingName;
	/**
	 * Sent as the current thread count attribute of the registration message; the
	 * five-argument-less constructor path sets it to 0.
	 */
	int threadCount;
	
	public WJPV2Registration(WebtoBConnectionDescriptor connectionDescriptor,
                             String sessionRoutingName, String serverGroupName, String serverName) {
		this(connectionDescriptor, sessionRoutingName, serverGroupName, serverName, 0);
	}
	
	public WJPV2Registration(WebtoBConnectionDescriptor connectionDescriptor, String sessionRoutingName,
                              String serverGroupName, String serverName, int threadCount) {
		super(connectionDescriptor, sessionRoutingName, serverGroupName, serverName);
		this.threadCount = threadCount;
	}
	
	@Override
    protected byte[] makeSessionRoutingEngineInfo(String encodedSessionRoutingName) {
        // Converts the routing name with the platform default charset.
        return encodedSessionRoutingName.getBytes();
    }
	
	@Override
	public byte[] makeRegistrationMessage(boolean isLittleEndian, int connectionId, int svri, boolean isNullThreadCount) {
		// The count starts at six and the optional server group attribute raises it to seven; it
		// must match the attributes actually written below.
		int attributeNum = 6;//connection-info, server-name, sessionrouting info, svri, thread count, wjpversion-num .
		// Each string attribute costs 4 bytes plus its data (id, type, two-byte length) and each
		// int attribute 6 (id, type, four-byte value); for a 5-byte server name, 4-byte routing
		// info and no group the body is 2+4+9+8+6+6+6+1 = 42 bytes.
		int totalMessageLength = 2;//attribute-num
		totalMessageLength += 4;//connection-id
		totalMessageLength += 4 + serverName.length;//jeus-server-name, length
		totalMessageLength += 4 + sessionRoutingInfo.length; //routing-name, length
		totalMessageLength += 6;//svri-id-value
		totalMessageLength += 6;//current-thread-count
		totalMessageLength += 6;//wjp-version-num
		totalMessageLength += 1;//end-of-attribute
		if (serverGroupName != null) {//if attribute-name-list is in message
			attributeNum++;
			totalMessageLength += 4 + serverGroupName.length;
		}

		// The array is sized exactly, so an attribute added below needs a matching length term
		// above or the writes run past the end.
		byte[] defaultHeader = new byte[WJP_V2_HEADER_SIZE + totalMessageLength];
		int idx = 0;
		NetUtil.writeShort(defaultHeader, idx, WJP_MAGIC_V2); // magic number

		idx += 2;
		defaultHeader[idx++] = WJP_VERSION; // protocol version
		defaultHeader[idx++] = TYPE_REGISTRATION; // message type
		// Bytes 4 to 7 carry the body length, which does not include the header.
		NetUtil.writeInt(defaultHeader, idx, totalMessageLength);
		idx = WJP_V2_HEADER_SIZE; // body follows the 12-byte header
		
		NetUtil.writeShort(defaultHeader, idx, attributeNum);
		idx += 2;

		defaultHeader[idx++] = REG_CONNECTION_ID; // connection id
		defaultHeader[idx++] = ATTR_TYPE_SHORT; // 2-byte value
		NetUtil.writeShort(defaultHeader, idx, connectionId);
		idx += 2;

		// Written only when a group name exists, matching the conditional count and length above.
		if (serverGroupName != null) {
			defaultHeader[idx++] = REG_SERVER_GROUP_NAME; // server group name
			defaultHeader[idx++] = ATTR_TYPE_STRING;
			idx = writeString(defaultHeader, idx, serverGroupName, false);
		}
		defaultHeader[idx++] = REG_SERVER_NAME; // server name
		defaultHeader[idx++] = ATTR_TYPE_STRING;
		idx = writeString(defaultHeader, idx, serverName, false);

		defaultHeader[idx++] = REG_ROUTING_NAME; // routing name
		defaultHeader[idx++] = ATTR_TYPE_STRING;
		idx = writeString(defaultHeader, idx, sessionRoutingInfo, false);

		defaultHeader[idx++] = REG_SVRI; // svri id
		defaultHeader[idx++] = ATTR_TYPE_INT; // 4-byte value
		NetUtil.writeInt(defaultHeader, idx, svri);
		idx += 4;

		defaultHeader[idx++] = REG_THREAD_COUNT; // current thread count
		defaultHeader[idx++] = ATTR_TYPE_INT;
		NetUtil.writeInt(defaultHeader, idx, threadCount);
		idx += 4;

		defaultHeader[idx++] = REG_WJP_VERSION_NUM; // wjp version number
		defaultHeader[idx++] = ATTR_TYPE_INT;
		// The version-number attribute is always sent with the value 1.
		NetUtil.writeInt(defaultHeader, idx, 1);
		idx += 4;

		// This terminating zero byte is the single byte counted as end-of-attribute in the length.
		defaultHeader[idx++] = 0; //end of attribute

		return defaultHeader;
	}

	/**
	 * Writes a two-byte length with the little-endian flag off, then the raw bytes, and returns
	 * the index just past them; b must have room for 2 + str.length more bytes.
	 */
	private int writeString(byte[] b, int idx, byte[] str, boolean isLittleEndian) {
		NetUtil.writeShort(b, idx, str.length, isLittleEndian);
		idx += 2;
		System.arraycopy(str, 0, b, idx, str.length);
		idx += str.length;
		return idx;
	}
	
	/**
	 * Decodes a length-prefixed string with the default charset; the caller checks bounds first
	 * with checkRemaining.
	 */
	private String readString(byte[] b, int idx) {
		int length = NetUtil.readUShort(b, idx);
		idx += 2;
		return new String(b, idx, length);
	}

	/**
	 * Throws when fewer than n bytes remain from idx; comparing b.length - idx with n avoids the
	 * overflow idx + n could hit. For a 10-byte body, idx 8 and n 4 leave only 2 bytes, so it
	 * throws.
	 */
	private static void checkRemaining(byte[] b, int idx, int n) throws IOException {
		if (idx < 0 || n < 0 || b.length - idx < n)
			throw new IOException("registration reply is shorter than its attributes");
	}

	/**
	 * Reads the registration reply; an error attribute in the reply is raised as an IOException.
	 * @throws IOException 
	 */
	@Override
	public void readRegstrationReply(DataInputStream dis, byte[] header, WebtoBSocketInfo info) throws IOException {
		// The header goes into the caller's buffer, which must hold at least WJP_V2_HEADER_SIZE
		// bytes.
		dis.readFully(header, 0, WJP_V2_HEADER_SIZE);
		int magicNumReply = NetUtil.readUShort(header, 0);
		if (WJP_MAGIC_V2 != magicNumReply)
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3361, magicNumReply));

		byte version = header[2];
		if (WJP_VERSION != version)
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3366, version));

		byte registrationType = header[3];
		// Adding the four masked bits keeps only the low four bits, the same as registrationType &
		// 0x0F; a type byte of 0x31 is checked as 0x01, so higher bits are ignored.
		registrationType = (byte) ((byte) (registrationType & 0x01)
				+ (byte) (registrationType & 0x02) + (byte) (registrationType & 0x04) + (byte) (registrationType & 0x08));

		if (TYPE_REGISTRATION != registrationType)
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3370, registrationType));

		int contentLength = NetUtil.readInt(header, 4);
		// A reply with no body returns here without calling info.setSocketInfo.
		if (contentLength <= 0) {
            return;
		}

        byte[] registrationBody = new byte[contentLength];
        dis.readFully(registrationBody, 0, contentLength);

        int svri = 0, connectionId = 0;

        int idx = 0;

        checkRemaining(registrationBody, idx, 2);
        // The body starts with a two-byte attribute count; only that many attributes are read, and
        // any bytes after them are ignored.
        int attrNum = NetUtil.readUShort(registrationBody, idx);
        idx += 2;
        for (int i = 0; i < attrNum; i++) {
            checkRemaining(registrationBody, idx, 2);
            byte attrId = registrationBody[idx++];
            byte attrType = registrationBody[idx++];

            int len;
            // Known ids are read with fixed sizes without consulting attrType.
            switch (attrId) {
                case REG_CONNECTION_ID: // connection id
                    checkRemaining(registrationBody, idx, 2);
                    connectionId = NetUtil.readUShort(registrationBody, idx);
                    idx += 2;
                    break;
                case REG_ERROR: // error message
                    checkRemaining(registrationBody, idx, 2);
                    // This second check covers the string data after its two-byte length, so
                    // readString cannot run past the body.
                    checkRemaining(registrationBody, idx + 2, NetUtil.readUShort(registrationBody, idx));
                    String error = readString(registrationBody, idx);
                    // An error attribute ends the read at once; later attributes are not examined
                    // and the socket info is not set.
                    throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3371, error));
                case REG_SVRI: // svri id
                    checkRemaining(registrationBody, idx, 4);
                    svri = NetUtil.readInt(registrationBody, idx);
                    idx += 4;
                    break;
                default:
                    if (logger.isLoggable(JeusMessage_WebContainer2._3372_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3372_LEVEL, JeusMessage_WebContainer2._3372,
                                attrId);
                    }
                    // Unknown ids are skipped by the size their type implies; getLengthOfAttribute
                    // throws on an unknown type because the size to skip would be unknown.
                    len = getLengthOfAttribute(attrType);
                    if (len == 0) {
                        // variable length value. length is presented with unsigned short value
                        checkRemaining(registrationBody, idx, 2);
                        len = NetUtil.readUShort(registrationBody, idx);
                        checkRemaining(registrationBody, idx + 2, len);
                        // Skips the two-byte length prefix plus the data.
                        idx += 2 + len;
                    } else {
                        checkRemaining(registrationBody, idx, len);
                        idx += len;
                    }
                    break;
            }
        }

		// svri stays 0 when the reply carries no svri attribute.
		info.setSocketInfo(svri);
	}

	@Override
	public int getHeaderSize() {
		return WJP_V2_HEADER_SIZE;
	}

	/**
	 * A result of 0 marks a variable-length value whose two-byte length follows the type byte.
	 */
	private int getLengthOfAttribute(byte attrType) throws IOException {
		int len;
		switch (attrType) {
			case ATTR_TYPE_STRING: // string
				len = 0;
				break;
			case ATTR_TYPE_BYTE:
				len = 1;
				break;
			case ATTR_TYPE_SHORT:
				len = 2;
				break;
			case ATTR_TYPE_INT:
				len = 4;
				break;
			case ATTR_TYPE_LONG:
				len = 8;
				break;
			case ATTR_TYPE_BOOLEAN:
				len = 1;
				break;
			default:
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3373, attrType));
		}
		return len;
	}

	@Override
	public boolean isQueueSizeRequestSupported(int optionFlag) {
		return false;
	}

	@Override
	public boolean isSuspendSupported(int optionFlag) {
		return true;
	}

	@Override
	public boolean isLongTypeLengthSupported(int optionFlag) {
		return true;
	}

	@Override
	public byte[] makeShutdownRequest() {
		byte[] shutdownRequest = new byte[WJP_V2_HEADER_SIZE];

		NetUtil.writeShort(shutdownRequest, 0, WJP_MAGIC_V2);
		shutdownRequest[2] = WJP_VERSION;
		shutdownRequest[3] = TYPE_CONTROL;
		// The control code occupies byte 4, where a registration message starts its length field.
		shutdownRequest[4] = CONTROL_SHUTDOWN_REQUEST;
		//other field is zero.
		return shutdownRequest;
	}
	
	@Override
	public byte[] makeSuspendRequest(WebtoBSocketInfo info) {
		byte[] suspendMessage = new byte[WJP_V2_HEADER_SIZE];
		NetUtil.writeShort(suspendMessage, 0, WJP_MAGIC_V2);
		suspendMessage[2] = WJP_VERSION;
		suspendMessage[3] = TYPE_CONTROL;
		// Same layout as the shutdown request with a different control code; info is not read, so
		// the bytes are the same for every connection.
		suspendMessage[4] = CONTROL_SUSPEND_REQUEST;
		return suspendMessage;
	}
	
	@Override
	public byte[] makeResumeRequest(WebtoBSocketInfo info) {
		byte[] resumeMessage = new byte[WJP_V2_HEADER_SIZE];
		NetUtil.writeShort(resumeMessage, 0, WJP_MAGIC_V2);
		resumeMessage[2] = WJP_VERSION;
		resumeMessage[3] = TYPE_CONTROL;
		resumeMessage[4] = CONTROL_RESUME_REQUEST;
		return resumeMessage;
	}
}
