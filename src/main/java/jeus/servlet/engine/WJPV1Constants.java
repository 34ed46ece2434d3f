package jeus.servlet.engine;

/**
 * Numbers of the fixed 96-byte WJP version 1 framing: the magic word, the field offsets and the
 * message types exchanged with WebtoB.
 */
public interface WJPV1Constants {
	int WJP_MAGIC = 9999;
	int WJP_V1_HEADER_SIZE = 96;

	// field offsets inside the header
	int OFFSET_MAGIC = 0;
	int OFFSET_SEQUENCE_NUMBER = 4;
	int OFFSET_CONNECTION_TYPE = 8;
	int OFFSET_MESSAGE_TYPE = 16;
	int OFFSET_STATUS = 20;
	int OFFSET_CLIENT_ID = 24;
	int OFFSET_ETC = 28;
	int OFFSET_CONTENT_LENGTH_LOW = 32;
	int OFFSET_CONTENT_LENGTH_HIGH = 36;
	int OFFSET_ACTIVE_SESSIONS = 44;
	int OFFSET_BODY_SIZE_HIGH = 48;
	int OFFSET_SERVER_GROUP_NAME = 52;
	int OFFSET_SERVER_NAME = 68;
	int OFFSET_BODY_SIZE_LOW = 84;
	int OFFSET_SVCI_FLAGS = 88;
	int OFFSET_SVCI_CD = 92;

	// message types
	int MSG_REGISTER = 101;
	int MSG_SHUTDOWN_REQUEST = 105;
	int MSG_WEBTOB_SHUTDOWN = 108;
	int MSG_SUSPEND_REQUEST = 124;
	int MSG_RESUME_REQUEST = 125;
	int MSG_CLIENT_CLOSED = 140;
	int MSG_PING = 203;
	int MSG_PONG = 1203;
	int MSG_REGISTER_REPLY = 1101;
	int MSG_UNREGISTER_REPLY = 1105;
	int MSG_UNREGISTER_REPLY2 = 2105;
	int MSG_SUSPEND_REPLY = 1124;
	int MSG_RESPONSE = 1301;
	int MSG_RESPONSE_CLOSE = 2301;
	int MSG_BUFFERED_RESPONSE = 5301;
	int MSG_BUFFERED_RESPONSE_LAST = 5302;

	// svci flags of the registration message
	int FLAG_REQUEST_PREFETCH = 0x2;
	int FLAG_QUEUE_SIZE_REQUEST = 0x4;
	int FLAG_HTTP09 = 0x40000;
	int FLAG_SUSPEND_RESUME = 0x200000;
	int FLAG_LONG_TYPE_LENGTH = 0x800000;
	int FLAG_ATTRIBUTE_FORWARD = 0x2000000;

	// field ids of the request body
	byte WJP_SERVER_NAME = 'S';
	byte WJP_PROTOCOL = 'P';
	byte WJP_METHOD = 'M';
	byte WJP_REQUEST_URI = 'R';
	byte WJP_COOKIE = 'C';
	byte WJP_ENV = 'E';
	byte WEBTOB_HEADER = 'H';
}
