package jeus.nodemanager.exception;

import java.io.IOException;

/**
 * A request line without the node manager's magic prefix.
 */
public class InvalidMessageException extends IOException {
    private static final long serialVersionUID = 1L;

    public InvalidMessageException(String message) {
        super(message);
    }
}
