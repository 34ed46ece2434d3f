package jeus.service.library;

import jeus.util.JeusException;

/**
 * No library matches a library reference.
 */
public class LibraryNotFoundException extends JeusException {
	private static final long serialVersionUID = -5004231829373512337L;

	public LibraryNotFoundException(String message) {
		super(message);
	}
}
