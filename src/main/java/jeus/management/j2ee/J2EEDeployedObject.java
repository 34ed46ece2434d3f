package jeus.management.j2ee;

import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.ModuleDeployer;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.management.JMXConstants;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * Managed object of a deployed application or module. Its deployer attaches itself with
 * setDeployer; the deployment attributes and operations are the deployer's.
 */
public class J2EEDeployedObject extends J2EEManagedObjectSupport implements J2EEDeployedObjectMBean {
	private ModuleDeployer deployer;
	private String packagedTime;
	private volatile boolean embedded;

	public J2EEDeployedObject(ObjectName parent) {
		super(parent);
	}

	/**
	 * Registers the object; packagedTime, when given, becomes the "pkgtime" key of its name.
	 */
	public J2EEManagedObject createMBean(String moduleName, String packagedTime, String j2eeType, ObjectName parent,
			String[] parentKeyMap, String jeusType) throws InstanceAlreadyExistsException {
		this.packagedTime = packagedTime;
		return createMBean(moduleName, j2eeType, parent, parentKeyMap, jeusType);
	}

	protected void setAdditionalNameProperties(Map prop) {
		if (packagedTime != null) {
			prop.put(JMXConstants.APPLICATION_PACKAGING_TIME_KEY, packagedTime);
		}
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public void setDeployer(ModuleDeployer deployer) {
		this.deployer = deployer;
	}

	public ModuleDeployer getDeployer() {
		return deployer;
	}

	/**
	 * Marks a module deployed inside another one (an EJB module of a web module).
	 */
	public void setIsEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public String getdeploymentDescriptor() throws Exception {
		return deployer.getDeploymentDescriptor();
	}

	public String getserver() throws Exception {
		return String.valueOf(JMXUtility.nodeObjectName);
	}

	public String getjeusDeploymentPlan() throws Exception {
		return deployer.getJeusDeploymentPlan();
	}

	public TargetModuleID getTargetModuleID() {
		return deployer.getTargetModuleID();
	}

	public JeusModuleType getModuleType() {
		return deployer.getModuleType();
	}

	public ApplicationType getApplicationType() {
		return deployer.getApplicationType();
	}

	public ApplicationState getState() {
		return deployer.getState();
	}

	public boolean isSystemApp() {
		return deployer.isSystemApp();
	}

	public boolean isIsolatedClassloading() {
		return deployer.isIsolatedClassloading();
	}

	public boolean isUndeployed() {
		return deployer == null || deployer.isUndeployed();
	}

	public void undeploy() throws Exception {
		deployer.undeploy(0, false);
	}

	public void undeploy(int gracefulTimeSec) throws Exception {
		deployer.undeploy(gracefulTimeSec, false);
	}

	public void undeploy(boolean isForce) throws Exception {
		deployer.undeploy(0, isForce);
	}

	public void shutdown() throws Exception {
		deployer.shutdown();
	}

	/**
	 * Starts the deployment as the server's deployment service does: an application, or a
	 * stand-alone module, through the service; a module of an application (or inside a web
	 * module) by its deployer.
	 */
	protected void preStart() throws Exception {
		if (isApplication()) {
			ServerDeploymentService.getInstance().start(deployer.getApplicationDeploymentDescription());
		} else {
			deployer.start();
		}
	}

	/**
	 * Stops the deployment the same way; it stays distributed.
	 */
	protected void preStop() throws Exception {
		if (isApplication()) {
			ServerDeploymentService.getInstance().stop(deployer.getApplicationDeploymentDescription());
		} else {
			deployer.stop();
		}
	}

	private boolean isApplication() {
		return DeploymentAdministrator.getInstance().getDeployer(deployer.getApplicationDeploymentDescription()
				.getApplicationId()) == deployer;
	}
}
