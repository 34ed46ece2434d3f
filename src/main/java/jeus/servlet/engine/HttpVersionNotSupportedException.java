package jeus.servlet.engine;

/**
 * A request of an HTTP version the container does not speak, answered with 505 (HTTP Version Not
 * Supported).
 */
public class HttpVersionNotSupportedException extends AbnormalRequestException {
	private static final long serialVersionUID = 70L;

	public HttpVersionNotSupportedException(String message) {
		super(505, message);
	}
}
