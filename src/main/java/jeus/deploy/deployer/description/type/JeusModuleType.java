package jeus.deploy.deployer.description.type;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * The kinds of application, named as ModuleType prints them in upper case.
 */
public enum JeusModuleType {
	EAR(ModuleType.EAR), EJB(ModuleType.EJB), WAR(ModuleType.WAR), RAR(ModuleType.RAR), CAR(ModuleType.CAR);

	private final ModuleType moduleType;

	private JeusModuleType(ModuleType moduleType) {
		this.moduleType = moduleType;
	}

	public static ModuleType getModuleType(JeusModuleType type) {
		return type.moduleType;
	}
}
