package jeus.management;

import java.io.IOException;

import jeus.util.ErrorMsgManager;

/**
 * Failure of a management query or operation, such as an MBean lookup that finds none or more
 * than one match. It is an IOException, as a failure of the connection to the MBean server is.
 */
public class JeusManagementException extends IOException {

	public JeusManagementException(String message) {
		super(message);
	}

	public JeusManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public JeusManagementException(int msgId, Object... args) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args));
	}

	public JeusManagementException(int msgId, Object[] args, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args), cause);
	}
}
