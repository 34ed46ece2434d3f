package jeus.servlet.util;

/**
 * Thrown when the body of a POST request is larger than the container allows, or its form or
 * multipart data cannot be read within that limit. The request processor answers it with 413.
 */
public class NotAllowedPostRequestException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotAllowedPostRequestException(String message) {
		super(message);
	}

	public NotAllowedPostRequestException(Throwable cause) {
		super(cause);
	}
}
