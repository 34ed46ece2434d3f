package jeus.servlet.engine;

import javax.servlet.http.HttpServletResponse;

/**
 * A request body larger than the container accepts, answered with 413 (Request Entity Too Large).
 */
public class RequestBodyTooLargeException extends AbnormalRequestException {
	private static final long serialVersionUID = 70L;

	public RequestBodyTooLargeException(String message) {
		super(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, message);
	}
}
