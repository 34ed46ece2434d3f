/*
 * Carries either a literal message or a message id with optional arguments and a cause. Each
 * constructor only hands its arguments to JeusException.
 */
package jeus.ejb.ejbserver;

import jeus.util.JeusException;

/**
 * A failure of the EJB engine: start, deploy, undeploy and module administration.
 */
public class EJBServerException extends JeusException {
	public EJBServerException(String message) {
		super(message);
	}

	public EJBServerException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The msgId forms leave turning the id and any arguments into text to JeusException.
	 */
	public EJBServerException(int msgId) {
		super(msgId);
	}

	public EJBServerException(int msgId, Object arg) {
		super(msgId, arg);
	}

	public EJBServerException(int msgId, Throwable cause) {
		super(msgId, cause);
	}

	public EJBServerException(int msgId, Object arg, Throwable cause) {
		super(msgId, arg, cause);
	}

	public EJBServerException(int msgId, Object[] args, Throwable cause) {
		super(msgId, args, cause);
	}
}
