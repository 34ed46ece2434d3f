package jeus.server.exceptions;

import jeus.util.JeusException;

/**
 * The named server is not configured in the domain.
 */
public class ServerNotExistException extends JeusException {
	public ServerNotExistException(String message) {
		super(message);
	}
}
