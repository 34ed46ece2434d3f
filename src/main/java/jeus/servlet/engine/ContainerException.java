package jeus.servlet.engine;

import jeus.util.JeusException;

/**
 * Thrown when the web container or one of its parts (listeners, thread pools, virtual hosts)
 * cannot be validated, created or started.
 */
public class ContainerException extends JeusException {
	private static final long serialVersionUID = 70L;

	public ContainerException(String message) {
		super(message);
	}

	public ContainerException(String message, Throwable cause) {
		super(message, cause);
	}

	public ContainerException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public ContainerException(int msgId, Throwable cause) {
		super(msgId, cause);
	}

	public ContainerException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}
}
