package jeus.net;

import java.io.IOException;

/**
 * No connection could be made to a remote endpoint.
 */
public class ConnectorException extends IOException {
    private static final long serialVersionUID = 1L;

    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
