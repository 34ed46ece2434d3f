package jeus.server.service.internal;

import jeus.util.JeusRuntimeException;

/**
 * A failure to read, lock, save or activate the domain configuration.
 */
public class ConfigurationException extends JeusRuntimeException {
    private static final long serialVersionUID = 1L;

    public ConfigurationException(int msgId, Object[] args) {
        super(msgId, args);
    }

    public ConfigurationException(Throwable cause, int msgId, Object[] args) {
        super(msgId, args, cause);
    }
}
