package jeus.server;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.BindException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Handler;
import java.util.logging.Level;
import javax.naming.InitialContext;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.jndi.jns.server.JNSServer;
import jeus.launcher.Launcher;
import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JeusServerState;
import jeus.node.NodeManagerService;
import jeus.rmi.http.JEUSCheck;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.DomainAdminServer;
import jeus.server.classloader.ApplicationRootClassLoader;
import jeus.server.classloader.RootClassLoader;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.ClusterServerAddObserver;
import jeus.server.config.ClusterServerRemoveObserver;
import jeus.server.config.ClusterTypeObserver;
import jeus.server.config.TmConfigTypeObserver;
import jeus.server.service.ThreadPoolManagementService;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.DomainBackupService;
import jeus.server.service.util.JeusServiceList;
import jeus.server.service.util.ManagedServerServiceList;
import jeus.server.service.util.ManagedServerServiceListWebProfile;
import jeus.server.work.StatisticManagedThreadPoolFactory;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.CUtility;
import jeus.util.FileMonitor;
import jeus.util.JeusPort;
import jeus.util.JeusRuntimeException;
import jeus.util.OS;
import jeus.util.Runner;
import jeus.util.console.ServerOptionParser;
import jeus.util.file.FileLockManager;
import jeus.util.logging.ConsoleHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.net.NetworkConstants;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

