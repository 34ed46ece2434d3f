package jeus.servlet.engine;

import javax.servlet.http.HttpServletResponse;

/**
 * A malformed request, answered with 400 (Bad Request).
 */
public class BadRequestException extends AbnormalRequestException {
	private static final long serialVersionUID = 70L;

	public BadRequestException(String message) {
		super(HttpServletResponse.SC_BAD_REQUEST, message);
	}
}
