package jeus.deploy.deployer;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;

import javax.enterprise.deploy.shared.ModuleType;
import javax.management.ObjectName;

import jeus.deploy.JeusDeploymentException;
import jeus.deploy.RegisteredFileNotFoundException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.GracefulRedeploymentInformation;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.deploy.deployer.description.ModuleDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.util.AutoRedeployTask;
import jeus.deploy.util.ModuleTypeResolver;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.management.j2ee.J2EEServer;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.identity.JeusEngineType;
import jeus.server.util.ServerUtil;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.util.ScheduledExecutor;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

/**
 * Deploys the applications of this server. For each application it finds the application's
 * file (fetching it from the domain admin server when the server cannot read it where the
 * domain keeps it), opens it (an archive is extracted into the server's deployed directory),
 * tells its kind, and hands it to the deployer of that kind: an EARDeployer for an enterprise
 * application, the deployer the web engine or the EJB engine makes (through the factory the
 * engine has registered) for a web or EJB module, a ConnectorModuleDeployer for a resource
 * adapter module. It keeps the deployer of each application by
 * the application's id.
 */
public class DeploymentAdministrator {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");

	private static final DeploymentAdministrator instance = new DeploymentAdministrator();

	private final Map<String, ModuleDeployer> deployers = new ConcurrentHashMap<String, ModuleDeployer>();

	/** application id to the last version a graceful redeploy replaced */
	private final Map<String, ModuleDeployer> retiredDeployers = new ConcurrentHashMap<String, ModuleDeployer>();

	private final Map<String, ScheduledFuture<?>> autoRedeployTasks = new ConcurrentHashMap<String, ScheduledFuture<?>>();

	private volatile J2EEServer serverMBean;

	private volatile ModuleDeployerFactory webModuleDeployerFactory;

	private volatile EJBModuleDeployerFactory ejbModuleDeployerFactory;

	private int applicationIndex;

	public static DeploymentAdministrator getInstance() {
		return instance;
	}

	public static JeusLogger getLogger() {
		return logger;
	}

	/**
	 * The MBean of the server, under which the applications' MBeans go.
	 */
	public void init(J2EEServer serverMBean) {
		this.serverMBean = serverMBean;
	}

	public void setWebModuleDeployerFactory(ModuleDeployerFactory factory) {
		this.webModuleDeployerFactory = factory;
	}

	public ModuleDeployerFactory getWebModuleDeployerFactory() {
		return webModuleDeployerFactory;
	}

	public void setEjbModuleDeployerFactory(EJBModuleDeployerFactory factory) {
		this.ejbModuleDeployerFactory = factory;
	}

	public ModuleDeployerFactory getEjbModuleDeployerFactory() {
		return ejbModuleDeployerFactory;
	}

	/**
	 * The deployer of the application, or null when it is not deployed here.
	 */
	public ModuleDeployer getDeployer(String applicationId) {
		return deployers.get(applicationId);
	}

	/**
	 * Whether the application is not deployed here yet.
	 */
	public boolean isDeployable(String applicationId) {
		return !deployers.containsKey(applicationId);
	}

	public boolean isUndeployable(String applicationId) {
		return deployers.containsKey(applicationId);
	}

	// the application file

	private static boolean isAdminServer() {
		return JeusEnvironment.currentServerContext().isAdminServer();
	}

	/**
	 * Whether the server must fetch the application file from the domain admin server: it is a
	 * managed server, and the application is in staging mode or its file is not readable here.
	 */
	public boolean isDownloadAppFile(ApplicationDeploymentDescription appDD) {
		if (isAdminServer() || appDD.getDASApplicationPath() == null) {
			return false;
		}
		return appDD.isStagingMode() || !new File(appDD.getDASApplicationPath()).exists();
	}

	public boolean downloadAppFile(ApplicationDeploymentDescription appDD) throws Exception {
		return downloadAppFile(appDD, false, isDownloadAppFile(appDD));
	}

