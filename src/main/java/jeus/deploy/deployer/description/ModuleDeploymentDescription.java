package jeus.deploy.deployer.description;

import jeus.deploy.deployer.EARDeployer;

/**
 * Where a module stands in its application: the application's deployer when it is part of one,
 * its URI in the application and its name.
 */
public class ModuleDeploymentDescription {
	private EARDeployer earDeployer;

	private String moduleUri;

	private String moduleName;

	public EARDeployer getEARDeployer() {
		return earDeployer;
	}

	public void setEARDeployer(EARDeployer earDeployer) {
		this.earDeployer = earDeployer;
	}

	public String getModuleUri() {
		return moduleUri;
	}

	public void setModuleUri(String moduleUri) {
		this.moduleUri = moduleUri;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
