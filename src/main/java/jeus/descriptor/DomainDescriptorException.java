package jeus.descriptor;

import jeus.util.JeusException;

/**
 * The domain configuration cannot be read or does not hold together.
 */
public class DomainDescriptorException extends JeusException {
	private static final long serialVersionUID = 4120516218874630412L;

	public DomainDescriptorException(String message) {
		super(message);
	}

	public DomainDescriptorException(String message, Throwable cause) {
		super(message, cause);
	}
}
