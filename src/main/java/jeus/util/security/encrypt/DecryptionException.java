package jeus.util.security.encrypt;

/**
 * A stored password could not be turned back into its plain text.
 */
public class DecryptionException extends Exception {
	public DecryptionException(String message) {
		super(message);
	}

	public DecryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
