/*
 * Checked exception with a message and an optional cause; NodeHandler throws it with the failure
 * text of any reply that is not OK.
 */
package jeus.node.exception;

public class NodeManagerCommandException extends Exception {
    private static final long serialVersionUID = 1L;

    public NodeManagerCommandException(String message) {
        super(message);
    }

    public NodeManagerCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
