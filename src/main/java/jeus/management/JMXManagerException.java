package jeus.management;

import jeus.util.ErrorMsgManager;

/**
 * Failure of the JMX manager or of a managed object's registration with it.
 */
public class JMXManagerException extends Exception {

	public JMXManagerException(String message) {
		super(message);
	}

	public JMXManagerException(String message, Throwable cause) {
		super(message, cause);
	}

	public JMXManagerException(Throwable cause) {
		super(cause);
	}

	public JMXManagerException(int msgId, Object... args) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args));
	}

	public JMXManagerException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId), cause);
	}
}
