package jeus.util.xmlrule;

/**
 * A conversion rule that cannot be read or run.
 */
public class InvalidRuleException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidRuleException(String message) {
		super(message);
	}

	public InvalidRuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
