package jeus.deploy.deployer;

import java.util.concurrent.atomic.AtomicReference;

import javax.enterprise.deploy.spi.TargetModuleID;

import jeus.deploy.JeusDeploymentException;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.GracefulRedeploymentInformation;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.management.j2ee.StateManageable;
import jeus.server.work.ManagedThreadPool;
import jeus.server.work.ManagedThreadPoolFactory;
import jeus.server.work.WorkItem;
import jeus.util.logging.JeusLogger;

/**
 * The deployment of an application or module on this server and its lifecycle:
 * <pre>
 *   INSTALLED --distribute--> DISTRIBUTED --start--> RUNNING --stop--> DISTRIBUTED
 *   any --undeploy--> INSTALLED (and the deployer is done)
 * </pre>
 * Distribution prepares the deployment (distribute1) and then finishes it in two steps
 * (preDistribute2, postDistribute2), so that the modules of an application are all prepared
 * before any of them is finished. Each step runs with the deployment's DeploymentContext pushed
 * on the thread.
 */
public abstract class AbstractDeployer {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");

	protected ApplicationDeploymentDescription applicationDeploymentDescription;

	protected String applicationID;

	protected GracefulRedeploymentInformation gracefulRedeploymentInformation;

	/**
	 * The MBean of this deployment; null for a deployment without one.
	 */
	protected final J2EEDeployedObject j2EEDeployedObject;

	/**
	 * The MBean that stays the same over graceful redeployments of the application, when there is
	 * one; it refers to the MBean of the current version.
	 */
	protected J2EEDeployedObjectMBean representativeMBean;

	protected TargetModuleID targetModuleID;

	protected volatile boolean isDeployed;

	protected final ManagedThreadPool deployPool;

	private volatile ApplicationState state = ApplicationState.INSTALLED;

	private volatile boolean undeployed;

	private final DeploymentContext deploymentContext = new DeploymentContext();

	private final AtomicReference<WorkItem> gracefulUndeployerWorkItem = new AtomicReference<WorkItem>();

	protected AbstractDeployer(J2EEDeployedObject j2EEDeployedObject) {
		this.j2EEDeployedObject = j2EEDeployedObject;
		this.deployPool = ManagedThreadPoolFactory.getSystemThreadPool();
	}

	// descriptions

	public ApplicationDeploymentDescription getApplicationDeploymentDescription() {
		return applicationDeploymentDescription;
	}

	public String getApplicationName() {
		return applicationDeploymentDescription.getApplicationName();
	}

	public String getApplicationPath() {
		return applicationDeploymentDescription.getApplicationPath();
	}

	public GracefulRedeploymentInformation getGracefulRedeploymentInformation() {
		return gracefulRedeploymentInformation;
	}

	/**
	 * The index of this version of the application, when it is redeployed gracefully; else null.
	 */
	public String getApplicationIndex() {
		return gracefulRedeploymentInformation == null ? null : gracefulRedeploymentInformation.getApplicationIndex();
	}

	/**
	 * When this version of the application was packaged, when it is redeployed gracefully; else
	 * null.
	 */
	public String getApplicationTime() {
		return gracefulRedeploymentInformation == null ? null : gracefulRedeploymentInformation.getApplicationPackagedTime();
	}

	public boolean isSystemApp() {
		return applicationDeploymentDescription.isSystemApp();
	}

	public abstract JeusModuleType getModuleType();

	// management

	public J2EEDeployedObject getJ2EEDeployedObject() {
		return j2EEDeployedObject;
	}

	public J2EEDeployedObjectMBean getRepresentativeMBean() {
		return representativeMBean;
	}

	public TargetModuleID getTargetModuleID() {
		return targetModuleID;
	}

	/**
	 * Points the representative MBean of the application at the MBean of this version.
	 */
	protected void changeRepresentativeMBeanReference(J2EEDeployedObjectMBean realMBeanRef) {
	}

	/**
	 * Points the representative MBeans of the components back at the previous version's.
	 */
	protected void rollbackComponentRepresentativeMBeanReferences() {
	}

	// state

	public ApplicationState getState() {
		return state;
	}

	/**
	 * Sets the state; the JSR-77 state of the deployment's MBean follows it (RUNNING while it
	 * serves, else STOPPED).
	 */
	public void setState(ApplicationState state) {
		this.state = state;
		if (j2EEDeployedObject != null) {
			j2EEDeployedObject.setState(ApplicationState.isServiceProvidable(state) ? StateManageable.RUNNING
					: StateManageable.STOPPED);
		}
	}

