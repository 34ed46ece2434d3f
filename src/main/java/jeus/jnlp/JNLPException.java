package jeus.jnlp;

import jeus.util.ErrorMsgManager;

/**
 * A failure of the JNLP resource lookup. The message is the catalogue text of the id;
 * errormsg holds the JNLP error line ("10 Could not locate resource", ...) that the
 * resource manager sets for the client.
 */
public class JNLPException extends Exception {

	public String errormsg;

	public JNLPException(int msgId) {
		super(ErrorMsgManager.getErrorStringMessage(msgId));
	}

	public JNLPException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId), cause);
	}

	public JNLPException(int msgId, Object arg) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg));
	}

	public JNLPException(int msgId, Object arg, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg), cause);
	}
}
