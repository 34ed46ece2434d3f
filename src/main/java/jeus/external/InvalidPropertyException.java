package jeus.external;

/**
 * A property of an external resource has no matching setter or a value of the wrong type.
 */
public class InvalidPropertyException extends ExternalResourceException {
	private static final long serialVersionUID = -5046810404823924545L;

	public InvalidPropertyException(String message) {
		super(message);
	}

	public InvalidPropertyException(String message, Throwable cause) {
		super(message, cause);
	}
}