	public boolean isUndeployed() {
		return undeployed;
	}

	// deployment context

	public DeploymentContext getDeploymentContext() {
		return deploymentContext;
	}

	public void pushDeploymentContext() {
		DeploymentContext.pushContext(deploymentContext);
	}

	public void popDeploymentContext() {
		DeploymentContext.popContext();
	}

	// lifecycle

	/**
	 * Prepares and finishes the distribution. A failure undoes what was done, leaving the
	 * deployer undeployed.
	 */
	public void distribute() throws JeusDeploymentException {
		pushDeploymentContext();
		try {
			distribute1();
			preDistribute2();
			postDistribute2();
			setState(ApplicationState.DISTRIBUTED);
		} catch (Exception e) {
			try {
				undeploy(0, true);
			} catch (Exception ignore) {
				// the distribution failure is the one reported
			}
			if (e instanceof JeusDeploymentException) {
				throw (JeusDeploymentException) e;
			}
			JeusDeploymentException dex = new JeusDeploymentException(e.getMessage(), e);
			dex.setModuleName(applicationID);
			throw dex;
		} finally {
			popDeploymentContext();
		}
	}

	/**
	 * Prepares the deployment: reads the descriptors, builds the class loader, and hands the
	 * module to its engine.
	 */
	public abstract void distribute1() throws JeusDeploymentException;

	/**
	 * What is done once all modules of the application are prepared.
	 */
	protected void preDistribute2() throws Exception {
	}

	protected void postDistribute2() throws Exception {
	}

	/**
	 * Makes the distributed deployment serve.
	 */
	public void start() throws JeusDeploymentException {
		if (state == ApplicationState.RUNNING) {
			return;
		}
		pushDeploymentContext();
		try {
			doStart();
			setState(ApplicationState.RUNNING);
			postStart();
		} catch (RuntimeException e) {
			throw new JeusDeploymentException(e.getMessage(), e);
		} finally {
			popDeploymentContext();
		}
	}

	public abstract void doStart();

	protected void postStart() {
	}

	/**
	 * Stops serving, keeping the deployment distributed.
	 */
	public void stop() {
		if (state != ApplicationState.RUNNING && state != ApplicationState.SUSPENDED) {
			return;
		}
		pushDeploymentContext();
		try {
			preStop();
			setState(ApplicationState.DISTRIBUTED);
			postStop();
		} finally {
			popDeploymentContext();
		}
	}

	protected void preStop() {
	}

	protected void postStop() {
	}

	/**
	 * Refuses service for a while; start() ends it.
	 */
	public void suspend() {
		if (state == ApplicationState.RUNNING) {
			setState(ApplicationState.SUSPENDED);
		}
	}

	/**
	 * Removes the deployment.
	 *
	 * @param gracefulTimeSec how long running work may go on, in seconds; 0 for not at all
	 * @param force whether to undeploy even when the deployment is not ready for it
	 */
	public void undeploy(int gracefulTimeSec, boolean force) throws Exception {
		if (undeployed) {
			return;
		}
		if (!force && !isUndeployable()) {
			throw new JeusDeploymentException("The application " + applicationID + " cannot be undeployed now");
		}
		pushDeploymentContext();
		try {
			WorkItem workItem = gracefulUndeployerWorkItem.getAndSet(null);
			if (workItem != null) {
				workItem.cancel();
			}
			undeployInternal(gracefulTimeSec * 1000L);
		} finally {
			undeployed = true;
			setState(ApplicationState.INSTALLED);
			popDeploymentContext();
		}
	}

	/**
	 * Stops and undeploys at once, as the server shuts down.
	 */
	public void shutdown() throws Exception {
		stop();
		undeploy(0, true);
	}

	protected abstract void undeployInternal(long gracefulTimeMillis) throws Exception;

	/**
	 * Whether nothing keeps the deployment from being undeployed now.
	 */
	protected boolean isUndeployable() {
		return true;
	}

	// graceful redeployment

	/**
	 * Whether this deployment, replaced by a newer version, has finished its work and can go.
	 */
	public boolean isOldUndeployable() {
		return isUndeployable();
	}

	/**
	 * Gives the deployment the undeployer that will remove it once it is replaced.
	 */
	protected void setGracefulUndeployerRef(GracefulUndeployer gracefulUndeployer) {
	}

	public void setGracefulUndeployerWorkItem(WorkItem gracefulUndeployerWorkItem) {
		this.gracefulUndeployerWorkItem.set(gracefulUndeployerWorkItem);
	}
}
