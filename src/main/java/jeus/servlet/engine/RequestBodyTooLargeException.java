package jeus.servlet.engine;

/**
 * A request body larger than the container accepts, answered with 413 (Request Entity Too Large).
 */
public class RequestBodyTooLargeException extends AbnormalRequestException {
	private static final long serialVersionUID = 70L;

	public RequestBodyTooLargeException(String message) {
		super(413, message);
	}
}