	/**
	 * Makes the application file readable on this server and sets the application's path to it.
	 *
	 * @param atBoot whether the server is starting
	 * @param needToDownload whether the file is fetched from the domain admin server
	 * @return whether a new copy of the file was fetched
	 */
	public boolean downloadAppFile(ApplicationDeploymentDescription appDD, boolean atBoot, boolean needToDownload)
			throws Exception {
		String dasPath = appDD.getDASApplicationPath();
		if (!needToDownload) {
			if (dasPath == null || !new File(dasPath).exists()) {
				throw new RegisteredFileNotFoundException("The file of the application " + appDD.getApplicationId()
						+ " is not found: " + dasPath);
			}
			appDD.setApplicationPath(dasPath);
			return false;
		}
		File local = new File(JeusEnvironment.currentDomain().getDownloadedAppDirName() + File.separator
				+ appDD.getApplicationId(), new File(dasPath).getName());
		long before = local.exists() ? local.lastModified() : -1;
		FileUtils.makeDirectories(local);
		FileSynchronizer synchronizer = FileSynchronizer.getInstance(JeusEnvironment.currentServerContext().getDasHostInfo());
		if (!synchronizer.receiveFile(ServerUtil.ABS + dasPath, local.getAbsolutePath(), appDD.getApplicationId(), false, true)) {
			throw new RegisteredFileNotFoundException("The file of the application " + appDD.getApplicationId()
					+ " cannot be fetched from the domain admin server: " + dasPath);
		}
		appDD.setApplicationPath(local.getAbsolutePath());
		return before != local.lastModified();
	}

	/**
	 * Fetches the deployment plan of the application from the domain admin server.
	 *
	 * @return whether a new copy of the plan was fetched
	 */
	public boolean downloadDeploymentPlan(ApplicationDeploymentDescription appDD) throws Exception {
		String planName = appDD.getDeploymentPlanName();
		if (planName == null || isAdminServer()) {
			return false;
		}
		File local = new File(JeusEnvironment.currentServerContext().getDeploymentplansDirPath(), planName);
		long before = local.exists() ? local.lastModified() : -1;
		FileUtils.makeDirectories(local);
		FileSynchronizer synchronizer = FileSynchronizer.getInstance(JeusEnvironment.currentServerContext().getDasHostInfo());
		if (!synchronizer.receiveFile(ServerUtil.DEPLOYMENT_PLAN + planName, local.getAbsolutePath(), "", false, true)) {
			throw new JeusDeploymentException("The deployment plan " + planName + " cannot be fetched from the domain admin server");
		}
		return before != local.lastModified();
	}

	/**
	 * @return the names of the plans that could not be fetched
	 */
	public Set<String> downloadDeploymentPlans(Set<String> planNames) {
		Set<String> failed = new HashSet<String>();
		for (String planName : planNames) {
			ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
			appDD.setDeploymentPlanName(planName);
			try {
				downloadDeploymentPlan(appDD);
			} catch (Exception e) {
				logger.log(Level.WARNING, "failed to fetch the deployment plan " + planName, e);
				failed.add(planName);
			}
		}
		return failed;
	}

	/**
	 * Completes the description from the application file: its kind, when not known yet.
	 */
	public ApplicationDeploymentDescription determineApplicationDeploymentDescription(ApplicationDeploymentDescription appDD,
			boolean atBoot) throws Exception {
		if (appDD.getApplicationPath() == null) {
			appDD.setApplicationPath(appDD.getDASApplicationPath());
		}
		if (appDD.getApplicationType() == null) {
			AbstractArchive archive = ArchiveHelper.openArchive(appDD.getApplicationPath());
			try {
				ModuleType type = ModuleTypeResolver.getModuleType(archive);
				if (type == null) {
					throw new JeusDeploymentException("The kind of the application " + appDD.getApplicationId() + " is unknown");
				}
				appDD.setApplicationType(JeusModuleType.valueOf(type.toString().toUpperCase()));
			} finally {
				archive.close();
			}
		}
		return appDD;
	}