public class Server implements FileMonitor {
	protected static final String fs = System.getProperty("file.separator");
	protected static JeusLogger domainLogger = null;
	protected static JeusLogger logger = null;
	private static final CountDownLatch downSignal = new CountDownLatch(1);
	private static final CountDownLatch timeoutSignal = new CountDownLatch(1);
	private static final long startedTime = System.currentTimeMillis();
	private static ApplicationRootClassLoader rootClassLoader = null;
	private static J2EEServer serverMBean = null;
	private static JDBCResourceInternal jdbcResourceMBean;
	private static FileArchive deployedDirArchive;
	private FileArchive generatedDirArchive;
	private final jeus.util.server.ServerContext serverContext;
	private final jeus.util.server.DomainContext domainContext;
	/**
	 * Fails fast with IllegalStateException while the field is unset, whereas getRootClassLoader
	 * returns null instead.
	 */
	public static ApplicationRootClassLoader getClassLoader() {
		if (rootClassLoader == null) {
			throw new IllegalStateException("PROGRAM ERROR");
		} else {
			return rootClassLoader;
		}
	}
	public static J2EEServer getMBeanInstance() {
		if (serverMBean == null) {
			throw new IllegalStateException();
		} else {
			return serverMBean;
		}
	}
	public static JDBCResourceInternal getJdbcResourceMBean() {
		return jdbcResourceMBean;
	}
	static {
		// Runs at class initialization, so async logging is chosen before mainMethod obtains the
		// "jeus" and "jeus.domain" loggers.
		JeusLogger.UseAsyncFieldHolder.setUseAsyncLogging();
	}
	protected static Server server = null;
	public static Server getInstance() {
		return server;
	}
	public static ApplicationRootClassLoader getRootClassLoader() {
		return rootClassLoader;
	}
	private UnifiedTransportServer baseUnifiedTransportServer;
	public UnifiedTransportServer getBaseUnifiedTransportServer() {
		return baseUnifiedTransportServer;
	}
	public static void main(String[] args) {
		mainMethod(args, false);
	}
	/**
	 * Shared entry for managed and admin servers. The process always ends through System.exit: 0
	 * after a normal shutdown, 1 if any Throwable escapes startup or the wait, and -50 whenever
	 * the running instance reports a self-down, which overrides both.
	 */
	protected static void mainMethod(String[] args, boolean isAdminServer) {
		// A WebTob-embedded install may only run the admin server, so a managed server exits with
		// 1 before any arguments are parsed.
		if (Runner.isEmbededJeus() && !isAdminServer) {
			System.out.println("Webtob embedded JEUS does not provides Managed Server.");
			System.exit(1);
		}
		int exitCode = 0;
		// Kept before logging is set up so the start and error markers are written to the original
		// stderr even after console handlers change.
		PrintStream stderr = System.err;
		ServerOptionParser serverOptionParser = new ServerOptionParser();
		serverOptionParser.checkArgumentsAndSetValues(args);
		String serverName = serverOptionParser.getServerName();
		Launcher.initializeLogger(serverName);
		Server.logger = (JeusLogger) JeusLogger.getLogger("jeus");
		Server.domainLogger = (JeusLogger) JeusLogger.getLogger("jeus.domain");
		try {
			
			String jeusHome = JeusBootstrapProperties.JEUS_HOME;
			if (jeusHome == null) {
				throw new JeusServerException(JeusMessage_Server._5);
			}
			jeus.util.server.ServerContext serverRuntimeContext = createServerRuntimeContext(serverOptionParser, isAdminServer);
			jeus.util.server.DomainContext domain = serverRuntimeContext.currentDomain();
			// On a case-insensitive file system, JEUS_HOME may differ in case from its canonical
			// path. That only warrants a warning, and a failed canonicalization is ignored.
			if (logger.isLoggable(JeusMessage_Server._6_LEVEL) && OS.hasCaseInsensitiveFileSystem()) {
				File file = new File(jeusHome);
				try {
					String canonicalPath = file.getCanonicalPath();
					if (!jeusHome.equals(canonicalPath)) {
						logger.log(JeusMessage_Server._6_LEVEL, JeusMessage_Server._6, jeusHome);
					}
				} catch (IOException ingore) {}
			}
			// An explicit system property wins. Otherwise the domain's default application domain
			// is used, falling back to SYSTEM_DOMAIN.
			if(System.getProperty("jeus.security.default.domainName") == null){
				SecurityManagerType securityManagerType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType().getSecurityManager();
				if (securityManagerType != null && securityManagerType.getDefaultApplicationDomain() != null) {
					System.setProperty("jeus.security.default.domainName", securityManagerType.getDefaultApplicationDomain());
				}
				else {
					System.setProperty("jeus.security.default.domainName", "SYSTEM_DOMAIN");
				}
			}
			
			serverRuntimeContext.setIndependentServerMode(serverOptionParser.isIndependentServerMode());
			serverRuntimeContext.setRollingPatch(serverOptionParser.isRollingPatch());
			// The delegated factory must be in place before the Server constructor initializes the
			// system thread pool.
			initializeSystemThreadPoolFactory();
			Server server;
			if (isAdminServer) {
				server = new DomainAdminServer(serverRuntimeContext);
			} else {
				server = new Server(serverRuntimeContext);
			}
			// Order matters: init prepares the deployed-dir archives, the root class loader is set
			// up next, and start depends on both.
			server.init();
			initializeClassLoader(domain);
			server.start(serverOptionParser);
			// Printed only after start returns, as "973630ok(<pid>)<opcode>973630", where opcode
			// comes from the current server state.
			stderr.println(makeStartSuccessMessage(server.getServerState()));
			if (logger.isLoggable(JeusMessage_Server._401_LEVEL)) {
				logger.log(JeusMessage_Server._401_LEVEL, JeusMessage_Server._401, server.getUpTime());
			}
			// Removed only after the start marker and uptime log. Without verbose, later log
			// records stop reaching the console.
			removeConsoleHandler(serverOptionParser.isVerbose());
			if (isAdminServer) {
				NodeManagerService.getInstance().sendSignalToNodeMananager();
				DomainBackupService.getInstance().backupOnBoot();
				if (jeus.util.server.JeusEnvironment.currentServerContext()
					.isRollingPatch()) {
					NodeManagerService.getInstance().rollingPatchToManagedServers();
				}
			}
			
			JEUSServerDescriptor serverDesc =
							        JEUSConfigurationRoot.getInstance().getServerDescriptor();
			// JNS is marked ready only for a clustered server that actually reached running state.
			if (serverDesc.isClustered() && server.isRunning()) {
				JNSServer jnsServer = JNSServer.getJNSServer(null);
				jnsServer.ready();
			}
			
			// Blocks the main thread until downSignal is counted down. Nothing after this point
			// runs while the server is up.
			downSignal.await();
			logger.log(JeusMessage_Server._99_LEVEL, JeusMessage_Server._99, serverName);
		} catch (Throwable ex) {
			if ((logger != null) && logger.isLoggable(JeusMessage_Server._102_LEVEL)) {
				logger.log(JeusMessage_Server._102_LEVEL, JeusMessage_Server._102, serverName, ex);
			}
			// Failure marker printed in place of the "973630ok" line. It is flushed because
			// System.exit follows right after.
			stderr.println("973630error");
			stderr.flush();
			exitCode = 1;
		} finally {
			if ((Server.server != null) && Server.server.isSelfdown()) {
				exitCode = -50;
			}
		}
		System.exit(exitCode);
	}
	/**
	 * Only the first ConsoleHandler found on the "jeus" logger is removed.
	 */
	private static void removeConsoleHandler(boolean isVerbose) {
		if (isVerbose) {
			return;
		} else {
			ConsoleHandler consoleHandler = null;
			Handler[] handlers = logger.getHandlers();
			for (Handler handler : handlers) {
				if (handler instanceof ConsoleHandler) {
					consoleHandler = (ConsoleHandler) handler;
					break;
				}
			}
			if (consoleHandler != null) {
				logger.removeHandler(consoleHandler);
			}
		}
	}
	private static String makeStartSuccessMessage(JeusServerState serverState) {
		return "973630ok(" + CUtility.thisProcessPID + ")" + serverState.getOpcode() + "973630";
	}
	/**
	 * Format "973630stop(<pid>)973630", built like the start marker but without a state opcode.
	 */
	private static String makeStopSuccessMessage() {
		return new StringBuilder().append("973630stop(").append(CUtility.thisProcessPID)
			.append(")")
			.append("973630")
			.toString();
	}
	/**
	 * The cast requires Server to have been loaded by a RootClassLoader; any other loader fails
	 * here with ClassCastException.
	 */
	private static void initializeClassLoader(jeus.util.server.DomainContext domain) throws Exception {
		RootClassLoaderHelper.loader = Server.class.getClassLoader();
		RootClassLoaderHelper.inServer = true;
		
		// Domain application libraries are added to the root loader before the engine container
		// loader is created on top of it.
		RootClassLoaderHelper.addDomainApplicationLibsToRootCL(domain.getName(), (RootClassLoader)RootClassLoaderHelper.loader);
		
		((RootClassLoader) RootClassLoaderHelper.loader).setEngineContainerClassLoader(new ApplicationRootClassLoader(
			RootClassLoaderHelper.loader));
		final URL[] srcURL = ((RootClassLoader) RootClassLoaderHelper.loader).getURLs();
		StringBuilder sb = new StringBuilder();
		if (JeusBootstrapProperties.PRINT_CLASSPATH) {
			sb.append("JEUS RootClassLoader Class Paths. \n");
			for (int i = 0; i < srcURL.length; i++) {
				URL url = srcURL[i];
				sb.append("jeus classpath : ").append(url).append("\n");
			}
			// Logged at SEVERE so the classpath dump passes the usual level filters whenever
			// PRINT_CLASSPATH is on.
			logger.log(Level.SEVERE, sb.toString());
		}
	}
	private static void initializeSystemThreadPoolFactory() {
		ManagedThreadPoolFactory.setDelegatedFactory(new StatisticManagedThreadPoolFactory());
	}
	protected JeusServiceList serviceList;
	public Server(jeus.util.server.ServerContext contextServer)
	                                                         throws DomainDescriptorException, IllegalAccessException,
	                                                         InstantiationException, ClassNotFoundException {
		super();
		serviceList = new ManagedServerServiceList();
		this.serverContext = contextServer;
		this.domainContext = serverContext.currentDomain();
		this.permissions = new JeusServerPermissions(serverContext.getServerName());
		this.serverName = serverContext.getServerName();
		// The web-profile domain replaces the default service list created above.
		if (jeus.util.server.JeusEnvironment.currentDomain().isWebProfile()) {
			serviceList = new ManagedServerServiceListWebProfile();
		}
		JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
		this.dasName = configurationRoot.getDomainDescriptor().getAdminServerName();
		JEUSServerDescriptor serverDesc = configurationRoot.getServerDescriptor();
		if (serverDesc == null) {
			throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
		}
		this.listenPort = serverDesc.getListenPort();
		// The process-wide base port changes only when the configured listen port differs from
		// JeusPort.JeusBase.
		if (listenPort != JeusPort.JeusBase) {
			JeusPort.setBasePort(listenPort);
		}
		try {
			serverContext.setListenAddress(serverDesc.getListenAddress());
			serverContext.setListenPort(serverDesc.getListenPort());
			serverContext.setServerInfo();
		} catch (UnknownHostException e) {
			throw new JeusRuntimeException(
			        " cannot find hostName mapped to " + serverDesc.getListenAddress());
		}
		ThreadPoolManagementService.initSystemThreadPool(serverDesc);
		this.idNumber = serverDesc.getServerId();
		// Published last, so getInstance returns null until a constructor, including the
		// DomainAdminServer one, completes.
		Server.server = this;
	}
	protected void init() throws JeusServerException {
		JEUSCheck.isJEUS = true;
		try {
			deployedDirArchive = FileArchiveFactory.createArchiveStatic(jeus.util.server.JeusEnvironment.currentServerContext()
				.getDeployedDirPath());
			FileArchiveFactory.createArchiveStatic(jeus.util.server.JeusEnvironment.currentServerContext()
				.getDeploymentplansDirPath());
			// The "_generated_" entry inside the deployed directory. Failures here and in
			// createServerBinScript both surface as MGR_60.
			generatedDirArchive = (FileArchive)deployedDirArchive.getEmbeddedArchive("_generated_");
		} catch (Throwable t) {
			throw new JeusServerException(JeusMessage_Server.MGR_60, t);
		}
		try {
			initUserLogging();
			if (logger.isLoggable(JeusMessage_Server.MGR_61_LEVEL)) {
				logger.log(JeusMessage_Server.MGR_61_LEVEL, JeusMessage_Server.MGR_61);
			}
		} catch (Throwable ex) {
			throw new JeusServerException(JeusMessage_Server.MGR_62, ex);
		}
		try {
			createServerBinScript();
		} catch (Throwable t) {
			throw new JeusServerException(JeusMessage_Server.MGR_60, t);
		}
	}
	public void start(ServerOptionParser serverOptionParser) throws JeusServerException {
		// Only one start may run at a time. A call that loses the lock just logs _726 with the
		// current state and returns without throwing.
		if (serverStateLock.tryLock()) {
			try {
				changedServerState(JeusServerState.STARTING);
				int processedStep = 0;
				initJeusServerLogger();
				printServerInfo();
				JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
				JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
				JEUSServerDescriptor serverDesc = configurationRoot.getServerDescriptor();
				if (serverDesc == null) {
					throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
				}
				initializeSecurityKeyAndPasswords(domainContext, serverOptionParser);
				try {
					CommonProcessInitializer.init(serverDesc);
					List<TransportServer> result = CommonProcessInitializer.startTransportServers(serverDesc.getServerType());
					// the first entry is the base unified transport server, the rest are additional ones
					baseUnifiedTransportServer = (UnifiedTransportServer) result.get(0);
					// A view backed by result, holding every transport server after the base one.
					transportServers = result.subList(1, result.size());
					NetworkConstants.setLocalInetAddress(baseUnifiedTransportServer.getAddress());
				} catch (Exception ex) {
					// A port already in use gets its own message (_631). All other transport
					// failures map to MGR_395.
					if (ex instanceof BindException) {
						throw new JeusServerException(JeusMessage_Server._631, ex);
					}
					throw new JeusServerException(JeusMessage_Server.MGR_395, ex);
				}
				installSecurity(domainDesc, serverDesc);
				String[] loginfo = login(serverOptionParser);
				loginUserName = loginfo[0];
				loginPassword = loginfo[1];
				String serverName = getServerName();
				initializeSCF(domainDesc);
				if (domainDesc.getDomainType().isSetClusters()) {
					// Three observers are registered per configured cluster, before any services
					// start.
					for (ClusterType clusterType : domainDesc.getDomainType().getClusters().getCluster()) {
						String clusterName = clusterType.getName();
						ConfigurationManagerAgentService.addDomainListener(new ClusterServerRemoveObserver(clusterName));
						ConfigurationManagerAgentService.addDomainListener(new ClusterServerAddObserver(clusterName));
						ConfigurationManagerAgentService.addDomainListener(new ClusterTypeObserver(clusterName));
					}
				}
				SecurityCommonService.loginCodeSubjectWithRuntimeException();
				try {
					JMXManager.init(serverDesc.getJMXManagerDescriptor(), serverName);
					filterServices(serverDesc);
					startJeusServicesOnBoot();
					deploymentAdministrator.init(serverMBean);
					ResourceLeakManager.init(serverDesc.getInvocationManagerAction());
					// Boot steps below run as the logged-in user in SYSTEM_DOMAIN. The inner
					// finally logs out even if a step throws.
					SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", loginUserName,
						loginPassword));
					try {
						// handleException receives the last step reached: 0 before this block, 3
						// during ORB and transaction manager setup, and 8 from root class loader
						// setup onward.
						processedStep = 3;
						initORBManager(serverDesc);
						startTransactionManagerService();
						processedStep = 4;
						processedStep = 5;
						processedStep = 6;
						processedStep = 7;
						processedStep = 8;
						initRootClassLoader();
						registerResourceRefs(serverDesc);
						invokeMethod("BOOT");
						serverMBean.sendNotification("jeus.enginecontainer.boot", "container started", serverName);
						engineInitOnStartup = serverDesc.isEngineInitOnStartup();
						useWebEngine = serverDesc.isUseWebEngine();
						useEjbEngine = serverDesc.isUseEjbEngine();
						useJmsEngine = serverDesc.isUseJmsEngine();
						// Engines are either built now or only checked against the configuration,
						// depending on the descriptor.
						if (engineInitOnStartup) {
							createEngines(serverDesc);
						} else {
							validateEngines(serverDesc);
						}
						deploySystemApp();
						startTransactionRecovery();
						addDomainListeners();
						// STANDBY is reached before applications start. With the standby option,
						// the server stays in this state and only logs _251.
						changedServerState(JeusServerState.STANDBY);
						if (!serverOptionParser.isStandby()) {
							invokeMethod("BEFORE_DEPLOY");
							serverMBean.sendNotification("jeus.enginecontainer.prestart", "container starting", null);
							// A false result is logged as _250 but does not fail the start.
							boolean result = startOnStandby(serverOptionParser.isStartForce());
							if (!result && logger.isLoggable(JeusMessage_Server._250_LEVEL)) {
								logger.log(JeusMessage_Server._250_LEVEL, JeusMessage_Server._250, serverName);
							}
						} else if (logger.isLoggable(JeusMessage_Server._251_LEVEL)) {
							logger.log(JeusMessage_Server._251_LEVEL, JeusMessage_Server._251, serverName);
						}
					} finally {
						SecurityCommonService.logoutWithRuntimeException();
					}
				} catch (Throwable ex) {
					// Any boot failure moves the state to SHUTTING_DOWN before handleException
					// runs.
					changedServerState(JeusServerState.SHUTTING_DOWN);
					if (logger.isLoggable(JeusMessage_Server._243_LEVEL)) {
						logger.log(JeusMessage_Server._243_LEVEL, JeusMessage_Server._243);
					}
					handleException(processedStep, ex);
				} finally {
					SecurityCommonService.logoutWithRuntimeException();
					// Runs on both success and failure, after the final logout.
					installConfigModifyInfo();
				}
			} finally {
				serverStateLock.unlock();
			}
		} else {
			logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "start", this.serverName,
				server.getServerState());
		}
	}
	private final JeusServerPermissions permissions;
	private volatile JeusServerState serverState = JeusServerState.SHUTDOWN;
	private volatile boolean hasPending = false;
	private final String serverName;
	private final int listenPort;
	private final int idNumber;
	private final String dasName;
	private String loginUserName;
	private String loginPassword;
	private static AtomicBoolean webEngineOn = new AtomicBoolean(false);
	private static AtomicBoolean ejbEngineOn = new AtomicBoolean(false);
	private static AtomicBoolean jmsEngineOn = new AtomicBoolean(false);
	private static boolean engineInitOnStartup = false;
	private static boolean useWebEngine = false;
	private static boolean useEjbEngine = false;
	private static boolean useJmsEngine = false;
	private JeusEngine webEngine;
	private JeusEngine ejbEngine;
	private JeusEngine jmsEngine;
	private Object webEngineOnLock = new Object();
	private Object ejbEngineOnLock = new Object();
	private Object jmsEngineOnLock = new Object();
	private final ReentrantLock serverStateLock = new ReentrantLock();
	private boolean isJMXManagerStarted = false;
	private InitialContext initialCtx;
	private List<JndiInfoType> resourceRefs;
	private Map<LifecycleInvocationType, Class> lifecycleClassMap =
					        new HashMap<LifecycleInvocationType, Class>();
	private Map<String, String> configModifyDayList = new Hashtable<String, String>();
	private TmConfigTypeObserver tmObserver;
	private List<TransportServer> transportServers;
	/**
	 * Copy-on-write lists let readers iterate without locking while engines and distributed
	 * applications are added or removed.
	 */
	private final List<JeusEngine> jeusEngines = new CopyOnWriteArrayList<JeusEngine>();
	private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
	private final List<ApplicationDeploymentDescription> distributedApplicationList =
					        new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
	private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList =
					        new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
	private final List<LibraryDeploymentDescription> distributedLibraryList =
					        new CopyOnWriteArrayList<LibraryDeploymentDescription>();
	private final List<LibraryDeploymentDescription> failedToDistributeLibraryList =
					        new CopyOnWriteArrayList<LibraryDeploymentDescription>();
	private File lockFile;
	private static final FileLockManager lockManager = FileLockManager
	        .getNIOFileLockManager(0L);
	private boolean selfdown = false;
}
