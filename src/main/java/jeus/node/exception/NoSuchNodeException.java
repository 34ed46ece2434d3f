/*
 * Checked exception with a message and an optional cause; NodeManager.getNode throws it for a null
 * node name or one that no server of the domain is on.
 */
package jeus.node.exception;

public class NoSuchNodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchNodeException(String message) {
        super(message);
    }

    public NoSuchNodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
