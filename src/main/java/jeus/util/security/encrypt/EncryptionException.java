package jeus.util.security.encrypt;

/**
 * A password could not be encrypted.
 */
public class EncryptionException extends Exception {
	public EncryptionException(String message) {
		super(message);
	}

	public EncryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
