/*
 * Checked exception thrown by store operations, carrying a message and, optionally, the underlying
 * cause.
 */
package jeus.store;

public class StoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public StoreException(String message) {
        super(message);
    }

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
