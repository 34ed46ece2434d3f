package jeus.server.exceptions;

import jeus.util.JeusException;

/**
 * No domain was named and the domains folder of the install home holds more than one.
 */
public class MultipleDomainsException extends JeusException {
	public MultipleDomainsException(String message) {
		super(message);
	}
}
