package jeus.ejb.ejbserver;

import javax.management.ObjectName;

import jeus.deploy.deployer.EJBModuleDeployer;
import jeus.deploy.deployer.EJBModuleDeployerFactory;
import jeus.management.j2ee.EJBModule;

/**
 * Makes the deployers of EJB modules with their EJBModule MBeans; the EJB engine registers it
 * with the DeploymentAdministrator once it runs.
 */
public class EJBModuleDeployerFactoryImpl implements EJBModuleDeployerFactory {
	public EJBModuleDeployer createDeployer(String moduleName, String packagedTime, ObjectName parent,
			ObjectName representativeParent, boolean gracefulRedeployment) throws Exception {
		EJBModule mbean = new EJBModule(parent);
		mbean.createMBean(moduleName, packagedTime, "EJBModule", parent, EJBModule.parentKeyMap, "EJBModule");
		return new EJBModuleDeployerImpl(mbean);
	}
}
