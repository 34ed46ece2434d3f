package jeus.deploy;

import jeus.util.JeusException;

/**
 * An application or module could not be deployed.
 */
public class JeusDeploymentException extends JeusException {
	private static final long serialVersionUID = -7345224305283905528L;

	private String moduleName;

	public JeusDeploymentException(String message) {
		super(message);
	}

	public JeusDeploymentException(String message, Throwable cause) {
		super(message, cause);
	}

	public JeusDeploymentException(Throwable cause) {
		super(cause);
	}

	/**
	 * The module that failed, within an application of several.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return moduleName;
	}
}
