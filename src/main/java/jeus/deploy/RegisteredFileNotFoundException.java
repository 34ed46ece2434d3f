package jeus.deploy;

/**
 * The file of an application registered in the domain is not where its registration says.
 */
public class RegisteredFileNotFoundException extends JeusDeploymentException {
	private static final long serialVersionUID = 30194025909180L;

	public RegisteredFileNotFoundException(String message) {
		super(message);
	}

	public RegisteredFileNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
