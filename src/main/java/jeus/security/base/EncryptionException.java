package jeus.security.base;

/**
 * Thrown when a secret cannot be encrypted, for example with an unknown algorithm.
 */
public class EncryptionException extends Exception {
    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
