package jeus.deploy;

/**
 * An annotation or descriptor of a module holds a value the specification does not allow.
 */
public class ValidationException extends JeusDeploymentException {
	private static final long serialVersionUID = 17037690488345L;

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
