package jeus.transaction;

/**
 * A failure of the transaction manager: start, recovery or a resource factory.
 */
public class TMException extends Exception {

	public TMException(String message) {
		super(message);
	}

	public TMException(Throwable cause) {
		super(cause);
	}

	public TMException(String message, Throwable cause) {
		super(message, cause);
	}
}
