/*
 * Ant task that runs one application lifecycle command, start, stop, undeploy or uninstall,
 * through the domain application service after connecting, and fails the build when the command is
 * unknown or the returned DeploymentResult is not successful.
 */
package jeus.util.ant;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.management.JeusManagementException;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;

import org.apache.tools.ant.BuildException;

public class AntJeusAppCommandTask extends AbstractAntTask {
	private String command;
	private String applicationID;
	/**
	 * Graceful undeployment timeout in seconds; read only by the undeploy command.
	 */
	private int gracefulTimieout;
	private boolean onlyNewVersion;
	private boolean onlyOldVersion;
	/**
	 * For undeploy it requests removal of both old and new versions; for uninstall it switches to
	 * uninstalling every application, and applicationID is then not used.
	 */
	private boolean allApplication;
	
	public void setCommand(String command) {
		this.command = command;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public void setGracefulTimieout(int gracefulTimieout) {
		this.gracefulTimieout = gracefulTimieout;
	}

	public void setOnlyNewVersion(boolean onlyNewVersion) {
		this.onlyNewVersion = onlyNewVersion;
	}

	public void setOnlyOldVersion(boolean onlyOldVersion) {
		this.onlyOldVersion = onlyOldVersion;
	}

	public void setAllApplication(boolean allApplication) {
		this.allApplication = allApplication;
	}

	@Override
	protected void doExecute()  {
		// 1. Connect
		try {
			initializeConnection();
		} catch (Exception e1) {
			throw new BuildException(e1);
		}

		// 2. parameter check
		ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
		// The description carries only the application ID, except for undeploy, which adds its
		// timeout and version flags below.
		deploymentDescription.setApplicationId(applicationID);

		// 3. send
		DomainApplicationManagementServiceMBean domainApplicationManagementServiceMBean;
		try {
			domainApplicationManagementServiceMBean = getDomainApplicationServiceMBean();
		} catch (JeusManagementException e) {
			throw new BuildException(e);
		}
		
		if(command == null || command.isEmpty()) {
			throw new BuildException("command is null");
		}
		
		DeploymentResult result;
		if(command.equals("start")){
			result = domainApplicationManagementServiceMBean.startApplication(applicationID, deploymentDescription);
		} else if(command.equals("stop")) {
			result = domainApplicationManagementServiceMBean.stopApplication(applicationID, deploymentDescription);
		} else if(command.equals("undeploy")) {
			// Boolean attributes are false and the timeout is 0 when Ant does not set them.
			deploymentDescription.setGracefulUndeploymentTimeoutInSec(gracefulTimieout);
			deploymentDescription.setFindingOldApplication(onlyOldVersion);
			deploymentDescription.setFindingNewApplication(onlyNewVersion);
			deploymentDescription.setUndeployOldAndNewApplication(allApplication);
			result = domainApplicationManagementServiceMBean.undeploy(applicationID, deploymentDescription);
		} else if(command.equals("uninstall")) {
			if(allApplication) {
				result = domainApplicationManagementServiceMBean.uninstallAllApplications();
			} else {
				result = domainApplicationManagementServiceMBean.uninstall(applicationID);
			}
		} else {
			throw new BuildException(
					"command [" + command + "] is not proper");
		}
		
		// Every branch that reaches here has assigned result, since unknown commands already threw
		// above.
		if (!result.isSuccessful()) {
			throw new BuildException("Failed to " + command + " : " + result.getMessage());
		}
	}
}
