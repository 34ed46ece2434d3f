package jeus.server.exceptions;

import jeus.util.JeusException;

/**
 * The named domain, or any domain, is missing in the domains folder of the install home, or a peer serves another domain.
 */
public class DomainNotExistException extends JeusException {
	public DomainNotExistException(String message) {
		super(message);
	}
}
