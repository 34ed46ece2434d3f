/*
 * Exception type for the EJB server commander; every constructor forwards its literal message, or
 * its message ID with an optional single argument or argument array, and an optional cause
 * unchanged to JeusCommanderException.
 */
package jeus.ejb.manager;

import jeus.server.manager.JeusCommanderException;

public class EJBServerCommanderException extends JeusCommanderException {
	public EJBServerCommanderException(String message, Throwable cause) {
		super(message, cause);
	}

	public EJBServerCommanderException(int msgID, Throwable cause) {
		super(msgID, cause);
	}

	public EJBServerCommanderException(int msgID, String arg, Throwable cause) {
		super(msgID, arg, cause);
	}

	public EJBServerCommanderException(int msgID, String[] args, Throwable ex) {
		super(msgID, args, ex);
	}

	public EJBServerCommanderException(String message) {
		super(message);
	}

	public EJBServerCommanderException(int msgID) {
		super(msgID);
	}

	public EJBServerCommanderException(int msgID, String arg) {
		super(msgID, arg);
	}

	public EJBServerCommanderException(int msgID, String[] args) {
		super(msgID, args);
	}
}