	/**
	 * Makes the library readable on this server and adds it to the shared libraries.
	 */
	public void distributeLib(LibraryDeploymentDescription libDD, boolean atBoot) throws Exception {
		String path = libDD.getLibraryPath();
		if (!isAdminServer() && (path == null || !new File(path).exists())) {
			File local = new File(JeusEnvironment.currentDomain().getDownloadedAppDirName() + File.separator + "libraries"
					+ File.separator + libDD.getLibraryId() + File.separator + libDD.getVersion(), new File(path).getName());
			FileUtils.makeDirectories(local);
			FileSynchronizer synchronizer = FileSynchronizer.getInstance(JeusEnvironment.currentServerContext()
					.getDasHostInfo());
			if (!synchronizer.receiveFile(ServerUtil.ABS + path, local.getAbsolutePath(), libDD.getLibraryId(), false, true)) {
				throw new JeusDeploymentException("The library " + libDD.getLibraryId() + " cannot be fetched from the domain admin server");
			}
			path = local.getAbsolutePath();
		}
		SharedLibraryManager.getInstance().addLibrary(libDD.getLibraryId(), libDD.getVersion(), path);
	}

	// lifecycle

	public void distribute(ApplicationDeploymentDescription appDD) throws Exception {
		distribute(appDD, false);
	}

