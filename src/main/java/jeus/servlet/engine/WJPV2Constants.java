package jeus.servlet.engine;

/**
 * Numbers of the WJP version 2 framing: a 12-byte header (2-byte magic, version byte, flag byte
 * whose low four bits are the message type and top bit the last-message mark, 4-byte length)
 * followed by typed attributes.
 */
public interface WJPV2Constants {
	int WJP_MAGIC_V2 = 5678;
	byte WJP_VERSION = 2;
	int WJP_V2_HEADER_SIZE = 12;

	// message types (low four bits of the flag byte)
	byte TYPE_CONTROL = 0;
	byte TYPE_REGISTRATION = 1;
	byte TYPE_PING = 2;
	byte TYPE_PONG = 3;
	byte TYPE_RESPONSE = 8;
	byte TYPE_RESPONSE_COMMITTED = 9;

	int FLAG_LAST = 0x80;
	int FLAG_CLIENT_CLOSE = 0x40;

	// control message types (byte 4 of a control message)
	byte CONTROL_WEBTOB_SHUTDOWN = 1;
	byte CONTROL_CLIENT_CLOSED = 2;
	byte CONTROL_CLIENT_RESET = 3;
	byte CONTROL_SHUTDOWN_REQUEST = 4;
	byte CONTROL_UNREGISTER_REPLY = 6;
	byte CONTROL_SUSPEND_REQUEST = 7;
	byte CONTROL_SUSPEND_REPLY = 8;
	byte CONTROL_SUSPEND_REPLY2 = 9;
	byte CONTROL_RESUME_REQUEST = 10;

	// attribute value types
	byte ATTR_TYPE_STRING = 0;
	byte ATTR_TYPE_BYTE = 1;
	byte ATTR_TYPE_SHORT = 2;
	byte ATTR_TYPE_INT = 3;
	byte ATTR_TYPE_LONG = 4;
	byte ATTR_TYPE_BOOLEAN = 5;

	// registration attribute ids
	byte REG_CONNECTION_ID = 1;
	byte REG_SERVER_GROUP_NAME = 2;
	byte REG_SERVER_NAME = 3;
	byte REG_ROUTING_NAME = 4;
	byte REG_SVRI = 5;
	byte REG_ERROR = 6;
	byte REG_THREAD_COUNT = 8;
	byte REG_WJP_VERSION_NUM = 9;
}
