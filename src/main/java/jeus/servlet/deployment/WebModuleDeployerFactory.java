package jeus.servlet.deployment;

import javax.management.ObjectName;

import jeus.deploy.deployer.ModuleDeployer;
import jeus.deploy.deployer.ModuleDeployerFactory;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.servlet.management.WebModuleInternal;

/**
 * Makes the deployers of web modules; the web engine registers it with the
 * DeploymentAdministrator when it starts.
 */
public class WebModuleDeployerFactory implements ModuleDeployerFactory {

	@Override
	public ModuleDeployer createDeployer(String moduleName, String packagedTime, ObjectName parent,
			ObjectName representativeParent, boolean gracefulRedeployment) throws Exception {
		J2EEDeployedObject webModuleMBean = (J2EEDeployedObject) WebModuleInternal.createMBean(moduleName, packagedTime, parent);
		return new WebModuleDeployer(webModuleMBean);
	}
}
