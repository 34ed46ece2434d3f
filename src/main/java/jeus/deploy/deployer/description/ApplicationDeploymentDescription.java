package jeus.deploy.deployer.description;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;

/**
 * What the domain says about one application and how to deploy it: its id and type, where its
 * file is, its targets and the options of deployment. It goes between the domain admin server,
 * the tools and the servers, and two descriptions are equal when they are of the same
 * application.
 */
public class ApplicationDeploymentDescription implements Serializable {
	private static final long serialVersionUID = 3311427780271845623L;

	private String applicationId;
	private String applicationName;
	private JeusModuleType applicationType;
	private volatile ApplicationState applicationState;

	/**
	 * The path of the application on this server, once it is there.
	 */
	private String applicationPath;
	/**
	 * The path of the application on the domain admin server.
	 */
	private String dasApplicationPath;

	private boolean allTarget;
	private Set<String> serverNames = new HashSet<String>();
	private Set<String> clusterNames = new HashSet<String>();
	private String virtualHostName;

	private ClassLoading classLoading = ClassLoading.ISOLATED;
	private Boolean fastDeploy;
	private Boolean keepGenerated;
	private Boolean shared;
	private String securityDomainName;
	private Long autoRedeployInterval;
	private String deploymentPlanName;
	private String contextPath;
	private String nodeJavaContext;
	private List<LibraryVersionInfo> dependentLibraries;

	private boolean systemApp;
	private boolean onlyDistribute;
	private boolean stagingMode;
	private boolean undeployed;

