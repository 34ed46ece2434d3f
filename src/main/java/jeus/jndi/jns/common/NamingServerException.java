package jeus.jndi.jns.common;

import javax.naming.NamingException;

/**
 * A failure reaching or using the naming server.
 */
public class NamingServerException extends NamingException {

	private static final long serialVersionUID = -1209127836745260343L;

	public NamingServerException(String message) {
		super(message);
	}

	public NamingServerException(String message, Throwable cause) {
		super(message);
		setRootCause(cause);
	}
}
