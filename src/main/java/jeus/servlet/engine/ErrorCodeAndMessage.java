package jeus.servlet.engine;

/**
 * Result of parsing a request line or header line: 0 for success, else the HTTP status code of the
 * error response and its message.
 */
public final class ErrorCodeAndMessage {
	private final int code;
	private final String message;

	public ErrorCodeAndMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
