package jeus.deploy;

import java.io.Serializable;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * A module found in an application directory: its name, path and type, whether it is an
 * archive or a directory, and whether it is deployed.
 */
public class ModuleInfo implements Serializable {
	private static final long serialVersionUID = 7712063938851760216L;

	private String moduleName;
	private String modulePath;
	private ModuleTypeSerializable moduleType;
	private String distributedType;
	private boolean deployed;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModulePath() {
		return modulePath;
	}

	public void setModulePath(String modulePath) {
		this.modulePath = modulePath;
	}

	public ModuleType getModuleType() {
		return moduleType;
	}

	public void setModuleType(ModuleType moduleType) {
		this.moduleType = ModuleTypeSerializable.getModuleTypeSerializable(moduleType);
	}

	/**
	 * "EXPLODED" for a directory, "ARCHIVED" for a file.
	 */
	public String getDistributedType() {
		return distributedType;
	}

	public void setDistributedType(String distributedType) {
		this.distributedType = distributedType;
	}

	public boolean isDeployed() {
		return deployed;
	}

	public void setDeployed(boolean deployed) {
		this.deployed = deployed;
	}
}
