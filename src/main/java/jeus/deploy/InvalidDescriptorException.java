package jeus.deploy;

/**
 * A deployment descriptor holds an entry that cannot be applied.
 */
public class InvalidDescriptorException extends JeusDeploymentException {
	private static final long serialVersionUID = 29814869101957L;

	public InvalidDescriptorException(String message) {
		super(message);
	}

	public InvalidDescriptorException(String message, Throwable cause) {
		super(message, cause);
	}
}
