/*
 * Ant task that adds or removes deployment targets of an application: it connects, builds a
 * deployment description from the application ID, the comma-separated server and cluster target
 * lists and the virtual host name, then calls addApplicationTarget or removeApplicationTarget on
 * the domain service and fails the build when the result is not successful.
 */
package jeus.util.ant;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.management.JeusManagementException;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;

import org.apache.tools.ant.BuildException;

public class AntAppTargetTask extends AbstractAntTask {
	private String command;
	private String applicationID;
	private String serverTargets;
	private String clusterTargets;
	private String vhostName;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public void setServerTargets(String serverTargets) {
		this.serverTargets = serverTargets;
	}

	public void setClusterTargets(String clusterTargets) {
		this.clusterTargets = clusterTargets;
	}

	public void setVhostName(String vhostName) {
		this.vhostName = vhostName;
	}

	@Override
	protected void doExecute() {
		// 1. Connect
		try {
			// The connection is made before any attribute is checked, so a missing target or
			// command still fails only after connecting.
			initializeConnection();
		} catch (Exception e1) {
			throw new BuildException(e1);
		}

		// 2. parameter check
		ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
		deploymentDescription.setApplicationId(applicationID);

		// At least one target list is needed; either may be given alone.
		if (serverTargets == null && clusterTargets == null) {
			throw new BuildException("target are required");
		}

		if (serverTargets != null) {
			Set<String> serverTargetSet = new HashSet<String>();
			// StringTokenizer skips empty tokens and does not trim, and the set drops duplicates,
			// so "s1,,s1, s2" yields the set {"s1", " s2"}.
			StringTokenizer tokenizer = new StringTokenizer(
					serverTargets, ",");
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				serverTargetSet.add(token);
			}
			deploymentDescription.setServerNames(serverTargetSet);
		}
		
		if (clusterTargets != null) {
			Set<String> clusterTargetSet = new HashSet<String>();
			StringTokenizer tokenizer = new StringTokenizer(
					clusterTargets, ",");
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				clusterTargetSet.add(token);
			}
			deploymentDescription.setClusterNames(clusterTargetSet);
		}
		
		// A null vhostName is passed through unchanged.
		deploymentDescription.setVirtualHostName(vhostName);

		// 3. send
		DomainApplicationManagementServiceMBean domainApplicationManagementServiceMBean;
		try {
			domainApplicationManagementServiceMBean = getDomainApplicationServiceMBean();
		} catch (JeusManagementException e) {
			throw new BuildException(e);
		}

		// The command is matched case-sensitively against add and remove; anything else fails the
		// build.
		if (command == null || command.isEmpty()) {
			throw new BuildException("command is null");
		}

		if ("add".equals(command)) {
			DeploymentResult result = domainApplicationManagementServiceMBean.addApplicationTarget(applicationID,
					deploymentDescription);
			if (!result.isSuccessful()) {
				throw new BuildException("Failed to " + command + " application target : " + result.getMessage());
			}
		} else if ("remove".equals(command)) {
			DeploymentResult result = domainApplicationManagementServiceMBean.removeApplicationTarget(applicationID,
					deploymentDescription);
			if (!result.isSuccessful()) {
				throw new BuildException("Failed to " + command + " application target : " + result.getMessage());
			}
		} else {
			throw new BuildException(
					"command [" + command + "] is not proper");
		}
	}
}
