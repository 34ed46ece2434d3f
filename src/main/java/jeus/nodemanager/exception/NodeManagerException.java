/*
 * The node manager's exception type; each of its four constructors hands its arguments unchanged
 * to the matching JeusException constructor, a message id with one argument included.
 */
package jeus.nodemanager.exception;

import jeus.util.JeusException;

public class NodeManagerException extends JeusException {
    private static final long serialVersionUID = 1L;

    public NodeManagerException(String message) {
        super(message);
    }

    public NodeManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeManagerException(Throwable cause) {
        super(cause);
    }

    public NodeManagerException(int msgId, Object arg) {
        super(msgId, arg);
    }
}
