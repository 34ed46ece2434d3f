package jeus.servlet.util;

/**
 * Thrown when a request sent by a web server breaks a limit of the container, such as the
 * number or the size of the headers.
 */
public class NotAllowedRequestException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotAllowedRequestException(String message) {
		super(message);
	}
}
