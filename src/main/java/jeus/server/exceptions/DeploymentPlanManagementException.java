package jeus.server.exceptions;

import jeus.util.JeusException;

/**
 * A deployment plan of the domain cannot be read or managed.
 */
public class DeploymentPlanManagementException extends JeusException {
	public DeploymentPlanManagementException(String message) {
		super(message);
	}
}
