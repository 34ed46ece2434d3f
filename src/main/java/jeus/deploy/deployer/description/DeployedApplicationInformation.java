package jeus.deploy.deployer.description;

import java.io.Serializable;

import jeus.deploy.deployer.state.ApplicationState;

/**
 * The state of an application on one of its target servers, as the domain admin server reports
 * it to tools.
 */
public class DeployedApplicationInformation implements Serializable {
	private static final long serialVersionUID = 1946627711873214450L;

	private final String serverName;

	private final String applicationId;

	private final ApplicationState applicationState;

	public DeployedApplicationInformation(String serverName, String applicationId, ApplicationState applicationState) {
		this.serverName = serverName;
		this.applicationId = applicationId;
		this.applicationState = applicationState;
	}

	public String getServerName() {
		return serverName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public ApplicationState getApplicationState() {
		return applicationState;
	}
}
