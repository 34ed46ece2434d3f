package jeus.management.j2ee;

/**
 * Failure while deploying a module, such as unreadable persistence units.
 */
public class DeploymentException extends Exception {
	private static final long serialVersionUID = 4460591366716553263L;

	public DeploymentException(String message) {
		super(message);
	}

	public DeploymentException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeploymentException(Throwable cause) {
		super(cause);
	}
}
