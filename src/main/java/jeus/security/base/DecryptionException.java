package jeus.security.base;

/**
 * Thrown when a stored secret cannot be decrypted, for example with a wrong key.
 */
public class DecryptionException extends Exception {
    public DecryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
