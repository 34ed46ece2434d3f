package jeus.server;

import jeus.util.JeusException;

/**
 * A failure of the server's start, stop, engines or services. Made with a message id, its text is
 * that message with the arguments put in.
 */
public class JeusServerException extends JeusException {
	public JeusServerException(String message) {
		super(message);
	}

	public JeusServerException(String message, Throwable cause) {
		super(message, cause);
	}

	public JeusServerException(int msgId) {
		super(msgId);
	}

	public JeusServerException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public JeusServerException(int msgId, Throwable cause) {
		super(msgId, cause);
	}

	public JeusServerException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}
}