	/**
	 * Distributes the application: its deployer prepares it, and it is DISTRIBUTED.
	 */
	public void distribute(ApplicationDeploymentDescription appDD, boolean atBoot) throws Exception {
		String applicationId = appDD.getApplicationId();
		if (!isDeployable(applicationId)) {
			throw new JeusDeploymentException("The application " + applicationId + " is already deployed");
		}
		determineApplicationDeploymentDescription(appDD, atBoot);
		ModuleDeployer deployer = createDeployer(appDD, firstVersionInformation(appDD), DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NONE);
		deployers.put(applicationId, deployer);
		try {
			deployer.distribute();
		} catch (Exception e) {
			deployers.remove(applicationId);
			throw e;
		}
		appDD.setApplicationState(ApplicationState.DISTRIBUTED);
		if (logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, "distributed the application " + applicationId);
		}
	}

	/**
	 * A web module or an enterprise application may later be replaced gracefully, so its first
	 * version gets an application index too, "0" (its context then counts its sessions for the
	 * graceful undeployer); any other application is deployed without one.
	 */
	private static GracefulRedeploymentInformation firstVersionInformation(ApplicationDeploymentDescription appDD) {
		boolean replaceable = appDD.getApplicationType() == JeusModuleType.WAR || appDD.getApplicationType() == JeusModuleType.EAR;
		return new GracefulRedeploymentInformation(replaceable, replaceable ? "0" : null, null);
	}

	/**
	 * Makes the deployer of the application, with its MBean, and gives it the application's
	 * directory.
	 */
	private ModuleDeployer createDeployer(ApplicationDeploymentDescription appDD, GracefulRedeploymentInformation graceful,
			DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS status) throws Exception {
		String applicationId = appDD.getApplicationId();
		ObjectName parent = serverMBean == null ? null : serverMBean.getObjectName();
		String packagedTime = graceful == null ? null : graceful.getApplicationPackagedTime();
		boolean gracefully = status == DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NEW_DEPLOYMENT;
		ModuleDeployer deployer;
		switch (appDD.getApplicationType()) {
		case EAR:
			J2EEDeployedObject mbean = new J2EEDeployedObject(parent);
			mbean.createMBean(applicationId, packagedTime, "J2EEApplication", parent, new String[] { "J2EEServer" },
					"J2EEApplication");
			deployer = new EARDeployer(mbean);
			break;
		case WAR:
			deployer = getEngineDeployerFactory(JeusEngineType.SERVLET, applicationId).createDeployer(applicationId,
					packagedTime, parent, null, gracefully);
			break;
		case EJB:
			deployer = getEngineDeployerFactory(JeusEngineType.EJB, applicationId).createDeployer(applicationId,
					packagedTime, parent, null, gracefully);
			break;
		case RAR:
			J2EEDeployedObject module = new J2EEDeployedObject(parent);
			module.createMBean(applicationId, packagedTime, "ResourceAdapterModule", parent, new String[] { "J2EEServer" },
					"ResourceAdapterModule");
			deployer = new ConnectorModuleDeployer(module, parent);
			break;
		default:
			throw new JeusDeploymentException("The server has no engine for the application " + applicationId + " ("
					+ appDD.getApplicationType() + ")");
		}
		ModuleDeploymentDescription moduleDD = new ModuleDeploymentDescription();
		moduleDD.setModuleUri(new File(appDD.getApplicationPath()).getName());
		moduleDD.setModuleName(applicationId);
		deployer.initialize(appDD, moduleDD, graceful);
		deployer.getDeploymentContext().setGracefulRedeploymentStatus(status);
		FileArchive root = openApplicationDirectory(appDD, gracefully ? graceful.getApplicationIndex() : null);
		deployer.setDeploymentRootArchive(root);
		deployer.setDeploymentPlanWithXML(root.getArchiveUri());
		return deployer;
	}

	/**
	 * The deployer factory of the web (SERVLET) or EJB engine. An engine the server uses but did
	 * not make at boot (engine-init-on-startup false) is made and started now, as for the system
	 * applications and the EJB module of a web module.
	 */
	public ModuleDeployerFactory getEngineDeployerFactory(JeusEngineType type, String moduleName) throws Exception {
		boolean web = type == JeusEngineType.SERVLET;
		if ((web ? webModuleDeployerFactory : ejbModuleDeployerFactory) == null
				&& (web ? J2EEServer.useWebEngine() : J2EEServer.useEJBEngine()) && !J2EEServer.isEngineInitOnStartup()) {
			J2EEServer.createAndStartEngine(type);
		}
		ModuleDeployerFactory factory = web ? webModuleDeployerFactory : ejbModuleDeployerFactory;
		if (factory == null) {
			throw new JeusDeploymentException("The " + (web ? "web" : "EJB") + " engine is not running to deploy " + moduleName);
		}
		return factory;
	}

	/**
	 * The application's directory: the application itself when it is one, else the directory
	 * its archive is extracted to in the server's deployed directory ([id], or [id]_[index] for
	 * a version deployed gracefully), extracted again when the archive is newer.
	 */
	private static FileArchive openApplicationDirectory(ApplicationDeploymentDescription appDD, String index)
			throws IOException, RegisteredFileNotFoundException {
		File file = new File(appDD.getApplicationPath());
		if (file.isDirectory()) {
			return FileArchiveFactory.openArchiveStatic(file);
		}
		if (!file.exists()) {
			throw new RegisteredFileNotFoundException("The file of the application " + appDD.getApplicationId()
					+ " is not found: " + file);
		}
		ServerContext server = JeusEnvironment.currentServerContext();
		FileArchive deployed = FileArchiveFactory.createArchiveStatic(server.getDeployedDirPath());
		String dirName = index == null ? appDD.getApplicationId() : appDD.getApplicationId() + "_" + index;
		File dir = deployed.getFile(dirName);
		if (!dir.isDirectory() || dir.lastModified() < file.lastModified()) {
			deployed.deleteEntry(dirName);
			InputJarArchive jar = new InputJarArchive();
			jar.open(file);
			try {
				jar.extractArchive(deployed, dirName);
			} finally {
				jar.close();
			}
		}
		return FileArchiveFactory.openArchiveStatic(dir);
	}

	/**
	 * Distributes and starts the application.
	 */
	public void deploy(ApplicationDeploymentDescription appDD) throws Exception {
		distribute(appDD);
		start(appDD);
	}

	public void start(ApplicationDeploymentDescription appDD) throws Exception {
		ModuleDeployer deployer = getDeployerOrFail(appDD);
		deployer.start();
		appDD.setApplicationState(ApplicationState.RUNNING);
	}

	public void stop(ApplicationDeploymentDescription appDD) throws Exception {
		ModuleDeployer deployer = getDeployerOrFail(appDD);
		deployer.stop();
		appDD.setApplicationState(ApplicationState.DISTRIBUTED);
	}

	/**
	 * Makes the application refuse service until it is started again.
	 */
	public void suspendApplication(ApplicationDeploymentDescription appDD) {
		ModuleDeployer deployer = deployers.get(appDD.getApplicationId());
		if (deployer != null) {
			deployer.suspend();
			appDD.setApplicationState(ApplicationState.SUSPENDED);
		}
	}

	/**
	 * Removes the application.
	 *
	 * @param byUserRequest whether a user asked for it
	 */
	public void undeploy(ApplicationDeploymentDescription appDD, boolean byUserRequest) throws Exception {
		ModuleDeployer deployer = deployers.remove(appDD.getApplicationId());
		cancelAutoRedeploy(appDD.getApplicationId());
		// the version a graceful redeploy replaced goes too (undeploying the new version cancels its undeployer)
		ModuleDeployer retired = retiredDeployers.remove(appDD.getApplicationId());
		if (retired != null) {
			try {
				retired.undeploy(0, true);
			} finally {
				deleteExtractedDirectory(retired);
			}
		}
		if (deployer == null) {
			return;
		}
		deployer.getDeploymentContext().setUndeploymentByUserRequest(byUserRequest);
		try {
			deployer.undeploy(appDD.getGracefulUndeploymentTimeoutInSec(), true);
		} finally {
			appDD.setApplicationState(ApplicationState.INSTALLED);
			deleteExtractedDirectory(deployer);
		}
	}

	/**
	 * Removes the directory the application's archive was extracted to in the server's deployed
	 * directory, so that the name is free again; an application that is a directory itself stays.
	 */
	private static void deleteExtractedDirectory(ModuleDeployer deployer) {
		FileArchive root = deployer.getDeploymentRootArchive();
		if (root == null) {
			return;
		}
		File dir = new File(root.getArchiveUri());
		if (dir.getParentFile().equals(new File(JeusEnvironment.currentServerContext().getDeployedDirPath()).getAbsoluteFile())) {
			FileUtils.deleteDirectoryRecursively(dir);
		}
	}

	/**
	 * Stops and removes the application as the server shuts down, letting its running work go
	 * on for the time left. A failure is logged; the server goes on shutting down.
	 *
	 * @param remainingTimeSec the time left, in seconds; 0 or less for none
	 */
	public void shutdownApplication(ApplicationDeploymentDescription appDD, long remainingTimeSec) {
		ModuleDeployer deployer = deployers.remove(appDD.getApplicationId());
		cancelAutoRedeploy(appDD.getApplicationId());
		if (deployer == null) {
			return;
		}
		deployer.getDeploymentContext().setNormalUndeployment(false);
		try {
			deployer.stop();
			deployer.undeploy((int) Math.max(remainingTimeSec, 0), true);
		} catch (Exception e) {
			logger.log(Level.WARNING, "failed to shut down the application " + appDD.getApplicationId(), e);
		}
		appDD.setApplicationState(ApplicationState.INSTALLED);
	}

	public void shutdownSystemApp(ApplicationDeploymentDescription appDD) {
		shutdownApplication(appDD, 0);
	}

	/**
	 * Waits, at most the given time, until the calls running in the application's enterprise
	 * beans have ended.
	 */
	public void waitUntilEjbRequestDone(ApplicationDeploymentDescription appDD, long timeoutMillis) {
		ModuleDeployer deployer = deployers.get(appDD.getApplicationId());
		if (deployer == null) {
			return;
		}
		long deadline = System.currentTimeMillis() + timeoutMillis;
		if (deployer instanceof EARDeployer) {
			for (ModuleDeployer module : ((EARDeployer) deployer).getModuleDeployers()) {
				waitForBeans(module, deadline);
			}
		} else {
			waitForBeans(deployer, deadline);
		}
	}

	private static void waitForBeans(ModuleDeployer deployer, long deadline) {
		EJBModuleDeployer ejb = deployer instanceof EJBModuleDeployer ? (EJBModuleDeployer) deployer
				: deployer.getEmbeddedEJBModuleDeployer();
		if (ejb != null) {
			ejb.waitUntilCompleteCall(Math.max(deadline - System.currentTimeMillis(), 0));
		}
	}

	/**
	 * Replaces the application with the new version of its file. A running stand-alone web
	 * module, or an enterprise application, is replaced gracefully unless asked otherwise: the
	 * new version starts next to the old, which serves what it has and then goes. Anything else
	 * is undeployed and deployed again.
	 */
	public void redeploy(ApplicationDeploymentDescription appDD) throws Exception {
		String applicationId = appDD.getApplicationId();
		ModuleDeployer old = deployers.get(applicationId);
		boolean wasRunning = old != null && old.getState() == ApplicationState.RUNNING;
		boolean graceful = wasRunning && !appDD.isForceNormalRedeployment()
				&& (old instanceof EARDeployer || old.getModuleType() == JeusModuleType.WAR);
		if (!graceful) {
			if (old != null) {
				ScheduledFuture<?> task = autoRedeployTasks.remove(applicationId);
				try {
					undeploy(appDD, true);
				} finally {
					if (task != null) {
						autoRedeployTasks.put(applicationId, task);
					}
				}
			}
			distribute(appDD);
			if (wasRunning && !appDD.isDistributeOnlyOnRedeploy()) {
				start(appDD);
			}
			return;
		}
		determineApplicationDeploymentDescription(appDD, false);
		String index;
		synchronized (this) {
			index = String.valueOf(++applicationIndex);
		}
		GracefulRedeploymentInformation information = new GracefulRedeploymentInformation(true, index,
				String.valueOf(new File(appDD.getApplicationPath()).lastModified()));
		ModuleDeployer deployer = createDeployer(appDD, information, DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NEW_DEPLOYMENT);
		if (deployer instanceof EARDeployer) {
			((EARDeployer) deployer).setGracefulUndeployer(new GracefulUndeployer(old, appDD.getOldApplicationUndeploymentTimeout()));
		} else {
			deployer.getDeploymentContext().setContextData(WebContainerManager.UNDEPLOY_CANDIDATE, ((WebModuleDeployer) old).getContext());
		}
		try {
			deployer.distribute();
		} catch (Exception e) {
			deleteExtractedDirectory(deployer);
			throw e;
		}
		old.getDeploymentContext().setGracefulRedeploymentStatus(DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.OLD_UNDEPLOYMENT);
		retiredDeployers.put(applicationId, old);
		deployers.put(applicationId, deployer);
		deployer.start();
		appDD.setApplicationState(ApplicationState.RUNNING);
	}

	/**
	 * Done once the server has distributed its applications at start: the applications that ask
	 * for it are watched, and redeployed when their file changes.
	 */
	public void postDistribute() {
		for (final ModuleDeployer deployer : deployers.values()) {
			final ApplicationDeploymentDescription appDD = deployer.getApplicationDeploymentDescription();
			Long interval = appDD.getAutoRedeployInterval();
			if (interval == null || interval.longValue() <= 0 || autoRedeployTasks.containsKey(appDD.getApplicationId())) {
				continue;
			}
			AutoRedeployTask task = new AutoRedeployTask(appDD.getApplicationPath(), new Runnable() {
				public void run() {
					try {
						redeploy(appDD);
					} catch (Exception e) {
						logger.log(Level.WARNING, "failed to redeploy " + appDD.getApplicationId(), e);
					}
				}
			});
			autoRedeployTasks.put(appDD.getApplicationId(), ScheduledExecutor.getInstance().scheduleWithFixedDelay(task,
					interval.longValue(), interval.longValue()));
		}
	}

	private void cancelAutoRedeploy(String applicationId) {
		ScheduledFuture<?> task = autoRedeployTasks.remove(applicationId);
		if (task != null) {
			task.cancel(false);
		}
	}

	private ModuleDeployer getDeployerOrFail(ApplicationDeploymentDescription appDD) throws JeusDeploymentException {
		ModuleDeployer deployer = deployers.get(appDD.getApplicationId());
		if (deployer == null) {
			throw new JeusDeploymentException("The application " + appDD.getApplicationId() + " is not deployed");
		}
		return deployer;
	}

}
