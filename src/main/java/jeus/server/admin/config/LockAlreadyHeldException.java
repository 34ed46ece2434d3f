package jeus.server.admin.config;

import jeus.util.JeusException;

/**
 * A lock file (of a server or of the configuration) is held by another process.
 */
public class LockAlreadyHeldException extends JeusException {
    private static final long serialVersionUID = 1L;

    public LockAlreadyHeldException(int msgId, Object arg) {
        super(msgId, arg);
    }
}
