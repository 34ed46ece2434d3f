package jeus.deploy.deployer;

import javax.management.ObjectName;

/**
 * Makes the deployers of EJB modules; the EJB engine registers it with the
 * DeploymentAdministrator.
 */
public interface EJBModuleDeployerFactory extends ModuleDeployerFactory {
	@Override
	EJBModuleDeployer createDeployer(String moduleName, String packagedTime, ObjectName parent,
			ObjectName representativeParent, boolean gracefulRedeployment) throws Exception;
}
