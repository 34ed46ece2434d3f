package jeus.io.impl.nio.handler;

import java.io.EOFException;

/**
 * The peer closed the connection before the SSL handshake finished.
 */
public class PeerClosedDuringHandshakeException extends EOFException {
    private static final long serialVersionUID = 1L;

    public PeerClosedDuringHandshakeException(String message) {
        super(message);
    }
}
