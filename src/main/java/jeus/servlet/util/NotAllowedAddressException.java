package jeus.servlet.util;

/**
 * Thrown when a client address is refused: it is not among the allowed servers of a listener,
 * or it would pass the number of clients that the licence allows.
 */
public class NotAllowedAddressException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotAllowedAddressException(String message) {
		super(message);
	}
}
