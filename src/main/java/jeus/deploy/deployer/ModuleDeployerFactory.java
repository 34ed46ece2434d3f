package jeus.deploy.deployer;

import javax.management.ObjectName;

/**
 * Makes the deployers of one kind of module; the engine of that kind registers it with the
 * DeploymentAdministrator.
 */
public interface ModuleDeployerFactory {
	/**
	 * Makes a deployer with its MBean.
	 *
	 * @param moduleName the name of the module
	 * @param packagedTime when the application was packaged, for an application redeployed
	 *            gracefully; else null
	 * @param parent the MBean the module's MBean goes under
	 * @param representativeParent the representative MBean of the application, for an
	 *            application redeployed gracefully; else null
	 * @param gracefulRedeployment whether the module is the new version of a graceful
	 *            redeployment
	 */
	ModuleDeployer createDeployer(String moduleName, String packagedTime, ObjectName parent,
			ObjectName representativeParent, boolean gracefulRedeployment) throws Exception;
}
