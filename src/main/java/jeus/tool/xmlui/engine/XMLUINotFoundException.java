package jeus.tool.xmlui.engine;

/**
 * This is checked exception thrown by XMLUIEngine when a specific XMLUI is not found.
 *
 * @see XMLUIEngine
 */
public class XMLUINotFoundException extends Exception {
    /**
     * Constructs a new exception with <code>null</code> as its detail message
     */
    public XMLUINotFoundException() {
    }

    /**
     * Constructs a new exception with the specified cause including
     * (cause==null ? null : cause.toString())
     *
     * @param cause the cause
     */
    public XMLUINotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     */
    public XMLUINotFoundException(String message) {
        // XMLUIEngine passes either the requested cpath or a description of the rejected format.
        super(message);
    }

    /**
     * Constructs a new exception with the specified detail message
     * and specified cause including (cause==null ? null : cause.toString())
     *
     * @param message the detail message
     * @param cause the cause
     */
    public XMLUINotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
