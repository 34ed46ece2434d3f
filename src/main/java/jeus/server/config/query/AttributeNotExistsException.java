/*
 * An unchecked exception that carries a message text and no cause.
 */
package jeus.server.config.query;

public class AttributeNotExistsException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AttributeNotExistsException(String message) {
        super(message);
    }
}
