package jeus.servlet.session.exception;

/**
 * Thrown when a new HTTP session cannot be made, for example because the context already holds
 * as many sessions as it may.
 */
public class SessionCreationException extends IllegalStateException {
	private static final long serialVersionUID = 1L;

	public SessionCreationException(String message) {
		super(message);
	}
}
