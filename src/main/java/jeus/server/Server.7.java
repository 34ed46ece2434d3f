package jeus.server;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryVersionInfo;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.util.Utils;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.JeusServerState;
import jeus.security.base.SecurityCommonService;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.util.FileMonitor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.properties.JeusServerProperties;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.constants.SystemAppID;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.ClassloadingType;
import jeus.xml.binding.jeusDD.DependentLibraryType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;

public class Server implements FileMonitor {
	private final String serverName;

	private static enum SystemAppType {
		MEJB(SystemAppID.MEJB.id, JeusModuleType.EJB) {
			@Override
			void start() throws Exception {
				// An enabled, deployable MEJB needs the EJB engine. If the engine is off and
				// engines were meant to be up at startup, startup fails. Otherwise the engine is
				// created on demand. If the EJB engine is not used at all, the app is skipped with
				// a log message.
				if (serverDes.useMEJB() && deploymentAdministrator.isDeployable(getAppID())) {
					if (useEjbEngine) {
						if (!ejbEngineOn.get()) {
							if(engineInitOnStartup) {
								throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server._825,
										getAppID(), JeusEngineType.EJB));
							} else {
								server.createEngine(JeusEngineType.EJB);
							}
						}
						startupSystemApp(this);
					} else if (logger.isLoggable(JeusMessage_Server._824_LEVEL)) {
						logger.log(JeusMessage_Server._824_LEVEL, JeusMessage_Server._824, getAppID(),
								JeusEngineType.EJB);
					}
				}
			}

