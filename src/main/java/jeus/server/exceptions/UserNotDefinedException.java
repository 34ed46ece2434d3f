package jeus.server.exceptions;

import jeus.util.JeusException;

/**
 * No user name or password was given for a server's start, and none is cached.
 */
public class UserNotDefinedException extends JeusException {
	public UserNotDefinedException(String message) {
		super(message);
	}
}
