/*
 * An IOException subtype, so transport failures pass through IOException throws clauses; the
 * constructors only forward the message and cause.
 */
package jeus.transport;

import java.io.IOException;

public class TransportException extends IOException {
    private static final long serialVersionUID = 1L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