			@Override
			void shutdown() {
				// These are the same conditions start() checks, plus whether the app can be
				// undeployed. This keeps shutdown from touching an app that start() would never
				// have deployed.
				if (useEjbEngine && serverDes.useMEJB() && deploymentAdministrator.isUndeployable(getAppID())) {
					shutdownSystemApp(getAppID());
				}
			}
		},
		WEBADMIN(SystemAppID.WEBADMIN.id, JeusModuleType.WAR) {
			@Override
			void start() throws Exception {
				if (domainDes.isEnableWebAdmin() && isAdminServer && deploymentAdministrator.isDeployable(getAppID())) {
					if (useWebEngine) {
						if (!webEngineOn.get()) {
							if (engineInitOnStartup) {
								throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server._825,
										getAppID(), JeusEngineType.SERVLET));
							} else {
								server.createEngine(JeusEngineType.SERVLET);
							}
						}
						if (!JeusServerProperties.BACKGROUND_WEBADMIN) {
							startupSystemApp(this);
						} else {
							// With background deployment, a placeholder archive named
							// "fakeWebadmin.war" is deployed first under the WebAdmin ID, flagged
							// as not a system app. The thread below then redeploys the real
							// archive over it, so server startup does not wait for the full
							// WebAdmin deployment.
							startupSystemApp("fakeWebadmin.war", this, false);
							final SystemAppType type = this;
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// The thread runs outside the caller's security context,
										// so it logs in as the code subject itself. The finally
										// block always logs out, even when the redeploy fails.
										SecurityCommonService.loginCodeSubjectWithRuntimeException();
										redeploySystemApp(type);
									} finally {
										SecurityCommonService.logoutWithRuntimeException();
									}
								}
							}, "Background Webadmin Deploy");

							t.start();
						}
					} else if (logger.isLoggable(JeusMessage_Server._824_LEVEL)) {
						logger.log(JeusMessage_Server._824_LEVEL, JeusMessage_Server._824, getAppID(),
								JeusEngineType.SERVLET);
					}
				}
			}

			@Override
			void shutdown() {
				if (useWebEngine && domainDes.isEnableWebAdmin() && isAdminServer
						&& deploymentAdministrator.isUndeployable(getAppID())) {
					shutdownSystemApp(getAppID());
				}
			}
		},
		JSONCOMMAND(SystemAppID.JSONCOMMAND.id, JeusModuleType.WAR) {
			@Override
			void start() throws Exception {
				if (domainDes.isEnableJsonCommand() && isAdminServer && deploymentAdministrator.isDeployable(getAppID())) {
					if (useWebEngine) {
						if (!webEngineOn.get()) {
							if (engineInitOnStartup) {
								throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server._825,
										getAppID(), JeusEngineType.SERVLET));
							} else {
								server.createEngine(JeusEngineType.SERVLET);
							}
						}
						startupSystemApp(this);
					} else if (logger.isLoggable(JeusMessage_Server._824_LEVEL)) {
						logger.log(JeusMessage_Server._824_LEVEL, JeusMessage_Server._824, getAppID(),
								JeusEngineType.SERVLET);
					}
				}
			}

			@Override
			void shutdown() {
				if (useWebEngine && domainDes.isEnableJsonCommand() && isAdminServer
						&& deploymentAdministrator.isUndeployable(getAppID())) {
					shutdownSystemApp(getAppID());
				}
			}
		};

		/**
		 * These static finals are set once, the first time SystemAppType is used.
		 * Server.getInstance() must already return the running server by then, and the
		 * admin-server flag never changes afterwards.
		 */
		private static final boolean isAdminServer = getInstance().isAdminServer();
		private static final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
		private static JEUSServerDescriptor serverDes = JEUSConfigurationRoot.getInstance()
				.getRuntimeServerDescriptor();
		private static JEUSDomainDescriptor domainDes = JEUSConfigurationRoot.getInstance()
				.getRuntimeDomainDescriptor();

		private final String appID;
		private final String appFileName;
		private final JeusModuleType moduleType;

		SystemAppType(String appID, JeusModuleType moduleType) {
			this.moduleType = moduleType;
			this.appID = appID;
			// The file name is the app ID followed by the extension of the module type. WEBADMIN
			// and JSONCOMMAND therefore use the WAR extension, and MEJB uses the EJB extension.
			appFileName = appID + JeusModuleType.getModuleType(moduleType).getModuleExtension();
		}

		abstract void start() throws Exception;

		abstract void shutdown();

		String getAppID() {
			return appID;
		}

		String getAppFileName() {
			return appFileName;
		}

		JeusModuleType getModuleType() {
			return moduleType;
		}

		/**
		 * Replaces the descriptors captured when the class was initialised. shutdownSystemApps
		 * calls this first, so the shutdown checks see the current runtime configuration.
		 */
		static void setRuntimeDD(JEUSServerDescriptor sDes, JEUSDomainDescriptor dDes) {
			serverDes = sDes;
			domainDes = dDes;
		}

		private static ObjectName queryWebContainerService(MBeanServerConnection connection)
				throws JeusManagementException {
			final Hashtable<String, String> table = new Hashtable<String, String>();
			table.put("j2eeType", "JeusService");
			table.put("jeusType", "WebContainerService");

			return JMXUtility.queryObjectNameWithTable(connection, table);
		}

		private static void startupSystemApp(SystemAppType type) throws Exception {
			startupSystemApp(type.getAppFileName(), type, true);
		}

		private static void startupSystemApp(String systemAppFileName, SystemAppType type, boolean isSystemApp) throws Exception {

			enableAdminContextPath(type);

			ApplicationDeploymentDescription applicationDeploymentDescription = null;

			applicationDeploymentDescription = createSystemAppDD(systemAppFileName, type, isSystemApp);
			deploymentAdministrator.deploy(applicationDeploymentDescription);
		}

		private static void enableAdminContextPath(SystemAppType type) {
			// enable context path must be called
			String systemAppContextPath = getContextPath(type);
			// Only WEBADMIN has a context path, so the other apps never contact the web container
			// MBean here.
			if (systemAppContextPath != null) {
				MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance()
						.getLocalMBeanServer();
				ObjectName objectName = null;
				try {
					objectName = queryWebContainerService(localMBeanServer);
				} catch (JeusManagementException e) {
					// ignored
				}
				WebContainerServiceMBean webContainerServiceMBean = MBeanServerInvocationHandler.newProxyInstance(
						localMBeanServer, objectName, WebContainerServiceMBean.class, false);
				webContainerServiceMBean.enableAdminPurposeWebContext(systemAppContextPath);
			}
		}

		private static void redeploySystemApp(final SystemAppType type) {
            Exception redeployException = null;
			try {
				// Logging is turned off for this thread during the redeploy. It is turned back on
				// in finally, before the result is logged below.
				JeusLogger.setLogOffInThread();
				ApplicationDeploymentDescription applicationDeploymentDescription = createSystemAppDD(type.getAppFileName(), type,
						true);
				deploymentAdministrator.redeploy(applicationDeploymentDescription);
			} catch (final Exception e) {
                redeployException = e;
			} finally {
				JeusLogger.unsetLogOffInThread();
                JeusServerState state = Server.getInstance().getServerState();
                if(redeployException == null) {
                    logger.log(JeusMessage_Server._822_LEVEL, JeusMessage_Server._822, type.getAppID());
                } else if(!(state.isShuttingDown() || state.isShutdown())) {
                    logger.log(JeusMessage_Server._820_LEVEL, JeusMessage_Server._820, type.getAppID());
                    redeployException.printStackTrace();
                }
			}
		}

		private static void shutdownSystemApp(String appID) {
			final ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
			deploymentDescription.setApplicationId(appID);
			deploymentAdministrator.shutdownSystemApp(deploymentDescription);
		}

		private static String getContextPath(SystemAppType type) {
			String contextPath = null;
			if (type == WEBADMIN) {
				contextPath = JeusServerProperties.WEBADMIN_CONTEXT_PATH;
			}
			return contextPath;
		}

		private static ApplicationDeploymentDescription createSystemAppDD(String systemAppFileName, SystemAppType type,
				boolean isSystemApp) throws Exception {
			// The description keeps only the archive URI, so both archives can be closed in
			// finally before the deploy runs.
			final FileArchive systemAppArchive = FileArchiveFactory
					.openArchiveStatic(JeusEnvironment.currentServerContext().getSystemAppsDirPath());
			final AbstractArchive archive = systemAppArchive.getEmbeddedArchive(systemAppFileName);
			ApplicationDeploymentDescription applicationDeploymentDescription = null;
			try {
				applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(type.getAppID());
				applicationDeploymentDescription.setDASApplicationPath(archive.getArchiveUri());
				applicationDeploymentDescription.setApplicationType(type.getModuleType());
				Set<String> targetServer = new HashSet<String>();
				// System apps are deployed only to this server, never to a cluster or to all
				// servers.
				targetServer.add(getInstance().serverName);
				applicationDeploymentDescription.setServerNames(targetServer);
				applicationDeploymentDescription.setSystemApp(isSystemApp);
				applicationDeploymentDescription.setApplicationName(type.getAppID());

				String contextPath = getContextPath(type);
				if (contextPath != null) {
					applicationDeploymentDescription.setContextPath(contextPath);
				}
			} finally {
				systemAppArchive.close();
				if (archive != null) {
					try {
						archive.close();
					} catch (IOException ignored) {
					}
				}
			}

			return applicationDeploymentDescription;
		}
	}

	/**
	 * Starts each system application (MEJB, WebAdmin and JSON command)
	 * that is enabled and deployable on this server.
	 */
	private void deploySystemApp() throws Exception {
		// Apps start in declaration order: MEJB, WEBADMIN, JSONCOMMAND. An exception from one
		// stops the later ones.
		for (SystemAppType type : SystemAppType.values()) {
			type.start();
		}
	}

	/**
	 * shutdown() throws no checked exception, so every system app gets its shutdown attempt.
	 */
	private void shutdownSystemApps() {
		SystemAppType.setRuntimeDD(JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor(),
				JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor());

		for (SystemAppType type : SystemAppType.values()) {
			type.shutdown();
		}
	}

	/**
	 * Unlike SystemAppType.MEJB.shutdown(), this checks neither useMEJB nor the EJB engine, only
	 * whether the app can be undeployed.
	 */
	public void shutdownMEJB() {
		String appId = SystemAppType.MEJB.getAppID();
		if (deploymentAdministrator.isUndeployable(appId)) {
			SystemAppType.shutdownSystemApp(appId);
		}
	}

	public void startupMEJB() throws Exception {
		String appId = SystemAppType.MEJB.getAppID();
		if (deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.MEJB);
		}
	}

	/**
	 * This always deploys in the foreground and skips the enable flag and the engine checks. Only
	 * the admin-server role and deployability are checked.
	 */
	public void startupWebAdmin() throws Exception {
		String appId = SystemAppType.WEBADMIN.getAppID();
		if (isAdminServer() && deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.WEBADMIN);
		}
	}

	public void startupJsonCommand() throws Exception {
		String appId = SystemAppType.JSONCOMMAND.getAppID();
		if (isAdminServer() && deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.JSONCOMMAND);
		}
	}

	/**
	 * Builds a deployment description from the configured entry. An application type outside the
	 * five mapped values leaves the type unset. Optional settings are copied only when they are
	 * set in the configuration.
	 */
	public ApplicationDeploymentDescription getDeploymentDescription(DeployedApplicationType deployedApplicationType) {
		ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
		applicationDeploymentDescription.setApplicationId(deployedApplicationType.getId());
		applicationDeploymentDescription.setDASApplicationPath(deployedApplicationType.getPath());
		if (deployedApplicationType.getType().equals(ApplicationTypeType.EAR)) {
			applicationDeploymentDescription.setApplicationType(JeusModuleType.EAR);
		} else if (deployedApplicationType.getType().equals(ApplicationTypeType.EJB)) {
			applicationDeploymentDescription.setApplicationType(JeusModuleType.EJB);
		} else if (deployedApplicationType.getType().equals(ApplicationTypeType.WAR)) {
			applicationDeploymentDescription.setApplicationType(JeusModuleType.WAR);
		} else if (deployedApplicationType.getType().equals(ApplicationTypeType.RAR)) {
			applicationDeploymentDescription.setApplicationType(JeusModuleType.RAR);
		} else if (deployedApplicationType.getType().equals(ApplicationTypeType.CAR)) {
			applicationDeploymentDescription.setApplicationType(JeusModuleType.CAR);
		}

		// When target-all-servers is set but false, neither server names nor cluster names are
		// filled in.
		if (deployedApplicationType.isSetTargetAllServers()) {
			if (deployedApplicationType.getTargetAllServers()) {
				applicationDeploymentDescription.setAllTarget(true);
				String virtualHost = deployedApplicationType.getVirtualHost();
				if (virtualHost != null) {
					applicationDeploymentDescription.setVirtualHostName(virtualHost);
				}
			}
		} else {
			Set<String> serverNames = new HashSet<String>();
			List<ApplicationTargetType> serverTargetList = deployedApplicationType.getTargetServer();
			for (ApplicationTargetType targetServer : serverTargetList) {
				serverNames.add(targetServer.getName());
				if (targetServer.isSetVirtualHost()) {
					String virtualHostName = targetServer.getVirtualHost();
					// Only one virtual host is kept. The last server or cluster target that sets
					// one wins.
					applicationDeploymentDescription.setVirtualHostName(virtualHostName);
				}
			}
			applicationDeploymentDescription.setServerNames(serverNames);

			Set<String> clusterNames = new HashSet<String>();
			List<ApplicationTargetType> clusterTargetList = deployedApplicationType.getTargetCluster();
			for (ApplicationTargetType targetCluster : clusterTargetList) {
				clusterNames.add(targetCluster.getName());
				if (targetCluster.isSetVirtualHost()) {
					String virtualHostName = targetCluster.getVirtualHost();
					applicationDeploymentDescription.setVirtualHostName(virtualHostName);
				}
			}
			applicationDeploymentDescription.setClusterNames(clusterNames);
		}

		if (deployedApplicationType.isSetClassloading()) {
			// A classloading value other than ISOLATED or SHARED leaves the description's default
			// in place.
			if (deployedApplicationType.getClassloading().equals(ClassloadingType.ISOLATED)) {
				applicationDeploymentDescription.setClassLoading(ClassLoading.ISOLATED);
			} else if (deployedApplicationType.getClassloading().equals(ClassloadingType.SHARED)) {
				applicationDeploymentDescription.setClassLoading(ClassLoading.SHARED);
			}
		}

		if (deployedApplicationType.isSetUseFastDeploy()) {
			applicationDeploymentDescription.setFastDeploy(deployedApplicationType.getUseFastDeploy());
		}

		if (deployedApplicationType.isSetKeepGenerated()) {
			applicationDeploymentDescription.setKeepGenerated(deployedApplicationType.getKeepGenerated());
		}

		if (deployedApplicationType.isSetShared()) {
			applicationDeploymentDescription.setShared(deployedApplicationType.getShared());
		}

		if (deployedApplicationType.isSetSecurityDomainName()) {
			applicationDeploymentDescription.setSecurityDomainName(deployedApplicationType.getSecurityDomainName());
		}

		if (deployedApplicationType.isSetAutoRedeployInterval()) {
			applicationDeploymentDescription.setAutoRedeployInterval(deployedApplicationType.getAutoRedeployInterval());
		}

		if (deployedApplicationType.isSetPlan()) {
			applicationDeploymentDescription.setDeploymentPlanName(deployedApplicationType.getPlan());
		}

		if (deployedApplicationType.isSetContextPath()) {
			applicationDeploymentDescription.setContextPath(deployedApplicationType.getContextPath());
		}

		if (deployedApplicationType.isSetNodeJavaContext()) {
			applicationDeploymentDescription.setNodeJavaContext(deployedApplicationType.getNodeJavaContext());
		}

		if (deployedApplicationType.isSetDependentLibraries()) {
			List<LibraryVersionInfo> libraryVersionInfos = new ArrayList<LibraryVersionInfo>();
			for (DependentLibraryType dependentLibraryType : deployedApplicationType.getDependentLibraries()
					.getDependentLibrary()) {
				libraryVersionInfos.add(
						new LibraryVersionInfo(dependentLibraryType.getId(), dependentLibraryType.getVersion()));
			}
			applicationDeploymentDescription.setDependentLibraries(libraryVersionInfos);
		}

		// The staging mode is always derived from the application ID, whatever the configuration
		// says.
		applicationDeploymentDescription.setStagingMode(Utils.isStagingApplication(deployedApplicationType.getId()));
		return applicationDeploymentDescription;
	}

	/**
	 * Each application is started on its own. A failure is logged and the loop continues with the
	 * next one. Apps marked distribute-only, or already RUNNING, are skipped.
	 */
	private void startupApplications() {
		for (ApplicationDeploymentDescription applicationDeploymentDescription : distributedApplicationList) {
			try {
				if (!applicationDeploymentDescription.isOnlyDistribute()
						&& applicationDeploymentDescription.getApplicationState() != ApplicationState.RUNNING) {
					deploymentAdministrator.start(applicationDeploymentDescription);
					// The state is marked RUNNING only after start() returns, so a failed app is
					// tried again on a later call.
					applicationDeploymentDescription.setApplicationState(ApplicationState.RUNNING);
				}
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_Server1._406_LEVEL)) {
					logger.log(JeusMessage_Server1._406_LEVEL, JeusMessage_Server1._406,
							applicationDeploymentDescription.getApplicationId(), t);
				}
			}
		}

		// Runs once after the loop, even if some or all starts failed, so the state reported to
		// the DAS includes failures.
		updateApplicationStateToDASOnBootTime();
	}

	private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();

	/**
	 * Iteration works on a snapshot of the list. Entries added during startupApplications do not
	 * throw ConcurrentModificationException and are not seen by that pass.
	 */
	private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();

	protected static JeusLogger logger;
	protected static Server server;

	/**
	 * The SystemAppType start methods read these flags to decide whether to create an engine,
	 * fail, or skip the app.
	 */
	private static AtomicBoolean webEngineOn;
	private static AtomicBoolean ejbEngineOn;
	private static boolean engineInitOnStartup;
	private static boolean useWebEngine;
	private static boolean useEjbEngine;
}