	private boolean distributeOnlyOnRedeploy;
	private boolean forceNormalRedeployment;
	private boolean findingNewApplication;
	private boolean findingOldApplication;
	private boolean undeployOldAndNewApplication;
	private int gracefulUndeploymentTimeoutInSec;
	private int oldApplicationUndeploymentTimeout;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * The name of the application; its id when none is set.
	 */
	public String getApplicationName() {
		return applicationName == null ? applicationId : applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public JeusModuleType getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(JeusModuleType applicationType) {
		this.applicationType = applicationType;
	}

	public ApplicationState getApplicationState() {
		return applicationState;
	}

	public void setApplicationState(ApplicationState applicationState) {
		this.applicationState = applicationState;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public void setApplicationPath(String applicationPath) {
		this.applicationPath = applicationPath;
	}

	public String getDASApplicationPath() {
		return dasApplicationPath;
	}

	public void setDASApplicationPath(String dasApplicationPath) {
		this.dasApplicationPath = dasApplicationPath;
	}

	public boolean isAllTarget() {
		return allTarget;
	}

	public void setAllTarget(boolean allTarget) {
		this.allTarget = allTarget;
	}

	public Set<String> getServerNames() {
		return serverNames;
	}

	public void setServerNames(Set<String> serverNames) {
		this.serverNames = serverNames;
	}

	public Set<String> getClusterNames() {
		return clusterNames;
	}

	public void setClusterNames(Set<String> clusterNames) {
		this.clusterNames = clusterNames;
	}

	public String getVirtualHostName() {
		return virtualHostName;
	}

	public void setVirtualHostName(String virtualHostName) {
		this.virtualHostName = virtualHostName;
	}

	public ClassLoading getClassLoading() {
		return classLoading;
	}

	public void setClassLoading(ClassLoading classLoading) {
		this.classLoading = classLoading;
	}

	/**
	 * Null when the description leaves it to the module's own descriptor.
	 */
	public Boolean getFastDeploy() {
		return fastDeploy;
	}

	public void setFastDeploy(Boolean fastDeploy) {
		this.fastDeploy = fastDeploy;
	}

	public Boolean getKeepGenerated() {
		return keepGenerated;
	}

	public void setKeepGenerated(Boolean keepGenerated) {
		this.keepGenerated = keepGenerated;
	}

	public Boolean getShared() {
		return shared;
	}

	public void setShared(Boolean shared) {
		this.shared = shared;
	}

	public String getSecurityDomainName() {
		return securityDomainName;
	}

	public void setSecurityDomainName(String securityDomainName) {
		this.securityDomainName = securityDomainName;
	}

	/**
	 * How often, in milliseconds, the application file is checked for a change to redeploy;
	 * null for never.
	 */
	public Long getAutoRedeployInterval() {
		return autoRedeployInterval;
	}

	public void setAutoRedeployInterval(Long autoRedeployInterval) {
		this.autoRedeployInterval = autoRedeployInterval;
	}

	public String getDeploymentPlanName() {
		return deploymentPlanName;
	}

	public void setDeploymentPlanName(String deploymentPlanName) {
		this.deploymentPlanName = deploymentPlanName;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getNodeJavaContext() {
		return nodeJavaContext;
	}

	public void setNodeJavaContext(String nodeJavaContext) {
		this.nodeJavaContext = nodeJavaContext;
	}

	public List<LibraryVersionInfo> getDependentLibraries() {
		return dependentLibraries;
	}

	public void setDependentLibraries(List<LibraryVersionInfo> dependentLibraries) {
		this.dependentLibraries = dependentLibraries;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	/**
	 * Whether the application is only distributed, and not started, on this server.
	 */
	public boolean isOnlyDistribute() {
		return onlyDistribute;
	}

	public void setOnlyDistribute(boolean onlyDistribute) {
		this.onlyDistribute = onlyDistribute;
	}

	/**
	 * Whether servers fetch the application file from the domain admin server instead of
	 * reading it at the same path.
	 */
	public boolean isStagingMode() {
		return stagingMode;
	}

	public void setStagingMode(boolean stagingMode) {
		this.stagingMode = stagingMode;
	}

	/**
	 * Whether the domain has undeployed the application from this server.
	 */
	public boolean isUndeployed() {
		return undeployed;
	}

	public void setUndeployed(boolean undeployed) {
		this.undeployed = undeployed;
	}

	public boolean isDistributeOnlyOnRedeploy() {
		return distributeOnlyOnRedeploy;
	}

	public void setDistributeOnlyOnRedeploy(boolean distributeOnlyOnRedeploy) {
		this.distributeOnlyOnRedeploy = distributeOnlyOnRedeploy;
	}

	/**
	 * Whether a redeployment replaces the application at once instead of gracefully.
	 */
	public boolean isForceNormalRedeployment() {
		return forceNormalRedeployment;
	}

	public void setForceNormalRedeployment(boolean forceNormalRedeployment) {
		this.forceNormalRedeployment = forceNormalRedeployment;
	}

	public boolean isFindingNewApplication() {
		return findingNewApplication;
	}

	public void setFindingNewApplication(boolean findingNewApplication) {
		this.findingNewApplication = findingNewApplication;
	}

	public boolean isFindingOldApplication() {
		return findingOldApplication;
	}

	public void setFindingOldApplication(boolean findingOldApplication) {
		this.findingOldApplication = findingOldApplication;
	}

	public boolean isUndeployOldAndNewApplication() {
		return undeployOldAndNewApplication;
	}

	public void setUndeployOldAndNewApplication(boolean undeployOldAndNewApplication) {
		this.undeployOldAndNewApplication = undeployOldAndNewApplication;
	}

	/**
	 * How long an undeployment waits for running requests, in seconds; 0 for not at all.
	 */
	public int getGracefulUndeploymentTimeoutInSec() {
		return gracefulUndeploymentTimeoutInSec;
	}

	public void setGracefulUndeploymentTimeoutInSec(int gracefulUndeploymentTimeoutInSec) {
		this.gracefulUndeploymentTimeoutInSec = gracefulUndeploymentTimeoutInSec;
	}

	/**
	 * How long the old version of a gracefully redeployed application may serve before it is
	 * undeployed, in seconds; 0 for until it has no work left.
	 */
	public int getOldApplicationUndeploymentTimeout() {
		return oldApplicationUndeploymentTimeout;
	}

	public void setOldApplicationUndeploymentTimeout(int oldApplicationUndeploymentTimeout) {
		this.oldApplicationUndeploymentTimeout = oldApplicationUndeploymentTimeout;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ApplicationDeploymentDescription)) {
			return false;
		}
		String otherId = ((ApplicationDeploymentDescription) obj).applicationId;
		return applicationId == null ? otherId == null : applicationId.equals(otherId);
	}

	@Override
	public int hashCode() {
		return applicationId == null ? 0 : applicationId.hashCode();
	}

	@Override
	public String toString() {
		return "ApplicationDeploymentDescription[" + applicationId + ", " + applicationType + ", " + applicationState + "]";
	}
}
