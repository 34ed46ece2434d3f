/*
 * An unchecked exception that wraps a cause and has no message of its own.
 */
package jeus.server.config.query;

public class ContextCreationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ContextCreationException(Throwable cause) {
        super(cause);
    }
}
