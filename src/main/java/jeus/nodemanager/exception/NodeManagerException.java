package jeus.nodemanager.exception;

public class NodeManagerException extends Exception {
    private static final long serialVersionUID = 1L;

    public NodeManagerException(String message) {
        super(message);
    }

    public NodeManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
