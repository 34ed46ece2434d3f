package jeus.util;

/**
 * A node, container or engine name that does not have the parts its kind needs.
 */
public class IllegalJeusSystemNameException extends JeusException {
	public IllegalJeusSystemNameException(String message) {
		super(message);
	}
}
