/*
 * Carries a console command's failure either as a literal message or as a message id with optional
 * arguments and cause; every constructor hands its values unchanged to JeusException.
 */
package jeus.server.manager;

import jeus.util.JeusException;

/**
 * A console command that cannot be carried out, e.g. because of wrong options.
 */
public class JeusCommanderException extends JeusException {
    /**
     * A fixed value keeps the serialized form apart from the compiler-computed default.
     */
    private static final long serialVersionUID = 1L;

    public JeusCommanderException(String message) {
        super(message);
    }

    public JeusCommanderException(String message, Throwable cause) {
        super(message, cause);
    }

    public JeusCommanderException(int msgId) {
        super(msgId);
    }

    public JeusCommanderException(int msgId, Object arg) {
        super(msgId, arg);
    }

    public JeusCommanderException(int msgId, Throwable cause) {
        super(msgId, cause);
    }

    public JeusCommanderException(int msgId, Object arg, Throwable cause) {
        super(msgId, arg, cause);
    }

    public JeusCommanderException(int msgId, Object[] args, Throwable cause) {
        super(msgId, args, cause);
    }
}
