/*
 * An Ant task that redeploys an existing application on a JEUS domain. It checks that the local
 * archive file exists and builds an ApplicationDeploymentDescription from the task attributes. It
 * then checks through the domain application management MBean that the application is known and
 * DISTRIBUTED or RUNNING. It uploads the archive to the server and finally asks the MBean to
 * redeploy it, turning every failure into a BuildException.
 */
package jeus.util.ant;

import java.io.File;
import java.text.MessageFormat;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.util.HostInfo;

import org.apache.tools.ant.BuildException;

public class AntJeusRedeployTask extends AbstractAntTask
{
	private String applicationId;
	private String sourcePath;
	/**
	 * Kept as text and parsed with Integer.parseInt only when set, so it must hold a decimal
	 * integer; when it is absent the description keeps its own timeout.
	 */
	private String gracefulTimeout;
	private boolean force;
	private boolean distributeOnly;
	private String deploymentPlanName;

	public void setApplicationId(String applicationId)
	{
		this.applicationId = applicationId;
	}

	public void setSourcePath(String sourcePath)
	{
		this.sourcePath = sourcePath;
	}

	public void setGracefulTimeout(String gracefulTimeout)
	{
		this.gracefulTimeout = gracefulTimeout;
	}

	public void setForce(boolean force)
	{
		this.force = force;
	}

	public void setDistributeOnly(boolean distributeOnly)
	{
		this.distributeOnly = distributeOnly;
	}

	public void setDeploymentPlanName(String deploymentPlanName)
	{
		this.deploymentPlanName = deploymentPlanName;
	}

	@Override
	protected void doExecute()
	{
		try
		{
			// The connection must be set up before getDomainApplicationServiceMBean is called
			// below, so a failure here stops the build before any other work.
			initializeConnection();
		}
		catch (Exception e)
		{
			throw new BuildException(e);
		}

		File appFile = new File(sourcePath);
		// Only a single existing archive file is accepted; a directory is rejected even if it
		// exists.
		if (!appFile.exists() || appFile.isDirectory())
			throw new BuildException("The file [" + appFile + "] does not exist or it is a directory.");

		// create the deployment description
		ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
		deploymentDescription.setApplicationId(applicationId);
		if (gracefulTimeout != null)
			deploymentDescription.setOldApplicationUndeploymentTimeout(Integer.parseInt(gracefulTimeout));
		deploymentDescription.setDistributeOnlyOnRedeploy(distributeOnly);
		deploymentDescription.setForceNormalRedeployment(force);
		// An empty plan name is treated like an absent one, so the description is left without a
		// plan.
		if ((deploymentPlanName != null) && (!deploymentPlanName.isEmpty()))
		{
			deploymentDescription.setDeploymentPlanName(deploymentPlanName);
		}

		// load the DomainApplicationManagementServiceMBean
		DomainApplicationManagementServiceMBean domainApplicationManagementService;
		try
		{
			domainApplicationManagementService = getDomainApplicationServiceMBean();

			// check that the application exists and is distributed or running
			DeploymentInformation deploymentInformation =
					domainApplicationManagementService.getApplicationInfo(applicationId, false);
			// A null result means the server has no application under this id, so there is nothing
			// to redeploy.
			if (deploymentInformation == null)
				throw new BuildException(MessageFormat.format("Application [{0}] does not exist.", applicationId));

			// Any status other than DISTRIBUTED or RUNNING stops the build, and that status is
			// named in the message.
			if ((deploymentInformation.getStatus().get() != DASApplicationStatus.DISTRIBUTED) &&
					(deploymentInformation.getStatus().get() != DASApplicationStatus.RUNNING))
				throw new BuildException(MessageFormat.format("Application [{0}] is not in proper state[{1}] to {2}.",
						applicationId, deploymentInformation.getStatus().get(), "redeploy"));

			// transfer the application source
			String applicationSourceAbsPath = appFile.getAbsolutePath();
			HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
			FileSynchronizer ftp = FileSynchronizer.getInstance(dasHostInfo, Subject.makeSubject(userName, password));
			// The target path is built from the id and the local file name: for id "shop" and
			// source /build/shop.war it is "temp:/shop/shop.war".
			ftp.sendFile(applicationSourceAbsPath, "temp:/" + applicationId + "/" + appFile.getName(), applicationId, true);
		}
		catch (Exception e)
		{
			throw new BuildException(e);
		}

		// Runs only after the upload above has succeeded, outside the try, so an exception from
		// this call is not wrapped in a BuildException.
		DeploymentResult result = domainApplicationManagementService.redeploy(applicationId, deploymentDescription);
		if (!result.isSuccessful())
			throw new BuildException("Failed to redeploy : " + result.getMessage());
	}
}
