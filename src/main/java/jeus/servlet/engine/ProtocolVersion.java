package jeus.servlet.engine;

/**
 * The HTTP version of a request line. The order follows HttpServletRequestImpl.PROTOCOL_ARRAY.
 */
public enum ProtocolVersion {
	EMPTY("", 0),
	HTTP09("HTTP/0.9", 9),
	HTTP10("HTTP/1.0", 10),
	HTTP11("HTTP/1.1", 11),
	HTTP2("HTTP/2", 20),
	UNKNOWN(null, -1);

	private final String string;
	private final int value;

	ProtocolVersion(String string, int value) {
		this.string = string;
		this.value = value;
	}

	/**
	 * @return the version as it stands in a request line, e.g. "HTTP/1.1"
	 */
	public String getString() {
		return string;
	}

	/**
	 * @return the version as a number: 9, 10, 11 or 20; 0 when empty and -1 when unknown
	 */
	public int getValue() {
		return value;
	}
}
