/*
 * Holds a snapshot of one application's deployment state before a change: its path, several flags
 * and its deployment description. A snapshot links to the one taken before it through
 * oldRollbackInformation, so the snapshots form a chain from newest to oldest. It is a plain
 * mutable holder with package-private accessors. Its fields stay null or false until they are set.
 */
package jeus.deploy;

import java.io.Serializable;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;

/**
 * What an application's deployment information held before a change, so that a failed change
 * can be undone. Each holds the one before it, so changes undo in turn.
 */
class RollbackInformation implements Serializable {
	/**
	 * A fixed value keeps serialized snapshots readable while the class changes compatibly.
	 */
	private static final long serialVersionUID = -7620436520963327101L;

	private String oldApplicationPath;
	private boolean oldSupportGracefulRedeploy;
	private boolean oldIsInstalled;
	private boolean oldAbsolutePath;
	private boolean oldOnlyDistribute;
	private ApplicationDeploymentDescription oldApplicationDeploymentDescription;
	/**
	 * The snapshot taken before this one, or null for the oldest in the chain.
	 */
	private RollbackInformation oldRollbackInformation;

	String getOldApplicationPath() {
		return oldApplicationPath;
	}

	void setOldApplicationPath(String oldApplicationPath) {
		this.oldApplicationPath = oldApplicationPath;
	}

	boolean isOldSupportGracefulRedeploy() {
		return oldSupportGracefulRedeploy;
	}

	void setOldSupportGracefulRedeploy(boolean oldSupportGracefulRedeploy) {
		this.oldSupportGracefulRedeploy = oldSupportGracefulRedeploy;
	}

	boolean isOldIsInstalled() {
		return oldIsInstalled;
	}

	void setOldIsInstalled(boolean oldIsInstalled) {
		this.oldIsInstalled = oldIsInstalled;
	}

	boolean isOldAbsolutePath() {
		return oldAbsolutePath;
	}

	void setOldAbsolutePath(boolean oldAbsolutePath) {
		this.oldAbsolutePath = oldAbsolutePath;
	}

	boolean isOldOnlyDistribute() {
		return oldOnlyDistribute;
	}

	void setOldOnlyDistribute(boolean oldOnlyDistribute) {
		this.oldOnlyDistribute = oldOnlyDistribute;
	}

	ApplicationDeploymentDescription getOldApplicationDeploymentDescription() {
		return oldApplicationDeploymentDescription;
	}

	void setOldApplicationDeploymentDescription(ApplicationDeploymentDescription oldApplicationDeploymentDescription) {
		this.oldApplicationDeploymentDescription = oldApplicationDeploymentDescription;
	}

	RollbackInformation getOldRollbackInformation() {
		return oldRollbackInformation;
	}

	/**
	 * Set when a new snapshot is taken while an older one exists, so that undoing this change can
	 * then move on to the state before it.
	 */
	void setOldRollbackInformation(RollbackInformation oldRollbackInformation) {
		this.oldRollbackInformation = oldRollbackInformation;
	}
}
