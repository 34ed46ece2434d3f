package jeus.ejb.container;

import java.rmi.RemoteException;

import jeus.util.ErrorMsgManager;
import jeus.util.JeusLocalizedException;

/**
 * A failure inside an EJB container. It is a RemoteException, so it reaches remote callers as
 * one; made with a message id, its text is that message with the arguments put in.
 */
public class ContainerException extends RemoteException implements JeusLocalizedException {
	private final int messageNumber;

	public ContainerException(String message) {
		super(message);
		messageNumber = -1;
	}

	public ContainerException(String message, Throwable cause) {
		super(message, cause);
		messageNumber = -1;
	}

	public ContainerException(int msgId) {
		super(ErrorMsgManager.getLocalizedString(msgId));
		messageNumber = msgId;
	}

	public ContainerException(int msgId, Object arg) {
		super(ErrorMsgManager.getLocalizedString(msgId, arg));
		messageNumber = msgId;
	}

	public ContainerException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getLocalizedString(msgId), cause);
		messageNumber = msgId;
	}

	public ContainerException(int msgId, Object arg, Throwable cause) {
		super(ErrorMsgManager.getLocalizedString(msgId, arg), cause);
		messageNumber = msgId;
	}

	public ContainerException(int msgId, Object[] args, Throwable cause) {
		super(ErrorMsgManager.getLocalizedString(msgId, args), cause);
		messageNumber = msgId;
	}

	public int getMessageNumber() {
		return messageNumber;
	}
}
