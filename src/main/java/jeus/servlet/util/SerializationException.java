package jeus.servlet.util;

/**
 * An object of a session or context could not be turned into bytes, or back.
 */
public class SerializationException extends Exception {
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public Throwable getRootCause() {
		return getCause();
	}
}
