/*
 * The unchecked twin of JeusException. Text-only and cause-only constructors record -1. The id
 * constructors fetch the message through ErrorMsgManager.getErrorStringMessage right away, so a
 * later change to the arguments does not alter the stored text.
 */
package jeus.util;

/**
 * The unchecked exception of the server. Made with a message id, its text is that message with the
 * arguments put in.
 */
public class JeusRuntimeException extends RuntimeException implements JeusLocalizedException {
	private final int messageNumber;

	public JeusRuntimeException() {
		super();
		messageNumber = -1;
	}

	public JeusRuntimeException(String message) {
		super(message);
		messageNumber = -1;
	}

	public JeusRuntimeException(String message, Throwable cause) {
		super(message, cause);
		messageNumber = -1;
	}

	public JeusRuntimeException(Throwable cause) {
		super(cause);
		messageNumber = -1;
	}

	/**
	 * An unregistered id yields the text "unknown message id" followed by that id, rather than a
	 * failure while building the exception.
	 */
	public JeusRuntimeException(int msgId) {
		super(ErrorMsgManager.getErrorStringMessage(msgId));
		messageNumber = msgId;
	}

	public JeusRuntimeException(int msgId, Object arg) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg));
		messageNumber = msgId;
	}

	/**
	 * A null or empty array leaves the catalogue text unchanged, placeholders included, because
	 * format returns the text as it is.
	 */
	public JeusRuntimeException(int msgId, Object[] args) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args));
		messageNumber = msgId;
	}

	public JeusRuntimeException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId), cause);
		messageNumber = msgId;
	}

	public JeusRuntimeException(int msgId, Object arg, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, arg), cause);
		messageNumber = msgId;
	}

	public JeusRuntimeException(int msgId, Object[] args, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, args), cause);
		messageNumber = msgId;
	}

	public int getMessageNumber() {
		return messageNumber;
	}
}
