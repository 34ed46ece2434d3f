package jeus.ejb.container.filedb;

import jeus.util.JeusException;

/**
 * Each constructor passes its arguments unchanged to JeusException. The int forms name a message
 * id, with optional arguments and cause.
 */
public class FileDBException extends JeusException {
	public FileDBException(String message, Throwable cause) {
		super(message, cause);
	}

	public FileDBException(int msgID, Throwable cause) {
		super(msgID, cause);
	}

	public FileDBException(int msgID, String arg, Throwable cause) {
		super(msgID, arg, cause);
	}

	public FileDBException(int msgID, String[] args, Throwable cause) {
		super(msgID, args, cause);
	}

	public FileDBException(String message) {
		super(message);
	}

	public FileDBException(int msgID) {
		super(msgID);
	}

	public FileDBException(int msgID, String arg) {
		super(msgID, arg);
	}

	public FileDBException(int msgID, String[] args) {
		super(msgID, args);
	}
}
