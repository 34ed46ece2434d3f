/*
 * An unchecked exception holding only a message, so callers need not declare it.
 */
package jeus.server.config.query;

public class IllegalContextException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public IllegalContextException(String message) {
        super(message);
    }
}
