package jeus.ejb.container;

import java.rmi.NoSuchObjectException;

/**
 * The session key is known neither to the live session list nor to the passivation store.
 */
public class NoSuchSessionException extends NoSuchObjectException {
	public NoSuchSessionException(String message) {
		super(message);
	}
}
