package jeus.servlet.deployment;

import jeus.util.JeusException;

/**
 * Thrown when a web context, a listener or the web container fails to start.
 */
public class StartingException extends JeusException {
	private static final long serialVersionUID = 70L;

	public StartingException(String message) {
		super(message);
	}

	public StartingException(String message, Throwable cause) {
		super(message, cause);
	}

	public StartingException(Throwable cause) {
		super(cause);
	}

	public StartingException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public StartingException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}

	public StartingException(int msgId, Object[] args, Throwable cause) {
		super(msgId, args, cause);
	}
}
