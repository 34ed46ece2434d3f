/*
 * Two families of constructors share one field. Those taking plain text or a cause store -1 as the
 * message number. Those taking a message id ask ErrorMsgManager for the formatted text once, at
 * construction, and keep the id for getMessageNumber.
 */
package jeus.util;

/**
 * The checked exception of the server. Made with a message id, its text is that message with the
 * arguments put in.
 */
public class JeusException extends Exception implements JeusLocalizedException {
	private final int messageNumber;

	public JeusException() {
		super();
		messageNumber = -1;
	}

	public JeusException(String message) {
		super(message);
		messageNumber = -1;
	}

	public JeusException(String message, Throwable cause) {
		super(message, cause);
		messageNumber = -1;
	}

	public JeusException(Throwable cause) {
		super(cause);
		messageNumber = -1;
	}

	/**
	 * An id with no registered message still builds: the text becomes "unknown message id"
	 * followed by the id, and the id is still kept.
	 */
	public JeusException(int msgId) {
		super(ErrorMsgManager.getErrorStringMessage(msgId));
		messageNumber = msgId;
	}

	/**
	 * A single argument fills {0}. A null argument prints as "null", so "file {0} missing" reads
	 * "file null missing".
	 */
	public JeusException(int msgId, Object arg) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg));
		messageNumber = msgId;
	}

	public JeusException(int msgId, Object[] args) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args));
		messageNumber = msgId;
	}

	public JeusException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId), cause);
		messageNumber = msgId;
	}

	public JeusException(int msgId, Object arg, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg), cause);
		messageNumber = msgId;
	}

	public JeusException(int msgId, Object[] args, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args), cause);
		messageNumber = msgId;
	}

	public int getMessageNumber() {
		return messageNumber;
	}
}
