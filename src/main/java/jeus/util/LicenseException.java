package jeus.util;

/**
 * A part that the installed licence does not cover was asked to start.
 */
public class LicenseException extends JeusRuntimeException {
	public LicenseException(String message) {
		super(message);
	}
}
