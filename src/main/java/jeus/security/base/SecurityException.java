package jeus.security.base;

/**
 * Thrown when the security service refuses a caller: a failed login, a denied permission or a
 * subject that is not valid.
 */
public class SecurityException extends Exception {
    public SecurityException() {
        super();
    }

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }
}
