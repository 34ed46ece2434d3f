package jeus.servlet.engine;

/**
 * A malformed request, answered with 400 (Bad Request).
 */
public class BadRequestException extends AbnormalRequestException {
	private static final long serialVersionUID = 70L;

	public BadRequestException(String message) {
		super(400, message);
	}
}
