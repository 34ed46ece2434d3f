package jeus.security.base;

/**
 * Thrown when a credential factory cannot make its credential from its properties.
 */
public class CredentialFactoryException extends Exception {
    public CredentialFactoryException(String message) {
        super(message);
    }

    public CredentialFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
