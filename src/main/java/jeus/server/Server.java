/*
 * Boots and runs one server process of a domain. mainMethod builds the runtime context and
 * constructs a Server, or a DomainAdminServer for the admin server. It then calls init,
 * initializeClassLoader and start in that order and blocks on downSignal until a shutdown path
 * counts it down. start goes from STARTING to STANDBY under serverStateLock, bringing up logging,
 * security, transports, SCF, JMX, services, the transaction manager, engines and system apps.
 * startOnStandby then distributes libraries and applications and reaches RUNNING. The distributed
 * and failed lists are shared with pooled tasks and reconciled with the DAS through MBean proxies;
 * downServer tears everything down, walking engines backwards.
 */
package jeus.server;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import jeus.corba.ORBManager;
import jeus.corba.ServerORBManager;
import jeus.deploy.ApplicationFileInfo;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.RegisteredFileNotFoundException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.deploy.deployer.description.LibraryVersionInfo;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.util.Utils;
import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.TransactionManagerDescriptorJB;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.jdbc.connectionpool.ClusterDataSourceManager;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.jndi.jns.local.Service;
import jeus.jndi.jns.server.JNSServer;
import jeus.launcher.JeusMessage_Launcher;
import jeus.launcher.Launcher;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEDomain;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JTAResource;
import jeus.management.j2ee.JeusServerState;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.node.NodeManagerService;
import jeus.rmi.http.JEUSCheck;
import jeus.scf.SCFContext;
import jeus.scf.event.Event;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Environment;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.SecurityInstaller;
import jeus.server.admin.DomainAdminServer;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.classloader.ApplicationRootClassLoader;
import jeus.server.classloader.RootClassLoader;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.ClusterAddHandler;
import jeus.server.config.ClusterRemoveHandler;
import jeus.server.config.ClusterServerAddObserver;
import jeus.server.config.ClusterServerRemoveObserver;
import jeus.server.config.ClusterTypeObserver;
import jeus.server.config.ConnectorTypeAddAndRemoveHandler;
import jeus.server.config.ConnectorTypeObserver;
import jeus.server.config.HandlerTypeListModifyHandler;
import jeus.server.config.ObserverFactory;
import jeus.server.config.SecurityManagerTypeObserver;
import jeus.server.config.ServerAddRemoveHandlerInMS;
import jeus.server.config.ServerTemplateTypeObserver;
import jeus.server.config.ServerTemplatesTypeObserver;
import jeus.server.config.ServerTypeObserver;
import jeus.server.config.SystemLoggingTypeAddAndRemoveHandler;
import jeus.server.config.SystemLoggingTypeModifyHandler;
import jeus.server.config.TmConfigTypeObserver;
import jeus.server.config.UserLoggingTypeObserver;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.ClassFTPService;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.server.service.SchedulerService;
import jeus.server.service.ThreadPoolManagementService;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.DomainBackupService;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.server.service.util.JeusServiceList;
import jeus.server.service.util.ManagedServerServiceList;
import jeus.server.service.util.ManagedServerServiceListWebProfile;
import jeus.server.work.StatisticManagedThreadPoolFactory;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;
import jeus.transaction.TMException;
import jeus.transaction.TMService;
import jeus.transaction.TransactionManagerDescriptor;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.CUtility;
import jeus.util.FileMonitor;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.JeusPort;
import jeus.util.JeusRuntimeException;
import jeus.util.JeusVersion;
import jeus.util.LeftTime;
import jeus.util.LicenseException;
import jeus.util.OS;
import jeus.util.Runner;
import jeus.util.StringUtil;
import jeus.util.UserLogger;
import jeus.util.console.ServerOptionParser;
import jeus.util.file.FileLockManager;
import jeus.util.logging.ConsoleHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Deploy;
import jeus.util.message.JeusMessage_Domain;
import jeus.util.message.JeusMessage_EJB8;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.net.NetworkConstants;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ScheduledExecutor;
import jeus.util.properties.JeusAppProperties;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.properties.JeusSecurityProperties;
import jeus.util.properties.JeusServerProperties;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.constants.SystemAppID;
import jeus.xml.binding.JeusJAXBException;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.ClassloadingType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ConnectorType;
import jeus.xml.binding.jeusDD.DependentLibraryType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EnableInteropType;
import jeus.xml.binding.jeusDD.ExternalSourceType;
import jeus.xml.binding.jeusDD.InvocationType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.LibraryRefType;
import jeus.xml.binding.jeusDD.LibraryTargetType;
import jeus.xml.binding.jeusDD.LibraryVersionType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.SecurityDomainsType;
import jeus.xml.binding.jeusDD.SecurityManagerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import static jeus.util.message.JeusMessage_Server.*;

public class Server implements FileMonitor {
	/**
	 * Platform path separator, read once when the class is initialized.
	 */
	protected static final String fs = System.getProperty("file.separator");
	/**
	 * Domain-level logger, used for messages about reporting to and losing contact with the DAS;
	 * assigned only in mainMethod after Launcher.initializeLogger, so it is null before that
	 * point.
	 */
	protected static JeusLogger domainLogger = null;
	/**
	 * Main logger for the "jeus" hierarchy, assigned only in mainMethod right after
	 * Launcher.initializeLogger; sendMsgToDas and the catch block in mainMethod check it for null
	 * for that reason.
	 */
	protected static JeusLogger logger = null;
	/**
	 * Released by the first countDown from downServer's finally block, DownThread or exit(). The
	 * main thread in mainMethod waits on it and then calls System.exit, so counting it down ends
	 * the process.
	 */
	private static final CountDownLatch downSignal = new CountDownLatch(1);
	private static final CountDownLatch timeoutSignal = new CountDownLatch(1);
	/**
	 * Taken when the Server class is initialized, not when start runs, so getUpTime also counts
	 * option parsing and configuration loading.
	 */
	private static final long startedTime = System.currentTimeMillis();
	/**
	 * Parent class loader of the class loaders created for shared libraries.
	 */
	private static ApplicationRootClassLoader rootClassLoader = null;
	/**
	 * Set by startJeusServicesOnBoot when a started service is a J2EEServer, and set back to null
	 * near the end of downServer. getObjectName, deploymentAdministrator.init and the
	 * sendNotification calls dereference it, so they work only between those two points.
	 */
	private static J2EEServer serverMBean = null; // only one serverMBean instance on JVM
	/**
	 * Set by startJeusServicesOnBoot when a started service is a JDBCResourceInternal; null until
	 * then, and getJdbcResourceMBean returns it as it is.
	 */
	private static JDBCResourceInternal jdbcResourceMBean;
	/**
	 * Archive over the server's deployed-applications directory, created in init. It is static, so
	 * getDeploymentHome and getArchiveFromDeploymentHome use it without an instance, but only
	 * after init has run.
	 */
	private static FileArchive deployedDirArchive;
	/**
	 * The "_generated_" archive embedded in deployedDirArchive, also resolved in init.
	 */
	private FileArchive generatedDirArchive;
	/**
	 * Context passed to the constructor; holds the listen address and port, the server mode
	 * (independent or dependent) and the directory paths used throughout the class.
	 */
	private final jeus.util.server.ServerContext serverContext;
	/**
	 * Domain context of serverContext, captured once in the constructor; getDomainName and
	 * installConfigModifyInfo read it.
	 */
	private final jeus.util.server.DomainContext domainContext;
	/**
	 * Strict accessor for the application root loader: it throws IllegalStateException until
	 * initRootClassLoader has stored one, whereas getRootClassLoader returns null in that case.
	 */
	public static ApplicationRootClassLoader getClassLoader() {
		if (rootClassLoader == null) {
			throw new IllegalStateException("PROGRAM ERROR");
		} else {
			return rootClassLoader;
		}
	}
	/**
	 * Strict accessor for serverMBean; throws IllegalStateException before startJeusServicesOnBoot
	 * sets it and after downServer clears it.
	 */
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
		JeusLogger.UseAsyncFieldHolder.setUseAsyncLogging();
	}
	/**
	 * Assigned as the last step of the constructor, so it holds the most recently constructed
	 * Server. SystemAppType, the state checks in startOnStandby, suspendServer and resumeServer,
	 * and the exit-code check in mainMethod all read the instance through this field.
	 */
	protected static Server server = null; // only one server instance on JVM
	/**
	 * Returns null until a constructor has run.
	 */
	public static Server getInstance() {
		return server;
	}
	public static ApplicationRootClassLoader getRootClassLoader() {
		return rootClassLoader;
	}
	/**
	 * First entry of the list returned by CommonProcessInitializer.startTransportServers in start.
	 * Its address becomes the local inet address, its name is passed to the servlet engine, and
	 * downServer pre-stops and stops it before the other transport servers.
	 */
	private UnifiedTransportServer baseUnifiedTransportServer;
	public UnifiedTransportServer getBaseUnifiedTransportServer() {
		return baseUnifiedTransportServer;
	}
	/**
	 * Entry point for a managed server: passes false, so mainMethod builds a plain Server and
	 * refuses to run in embedded mode.
	 */
	public static void main(String[] args) {
		mainMethod(args, false);
	}
	/**
	 * Shared startup path. It runs init, initializeClassLoader and start in that order, prints a
	 * success marker line to stderr, then blocks on downSignal. Any Throwable is logged, an error
	 * marker is printed and the exit code becomes 1; a self-down overrides the code with -50. The
	 * method always ends in System.exit, so it never returns to main.
	 */
	protected static void mainMethod(String[] args, boolean isAdminServer) {
		// In embedded mode only the admin-server path may run; a managed server exits with status
		// 1 before options are even parsed.
		if (Runner.isEmbededJeus() && !isAdminServer) {
			System.out.println("Webtob embedded JEUS does not provides Managed Server.");
			System.exit(1);
		}
		int exitCode = 0;
		// Captured before logging is configured; the success and error marker lines are written to
		// this stream directly, not through the logger.
		PrintStream stderr = System.err;
		ServerOptionParser serverOptionParser = new ServerOptionParser();
		// Options are parsed first because the server name they contain is needed to initialize
		// the logger; until Launcher.initializeLogger runs, logger and domainLogger are still
		// null.
		serverOptionParser.checkArgumentsAndSetValues(args);
		String serverName = serverOptionParser.getServerName();
		Launcher.initializeLogger(serverName);
		Server.logger = (JeusLogger) JeusLogger.getLogger("jeus");
		Server.domainLogger = (JeusLogger) JeusLogger.getLogger("jeus.domain");
		try {
			
			// A missing home directory aborts startup; the JeusServerException is caught below, so
			// the process exits with status 1.
			String jeusHome = JeusBootstrapProperties.JEUS_HOME;
			if (jeusHome == null) {
				throw new JeusServerException(JeusMessage_Server._5);
			}
			// Creates and registers the server context and loads the domain configuration. It
			// throws JeusRuntimeException for a missing domain, a missing server name or a wrong
			// admin/managed role, which also ends in the catch below.
			jeus.util.server.ServerContext serverRuntimeContext = createServerRuntimeContext(serverOptionParser, isAdminServer);
			jeus.util.server.DomainContext domain = serverRuntimeContext.currentDomain();
			// Checked only on case-insensitive file systems: if the configured home differs from
			// its canonical path, for example only in letter case, a warning is logged. A failure
			// to canonicalize is ignored.
			if (logger.isLoggable(JeusMessage_Server._6_LEVEL) && OS.hasCaseInsensitiveFileSystem()) {
				File file = new File(jeusHome);
				try {
					String canonicalPath = file.getCanonicalPath();
					if (!jeusHome.equals(canonicalPath)) {
						logger.log(JeusMessage_Server._6_LEVEL, JeusMessage_Server._6, jeusHome);
					}
				} catch (IOException ingore) {}
			}
			// An explicitly set system property wins. Otherwise the security manager's default
			// application domain is used, or SYSTEM_DOMAIN when none is configured.
			if(System.getProperty("jeus.security.default.domainName") == null){
				SecurityManagerType securityManagerType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType().getSecurityManager();
				if (securityManagerType != null && securityManagerType.getDefaultApplicationDomain() != null) {
					System.setProperty("jeus.security.default.domainName", securityManagerType.getDefaultApplicationDomain());
				}
				else {
					System.setProperty("jeus.security.default.domainName", "SYSTEM_DOMAIN");
				}
			}
			
			// Copied from the options into the context before the server is constructed; the
			// rolling-patch flag is read again after start in the admin-server branch below.
			serverRuntimeContext.setIndependentServerMode(serverOptionParser.isIndependentServerMode());
			serverRuntimeContext.setRollingPatch(serverOptionParser.isRollingPatch());
			// Installs the statistics factory as the delegate before the Server is constructed. It
			// is therefore in place before the constructor calls
			// ThreadPoolManagementService.initSystemThreadPool and before any pooled deployment
			// task is submitted.
			initializeSystemThreadPoolFactory();
			Server server;
			if (isAdminServer) {
				// The admin server is built as a DomainAdminServer from the same context.
				server = new DomainAdminServer(serverRuntimeContext);
			} else {
				server = new Server(serverRuntimeContext);
			}
			// init must come before start: it creates the deployed-directory archives, configures
			// user logging and writes the bin scripts.
			server.init();
			// Installs the RootClassLoader-based loader before start, which loads every boot
			// service and lifecycle class through RootClassLoaderHelper.loader.
			initializeClassLoader(domain);
			server.start(serverOptionParser);
			// Reached only when start returned without throwing; the state opcode in the marker
			// shows whether the server reached RUNNING or stayed in STANDBY.
			stderr.println(makeStartSuccessMessage(server.getServerState()));
			if (logger.isLoggable(JeusMessage_Server._401_LEVEL)) {
				logger.log(JeusMessage_Server._401_LEVEL, JeusMessage_Server._401, server.getUpTime());
			}
			// Once the start messages are printed, the console handler is removed unless the
			// verbose option was given.
			removeConsoleHandler(serverOptionParser.isVerbose());
			// Steps for the admin server only: signal the node manager, back up the domain at boot
			// and, in rolling-patch mode, patch the managed servers.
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
			// A clustered server marks its naming server ready only once it is RUNNING; a server
			// that stayed in STANDBY skips this.
			if (serverDesc.isClustered() && server.isRunning()) {
				JNSServer jnsServer = JNSServer.getJNSServer(null);
				jnsServer.ready();
			}
			
			// The main thread parks here until downServer, DownThread or exit() counts the latch
			// down.
			downSignal.await();
			logger.log(JeusMessage_Server._99_LEVEL, JeusMessage_Server._99, serverName);
		} catch (Throwable ex) {
			if ((logger != null) && logger.isLoggable(JeusMessage_Server._102_LEVEL)) {
				logger.log(JeusMessage_Server._102_LEVEL, JeusMessage_Server._102, serverName, ex);
			}
			stderr.println("973630error");
			stderr.flush();
			exitCode = 1;
		} finally {
			// A self-initiated shutdown through shutdown(true, ...) yields exit code -50, the
			// value of ServerExitCode.SELF_DOWN, and takes precedence over an error code.
			if ((Server.server != null) && Server.server.isSelfdown()) {
				exitCode = -50;
			}
		}
		System.exit(exitCode);
	}
	/**
	 * Removes only the first ConsoleHandler found among the "jeus" logger's own handlers; handlers
	 * on other loggers and any further console handlers stay.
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
	/**
	 * Concatenates a fixed marker, "ok(", the process id, ")", the state opcode and the marker
	 * again. For PID 4321 and opcode 2, the text between the two markers is "ok(4321)2".
	 */
	private static String makeStartSuccessMessage(JeusServerState serverState) {
		return "973630ok(" + CUtility.thisProcessPID + ")" + serverState.getOpcode() + "973630";
	}
	/**
	 * Same marker framing as the start message, but with "stop(" and no state opcode; for example,
	 * "stop(4321)" between the markers.
	 */
	private static String makeStopSuccessMessage() {
		return new StringBuilder().append("973630stop(").append(CUtility.thisProcessPID)
			.append(")")
			.append("973630")
			.toString();
	}
	/**
	 * Requires Server's own class loader to be a RootClassLoader: it is cast without a check, so
	 * any other loader fails with ClassCastException. Domain application libraries are added to
	 * it, then a fresh ApplicationRootClassLoader is set as its engine-container loader, which
	 * initRootClassLoader adopts on its first call.
	 */
	private static void initializeClassLoader(jeus.util.server.DomainContext domain) throws Exception {
		RootClassLoaderHelper.loader = Server.class.getClassLoader();
		RootClassLoaderHelper.inServer = true;
		
		RootClassLoaderHelper.addDomainApplicationLibsToRootCL(domain.getName(), (RootClassLoader)RootClassLoaderHelper.loader);
		
		((RootClassLoader) RootClassLoaderHelper.loader).setEngineContainerClassLoader(new ApplicationRootClassLoader(
			RootClassLoaderHelper.loader));
		final URL[] srcURL = ((RootClassLoader) RootClassLoaderHelper.loader).getURLs();
		StringBuilder sb = new StringBuilder();
		// When class-path printing is enabled, every root-loader URL is listed in one SEVERE
		// record; SEVERE is the highest standard level, so usual level settings do not filter it
		// out.
		if (JeusBootstrapProperties.PRINT_CLASSPATH) {
			sb.append("JEUS RootClassLoader Class Paths. \n");
			for (int i = 0; i < srcURL.length; i++) {
				URL url = srcURL[i];
				sb.append("jeus classpath : ").append(url).append("\n");
			}
			logger.log(Level.SEVERE, sb.toString());
		}
	}
	private static void initializeSystemThreadPoolFactory() {
		ManagedThreadPoolFactory.setDelegatedFactory(new StatisticManagedThreadPoolFactory());
	}
	/**
	 * unit of JeusService
	 */
	protected JeusServiceList serviceList;
	/**
	 * Captures the name, port and id from the loaded server descriptor, publishes the listen
	 * address to the context and sizes the system thread pool. It registers itself as the static
	 * server instance last. A missing server descriptor or an unresolvable listen address becomes
	 * a JeusRuntimeException.
	 */
	public Server(jeus.util.server.ServerContext contextServer)
	                                                         throws DomainDescriptorException, IllegalAccessException,
	                                                         InstantiationException, ClassNotFoundException {
		super();
		// Default service list; replaced below by the web-profile list when the domain is a web
		// profile.
		serviceList = new ManagedServerServiceList();
		this.serverContext = contextServer;
		this.domainContext = serverContext.currentDomain();
		this.permissions = new JeusServerPermissions(serverContext.getServerName());
		this.serverName = serverContext.getServerName();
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
		// The base port is changed only when the configured listen port differs from
		// JeusPort.JeusBase.
		if (listenPort != JeusPort.JeusBase) {
			JeusPort.setBasePort(listenPort);
		}
		try {
			serverContext.setListenAddress(serverDesc.getListenAddress());
			serverContext.setListenPort(serverDesc.getListenPort());
			// setServerInfo runs after the address and port are stored in the context; an
			// UnknownHostException from resolving the address is rethrown with the configured
			// address in the message.
			serverContext.setServerInfo();
		} catch (UnknownHostException e) {
			throw new JeusRuntimeException(
			        " cannot find hostName mapped to " + serverDesc.getListenAddress());
		}
		ThreadPoolManagementService.initSystemThreadPool(serverDesc);
		this.idNumber = serverDesc.getServerId();
		// Done last, so Server.server is set only for a fully constructed instance.
		Server.server = this;
	}
	/**
	 * Three independent phases, each wrapped in its own JeusServerException: archives (MGR_60),
	 * user logging (MGR_62) and bin scripts (MGR_60 again). JEUSCheck.isJEUS is set for the whole
	 * process first.
	 */
	protected void init() throws JeusServerException {
		JEUSCheck.isJEUS = true;
		try {
			deployedDirArchive = FileArchiveFactory.createArchiveStatic(jeus.util.server.JeusEnvironment.currentServerContext()
				.getDeployedDirPath());
			// The deployment-plans archive is created but the result is not stored; only the
			// deployed-directory archive and its _generated_ entry are kept.
			FileArchiveFactory.createArchiveStatic(jeus.util.server.JeusEnvironment.currentServerContext()
				.getDeploymentplansDirPath());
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
	/**
	 * Non-blocking: if serverStateLock is held by another start, shutdown, suspend or resume, only
	 * message _726 is logged. Failures before JMXManager.init propagate directly and leave the
	 * state at STARTING. From there on, a failure moves the state to SHUTTING_DOWN and
	 * handleException cleans up according to processedStep before rethrowing.
	 */
	public void start(ServerOptionParser serverOptionParser) throws JeusServerException {
		if (serverStateLock.tryLock()) {
			try {
				changedServerState(JeusServerState.STARTING);
				// Progress marker for handleException: 0 up to the ORB step, 3 while the ORB and
				// transaction manager start, 8 afterwards. The assignments of 4 to 7 are
				// overwritten at once, so any later failure is seen as 8, which handleException
				// treats like 4.
				int processedStep = 0;
				// Also acquires the server lock file, so a second process for the same server name
				// fails here with JeusRuntimeException.
				initJeusServerLogger();
				printServerInfo();
				JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
				JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
				JEUSServerDescriptor serverDesc = configurationRoot.getServerDescriptor();
				if (serverDesc == null) {
					throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
				}
				// Reads and deletes the password file, and may fill in the command-line password
				// before login uses it.
				initializeSecurityKeyAndPasswords(domainContext, serverOptionParser);
				try {
					CommonProcessInitializer.init(serverDesc);
					List<TransportServer> result = CommonProcessInitializer.startTransportServers(serverDesc.getServerType());
					// the first entry is the base unified transport server, the rest are additional ones
					baseUnifiedTransportServer = (UnifiedTransportServer) result.get(0);
					transportServers = result.subList(1, result.size());
					NetworkConstants.setLocalInetAddress(baseUnifiedTransportServer.getAddress());
				} catch (Exception ex) {
					if (ex instanceof BindException) {
						throw new JeusServerException(JeusMessage_Server._631, ex);
					}
					throw new JeusServerException(JeusMessage_Server.MGR_395, ex);
				}
				// Security is installed before login because login authenticates against
				// SYSTEM_DOMAIN through that service.
				installSecurity(domainDesc, serverDesc);
				// loginfo holds the user name and password as given, both null after an anonymous
				// login; they are reused for later SYSTEM_DOMAIN logins here and in
				// communicateWithDas.
				String[] loginfo = login(serverOptionParser);
				loginUserName = loginfo[0];
				loginPassword = loginfo[1];
				String serverName = getServerName();
				// Registers the admin-server lifecycle listener as part of SCF setup; the cluster
				// observers are added right after.
				initializeSCF(domainDesc);
				// For every configured cluster, three observers keyed by the cluster name watch
				// server removal, server addition and cluster settings.
				if (domainDesc.getDomainType().isSetClusters()) {
					for (ClusterType clusterType : domainDesc.getDomainType().getClusters().getCluster()) {
						String clusterName = clusterType.getName();
						ConfigurationManagerAgentService.addDomainListener(new ClusterServerRemoveObserver(clusterName));
						ConfigurationManagerAgentService.addDomainListener(new ClusterServerAddObserver(clusterName));
						ConfigurationManagerAgentService.addDomainListener(new ClusterTypeObserver(clusterName));
					}
				}
				// The JMX and service phase runs under the code subject; the matching logout is in
				// the finally at the end of this try.
				SecurityCommonService.loginCodeSubjectWithRuntimeException();
				try {
					JMXManager.init(serverDesc.getJMXManagerDescriptor(), serverName);
					// isJMXManagerStarted tells handleException whether JMXManager.stop is needed.
					isJMXManagerStarted = true;
					// filterServices must run before startJeusServicesOnBoot because it clears the
					// start-on-boot flag of the class-FTP and scheduler services.
					filterServices(serverDesc);
					startJeusServicesOnBoot();
					// Depends on startJeusServicesOnBoot having set serverMBean.
					deploymentAdministrator.init(serverMBean);
					JeusServer.registerManager(this);
					ResourceLeakManager.init(serverDesc.getInvocationManagerAction());
					// A second, nested login with the boot credentials covers the rest of boot;
					// its logout is in the inner finally, which runs before the outer one.
					SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", loginUserName,
						loginPassword));
					try {
						processedStep = 3;
						initORBManager(serverDesc);
						startTransactionManagerService();
						processedStep = 4;
						processedStep = 5;
						processedStep = 6;
						processedStep = 7;
						processedStep = 8;
						// initRootClassLoader runs before the BOOT lifecycle hooks, so hooks with
						// library references get a class loader whose parent is already set.
						initRootClassLoader();
						registerResourceRefs(serverDesc);
						// BOOT hooks run after resource references are bound and before any engine
						// exists.
						invokeMethod("BOOT");
						serverMBean.sendNotification("jeus.enginecontainer.boot", "container started", serverName);
						// The static engine flags are set here, before createEngines or
						// validateEngines and before deploySystemApp, whose SystemAppType start
						// methods read them.
						engineInitOnStartup = serverDesc.isEngineInitOnStartup();
						useWebEngine = serverDesc.isUseWebEngine();
						useEjbEngine = serverDesc.isUseEjbEngine();
						useJmsEngine = serverDesc.isUseJmsEngine();
						// With init-on-startup every configured engine is created now; otherwise
						// engines are only validated here and are created later on demand through
						// createEngine.
						if (engineInitOnStartup) {
							createEngines(serverDesc);
						} else {
							validateEngines(serverDesc);
						}
						// System apps are deployed, transaction recovery runs and configuration
						// observers are added before the state becomes STANDBY.
						deploySystemApp();
						startTransactionRecovery();
						addDomainListeners();
						changedServerState(JeusServerState.STANDBY);
						// Without the standby option the server continues straight into
						// startOnStandby. That call takes serverStateLock again, which succeeds
						// because a ReentrantLock lets its owning thread lock it again.
						if (!serverOptionParser.isStandby()) {
							invokeMethod("BEFORE_DEPLOY");
							serverMBean.sendNotification("jeus.enginecontainer.prestart", "container starting", null);
							// A false result, meaning the server is back in STANDBY, is only
							// logged; start itself still completes normally.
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
					changedServerState(JeusServerState.SHUTTING_DOWN);
					if (logger.isLoggable(JeusMessage_Server._243_LEVEL)) {
						logger.log(JeusMessage_Server._243_LEVEL, JeusMessage_Server._243);
					}
					// handleException always throws, so start ends with an exception after the
					// cleanup.
					handleException(processedStep, ex);
				} finally {
					SecurityCommonService.logoutWithRuntimeException();
					// Records the configuration file's modification time whether or not startup
					// succeeded.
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
	/**
	 * Permission set for this server name: boot is checked in login, and down in shutdown,
	 * downServerForcibly and exit.
	 */
	private final JeusServerPermissions permissions;
	/**
	 * Starts at SHUTDOWN. Only changedServerState writes it; isRunning, isStandby and the other
	 * state queries read it without the lock.
	 */
	private volatile JeusServerState serverState = JeusServerState.SHUTDOWN;
	/**
	 * Volatile, since it is set and read without a lock.
	 */
	private volatile boolean hasPending = false;
	private final String serverName;
	private final int listenPort;
	private final int idNumber;
	private final String dasName;
	/**
	 * Credentials from login, stored for later SYSTEM_DOMAIN logins; both stay null when no user
	 * name or password was available.
	 */
	private String loginUserName;
	private String loginPassword;
	/**
	 * The flags are static while the engine fields are per instance. A set flag makes createEngine
	 * return the field of the current instance.
	 * The SystemAppType start methods read these flags to decide whether to create an engine,
	 * fail, or skip the app.
	 */
	private static AtomicBoolean webEngineOn = new AtomicBoolean(false);
	private static AtomicBoolean ejbEngineOn = new AtomicBoolean(false);
	private static AtomicBoolean jmsEngineOn = new AtomicBoolean(false);
	/**
	 * Static boot settings copied from the server descriptor in start; SystemAppType and the
	 * isUse* and isEngineInitOnStartup getters read them.
	 */
	private static boolean engineInitOnStartup = false;
	private static boolean useWebEngine = false;
	private static boolean useEjbEngine = false;
	private static boolean useJmsEngine = false;
	/**
	 * Per-instance engine references set by createEngine; createEngine returns them again while
	 * the matching static flag is on.
	 */
	private JeusEngine webEngine;
	private JeusEngine ejbEngine;
	private JeusEngine jmsEngine;
	/**
	 * One monitor per engine type, so the flag check and the creation in createEngine happen
	 * together for each type; creating a web engine does not block EJB or JMS creation.
	 */
	private Object webEngineOnLock = new Object();
	private Object ejbEngineOnLock = new Object();
	private Object jmsEngineOnLock = new Object();
	/**
	 * Guards the state transitions. start, startOnStandby, downServer, suspendServer and
	 * resumeServer use tryLock and give up when it is held; only downServerForcibly waits with
	 * lock().
	 */
	private final ReentrantLock serverStateLock = new ReentrantLock();
	/**
	 * Set after JMXManager.init in start and cleared by handleException; tells the failure path
	 * whether JMX must be stopped.
	 */
	private boolean isJMXManagerStarted = false;
	/**
	 * Created lazily by registerResourceRefs and cleared by unregisterResourceRefs.
	 */
	private InitialContext initialCtx;
	/**
	 * Resource reference list from the server descriptor, captured once by registerResourceRefs so
	 * the same names are unbound at shutdown.
	 */
	private List<JndiInfoType> resourceRefs;
	/**
	 * Caches the class loaded for each lifecycle invocation entry, keyed by the descriptor object,
	 * so invokeMethod loads a hook class once and reuses it in later phases.
	 */
	private Map<LifecycleInvocationType, Class> lifecycleClassMap =
					        new HashMap<LifecycleInvocationType, Class>();
	/**
	 * One entry per configuration file path, mapped to the Date text of its last modification; it
	 * is a Hashtable, so each update is synchronized.
	 */
	private Map<String, String> configModifyDayList = new Hashtable<String, String>();
	/**
	 * Observer registered by startTransactionManagerService and removed again by
	 * stopTransactionManagerService.
	 */
	private TmConfigTypeObserver tmObserver;
	/**
	 * Transport servers other than the base one; downServer pre-stops and stops them after the
	 * base server.
	 */
	private List<TransportServer> transportServers;
	/**
	 * jeus engines on this server, kept in registration order. Every shutdown loop walks it backwards.
	 * Copy-on-write lists let readers iterate without locking while engines and distributed
	 * applications are added or removed.
	 */
	private final List<JeusEngine> jeusEngines = new CopyOnWriteArrayList<JeusEngine>();
	/**
	 * Administrator to deploy a application
	 */
	private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
	/**
	 * application list distributed by DAS correctly
	 * Iteration works on a snapshot of the list. Entries added during startupApplications do not
	 * throw ConcurrentModificationException and are not seen by that pass.
	 */
	private final List<ApplicationDeploymentDescription> distributedApplicationList =
					        new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
	/**
	 * Applications that failed to download or distribute. An entry moves to
	 * distributedApplicationList on a later success and is retried during resynchronization with
	 * the DAS.
	 */
	private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList =
					        new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
	/**
	 * Library list distributed by DAS correctly
	 */
	private final List<LibraryDeploymentDescription> distributedLibraryList =
					        new CopyOnWriteArrayList<LibraryDeploymentDescription>();
	/**
	 * Libraries whose distribution failed; entries are pruned once they disappear from the domain
	 * configuration.
	 */
	private final List<LibraryDeploymentDescription> failedToDistributeLibraryList =
					        new CopyOnWriteArrayList<LibraryDeploymentDescription>();
	/**
	 * Lock file in the server's tmp directory, taken by acquireServerLock. DownThread, downServer
	 * and exit release it, and the last two also delete it.
	 */
	private File lockFile;
	/**
	 * Process-wide NIO file lock manager; acquireLock returning false means the lock file is held
	 * elsewhere.
	 */
	private static final FileLockManager lockManager = FileLockManager
	        .getNIOFileLockManager(0L);
	/**
	 * Set by shutdown(boolean, long). It makes exit and mainMethod use code -50, and on a managed
	 * server in dependent mode it asks the DAS to mark the server for restart.
	 */
	private boolean selfdown = false;
  

    /**
     * Starts the server from STANDBY state: distributes the registered libraries
     * and applications and moves the server to RUNNING, or back to STANDBY on failure.
     */
    public boolean startOnStandby(boolean force) {
        // Requires STANDBY and a free serverStateLock, or one already held by this thread.
        // Libraries are distributed first and waited for, then applications are distributed, their
        // states are reported to the DAS, and the server becomes RUNNING. Every other outcome
        // returns the server to STANDBY and returns false.
        if(serverStateLock.tryLock()) {
            try {
                if (server.isStandby()) {
                    changedServerState(JeusServerState.STARTING);
                } else {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "start", serverName, server.getServerState());
                    return false;
                }

                try {
                    //////////////////////////////////////////////////////
                    // for domain library
                    //////////////////////////////////////////////////////
                    List<LibraryDeploymentDescription> registeredLibraryList = initializeRegisteredLibraryList();
                    // The latch in distributeRegisteredLibrariesInParallel makes this call return
                    // only after every library task has finished, so library and application
                    // distribution never overlap.
                    if (!registeredLibraryList.isEmpty()) {
                        distributeRegisteredLibrariesInParallel(registeredLibraryList);
                    }

                    //////////////////////////////////////////////////////
                    // for domain application
                    //////////////////////////////////////////////////////
                    List<DeployedApplicationType> registeredApplicationList = initializeRegisteredApplicationList();

                    // Deploy Session Cluster Dummy Application.
                    JEUSConfigurationRoot conf = JEUSConfigurationRoot.getInstance();
                    // The session-cluster dummy application, when configured, is deployed directly
                    // through the deployment administrator and is not added to either application
                    // list.
                    if (conf != null) {
                    	SessionClusterDescriptor clusterDescriptor = conf.getDomainDescriptor().getSessionClusterDescriptor();
                    	if (clusterDescriptor.getDummyApplicationType() != null) {
                    		DeployedApplicationType dummyApp = clusterDescriptor.getDummyApplicationType();
                    		ApplicationDeploymentDescription appDescriptor = getDeploymentDescription(dummyApp);
                    		deploymentAdministrator.deploy(appDescriptor);
                    	}
                    }

                    // Compares counts only. With 3 registered and 3 distributed, nothing is
                    // distributed again. With 3 registered and 2 distributed, every registered
                    // application is passed on, and the distribute paths skip those the deployment
                    // service already reports as distributed.
                    if (registeredApplicationList.size() != distributedApplicationList.size()) {
                        /*
                         * check to deploy in parallel or not
                         */
                        if (JeusAppProperties.CONCURRENT_BOOT_DEPLOY) {
                            List<ApplicationDeploymentDescription> appDDList = downloadDeploymentPlansAndApplications(registeredApplicationList);
                            distributeRegisteredApplicationsInParallel(appDDList);
                        } else {
                            distributeRegisteredApplications(registeredApplicationList);
                        }
                    }
                    
                    // True in independent mode or when the DAS accepted the state report; false
                    // when the MBean call failed.
                    boolean dasRunning = updateApplicationStateToDASOnBootTime();

                    // With force, failed applications do not block RUNNING, but an unreachable DAS
                    // still does. With force false and one failed application, _300 is logged and
                    // false is returned in STANDBY. With force true and the DAS reachable, the
                    // rest are started and true is returned.
                    if (force || failedToDistributeApplicationList.isEmpty()) {
                        if (dasRunning) {
                            // postDistributeOnStart starts the applications, runs the deploy hooks
                            // and starts the engines before the state changes to RUNNING.
                            postDistributeOnStart();
                            UnifiedTransportServer.dumpUnifiedTransportServers();
                            if (serverContext.isIndependentMode()) {
                                logger.log(JeusMessage_Server._249_LEVEL, JeusMessage_Server._249);
                            } else {
                                logger.log(JeusMessage_Server._242_LEVEL, JeusMessage_Server._242);
                            }
                            changedServerState(JeusServerState.RUNNING);
                            return true;
                        } else {
                            if (!failedToDistributeApplicationList.isEmpty()) {
                                logger.log(JeusMessage_Server._300_LEVEL, JeusMessage_Server._300, failedToDistributeApplicationList);
                            }
                            changedServerState(JeusServerState.STANDBY);
                            return false;
                        }
                    } else {
                        logger.log(JeusMessage_Server._300_LEVEL, JeusMessage_Server._300, failedToDistributeApplicationList);
                        changedServerState(JeusServerState.STANDBY);
                    }

                } catch (Exception e) {
                    // Any exception from distribution or startup leaves the server in STANDBY, and
                    // the method returns false.
                    logger.log("failed to start server", e);
                    changedServerState(JeusServerState.STANDBY);
                }

                return false;
                
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "start", serverName, server.getServerState());
            return false;
        }
    }


    /**
     * 1. download deployment plans from das
     * 2. downloaded application files
     * 
     * @param registeredApplicationList list to deploy
     * @return ApplicationDeploymentDescription list of the applications to distribute
     * @throws IOException
     * @throws JeusDeploymentException
     * @throws JeusServerException when a deployment plan could not be downloaded
     */
    private List<ApplicationDeploymentDescription> downloadDeploymentPlansAndApplications(
            List<DeployedApplicationType> registeredApplicationList) throws IOException, JeusDeploymentException, JeusServerException {
        // Plan names are collected in a set, so a plan shared by several applications is
        // downloaded once. If any plan fails, the method throws JeusServerException naming the
        // failed plans.
        Set<String> deploymentPlanNameSet = new HashSet<String>();
        /*
         * download all plans
         */
        for (DeployedApplicationType deployedApplicationType : registeredApplicationList) {
            if (deployedApplicationType.isSetPlan()) {
                deploymentPlanNameSet.add(deployedApplicationType.getPlan());
            }
        }
        Set<String> deploymentPlanNameSetDownloadFailed = deploymentAdministrator
                .downloadDeploymentPlans(deploymentPlanNameSet);
        if (!deploymentPlanNameSetDownloadFailed.isEmpty()) {
            throw new JeusServerException(JeusMessage_Deploy._409, deploymentPlanNameSetDownloadFailed.toString());
        }

        // Descriptions handled without a transfer from the DAS. Results of
        // downloadApplication(appDD, false) go here; failures, which return null, are left out.
        List<ApplicationDeploymentDescription> noDownloadAppList = new LinkedList<ApplicationDeploymentDescription>();
        /*
         * separate application to download
         */
        List<ApplicationDeploymentDescription> downloadableAppList = new ArrayList<ApplicationDeploymentDescription>();
        // Registration order of the applications still to be distributed; DownloadAppTask builds
        // its result in this order. Already distributed applications are not listed.
        List<String> orderedAppID =  new ArrayList<String>();
        
        for (DeployedApplicationType appType : registeredApplicationList) {
            ApplicationDeploymentDescription appDD = getDeploymentDescription(appType);
            String applicationId = appDD.getApplicationId();
            /*
             * check whether application is already distributed or not
             */
            ApplicationState state = ServerDeploymentService.getInstance().getApplicationState(applicationId);
            // An application the deployment service already reports as DISTRIBUTED is only
            // recorded in distributedApplicationList and is left out of the result.
            if (state != null && state == ApplicationState.DISTRIBUTED) {
                if (!distributedApplicationList.contains(appDD)) {
                    distributedApplicationList.add(appDD);
                }
                continue;
            }
            
            // isDownloadAppFile decides whether the file must come from the DAS; otherwise the
            // description is determined from the local file right away.
            if (deploymentAdministrator.isDownloadAppFile(appDD)) {
                downloadableAppList.add(appDD);
            } else {
                ApplicationDeploymentDescription applicationDeploymentDescription = downloadApplication(appDD, false);
                if (applicationDeploymentDescription != null) {
                    noDownloadAppList.add(applicationDeploymentDescription);
                }
            }
            orderedAppID.add(applicationId);
        }

        // no application needs to be downloaded
        if (downloadableAppList.isEmpty()) {
          // Nothing to fetch: the locally handled descriptions are returned in the order they were
          // added.
          return noDownloadAppList;
        }

        /*
         * download applications from DAS
         */
        DomainApplicationManagementServiceMBean domainAppMBean = getDomainApplicationManagementServiceMBean();
        jeus.util.server.DomainContext domainCtx = jeus.util.server.JeusEnvironment.currentDomain();
        
        String downloadedAppDir = domainCtx.getDownloadedAppDirName();
        Map<String, ApplicationFileInfo> appFileInfoMap = new java.util.HashMap<String, ApplicationFileInfo>();
        for (ApplicationDeploymentDescription appDD : downloadableAppList) {
            String appId = appDD.getApplicationId();
            ApplicationFileInfo appFileInfo = new ApplicationFileInfo();
            String appPathOnDAS = appDD.getDASApplicationPath();
            File appFileOnDAS = new File(appPathOnDAS);
            // Local copy path built from the downloaded-app directory, the application id and the
            // file name of the DAS path. For directory /d, id app1 and DAS path /x/app1.war, the
            // result is /d/app1/app1.war.
            String applicationFileName = downloadedAppDir + File.separator + appId + File.separator
                + appFileOnDAS.getName();
            File appFile = new File(applicationFileName);
            /*
             * actual application file does not exist (put an empty info)
             */
            if (!appFile.exists()) {
                appFileInfoMap.put(appId, new ApplicationFileInfo());
                continue;
            }
            
            appFileInfo.setLastModifiedTime(appFile.lastModified());
            appFileInfo.setFilesize(appFile.length());
            appFileInfoMap.put(appId, appFileInfo);
        }
        
        // The DAS answers, from the local sizes and times, with the applications to download; only
        // those are fetched.
        List<ApplicationDeploymentDescription> appListFromDas = domainAppMBean.getDownloadableApplication(appFileInfoMap);
        /*
         * applications not returned by DAS are handled without downloading the file
         */
        if (appListFromDas.size() < appFileInfoMap.size()) {
            for (ApplicationDeploymentDescription appDD : downloadableAppList) {
                int idx = appListFromDas.indexOf(appDD);
                if (idx < 0) {
                    ApplicationDeploymentDescription determinedDD = downloadApplication(appDD, false);
                    if (determinedDD != null) {
                        noDownloadAppList.add(determinedDD);
                    }
                }
            }
        }
        
        // Downloads the DAS-selected applications in pooled tasks and merges them with the local
        // ones in orderedAppID order. Failed entries appear as null, and innerConcurrentDistribute
        // skips them.
        DownloadAppTask downloadAppTask = new DownloadAppTask(appListFromDas, noDownloadAppList, orderedAppID);
        return downloadAppTask.compute();
    }


    /**
     * Starts the distributed applications, runs the AFTER_DEPLOY hooks, starts any engine not yet
     * running, sends the post-start notification and runs the READY hooks, in that order. Returns
     * true unless an engine start or a notification throws.
     */
    private boolean postDistributeOnStart() throws Exception {
        startupApplications();

        invokeMethod("AFTER_DEPLOY");
        for (JeusEngine jeusEngine : jeusEngines) {
            if (!jeusEngine.isRunning()) {
                jeusEngine.startEngine();
            }
        }
        serverMBean.sendNotification("jeus.enginecontainer.poststart", "container started", null);
        invokeMethod("READY");

        return true;
    }


    /**
     * Registered at the end of boot, after the system apps are deployed. The managed-server
     * add/remove handler is skipped on the admin server, and the template observer is added
     * through addDomainObserver rather than addDomainListener.
     */
    public void addDomainListeners() {
        ConfigurationManagerAgentService.addDomainListener(new ServerTypeObserver());
        
        if(!isAdminServer()) {
            ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ServerAddRemoveHandlerInMS()));
        }
            
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ClusterRemoveHandler()));
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ClusterAddHandler()));

        ConfigurationManagerAgentService.addDomainListener(new ServerTemplatesTypeObserver());
        ConfigurationManagerAgentService.addDomainObserver(new ServerTemplateTypeObserver());

        ConfigurationManagerAgentService.addDomainListener(new SecurityManagerTypeObserver());

        addConnectorSourceObservers();
    }


    /**
     * Adds one add/remove handler plus one ConnectorTypeObserver per external-source connector,
     * keyed by its resource adapter module id. Nothing is added per connector when no resources or
     * external sources are configured.
     */
    private void addConnectorSourceObservers() {
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ConnectorTypeAddAndRemoveHandler()));

        DomainType domainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
        if (domainType.isSetResources()) {
            ResourcesType resources = domainType.getResources();
            if (resources.isSetExternalSource()) {
                ExternalSourceType externalSources = resources.getExternalSource();
                for (ConnectorType connector : externalSources.getConnector()) {
                    String resourceAdapterModuleId = connector.getResourceAdapterModuleId();
                    ConfigurationManagerAgentService.addDomainListener(new ConnectorTypeObserver(resourceAdapterModuleId));
                }
            }
        }
    }


    /**
     * Initialize System Clustering Framework
     */
    protected void initializeSCF(JEUSDomainDescriptor domainDesc) throws JeusServerException {
        // Any Throwable from SCF setup or from the listener registration becomes a
        // JeusServerException and aborts start.
        try {
            JEUSGroupManagementService.initializeSCF(domainDesc, false);

            // registListener for AdminServerLifeCycleEvent
            JEUSGroupManagementService.getDomainSCFContext().registerListener(new AdminServerLifeCycleListener());
        } catch (Throwable t) {
            throw new JeusServerException("failed to initialize System Clustering Framework", t);
        }
    }


    /**
     * Creates engines in descriptor order; the first failure throws and leaves the later engine
     * types uncreated.
     */
    private void createEngines(JEUSServerDescriptor serverDesc) throws JeusServerException {
        List<JeusEngineType> engineList = serverDesc.getEngineTypeList();
        for (JeusEngineType engineType : engineList) {
            createEngine(engineType);
        }
    }


    /**
     * Validates each configured engine type in order; the first failure aborts start.
     */
    private void validateEngines(JEUSServerDescriptor serverDesc) throws JeusServerException {
        List<JeusEngineType> engineList = serverDesc.getEngineTypeList();
        for (JeusEngineType engineType : engineList) {
            validateEngines(engineType);
        }
    }


    /**
     * Builds a throwaway engine by reflection and calls validateEngine only when the type's flag
     * is off; the instance is neither stored nor registered. The _111 exception for an unknown
     * type is itself caught below and rewrapped as _154 after the failure notification.
     */
    private void validateEngines(JeusEngineType engineType) throws JeusServerException {
        JeusEngine engine = null;
        try {
            serverMBean.sendNotification("jeus.engine.prevalidate", "engine is validating", engineType.toString());
            if (engineType == JeusEngineType.SERVLET) {
                if (!webEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.servlet.engine.WebContainer");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else if (engineType == JeusEngineType.EJB) {
                if (!ejbEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.ejb.EJBEngine");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else if (engineType == JeusEngineType.JMS) {
                if (!jmsEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.jms.server.JMSEngine");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else {
                throw new JeusServerException(JeusMessage_Server._111, engineType.toString());
            }

            logger.log(JeusMessage_Server._113_LEVEL, JeusMessage_Server._113, engineType);
            serverMBean.sendNotification("jeus.engine.postvalidate.success", "succeeded to validate engine", engineType);
        } catch (Throwable t) {

            // A failure to send the failure notification is logged on its own, so the original
            // cause still reaches the caller.
            try {
                serverMBean.sendNotification("jeus.engine.postvalidate.fail", "failed to validate engine", new Object[] {engineType, t});
            } catch (Throwable t1) {
                logger.log(JeusMessage_Server1._470_LEVEL, JeusMessage_Server1._470, engineType, t1);
            }
            throw new JeusServerException(JeusMessage_Server._154, engineType.toString(), t);
        }
    }


    /**
     * Returns the engine for the type, creating it once. Under the type's monitor, an off flag
     * leads to reflective construction and createEngine. Only after that succeeds are the flag
     * set, the DAS notified, the field assigned and the engine registered. If creation throws, the
     * flag stays off, a later call tries again, and the failure is reported as _155.
     */
    public JeusEngine createEngine(JeusEngineType engineType) throws JeusServerException {
        JeusEngine engine = null;
        try {
            serverMBean.sendNotification("jeus.engine.preboot", "engine is booting", engineType.toString());
            List<String> args = new ArrayList<String>();
            // The first argument is the server name, an underscore and the engine type's string
            // form; the servlet engine also receives the base transport server's name.
            args.add(jeus.util.server.JeusEnvironment.getCurrentServerName() + "_" + engineType);

            if (engineType == JeusEngineType.SERVLET) {
                synchronized (webEngineOnLock) {
	                if (!webEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.servlet.engine.WebContainer");
	                    engine = (JeusEngine) clazz.newInstance();
	                    args.add(getBaseUnifiedTransportServer().getName());
	                    engine.createEngine(args);
	                    webEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    webEngine = engine;
	                    addEngine(engine);
	                } else {
	                    // With the flag already on, the engine created earlier by this instance is
	                    // returned without a new boot.
	                    engine = webEngine;
	                }
                }
            } else if (engineType == JeusEngineType.EJB) {
                synchronized (ejbEngineOnLock) {
	                if (!ejbEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.ejb.EJBEngine");
	                    engine = (JeusEngine) clazz.newInstance();
	                    engine.createEngine(args);
	                    ejbEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    ejbEngine = engine;
	                    addEngine(engine);
	                } else {
	                    engine = ejbEngine;
	                }
                }
            } else if (engineType == JeusEngineType.JMS) {
                synchronized (jmsEngineOnLock) {
	                if (!jmsEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.jms.server.JMSEngine");
	                    engine = (JeusEngine) clazz.newInstance();
	                    engine.createEngine(args);
	                    jmsEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    jmsEngine = engine;
	                    addEngine(engine);
	                } else {
	                    engine = jmsEngine;
	                }
                }
            } else {
                throw new JeusServerException(JeusMessage_Server._111, engineType.toString());
            }

            logger.log(JeusMessage_Server._112_LEVEL, JeusMessage_Server._112, engineType);
            serverMBean.sendNotification("jeus.engine.postboot.success", "succeeded to start engine", engineType);
        } catch (Throwable t) {
            try {
                serverMBean.sendNotification("jeus.engine.postboot.fail", "failed to start engine", new Object[] {engineType, t});
            } catch (Throwable t1) {
                logger.log(JeusMessage_Server1._471_LEVEL, JeusMessage_Server1._471, engineType, t1);
            }

            throw new JeusServerException(JeusMessage_Server._155, engineType.toString(), t);
        }

		return engine;
    }


    /**
     * Registration order is kept because shutdown walks jeusEngines from last to first.
     */
    private void addEngine(JeusEngine engine) {
        if (engine != null) {
            jeusEngines.add(engine);
        }
    }


    /**
     * Adds only when no equal entry exists; if the same description is removed from the failed
     * list, _301 is logged as a recovery.
     */
    public void addApplication(ApplicationDeploymentDescription deploymentDescription) {
        if (!distributedApplicationList.contains(deploymentDescription)) {
            distributedApplicationList.add(deploymentDescription);
        }

        if (failedToDistributeApplicationList.remove(deploymentDescription)) {
            logger.log(JeusMessage_Server._301_LEVEL, JeusMessage_Server._301, deploymentDescription.getApplicationId());
        }
    }


    /**
     * Drops the description from both lists; absent entries are ignored.
     */
    public void removeApplication(ApplicationDeploymentDescription deploymentDescription) {
        distributedApplicationList.remove(deploymentDescription);
        failedToDistributeApplicationList.remove(deploymentDescription);
    }


    /**
     * Unlike addApplication, this appends without first checking for an equal entry.
     */
    public void addLibrary(LibraryDeploymentDescription deploymentDescription) {
        distributedLibraryList.add(deploymentDescription);
        failedToDistributeLibraryList.remove(deploymentDescription);
    }


    public void removeLibrary(LibraryDeploymentDescription deploymentDescription) {
        distributedLibraryList.remove(deploymentDescription);
        failedToDistributeLibraryList.remove(deploymentDescription);
    }


    /**
     * Writes the volatile state, logs it and reports the new state's opcode to the DAS under op
     * code 0. The value sent is read back through the static server field.
     */
    public void changedServerState(JeusServerState newState) {
        serverState = newState;
        if (logger.isLoggable(JeusMessage_Server._248_LEVEL)) {
        	logger.log(JeusMessage_Server._248_LEVEL, JeusMessage_Server._248, newState);
        }
        
        // notify DAS of the current server state
        sendMsgToDas((byte) 0, new byte[] { server.getServerState().getOpcode() });
    }


    /**
     * Reports an engine that has just been created under op code 1, with the engine type's opcode
     * as the payload.
     */
    private void notifyEngineStateToDAS(JeusEngineType type) {
    	if(domainLogger.isLoggable(JeusMessage_Domain._201_LEVEL)) {
    		domainLogger.log(JeusMessage_Domain._201_LEVEL, JeusMessage_Domain._201, type.getName(), server.getServerName());
    	}
    	
    	sendMsgToDas((byte)1, new byte[] { type.getOpcode() });
    }


	/**
	 * Sends nothing when there is no server context, in independent mode, without a domain SCF
	 * context, or when the DAS member is not alive (logged as _104). An IOException from the send
	 * is logged and never rethrown, so a state change never fails because of the DAS.
	 */
	private void sendMsgToDas(final byte op, byte[] message) {
		jeus.util.server.ServerContext serverContext = jeus.util.server.JeusEnvironment.currentServerContext();
		if (serverContext == null || serverContext.isIndependentMode()) {
			return;
		}

		SCFContext scfContext = JEUSGroupManagementService.getDomainSCFContext();
		if (scfContext == null) return;

		if(!scfContext.isMemberAlive(dasName)){
			if(logger != null && logger.isLoggable(JeusMessage_Server._104_LEVEL)){
				logger.log(JeusMessage_Server._104_LEVEL, JeusMessage_Server._104);
			}
			return;
		}

		// first byte is the opcode, the rest is the payload
		byte[] messages = new byte[message.length + 1];

		// Framing example: op 0 with state opcode 5 gives the two bytes {0, 5}; the payload is
		// copied after the op byte.
		messages[0] = op;
		System.arraycopy(message, 0, messages, 1, message.length);
		try {
			// Sent to the "DomainAdminServer" target on the member named dasName; the success
			// message is logged only on managed servers.
			scfContext.sendMessage("DomainAdminServer", dasName, messages);
			switch (op) {
			case 0:
				if (domainLogger.isLoggable(JeusMessage_Domain._100_LEVEL) && !serverContext.isAdminServer()) {
					domainLogger.log(JeusMessage_Domain._100_LEVEL, JeusMessage_Domain._100, 
										server.getServerName(), server.getServerState());
				}
				break;
			case 1:
				if (domainLogger.isLoggable(JeusMessage_Domain._112_LEVEL) && !serverContext.isAdminServer()) {
					domainLogger.log(JeusMessage_Domain._112_LEVEL, JeusMessage_Domain._112, 
										server.getServerName(), JeusEngineType.getEngineType(message[0]));
				}
				break;
			default:
			}
		} catch (IOException io) {
			if (logger != null && logger.isLoggable(JeusMessage_Server._103_LEVEL)) {
				logger.log(JeusMessage_Server._103_LEVEL, JeusMessage_Server._103);
			}
		}
	}


	/**
	 * Sets the flag on every entry equal to the argument, in both lists; a description found in
	 * neither list is ignored.
	 */
	public void setOnlyDistributeApplication(ApplicationDeploymentDescription applicationDeploymentDescription, boolean setOnlyDistribute) {
		for(ApplicationDeploymentDescription deploymentDescription : distributedApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setOnlyDistribute(setOnlyDistribute);
			}
		}

		for(ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setOnlyDistribute(setOnlyDistribute);
			}
		}
	}


	/**
	 * Same matching as setOnlyDistributeApplication, applied to the application state.
	 */
	public void setApplicationState(ApplicationDeploymentDescription applicationDeploymentDescription, ApplicationState state) {
		for(ApplicationDeploymentDescription deploymentDescription : distributedApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setApplicationState(state);
			}
		}

		for(ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setApplicationState(state);
			}
		}
	}


	/**
	 * Reacts only to SCF events whose member name equals dasName. Losing the DAS switches this
	 * server to independent mode. A DAS join pushes this server's info and, when the server was
	 * independent or the event is a rejoin, resynchronizes configuration and applications.
	 */
	private class AdminServerLifeCycleListener extends ServerContextImpl.ServerLifeCycleListener {
		/**
		 * On a DAS failure, sets the inherited verifierStop flag; if the server was dependent,
		 * switches it to INDEPENDENT and logs _104.
		 */
		@Override
		public void doFailure(Fail event) {
			if (isDasEvent(event)) {
				verifierStop = true;
				if (domainLogger.isLoggable(JeusMessage_Domain._110_LEVEL)) {
					domainLogger.log(JeusMessage_Domain._110_LEVEL, JeusMessage_Domain._110);
				}
				if (!serverContext.isIndependentMode()) {
					serverContext.setServerMode(ServerModeType.INDEPENDENT);
					if (domainLogger.isLoggable(JeusMessage_Domain._104_LEVEL)) {
						domainLogger.log(JeusMessage_Domain._104_LEVEL, JeusMessage_Domain._104, serverName);
					}
				}
			}
		}

		/**
		 * Pushes this server's info to the DAS's J2EEDomain MBean through a proxy. Errors there
		 * are swallowed so the resync below still runs; the resync happens only if the server was
		 * independent or the event is a rejoin.
		 */
		@Override
		public void doJoin(Join event) {
			if (isDasEvent(event)) {
				try {
					Object retObj[] = J2EEServer.getInstance().getServerInfo();
					ObjectName objectName = getDomainMBeanObjectName();
					MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(dasName);
					J2EEDomainMBean j2EEDomain = MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn,
							objectName, J2EEDomainMBean.class, false);
					j2EEDomain.setServerInfo(serverName, retObj);
				} catch (Exception ex) {
				}

				if (serverContext.isIndependentMode() || event.isRejoin()) {
					communicateWithDas(event.getConcerned().getAddress());
				}
			}
		}

		/**
		 * Same as doFailure, but logs _102 instead of _104 for a regular leave.
		 */
		@Override
		public void doLeave(Leave event) {
			if (isDasEvent(event)) {
				verifierStop = true;
				if (domainLogger.isLoggable(JeusMessage_Domain._110_LEVEL)) {
					domainLogger.log(JeusMessage_Domain._110_LEVEL, JeusMessage_Domain._110);
				}
				if (!serverContext.isIndependentMode()) {
					serverContext.setServerMode(ServerModeType.INDEPENDENT);
					if (domainLogger.isLoggable(JeusMessage_Domain._102_LEVEL)) {
						domainLogger.log(JeusMessage_Domain._102_LEVEL, JeusMessage_Domain._102, serverName);
					}
				}
			}
		}

		/**
		 * Switches to DEPENDENT first: sendMsgToDas returns early in independent mode, so the
		 * state report below would otherwise be dropped. It then logs in with the boot
		 * credentials, resynchronizes the configuration, and either resynchronizes applications or
		 * only reports their states, depending on the domain setting. Any failure switches back to
		 * INDEPENDENT.
		 */
		private void communicateWithDas(SocketID socketID) {
			serverContext.setServerMode(ServerModeType.DEPENDENT);
			if (domainLogger.isLoggable(JeusMessage_Domain._101_LEVEL)) {
				domainLogger.log(JeusMessage_Domain._101_LEVEL, JeusMessage_Domain._101, serverName);
			}
			sendMsgToDas((byte) 0, new byte[] { server.getServerState().getOpcode() });
			SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", loginUserName, loginPassword));
			try {
				resyncConfiguration(socketID);
				JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
				JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();

				if (domainDesc.isEnableToResynchronizeApplications()) {
					if (domainLogger.isLoggable(JeusMessage_Domain._106_LEVEL))
						domainLogger.log(JeusMessage_Domain._106_LEVEL, JeusMessage_Domain._106, serverName);
					resyncApplication();
				} else {
					updateApplicationStateToDASOnBootTime();
				}
			} catch (Exception ex) {
				if (domainLogger.isLoggable(JeusMessage_Domain._105_LEVEL))
					domainLogger.log(JeusMessage_Domain._105_LEVEL, JeusMessage_Domain._105, serverName, ex);
				// if domain configuration resync fails, falls back to independent mode
				serverContext.setServerMode(ServerModeType.INDEPENDENT);
				return;
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}

		/**
		 * The local serverName shadows the field and holds the event member's name.
		 */
		private boolean isDasEvent(Event event) {
			String serverName = event.getConcerned().getName();
			return serverName.equals(dasName);
		}

		/**
		 * Runs only while RUNNING. States are exchanged first, so the undeployed and
		 * distribute-only flags from the DAS drive the undeploy, stop and retry steps. Plans are
		 * downloaded before files, so a changed plan alone can force a redeploy.
		 */
		private void resyncApplication() {
			if (!isRunning())
				return;
			// Undeployed entries are collected here and removed after the loop rather than during
			// it.
			List<ApplicationDeploymentDescription> undeployedAppList = new ArrayList<ApplicationDeploymentDescription>();
			// May add cluster-targeted applications that are unknown locally to the failed list;
			// the retry step below then distributes them.
			updateApplicationStateToDASOnReSynchTime();
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					if (deploymentDescription.isUndeployed()) {
						deploymentAdministrator.undeploy(deploymentDescription, false);
						undeployedAppList.add(deploymentDescription);
					}
				} catch (Exception e) {
					if (logger.isLoggable(_302_LEVEL)) {
						logger.log(_302_LEVEL, _302, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _302, deploymentDescription.getApplicationId());
					}
				}

				try {
					// Applications the DAS marks as distribute-only are stopped, so they stay
					// distributed but are not running.
					if (deploymentDescription.isOnlyDistribute()) {
						if (logger.isLoggable(_303_LEVEL)) {
							logger.log(_303_LEVEL, _303, deploymentDescription.getApplicationId());
						}
						deploymentAdministrator.stop(deploymentDescription);
					}
				} catch (Exception e) {
					if (logger.isLoggable(_304_LEVEL)) {
						logger.log(_304_LEVEL, _304, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _304, deploymentDescription.getApplicationId());
					}
				}
			}
			for (ApplicationDeploymentDescription deploymentDescription : undeployedAppList) {
				removeApplication(deploymentDescription);
			}

			// Retry step: each failed entry that is not undeployed is distributed again. Successes
			// are moved to distributedApplicationList and collected for the follow-up loop.
			if (!failedToDistributeApplicationList.isEmpty()) {
				if (logger.isLoggable(_305_LEVEL)) {
					logger.log(_305_LEVEL, _305, failedToDistributeApplicationList);
				}
				List<ApplicationDeploymentDescription> distributedFailedAppList = new CopyOnWriteArrayList<>();
				for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
					try {
						if (deploymentDescription.isUndeployed())
							continue;

						deploymentAdministrator.distribute(deploymentDescription);
						if (!distributedApplicationList.contains(deploymentDescription)) {
							distributedApplicationList.add(deploymentDescription);
						}
						distributedFailedAppList.add(deploymentDescription);
					} catch (Exception e) {
						if (logger.isLoggable(_306_LEVEL)) {
							logger.log(_306_LEVEL, _306, deploymentDescription.getApplicationId(), e);
						} else {
							logger.log(Level.WARNING, _306, deploymentDescription.getApplicationId());
						}
					}
				}
				for (ApplicationDeploymentDescription deploymentDescription : distributedFailedAppList) {
					try {
						failedToDistributeApplicationList.remove(deploymentDescription);

						// A recovered entry is started here only when it is flagged
						// distribute-only and the server is RUNNING.
						if (deploymentDescription.isOnlyDistribute() && serverState == JeusServerState.RUNNING) {
							deploymentAdministrator.start(deploymentDescription);
						}
					} catch (Exception e) {
						if (logger.isLoggable(_307_LEVEL)) {
							logger.log(_307_LEVEL, _307, deploymentDescription.getApplicationId(), e);
						} else {
							logger.log(Level.WARNING, _307, deploymentDescription.getApplicationId());
						}
					}
				}
			}

			// Entries the DAS marked undeployed are dropped from both lists.
			for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
				if (deploymentDescription.isUndeployed()) {
					removeApplication(deploymentDescription);
				}
			}

			// Names of plans whose download reported a change; every application using such a plan
			// is redeployed below.
			Set<String> changedDeploymentPlanSet = new HashSet<>();
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					if (deploymentAdministrator.downloadDeploymentPlan(deploymentDescription)) {
						changedDeploymentPlanSet.add(deploymentDescription.getDeploymentPlanName());
					}
				} catch (Exception exception) {
					if (logger.isLoggable(_821_LEVEL)) {
						logger.log(_821_LEVEL, _821, deploymentDescription.getDeploymentPlanName(), exception);
					}
				}
			}
			List<ApplicationDeploymentDescription> changedAppList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					// Redeploys when the file download reports a change or the application's plan
					// changed. Only a JeusDeploymentException puts the application into the failed
					// list; other exceptions are just logged.
					boolean needToRedeploy = (deploymentAdministrator.downloadAppFile(deploymentDescription) ||
							changedDeploymentPlanSet.contains(deploymentDescription.getDeploymentPlanName()));
					if(needToRedeploy) {
						if (logger.isLoggable(_815_LEVEL)) {
							logger.log(_815_LEVEL, _815, deploymentDescription.getApplicationId());
						}
						changedAppList.add(deploymentDescription);
						deploymentAdministrator.redeploy(deploymentDescription);
					}
				} catch (Exception e) {
					if(e instanceof JeusDeploymentException) {
						failedToDistributeApplicationList.add(deploymentDescription);
					}
					if (logger.isLoggable(_816_LEVEL)) {
						logger.log(_816_LEVEL, _816, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _816, deploymentDescription.getApplicationId());
					}
				}
			}
			// A changed application that ended up failing is removed from
			// distributedApplicationList, so it appears only in the failed list.
			for (ApplicationDeploymentDescription deploymentDescription : changedAppList) {
				if (failedToDistributeApplicationList.contains(deploymentDescription)) {
					distributedApplicationList.remove(deploymentDescription);
				}
			}
		}

		/**
		 * Builds the DAS host info from the joining member's socket id (host and base port) and
		 * pulls the configuration from there.
		 */
		private void resyncConfiguration(SocketID socketID) throws Exception {
			HostInfo dasHostInfo = new HostInfo(socketID.getHost(), socketID.getBasePort());
			ConfigurationUtility.resynchronizeWithDas(dasHostInfo);

			if (logger.isLoggable(_308_LEVEL)) {
				logger.log(_308_LEVEL, _308);
			}
		}
	}


	/**
	 * Interop is enabled exactly when the descriptor has an enable-interop element; its SSL config
	 * is passed only in that case.
	 */
	private void initORBManager(JEUSServerDescriptor serverDesc) throws JeusException {
		EnableInteropType enableInteropType = serverDesc.getEnableInterop();
		boolean enableInterop = enableInteropType != null;

		ServerORBManager.initContainerORB(enableInterop, enableInterop ? enableInteropType.getInteropSslConfig() : null);
	}


	/**
	 * The version line is logged at its level without a loggable check; the JVM, server and
	 * time-zone lines follow.
	 */
	private void printServerInfo() {
		// print the release version
		logger.log(_0_LEVEL, _0, JeusVersion.getVersion(), JeusVersion.getFullVersion());

		if (logger.isLoggable(_1_LEVEL)) {
			final String jdk_spec_version = System.getProperty("java.specification.version");
			final String jdk_build_version = System.getProperty("java.runtime.version");
			final String jdk_vendor = System.getProperty("java.vm.vendor");
			logger.log(_1_LEVEL, _1, new Object[] { jdk_spec_version, jdk_build_version, jdk_vendor });
		}

		if (logger.isLoggable(_2_LEVEL)) {
			logger.log(_2_LEVEL, _2, new Object[] { getDomainName(), getServerName(), listenPort,
					CUtility.thisProcessPID });
		}
		
		logger.log(_4_LEVEL, _4, Calendar.getInstance().getTimeZone().getDisplayName());
	}


	/**
	 * Cleanup after a failed start. Hooks and application shutdown run at every step. Steps 4 to 8
	 * stop the transaction manager and fall through to step 3, which stops lifecycle services,
	 * destroys the server MBean and stops JMX; step 0 runs neither block. The state ends in
	 * SHUTDOWN, and the method always throws: the original JeusServerException, or ex wrapped in
	 * _79.
	 */
	private void handleException(int processedStep, Throwable ex) throws JeusServerException {
		invokeMethod("BEFORE_UNDEPLOY");

		// -1 is passed as the timeout, the same value shutdownApplications switches to once a
		// positive budget is used up.
		shutdownApplications(-1L);

		invokeMethod("AFTER_UNDEPLOY");

		// steps 4 to 8 also stop the transaction manager, then fall through to step 3
		switch (processedStep) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			try {
				stopTransactionManagerService();
			} catch (Throwable ignored) {
				if (logger.isLoggable(_75_LEVEL)) {
					logger.log(_75_LEVEL, _75, ignored);
				}
			}
		case 3:
			try {
				stopJeusLifeCycleServices();
				if (serverMBean != null) serverMBean.destroyMBean();
				if (isJMXManagerStarted) JMXManager.stop();
			} catch (Throwable ignored) {
				if (logger.isLoggable(_76_LEVEL)) {
					logger.log(_76_LEVEL, _76, ignored);
				}
			} finally {
				isJMXManagerStarted = false;
			}
		}

		logger.flush();
		changedServerState(JeusServerState.SHUTDOWN);

		if (ex instanceof JeusServerException) {
			throw (JeusServerException)ex;
		}

		throw new JeusServerException(_79, serverName, ex);
	}




    /**
     * Initializes the jeus logger for jeus server.  getLogger(String name)
     * method gets a logger of a jeus logger.
     * It take the name of logger as parameter.
     * The name starts with jeus then it can get hierarchy of logger.
     *
     * @throws JeusServerException
     */
    private void initJeusServerLogger() throws JeusServerException {
        // config the jeus.*
        acquireServerLock();

        // acquireServerLock has already run, so the lock is held even when logger setup fails.
        // Logger names starting with "jeus" use JeusLogger, others plain java.util.logging. Each
        // is configured with the root class loader and the canonical server log directory, and
        // gets two change handlers.
        JEUSServerDescriptor serverDesc =
                JEUSConfigurationRoot.getInstance().getServerDescriptor();

        try {
            /*
             * a missing server descriptor means that the jeus logger
             * cannot be initialized.
             */
            if (serverDesc == null) {
                throw new Exception(JeusMessageBundles.getMessage(
                        JeusMessage_Server1._824));

            }

            List<SystemLoggingType> systemLogging =
                    serverDesc.getSystemLoggingList();

            // This local shadows the static logger field inside the try.
            Logger logger = null;
            for (SystemLoggingType logging : systemLogging) {
                String loggerName = logging.getName();

                if (loggerName.startsWith("jeus")) {
                    logger = JeusLogger.getLogger(loggerName);
                } else {
                    logger = Logger.getLogger(loggerName);
                }

                jeus.util.server.ServerContext serverCtx = jeus.util.server.JeusEnvironment.currentServerContext();
                String baseDir = new File(serverCtx.getServerLogDirPath()).getCanonicalPath();
                JeusLoggerConfiguration.configLogger(logger, logging, RootClassLoaderHelper.loader, baseDir);

                ConfigurationManagerAgentService.addDomainListener(ObserverFactory
                        .getObserver(new SystemLoggingTypeModifyHandler(loggerName)));

                ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(
                        new HandlerTypeListModifyHandler(loggerName)));
            }

            ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(
                    new SystemLoggingTypeAddAndRemoveHandler()));

            // Raw stdout format defaults to true and follows the descriptor only when the element
            // is set.
            boolean logStdoutToRawFormat = true;
            if (serverDesc.getServerType().isSetLogStdoutToRawFormat()) logStdoutToRawFormat = serverDesc.isLogStdoutToRawFormat();
            SimpleFormatter.setLogStdoutToRawFormat(logStdoutToRawFormat);
        } catch (Throwable e) {
            throw new JeusServerException("failed to initialize jeus logger", e);
        }
    }


    /**
     * Creates the tmp directory if needed and locks <serverName>.lck in it; for tmp directory /t
     * and server s1, the file is /t/s1.lck. A lock held elsewhere throws JeusRuntimeException _81.
     */
    private void acquireServerLock() {

        String tmpDirPath =  serverContext.getTmpDirPath();

        File tmpdir = new File(tmpDirPath);
        if (!tmpdir.exists()) {
            tmpdir.mkdirs();
        }

        lockFile = new File(tmpdir, serverName + ".lck");

        if (!lockManager.acquireLock(lockFile)) {
            throw new JeusRuntimeException(JeusMessage_Server._81, lockFile.getAbsolutePath());
        }
        if (logger.isLoggable(JeusMessage_Server._82_LEVEL)) {
            logger.log(JeusMessage_Server._82_LEVEL, JeusMessage_Server._82, lockFile);
        }
    }


    /**
     * Initializes encryption, then reads the per-server password file line by line. The text after
     * "user_password:" (14 characters) and after "master_password:" (16 characters) is kept, and a
     * later line overwrites an earlier one. The file is deleted in a finally block even if reading
     * failed; a missing or unreadable file aborts start with _119.
     */
    private void initializeSecurityKeyAndPasswords(jeus.util.server.DomainContext domainContext,
                                                   ServerOptionParser serverOptionParser) throws JeusServerException {
        // Initialize security key and passwords
        EncryptionUtil.init(domainContext.getSecurityDirPath(), CommonProcessInitializer.PROVIDER);

        File passwordFile = null;
        passwordFile = new File(domainContext.getPasswordFilePath(serverName));
        String masterPassword = null;

        String userPassword = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(passwordFile);
            br = new BufferedReader(fr);

            String readLine;
            while ((readLine = br.readLine()) != null) {
                if (readLine.startsWith("user_password:")) {
                    userPassword = readLine.substring("user_password:".length());
                } else if (readLine.startsWith("master_password:")) {
                    masterPassword = readLine.substring("master_password:".length());
                }
            }
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Security._119_LEVEL)) {
                logger.log(JeusMessage_Security._119_LEVEL, JeusMessage_Security._119, passwordFile.getPath(), e);
            }
            throw new JeusServerException(JeusMessageBundles
                    .getMessage(JeusMessage_Security._119));
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                if (logger.isLoggable(JeusMessage_Security._119_LEVEL)) {
                    logger.log(JeusMessage_Security._119_LEVEL,
                            JeusMessage_Security._119, passwordFile.getPath());
                }
            } finally {
                if (passwordFile != null) {
                    if (passwordFile.exists()) {
                        passwordFile.delete();
                    }
                }
            }
        }

        // The file's user password is used only when no password came from the options.
        if (serverOptionParser.getPassword() == null) {
            serverOptionParser.setPassword(userPassword);
        }

        // With protected keys, a master password from the security properties takes precedence and
        // must validate, or start fails with _53; without one, the encoded value from the file is
        // used when present.
        if (EncryptionUtil.isProtected()) {
            String master;
            master = JeusSecurityProperties.MASTER_PASSWORD;

            if (master == null) {
                if(masterPassword!=null){
                    EncryptionUtil.setMasterPasswordEncoded(masterPassword);
                }
            } else {
                if (!EncryptionUtil.masterPasswordValidation(master)) {
                    if (logger.isLoggable(JeusMessage_Security._53_LEVEL)) {
                        logger.log(JeusMessage_Security._53_LEVEL,
                                "[ERROR] The master password is incorrect. " +
                                        "Unable to use the secret keys in {0}.",
                                EncryptionUtil.getSecretKeyPath());
                    }
                    throw new JeusServerException(JeusMessageBundles.getMessage(
                            JeusMessage_Security._53, EncryptionUtil.getSecretKeyPath()));
                } else {
                    EncryptionUtil.setMasterPassword(master);
                }
            }
        }
        EncryptionUtil.cacheEncryptionInfo();
    }


    /**
     * Copies security-manager settings into the master Environment: the connect retries, and every
     * security domain in descriptor order into both the domain map and the domains array. Any
     * Throwable becomes _185.
     */
    private void installSecurity(JEUSDomainDescriptor domainDesc,
                                 JEUSServerDescriptor serverDesc) throws JeusServerException {
        try {
        DomainType domainType = domainDesc.getDomainType();

            Environment env = Environment.getMasterConfiguration();
        SecurityManagerType securityManagerType = null;
        if (domainType != null && domainType.isSetSecurityManager()) {
            securityManagerType = domainType.getSecurityManager();
        }

        if (securityManagerType != null) {
            if (securityManagerType.isSetConnectRetries()) {
                env.setRetries(securityManagerType.getConnectRetries());

            }
            SecurityDomainsType securityDomainsType =
                    securityManagerType.getSecurityDomains();

            if (securityDomainsType != null) {
                List<SecurityDomainType> domains = securityDomainsType.getSecurityDomain();

                Iterator<SecurityDomainType> iter = domains.iterator();
                List<String> domainNames = new ArrayList<String>();

                while (iter.hasNext()) {
                    SecurityDomainType securityDomainType = iter.next();
                    domainNames.add(securityDomainType.getName());
                    env.getDomainsInfoMap().put(securityDomainType.getName(), securityDomainType);
                }

                env.domains = domainNames.toArray((new String [domainNames.size()]));
            }
        }

        // Only this server's own host and listen port are given as the security endpoint; its
        // security server answers on the listen port.
        String[] hostList = new String[1];
        int[] portList = new int[1];
        hostList[0] = jeus.util.server.JeusEnvironment.currentServerContext().getLocalHostName();
        portList[0] = jeus.util.server.JeusEnvironment.currentServerContext().getListenPort();
        env.remoteBaseSecurityPorts = portList;
        env.hostNames = hostList;
        env.baseSecurityPort = portList[0];
        // Security stays on unless jeus.security.enable is set to something other than "true";
        // Boolean.valueOf accepts "true" in any letter case.
        env.securitySwitch = Boolean.valueOf(System.getProperty("jeus.security.enable", "true"));

        SecurityInstaller.installSecurity(env);
        } catch (Throwable ex) {
            throw new JeusServerException(JeusMessage_Server._185, ex);
        }
    }


    /**
     * Logs in with the option credentials when both are present, otherwise anonymously, only to
     * authorize the boot permission; the finally logs out again. The raw values are returned,
     * nulls included.
     */
    private String[] login(ServerOptionParser serverOptionParser) throws JeusServerException {
        // Login to SYSTEM_DOMAIN
        String username = serverOptionParser.getUsername();
        String password = serverOptionParser.getPassword();

        if(username!=null && password!=null) {
            try {
                SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", username, password));
            } catch (Exception e) {
                // the cause is logged with the server's stop
                throw new JeusServerException(JeusMessage_Security._83, e);
            }
        } else {
            // login anonymously to get an initial credential
            SecurityCommonService.loginWithRuntimeException(new AnonymousSubject("SYSTEM_DOMAIN"));
        }

        try {
            // Both kinds of authorization failure become a JeusServerException carrying the same
            // message.
            AuthorizationService.authorize("default", permissions.boot, SecurityCommonService.getCurrentSubject());
        } catch (ServiceException e) {
            throw new JeusServerException(e.getMessage());
        } catch (jeus.security.base.SecurityException e) {
            throw new JeusServerException(e.getMessage());
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }

        return new String[] {username, password};
    }


    /**
     * Loads the service class through the root loader and calls its static getInstance. MBean
     * parent by type: JDBC resources under the server MBean, after which the method returns
     * without a lifecycle start; JEUSService parent type 0 with no parent, 1 under the domain
     * MBean, 2 under the server MBean; other values create no MBean. Lifecycle services are
     * started and recorded. A LicenseException is logged and swallowed.
     */
    public void startJeusService(String serviceName) throws JeusServerException {
        Object instance = null;
        try {
            Class serviceClass = RootClassLoaderHelper.loader.loadClass(serviceName);
            // every JeusService has getInstance method
            try{
                Method getInstanceMethod = serviceClass.getMethod("getInstance");
                // getInstanceMethod is a static method. if you try to invoke you don't need instance. So you can use null.
                instance = getInstanceMethod.invoke(null);
                // if instance is JeusService, it can create mbean.
                if (isServiceMBean(instance)) {
                    // getObjectName dereferences serverMBean, so JDBC resources and parent-type-2
                    // services must start after the J2EEServer service.
                    if (instance instanceof JDBCResourceInternal) {
                        ((JDBCResourceInternal)instance).createMBean(getServerName(), getObjectName());
                        return;
                    } else {
                        if(((JEUSService)instance).getParentType() == 0) {
                            ((JEUSService)instance).createMBean(null, null);
                        } else if(((JEUSService)instance).getParentType() == 1){
                            ((JEUSService)instance).createMBean(getServerName(), getDomainMBeanObjectName());
                        } else if(((JEUSService)instance).getParentType() == 2) {
                            ((JEUSService)instance).createMBean(getServerName(), getObjectName());
                        }
                    }
                }
                if (isLifeCycle(instance)) {
                    ((JeusLifeCycleService)instance).startService();
                    serviceList.addStartedService(
                            (JeusLifeCycleService) instance);

                }

                if (logger.isLoggable(JeusMessage_Server._244_LEVEL)) {
                    logger.log(JeusMessage_Server._244_LEVEL,
                               JeusMessage_Server._244, serviceName);
                }
            }catch(LicenseException e){
                logger.log(Level.SEVERE, e.getMessage());
            } 
        } catch (Exception e) {
            // The MBean is destroyed whenever the instance is an MBean-capable service, whether or
            // not createMBean was reached.
            if (isServiceMBean(instance)) {
                    ((J2EEManagedObject) instance).destroyMBean();
            }

            if (e instanceof JeusServerException) {
                throw (JeusServerException) e;
            } else {
                throw new JeusServerException(JeusMessage_Server._245,
                                              serviceName,
                                              e);
            }
        }
    }


    protected boolean isServiceMBean(Object service) {
        return ((service instanceof JEUSService) ||
            (service instanceof J2EEResource));
    }


    protected boolean isLifeCycle(Object service) {
        return (service instanceof JeusLifeCycleService);
    }


    /**
     * Starts services in list order; getInstance is called here to check isStartOnBooting and
     * again inside startJeusService. A failing service is logged (_245, with the exception only at
     * FINER) and skipped, so boot continues. After a start, the domain MBean hook, serverMBean
     * with its runtime object name, and the JDBC resource MBean are recorded.
     */
    private void startJeusServicesOnBoot() throws JeusServerException {
        for (String service : serviceList.getServices()) {
            Object instance = null;
            try {
                Class serviceClass =
                        RootClassLoaderHelper.loader.loadClass(service);
                Method getInstanceMethod =
                        serviceClass.getMethod("getInstance");
                // getInstanceMethod is a static method. if you try to invoke you don't need instance. So you can use null.
                instance = getInstanceMethod.invoke(null);
                if (instance == null || !isStartOnBooting(instance)) {
                    continue;
                }
                startJeusService(service);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(JeusMessage_Server._245_LEVEL,
                               JeusMessage_Server._245, service);
                }
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(JeusMessage_Server._245_LEVEL,
                               JeusMessage_Server._245, service, e);
                }
                continue;
            }

            if (instance instanceof J2EEDomain) {
                setDomainMBean(instance);
            }

            if (instance instanceof J2EEServer) {
                serverMBean = (J2EEServer) instance;
                serverContext.setRuntimeObjectName(serverMBean.getObjectName());
            }

            if (instance instanceof JDBCResourceInternal) {
                jdbcResourceMBean = (JDBCResourceInternal) instance;
            }
        }
    }

    
    /**
     * Empty in this class; it is the hook startJeusServicesOnBoot calls for a J2EEDomain instance.
     */
    protected void setDomainMBean(Object instance) {
    }


    /**
     * Non-lifecycle objects always count as start-on-boot; lifecycle services follow their own
     * flag.
     */
    protected boolean isStartOnBooting(Object service) {
        return (!(service instanceof JeusLifeCycleService) ||
                ((JeusLifeCycleService) service).isStartOnBoot());
    }


    /**
     * Clears start-on-boot for class FTP when it is disabled, and for the scheduler when it has no
     * descriptor or is disabled; it must run before startJeusServicesOnBoot.
     */
    private void filterServices(JEUSServerDescriptor serverDesc) {
        if (!serverDesc.isClassFTPEnabled())
            ClassFTPService.getInstance(). setStartOnBoot(false);

        if ((serverDesc.getSchedulerDescriptor() == null) ||
                (!serverDesc.getSchedulerDescriptor().isEnabled())) {
            SchedulerService.getInstance(). setStartOnBoot(false);
        }
    }


    /**
     * Stops services from the last started to the first. The descending index stays valid even if
     * each stop removes its service from the started list; the first failure throws and leaves the
     * earlier services running.
     */
    private void stopJeusLifeCycleServices() throws JeusServerException {
        List<JeusLifeCycleService> services =
                serviceList.getStartedServices();

        for (int i = services.size(); i > 0; i--) {
            stopJeusLifeCycleService(services.get(i - 1));
        }
    }


    /**
     * Stops every started service whose name equals serviceName.
     */
    public void stopJeusLifeCycleService(String serviceName) throws JeusServerException {
        List<JeusLifeCycleService> services = serviceList.getStartedServices();
        for(JeusLifeCycleService aService : services) {
            if(aService.getServiceName().equals(serviceName)) {
                stopJeusLifeCycleService(aService);
            } 
        }
    }


    /**
     * Stop, MBean removal, list removal and logging happen in that order; any Throwable is
     * reported as _247 with the service name.
     */
    private void stopJeusLifeCycleService(JeusLifeCycleService service)
            throws JeusServerException {
        try {
            service.stopService();

            if (isServiceMBean(service)) {
                ((JEUSService) service).destroyMBean();
            }

            serviceList.removeStartedService(service);

            if (logger.isLoggable(JeusMessage_Server._246_LEVEL)) {
                logger.log(JeusMessage_Server._246_LEVEL,
                           JeusMessage_Server._246,
                           service.getServiceName());
            }
        } catch (Throwable e) {
            throw new JeusServerException(JeusMessage_Server._247,
                                          service.getServiceName(), e);
        }
    }


    /**
     * The first call adopts the loader set up by initializeClassLoader and marks the class
     * initialized. Later calls detach and clear the current loader and install a new
     * ApplicationRootClassLoader, so shared-library loaders created afterwards get a fresh parent.
     * Failures are logged and rethrown as EJBServerException.
     */
    public static void initRootClassLoader()
            throws EJBServerException {
        ApplicationRootClassLoader loader;

        try {
            if (!ApplicationRootClassLoader.isInitialized()) {
                loader = (ApplicationRootClassLoader)((RootClassLoader)RootClassLoaderHelper.loader).getEngineContainerClassLoader();
                ApplicationRootClassLoader.setInitialized();
            } else {
                loader = (ApplicationRootClassLoader)((RootClassLoader)RootClassLoaderHelper.loader).unsetEngineContainerClassLoader();
                loader.clear();
                loader = new ApplicationRootClassLoader(RootClassLoaderHelper.loader);
                ((RootClassLoader)RootClassLoaderHelper.loader).setEngineContainerClassLoader(loader);
            }

            rootClassLoader = loader;
        } catch (Throwable ex) {
            logger.log(JeusMessage_EJB8._5079_LEVEL, JeusMessage_EJB8._5079,
                       ex);
            throw new EJBServerException(JeusMessage_EJB8._5079, ex);
        }
    }


    /**
     * Invokes the configured lifecycle methods of the given invocation type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void invokeMethod(String invocationType) {
        // Hooks come from the runtime descriptors, domain entries first and then server entries.
        // An invocation runs when its type equals the phase name (this class uses BOOT,
        // BEFORE_DEPLOY, AFTER_DEPLOY, READY, BEFORE_UNDEPLOY and AFTER_UNDEPLOY). The class is
        // loaded once and the method is resolved from its declared parameter types. Errors are
        // logged per invocation and never stop the phase.
        JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();

        if (desc == null) {
            throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        List<LifecycleInvocationType> invokeList = new ArrayList<LifecycleInvocationType>();
        invokeList.addAll(domainDesc.getLifecycleInvocationList());
        invokeList.addAll(desc.getLifecycleInvocationList());

        for (LifecycleInvocationType lifecycleInvocationType : invokeList) {
            try {
                String className = lifecycleInvocationType.getClassName();

                Class appClass = lifecycleClassMap.get(lifecycleInvocationType);
                List<InvocationType> invocationList = lifecycleInvocationType.getInvocation();

                for (InvocationType type : invocationList) {
                    try {
                        if (type.getInvocationType().value().equals(invocationType)) {
                            if (appClass == null) {
                                ClassLoader loader = null;
                                // Entries with library references get their own class loader over
                                // those libraries; the others use the root loader.
                                if (lifecycleInvocationType.isSetLibraryRef()) {
                                    List<LibraryRefType> list = lifecycleInvocationType.getLibraryRef();
                                    List<SharedLibraryRef> sharedLibraryRefList = new ArrayList<SharedLibraryRef>();
                                    for (LibraryRefType r : list) {
                                        sharedLibraryRefList.add(new SharedLibraryRef(r));
                                    }
                                    loader = createClassLoaderForLibrary(sharedLibraryRefList, className);
                                } else {
                                    loader = RootClassLoaderHelper.loader;
                                }

                                appClass = loader.loadClass(className);
                                lifecycleClassMap.put(lifecycleInvocationType, appClass);
                            }

                            MethodParamType method = type.getInvocationMethod();
                            MethodParamsType paramsType = method.getMethodParams();
                            Class[] paramclass;
                            if (paramsType != null) {
                                List<String> params = paramsType.getMethodParam();
                                paramclass = new Class[params.size()];
                                for (int k = 0; k < params.size(); k++) {
                                    String paramName = params.get(k);
                                    paramclass[k] = StringUtil.getClassFromString(paramName,
                                            RootClassLoaderHelper.loader);

                                    // Only primitive, String and String-array parameters are
                                    // accepted, matching the arguments parsed from the
                                    // invocation-argument text. A parameter resolving to int or
                                    // String passes; one resolving to java.util.List is rejected
                                    // with _5087.
                                    if (paramclass[k].isPrimitive() == false && paramclass[k] != String.class
                                            && (paramclass[k].isArray() == false
                                            || paramclass[k].getComponentType() != String.class)) {
                                        throw new EJBServerException(JeusMessage_EJB8._5087, paramclass[k].getName());
                                    }
                                }
                            } else {
                                paramclass = new Class[0];
                            }

                            Method invokeMethod = appClass.getMethod(method.getMethodName(), paramclass);

                            Object[] args = jeus.ejb.util.StringUtil.getArgumentObjectsFromString(paramclass,
                                    type.getInvocationArgument());
                            // Static methods are invoked without a target. Instance methods run on
                            // a new instance for each invocation, which needs an accessible
                            // no-argument constructor.
                            if (Modifier.isStatic(invokeMethod.getModifiers())) {
                                invokeMethod.invoke(null, args);
                            } else {
                                invokeMethod.invoke(appClass.newInstance(), args);
                            }
                        }
                    } catch (Exception ex) {
                        if (logger.isLoggable(JeusMessage_Server1._408_LEVEL)) {
                            logger.log(JeusMessage_Server1._408_LEVEL, JeusMessage_Server1._408, ex);
                        }
                    }
                }
            } catch (Exception ex) {
                if (logger.isLoggable(JeusMessage_Server1._408_LEVEL)) {
                    logger.log(JeusMessage_Server1._408_LEVEL, JeusMessage_Server1._408, ex);
                }
            }
        }
    }


    /**
     * Creates a class loader over the archives of the given shared libraries.
     *
     * @throws JeusDeploymentException if a referenced library is not found
     */
    private ClassLoader createClassLoaderForLibrary(List<SharedLibraryRef> sharedLibraryRefList, String className)
            throws JeusDeploymentException {
        // Refreshes the library manager, then opens every class-path entry of each referenced
        // library. An entry that fails to open is printed and skipped, and a missing library
        // throws. The loader's parent is the static rootClassLoader, which start sets before the
        // BOOT hooks run.
        SharedLibraryManager sharedLibraryManager = SharedLibraryManager.getInstance();
        sharedLibraryManager.refresh();

        ArrayList<AbstractArchive> classpathArchiveList = new ArrayList<>();
        for (SharedLibraryRef sharedLibraryRef : sharedLibraryRefList) {
            try {
                List<ClassPathEntry> entries = sharedLibraryManager.getClassPathEntries(sharedLibraryRef);
                if (entries == null) {
                    continue;
                }

                for (ClassPathEntry path : entries) {
                    try {
                        AbstractArchive archive = path.openArchive();
                        classpathArchiveList.add(archive);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (LibraryNotFoundException ex) {
                throw new JeusDeploymentException(ex.getMessage(), ex);
            }
        }

        ClassLoader loader = ArchiveArrayClassLoader.createClassLoader(className,
                classpathArchiveList.toArray(AbstractArchive.nullArray), rootClassLoader, true,
                DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NONE, true);
        return loader;
    }


    /**
     * Suspends the running applications in reverse order and reports the
     * application states to the DAS.
     */
    @SuppressWarnings("deprecation")
    public void suspendApplications() {
        // Walks the list backwards. Only applications the deployment service reports as RUNNING
        // are suspended and marked DISTRIBUTED; all states are then reported to the DAS.
        ApplicationDeploymentDescription deploymentDescription;
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            ApplicationState state = ServerDeploymentService.getInstance()
                    .getApplicationState(deploymentDescription.getApplicationId());
            if (state == ApplicationState.RUNNING) {
                deploymentAdministrator.suspendApplication(deploymentDescription);
                deploymentDescription.setApplicationState(ApplicationState.DISTRIBUTED);
            }
        }
        updateApplicationStateToDASOnBootTime();
    }


    /**
     * Shuts down the distributed applications in reverse order.
     * @param shutdownTimeout
     */
    public void shutdownApplications(long shutdownTimeout) {
        // A positive timeout is divided by 1000 before use (30000 becomes 30); zero and negative
        // values pass unchanged. Applications are shut down from last to first, each marked
        // INSTALLED. Once a non-zero budget is used up, -1 is passed to the rest, and every
        // application is still shut down.
        long remainedTime = shutdownTimeout > 0 ? shutdownTimeout / 1000 : shutdownTimeout;
        LeftTime leftTime = new LeftTime(remainedTime);

        ApplicationDeploymentDescription deploymentDescription;
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            deploymentAdministrator.shutdownApplication(deploymentDescription, remainedTime);
            deploymentDescription.setApplicationState(ApplicationState.INSTALLED);

            remainedTime = leftTime.check();
            if (shutdownTimeout != 0 && remainedTime <= 0) {
                remainedTime = -1;
            }
        }
    }


    /**
     * Waits for pending EJB requests of each application, last first, with all of them sharing one
     * time budget.
     */
    public void waitUntilEjbRequestDone(long remainedTimeout) {
        LeftTime leftTime = new LeftTime(remainedTimeout);
        ApplicationDeploymentDescription deploymentDescription;
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            deploymentAdministrator.waitUntilEjbRequestDone(deploymentDescription, leftTime.leftTime());

            leftTime.check();
        }

    }


    /**
     * Shuts down the server. The timeout is given in seconds.
     */
    public boolean shutdown(long shutdownTimeout) throws Throwable {
        // Delegates with selfdown set to false.
        return shutdown(false, shutdownTimeout);
    }


    /**
     * Records selfdown before the permission check. The timeout is converted to milliseconds (30
     * becomes 30000), a DownThread watchdog is started for the calling thread, and downServer
     * runs. Any Throwable from downServer is logged and still reported as true.
     */
    public boolean shutdown(boolean selfdown, long shutdownTimeout) throws Throwable {
        this.selfdown = selfdown;
        SecurityCommonService.checkPermissionWithCodeSubject(getPermissions().down);
        try {
            shutdownTimeout = shutdownTimeout * 1000; // convert s to ms

            // start a thread that forces the server down after
            // shutdownTimeout.
            new DownThread(this, shutdownTimeout, Thread.currentThread()).start();
            return downServer(shutdownTimeout);
        } catch (Throwable th) {
            logger.log(JeusMessage_Server._559_LEVEL, JeusMessage_Server._559, th);
            return true;
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }


    private ObjectName getDomainMBeanObjectName() throws MalformedObjectNameException {
        Hashtable<String, String> props = new Hashtable<String, String>();
        props.put("j2eeType", "J2EEDomain");
        props.put("JMXManager", dasName);
        props.put("name", getDomainName());
        return new ObjectName("JEUS", props);
    }


    /*
     * Waits for the shutdown timeout and then forces the server down.
     */
    public static class DownThread extends Thread {
        /**
         * Server whose lock file is released when the wait ends.
         */
        Server server;

        long shutdownTimeout;

        Thread downThreadInstance;

        public DownThread(Server server, long shutdownTimeout, Thread thread) {
            super("Server Down Waiter");
            this.server = server;
            this.shutdownTimeout = shutdownTimeout;
            this.downThreadInstance = thread;
        }

        /**
         * Sleeps for the timeout in milliseconds, or Long.MAX_VALUE when it is not positive. An
         * interrupted sleep is logged and the forced path runs at once: release the lock file,
         * count down downSignal, interrupt the caller. In a process started through mainMethod, a
         * normal shutdown that finishes first lets the main thread call System.exit, so the
         * watchdog acts only when shutdown outlasts the timeout.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void run() {
            // a non-positive shutdownTimeout means waiting without limit.
            long actualTimeout = shutdownTimeout > 0 ? shutdownTimeout : Long.MAX_VALUE;

            // sleep for shutdownTimeout
            try {
                Thread.sleep(actualTimeout);
            } catch (Exception e) {
                logger.log(JeusMessage_Server._560_LEVEL, JeusMessage_Server._560, e);
            }

            logger.log(JeusMessage_Server._561_LEVEL, JeusMessage_Server._561, server.getServerName(),
                    shutdownTimeout);
            if (server.lockFile != null) {
                lockManager.releaseLock(server.lockFile);
            }
            downSignal.countDown();

            // interrupt main thread to immediately down server itself.
            downThreadInstance.interrupt();
        }
    }


    /**
     * Downs the server immediately, without a shutdown timeout.
     */
    @SuppressWarnings("deprecation")
    public boolean downServerForcibly() throws Throwable {
        // Checks the down permission, then waits with lock() instead of tryLock, so it blocks
        // behind a running start, suspend or resume. downServer's tryLock then succeeds on the
        // same thread because the lock is reentrant. No watchdog is started and selfdown is not
        // changed.
        SecurityCommonService.checkPermissionWithCodeSubject(getPermissions().down);
        try {
            serverStateLock.lock();
            try {
                return downServer(-1);
            } finally {
                serverStateLock.unlock();
            }
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }


    /**
     * Runs the whole shutdown while holding serverStateLock. Order: pre-stop the transports;
     * suspend engines and applications; shut down applications and system apps; destroy engines
     * last to first; then JNDI, transactions, ORB, services, security, transports and JMX. The
     * finally always releases and deletes the lock file and counts down downSignal, so the main
     * thread exits even when a step throws.
     */
    private boolean downServer(long shutdownTimeout) throws Throwable {
        if (serverStateLock.tryLock()) {
            try {
                changedServerState(JeusServerState.SHUTTING_DOWN);
                // Any non-zero timeout, including -1 from downServerForcibly, sets the
                // process-wide socket grace-close timeout to 0.
                if (shutdownTimeout != 0) {
                    // reset socket's closing wait for force down
                    SocketStream.GRACE_CLOSING_TIMEOUT = 0;
                }

                // Pre-stop errors are ignored. One failing additional transport server skips the
                // pre-stop of those after it, because the try wraps the whole loop.
                try {
                    baseUnifiedTransportServer.preStop();
                } catch (Throwable ignore) {
                }

                try {
                    for (TransportServer server : transportServers) {
                        server.preStop();
                    }
                } catch (Throwable ignore) {
                }

                // A non-negative timeout is logged with its value; -1 gets the forced-shutdown
                // message.
                if (shutdownTimeout >= 0) {
                    logger.log(JeusMessage_Server._261_LEVEL, JeusMessage_Server._261, shutdownTimeout);
                } else {
                    logger.log(JeusMessage_Server._262_LEVEL, JeusMessage_Server._262);
                }
                // thread에 걸린 interrupt flag는 다음부분이 수행되지 않도록 reset
                // 시킨다(주로
                // Socket 통신시 interrupt가 걸리고 통신을 할 경우 통신에러가 발생한다.
                Thread.interrupted();
                // The time left after the engines stopped becomes the application shutdown budget.
                try {
                    long remainedTime = preUndistributeOnShutdown(shutdownTimeout);
                    invokeMethod("BEFORE_UNDEPLOY");
                    shutdownApplications(remainedTime);
                    invokeMethod("AFTER_UNDEPLOY");

                    logger.flush();

                    shutdownSystemApps();

                    try {
                        // Engines are destroyed in reverse registration order. Then all three
                        // flags are reset, so a later createEngine call in this JVM would build
                        // new instances.
                        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
                            JeusEngine jeusEngine = jeusEngines.get(i);
                            jeusEngine.destroyEngine();
                        }
                        webEngineOn.compareAndSet(true, false);
                        ejbEngineOn.compareAndSet(true, false);
                        jmsEngineOn.compareAndSet(true, false);

                        unregisterResourceRefs();

                        try {
                            stopTransactionManagerService();
                        } catch (Throwable ex) {
                            if (logger.isLoggable(JeusMessage_Server._96_LEVEL))
                                logger.log(JeusMessage_Server._96_LEVEL, JeusMessage_Server._96, ex);
                        }

                        try {
                            ORBManager.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Only a self-down of a managed server in dependent mode asks the DAS to
                        // mark it for restart; errors from the DAS call are ignored.
                        if (selfdown && !isAdminServer() && !serverContext.isIndependentMode()) {
                            ObjectName objectName = getDomainMBeanObjectName();
                            MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance()
                                    .getMBeanServerConnection(dasName);
                            // DAS might be stopped
                            try {
                                J2EEDomainMBean j2EEDomain = MBeanServerInvocationHandler
                                        .newProxyInstance(mbeanServerConn, objectName, J2EEDomainMBean.class,
                                                false);
                                j2EEDomain.setServerNeedToRestart(serverName, true);
                            } catch (Exception e) {
                                // do nothing
                            }
                        }

                        serverMBean.sendNotification("jeus.enginecontainer.poststop",
                                "engine container stopped",
                                jeus.util.server.JeusEnvironment.getCurrentServerName());
                        // serverMBean is cleared after the post-stop notification; getObjectName
                        // and getMBeanInstance can no longer be used after this point.
                        if (serverMBean != null) {
                            serverMBean = null;
                        }
                        stopJeusLifeCycleServices();

                        ConnectionPoolManager.destroy();
                        ClusterDataSourceManager.destroy();
                        UserLogger.flush();
                        UserLogger.close();
                    } catch (JeusServerException e) {
                        logger.log(JeusMessage_Server1._501_LEVEL, JeusMessage_Server1._501, e);
                    }

                    ScheduledExecutor.getInstance().cancelAll();

                    // security service down after engines down
                    try {
                        SecurityCommonService.securityDown();
                        logger.log(JeusMessage_Server._186_LEVEL, JeusMessage_Server._186);
                    } catch (Exception e) {
                        logger.log(JeusMessage_Server._187_LEVEL, JeusMessage_Server._187, e);
                    }

                    // Network Stopping
                    try {
                        baseUnifiedTransportServer.stop();
                    } catch (Throwable ignore) {
                    }

                    try {
                        for (TransportServer server : transportServers) {
                            server.stop();
                        }
                    } catch (Throwable ignore) {
                    }

                    try {
                        JMXManager.stop();
                    } catch (JeusServerException e) {
                        logger.log(JeusMessage_Server1._501_LEVEL, JeusMessage_Server1._501, e);
                    }

                    changedServerState(JeusServerState.SHUTDOWN);
                    if (logger.isLoggable(JeusMessage_Server._265_LEVEL)) {
                        logger.log(JeusMessage_Server._265_LEVEL, JeusMessage_Server._265);
                    }

                    return true;
                } finally {
                    // Runs on every path that got the lock: the lock file is released and deleted,
                    // and the main thread is woken.
                    if (lockFile != null) {
                        lockManager.releaseLock(lockFile);
                        lockFile.delete();
                    }
                    downSignal.countDown();
                }
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "shutdown", serverName,
                    Server.server.getServerState());
            return false;
        }
    }


    /**
     * Tells every engine, last first, that shutdown has begun; suspends the engines; sends the
     * pre-stop notification; suspends the applications; and sends the down notification. Returns
     * the time left after the engines stopped.
     */
    private long preUndistributeOnShutdown(long shutdownTimeout) {
        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            jeusEngine.notifyServerShutdown();
        }

        long remainedTime = suspendEngines(shutdownTimeout);
        serverMBean.sendNotification("jeus.enginecontainer.prestop", "container stopping", null);
        suspendApplications();
        serverMBean.sendNotification("jeus.container.down", "container is downed", null);
        return remainedTime;
    }


    /**
     * Two passes: first every engine blocks new requests, then each is stopped in reverse order
     * with the time the previous one left. With a positive budget, an exhausted budget becomes -1.
     * For example, with 10000 given, the first engine returns 4000 and the second returns 0, so -1
     * is returned.
     */
    private long suspendEngines(long shutdownTimeout) {
        long remainedTimeout = shutdownTimeout;

        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            jeusEngine.blockNewRequests();
        }

        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            remainedTimeout = jeusEngine.stopEngine(remainedTimeout);

            if (shutdownTimeout > 0 && remainedTimeout <= 0) {
                remainedTimeout = -1;
            }
        }

        return remainedTimeout;
    }


    /**
     * Only from RUNNING: SUSPENDING, then engines and applications are suspended, then SUSPENDED.
     * The time left by suspendEngines is not used further.
     */
    public boolean suspendServer(long suspendTimeout) {
        if (serverStateLock.tryLock()) {
            try {
                if (!server.isRunning()) {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "suspend",
                            serverName, server.getServerState());
                    return false;
                }

                changedServerState(JeusServerState.SUSPENDING);
                suspendEngines(suspendTimeout);
                suspendApplications();
                changedServerState(JeusServerState.SUSPENDED);
                return true;
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "suspend", serverName,
                    server.getServerState());
            return false;
        }
    }


    /**
     * Only from SUSPENDED: RESUMING, then applications are started again through
     * startupApplications, then RUNNING. Engines are not touched here.
     */
    public boolean resumeServer() {
        if (serverStateLock.tryLock()) {
            try {
                if (!server.isSuspended()) {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "resume",
                            serverName, server.getServerState());
                    return false;
                }

                changedServerState(JeusServerState.RESUMING);
                startupApplications();
                changedServerState(JeusServerState.RUNNING);
                return true;
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "resume", serverName,
                    server.getServerState());
            return false;
        }
    }



    public static long getPID() {
        return CUtility.thisProcessPID;
    }


    /**
     * Time since the class was initialized, clamped to 0 if the clock reads earlier than
     * startedTime.
     */
    public long getUpTime() {
        long time = System.currentTimeMillis() - startedTime;
        if (time <= 0L) {
            time = 0L;
        }
        return time;
    }


    public static long getStartedTime() {
        return startedTime;
    }


    /**
     * Releases and deletes the lock file and exits the process.
     */
    public void exit() {
        // Checks the down permission, releases and deletes the lock file, wakes the main thread
        // and exits with 0, or with -50 after a self-down. The finally runs only if System.exit
        // throws, because a successful exit never returns.
        SecurityCommonService.checkPermissionWithCodeSubject(this.permissions.down);
        try {
            if (lockFile != null) {
                lockManager.releaseLock(lockFile);
                lockFile.delete();
            }
            downSignal.countDown();

            // to get server shutdown exitcode
            int exitCode = 0; // regular service server's exit code
            if (this.selfdown) {
                exitCode = -50; // exit code of a self-down
            }

            System.exit(exitCode);
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }


    /**
     * Sequential boot path that skips applications the deployment service reports as DISTRIBUTED
     * or RUNNING. A success marks the description DISTRIBUTED and moves it from the failed to the
     * distributed list. A failure records it as failed and, on a clustered server in dependent
     * mode, asks the DAS to retry. postDistribute runs once at the end.
     */
    private void distributeRegisteredApplications(List<DeployedApplicationType> registeredApplicationList) {
        for (DeployedApplicationType deployedApplicationType : registeredApplicationList) {
            String applicationId = deployedApplicationType.getId();
            ApplicationState state = ServerDeploymentService.getInstance().getApplicationState(applicationId);
            if (state != null && (state == ApplicationState.DISTRIBUTED || state == ApplicationState.RUNNING)) {
                continue;
            }

            ApplicationDeploymentDescription applicationDeploymentDescription = getDeploymentDescription(deployedApplicationType);
            try {
                deploymentAdministrator.distribute(applicationDeploymentDescription);
                applicationDeploymentDescription.setApplicationState(ApplicationState.DISTRIBUTED);

                if (!distributedApplicationList.contains(applicationDeploymentDescription)) {
                    distributedApplicationList.add(applicationDeploymentDescription);
                }

                if (failedToDistributeApplicationList.remove(applicationDeploymentDescription)
                        && logger.isLoggable(JeusMessage_Server._309_LEVEL)) {
                    logger.log(JeusMessage_Server._309_LEVEL, JeusMessage_Server._309,
                            applicationId);
                }
            } catch (Throwable t) {
                JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
                try {
                    if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                        DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                        domainAppManagementService.setRetryToDeployApplication(applicationId);
                    }
                } catch (Exception e) {
                    if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                        logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310,
                                applicationId);
                    }
                }
                if (!failedToDistributeApplicationList.contains(applicationDeploymentDescription)) {
                    failedToDistributeApplicationList.add(applicationDeploymentDescription);
                }

                if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                    logger.log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405,
                            applicationId, t);
                }
            }
        }
        deploymentAdministrator.postDistribute();
    }


    /**
     * postDistribute runs once, after every distribution task has been waited for.
     */
    private void distributeRegisteredApplicationsInParallel(List<ApplicationDeploymentDescription> applicationDeploymentDescriptionList) {
        innerConcurrentDistribute(applicationDeploymentDescriptionList);
        deploymentAdministrator.postDistribute();
    }


    /**
     * Distributes the given applications: resource adapters one after another first,
     * then applications with shared class loading together in one pooled task,
     * and every other application in its own pooled task.
     *
     * @param appDDlist applications to distribute; null entries are skipped
     */
    private void innerConcurrentDistribute(List<ApplicationDeploymentDescription> appDDlist) {
        // Applications other than resource adapters go to sharedApps when their class loading is
        // SHARED, and to otherApps otherwise.
        LinkedList<ApplicationDeploymentDescription> resourceAdapters = new LinkedList<>();
        LinkedList<ApplicationDeploymentDescription> sharedApps = new LinkedList<>();
        LinkedList<ApplicationDeploymentDescription> otherApps = new LinkedList<>();

        for (ApplicationDeploymentDescription appDD : appDDlist) {
            // Null entries, left by failed downloads in DownloadAppTask, are skipped.
            if (appDD == null) continue;
            if (appDD.getApplicationType().equals(JeusModuleType.RAR)) {
                resourceAdapters.add(appDD);
            } else {
                if (appDD.getClassLoading().equals(ClassLoading.SHARED)) {
                    sharedApps.add(appDD);
                } else {
                    // distribute in parallel
                    otherApps.add(appDD);
                }
            }
        }

        // sequential Processing
        for (ApplicationDeploymentDescription appDD : resourceAdapters) {
            // Resource adapters are distributed on the calling thread and finish before any pooled
            // task is submitted.
            innerSingleDistribute(appDD);
        }
        // start concurrent Processing in distribute SHARED-Library Application.
        new DistributeAppTask(sharedApps, otherApps).compute();
    }


    /**
     * sharedApps is distributed sequentially inside a single pooled task, so no two SHARED
     * applications are distributed at the same time. Each otherApps application gets its own task.
     */
    private class DistributeAppTask {
        private final LinkedList<ApplicationDeploymentDescription> sharedApps;
        private final LinkedList<ApplicationDeploymentDescription> otherApps;
        private final ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        DistributeAppTask(LinkedList<ApplicationDeploymentDescription> sharedApps, LinkedList<ApplicationDeploymentDescription> otherApps) {
            this.sharedApps = sharedApps;
            this.otherApps = otherApps;
        }

        /**
         * Submits one task for the whole SHARED list, even when it is empty, and one task per
         * other application, then waits on the futures in submission order. An
         * InterruptedException or ExecutionException ends the waiting loop, and the remaining
         * futures are not awaited.
         */
        void compute() {
            List<Future> tasks = new ArrayList<>();
            try {
                // sharedApps list execute
                tasks.add(systemThreadPool.submit(new InnerDistributeAppTask(sharedApps)));

                // otherApps of list execute
                for (ApplicationDeploymentDescription appDD : otherApps) {
                    List<ApplicationDeploymentDescription> appList = new LinkedList<>();
                    appList.add(appDD);
                    tasks.add(systemThreadPool.submit(new InnerDistributeAppTask(appList)));
                }

                for (Future f : tasks) {
                    f.get();
                }

            } catch (InterruptedException ignore) {
            } catch (ExecutionException ignore) {
            }
        }
    }


    /**
     * Pooled unit of distribution: logs in the code subject on the pool thread, distributes its
     * list in order and logs out.
     */
    private class InnerDistributeAppTask implements Runnable {
        private final List<ApplicationDeploymentDescription> appList;

        InnerDistributeAppTask(List<ApplicationDeploymentDescription> list) {
            this.appList = list;
        }

        public void run() {
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                for (ApplicationDeploymentDescription appDD : appList) {
                    innerSingleDistribute(appDD);
                }
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }
    }


    /**
     * Downloads applications in pooled tasks and merges the results with the locally handled ones
     * in registration order.
     */
    private class DownloadAppTask {
        private final List<ApplicationDeploymentDescription> downloadApplicationList;
        private final List<ApplicationDeploymentDescription> noDownloadApplicationList;
        private final List<String> orderedAppID;
        private final ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        DownloadAppTask(List<ApplicationDeploymentDescription> downloadAppList, List<ApplicationDeploymentDescription> noDownloadAppList, List<String> orderedAppID) {
            this.downloadApplicationList = downloadAppList;
            this.noDownloadApplicationList = noDownloadAppList;
            this.orderedAppID = orderedAppID;
        }

        /**
         * Every exit path clears the FileSynchronizer boot-time state, adds the local descriptions
         * to the map and logs out. After an InterruptedException or ExecutionException, the result
         * is built from what was collected, and ids without an entry become null. Example: order
         * [a, b, c], a and c downloaded, b local; if a's get throws, the map holds only b and the
         * result is [null, b, null]. Other Throwables are rethrown after the same cleanup.
         */
        List<ApplicationDeploymentDescription> compute() {
            List<ApplicationDeploymentDescription> appDDListResult = new LinkedList<>();
            // Map for Current Download application
            Map<String, ApplicationDeploymentDescription> downResult = new HashMap<>();
            // pending results of the download tasks
            List<Future<Map<String, ApplicationDeploymentDescription>>> appFutures = new LinkedList<>();

            SecurityCommonService.loginCodeSubjectWithRuntimeException();

            try {
                // Sized to the number of applications to download, using the DAS host information.
                FileSynchronizer.bootTimeInit(downloadApplicationList.size(), JeusEnvironment.currentServerContext().getDasHostInfo());

                for (ApplicationDeploymentDescription appDD : downloadApplicationList) {
                    appFutures.add(systemThreadPool.submit(new InnerDownloadAppTask(appDD)));
                }

                for (Future<Map<String, ApplicationDeploymentDescription>> f : appFutures) {
                    downResult.putAll(f.get());
                }
            } catch (InterruptedException ignore) {
                /*
                 * Thread was interrupted.
                 */
                postAppDown();
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                return appDDListResult;
            } catch (ExecutionException ignore) {
                /*
                 * Task occurred exception in processing.
                 */
                postAppDown();
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                return appDDListResult;
            } catch (Throwable e) {

                postAppDown();
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                throw e;
            }

            postAppDown();
            for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                downResult.put(app.getApplicationId(), app);
            }
            for (String id : orderedAppID) {
                appDDListResult.add(downResult.get(id));
            }

            SecurityCommonService.logoutWithRuntimeException();
            return appDDListResult;
        }

        private void postAppDown() {
            FileSynchronizer.bootTimeClear();
        }
    }


    /**
     * Returns a one-entry map from the application id to its determined description, or to null
     * when downloadApplication failed.
     */
    private class InnerDownloadAppTask implements Callable<Map<String, ApplicationDeploymentDescription>> {
        private final ApplicationDeploymentDescription appDD;

        InnerDownloadAppTask(ApplicationDeploymentDescription appDD) {
            this.appDD = appDD;
        }

        public Map<String, ApplicationDeploymentDescription> call() {
            Map<String, ApplicationDeploymentDescription> result = new HashMap<>();
            ApplicationDeploymentDescription resultDD = null;
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                resultDD = downloadApplication(appDD, true);
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
            result.put(appDD.getApplicationId(), resultDD);
            return result;
        }
    }


    /**
     * Fetches the file, or only resolves it when needToDownload is false, and returns the
     * determined description, which may be a different object from appDD. On failure it logs by
     * cause, asks the DAS to retry on a clustered dependent server, records appDD as failed and
     * returns null.
     */
    private ApplicationDeploymentDescription downloadApplication(ApplicationDeploymentDescription appDD, boolean needToDownload) {
        try {
            deploymentAdministrator.downloadAppFile(appDD, true, needToDownload);
            return deploymentAdministrator.determineApplicationDeploymentDescription(appDD, false);
        } catch (Exception e) {
            if (e instanceof RegisteredFileNotFoundException) {
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._28_LEVEL, JeusMessage_Deploy._28, appDD.getApplicationId(), e.toString());
            } else if (e.getCause() instanceof JeusJAXBException) {
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._28_LEVEL, JeusMessage_Deploy._28, appDD.getApplicationId(), "WARNING: This application is a previous version. Deploy it using the upgrade(-u) option.");
            } else {
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._27_LEVEL, JeusMessage_Deploy._27, appDD.getApplicationId(), e);
            }
            JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
            try {
                if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                    DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                    domainAppManagementService.setRetryToDeployApplication(appDD.getApplicationId());
                }
            } catch (Exception ex) {
                if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                    logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310, appDD.getApplicationId());
                }
            }
            if (!failedToDistributeApplicationList.contains(appDD)) {
                failedToDistributeApplicationList.add(appDD);
            }
            if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                logger.log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405, appDD.getApplicationId(), e);
            }
        }
        return null;
    }


    /**
     * Pooled counterpart of the loop body in distributeRegisteredApplications, using
     * distribute(appDD, true), with the same success and failure bookkeeping.
     */
    private void innerSingleDistribute(ApplicationDeploymentDescription appDD) {
        try {
            deploymentAdministrator.distribute(appDD, true);
            appDD.setApplicationState(ApplicationState.DISTRIBUTED);

            if (!distributedApplicationList.contains(appDD)) {
                distributedApplicationList.add(appDD);
            }

            if (failedToDistributeApplicationList.remove(appDD)
                    && logger.isLoggable(JeusMessage_Server._309_LEVEL)) {
                logger.log(JeusMessage_Server._309_LEVEL, JeusMessage_Server._309, appDD.getApplicationId());
            }
        } catch (Throwable t) {
            JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
            try {
                if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                    DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                    domainAppManagementService.setRetryToDeployApplication(appDD.getApplicationId());
                }
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                    logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310, appDD.getApplicationId());
                }
            }
            if (!failedToDistributeApplicationList.contains(appDD)) {
                failedToDistributeApplicationList.add(appDD);
            }

            if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                logger
                        .log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405,
                                appDD.getApplicationId(), t);
            }
        }
    }


	/**
	 * One constant per system application, each with its own start and shutdown rules. The static
	 * fields are evaluated when the enum is first used, in deploySystemApp during start.
	 * isAdminServer is fixed at that moment, and the descriptors keep that snapshot until
	 * setRuntimeDD replaces them before shutdown.
	 */
	private static enum SystemAppType {
		/**
		 * MEJB is deployed when the server descriptor enables it and the id is deployable. If the
		 * EJB engine is in use but not yet created, init-on-startup makes this an error (_825);
		 * otherwise the engine is created now. If the EJB engine is not in use, only _824 is
		 * logged.
		 */
		MEJB(SystemAppID.MEJB.id, JeusModuleType.EJB) {
			@Override
			void start() throws Exception {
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
				// Undeploys only under the same EJB-engine and MEJB conditions that start checks.
				if (useEjbEngine && serverDes.useMEJB() && deploymentAdministrator.isUndeployable(getAppID())) {
					shutdownSystemApp(getAppID());
				}
			}
		},
		/**
		 * WebAdmin runs only on the admin server with web admin enabled; the servlet engine is
		 * handled the same way MEJB handles the EJB engine.
		 */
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
						// In background mode the archive named fakeWebadmin.war is deployed
						// synchronously under the WebAdmin id with isSystemApp false. A separate
						// thread then redeploys the type's own archive under the same id using the
						// code subject.
						if (!JeusServerProperties.BACKGROUND_WEBADMIN) {
							startupSystemApp(this);
						} else {
							startupSystemApp("fakeWebadmin.war", this, false);
							final SystemAppType type = this;
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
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
		/**
		 * Same engine handling as WEBADMIN, for the JSON command app, without a background mode or
		 * a custom context path.
		 */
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

		private static final boolean isAdminServer = getInstance().isAdminServer();
		private static final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
		/**
		 * Replaced by setRuntimeDD before shutdown; start uses the snapshot taken when the enum
		 * was initialized.
		 */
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
			// createSystemAppDD looks this name up in the system-apps directory: the id followed
			// by the module type's extension.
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

		static void setRuntimeDD(JEUSServerDescriptor sDes, JEUSDomainDescriptor dDes) {
			serverDes = sDes;
			domainDes = dDes;
		}

		/**
		 * Finds the web container service MBean on the local server by j2eeType JeusService and
		 * jeusType WebContainerService.
		 */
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

		/**
		 * The admin context path is enabled before the deployment; only WEBADMIN has one.
		 */
		private static void startupSystemApp(String systemAppFileName, SystemAppType type, boolean isSystemApp) throws Exception {

			enableAdminContextPath(type);

			ApplicationDeploymentDescription applicationDeploymentDescription = null;

			applicationDeploymentDescription = createSystemAppDD(systemAppFileName, type, isSystemApp);
			deploymentAdministrator.deploy(applicationDeploymentDescription);
		}

		/**
		 * A query failure is rethrown as an unchecked RuntimeException.
		 */
		private static void enableAdminContextPath(SystemAppType type) {
			// enable context path must be called
			String systemAppContextPath = getContextPath(type);
			if (systemAppContextPath != null) {
				MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance()
						.getLocalMBeanServer();
				ObjectName objectName = null;
				try {
					objectName = queryWebContainerService(localMBeanServer);
				} catch (JeusManagementException e) {
					throw new RuntimeException(e);
				}
				WebContainerServiceMBean webContainerServiceMBean = MBeanServerInvocationHandler.newProxyInstance(
						localMBeanServer, objectName, WebContainerServiceMBean.class, false);
				webContainerServiceMBean.enableAdminPurposeWebContext(systemAppContextPath);
			}
		}

		/**
		 * Logging is switched off for this thread during the redeploy and switched back on in the
		 * finally. Success logs _822; a failure is logged with its stack trace only when the
		 * server is neither shutting down nor shut down.
		 */
		private static void redeploySystemApp(final SystemAppType type) {
            Exception redeployException = null;
			try {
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

		/**
		 * Only the id is set on the description used for the system-app shutdown.
		 */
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

		/**
		 * Builds a description, targeting only this server, from an archive in the system-apps
		 * directory. Both archives are closed in the finally, so the description keeps only the
		 * archive URI.
		 */
		private static ApplicationDeploymentDescription createSystemAppDD(String systemAppFileName, SystemAppType type,
				boolean isSystemApp) throws Exception {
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
		// Runs in declaration order MEJB, WEBADMIN, JSONCOMMAND; the first start that throws
		// aborts the rest and the boot.
		for (SystemAppType type : SystemAppType.values()) {
			type.start();
		}
	}


	/**
	 * Refreshes the enum's descriptors from the runtime configuration first, so shutdown decisions
	 * use the current settings.
	 */
	private void shutdownSystemApps() {
		SystemAppType.setRuntimeDD(JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor(),
				JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor());

		for (SystemAppType type : SystemAppType.values()) {
			type.shutdown();
		}
	}


	/**
	 * Unlike SystemAppType.shutdown, only undeployability of the id is checked here, not the MEJB
	 * or engine settings.
	 */
	public void shutdownMEJB() {
		String appId = SystemAppType.MEJB.getAppID();
		if (deploymentAdministrator.isUndeployable(appId)) {
			SystemAppType.shutdownSystemApp(appId);
		}
	}


	/**
	 * Checks only deployability; the MEJB setting and the EJB engine are not checked, and no
	 * engine is created.
	 */
	public void startupMEJB() throws Exception {
		String appId = SystemAppType.MEJB.getAppID();
		if (deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.MEJB);
		}
	}


	/**
	 * Requires the admin server and a deployable id; the web-admin setting and the servlet engine
	 * are not checked.
	 */
	public void startupWebAdmin() throws Exception {
		String appId = SystemAppType.WEBADMIN.getAppID();
		if (isAdminServer() && deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.WEBADMIN);
		}
	}


	/**
	 * Same checks as startupWebAdmin, for the JSON command app.
	 */
	public void startupJsonCommand() throws Exception {
		String appId = SystemAppType.JSONCOMMAND.getAppID();
		if (isAdminServer() && deploymentAdministrator.isDeployable(appId)) {
			SystemAppType.startupSystemApp(SystemAppType.JSONCOMMAND);
		}
	}


	/**
	 * Maps a configured deployed-application entry onto a new description; an unmatched type
	 * leaves the type unset. If targetAllServers is set and true, all servers are targeted and the
	 * virtual host is copied; if set and false, no targets are recorded. Otherwise servers and
	 * clusters are collected, and the last target with a virtual host wins, clusters after
	 * servers. Optional fields are copied only when set.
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

		applicationDeploymentDescription.setStagingMode(Utils.isStagingApplication(deployedApplicationType.getId()));
		return applicationDeploymentDescription;
	}


	/**
	 * Starts each distributed application that is not distribute-only and not already RUNNING by
	 * its own state. Failures are logged per application, then the states are sent to the DAS.
	 */
	private void startupApplications() {
		for (ApplicationDeploymentDescription applicationDeploymentDescription : distributedApplicationList) {
			try {
				if (!applicationDeploymentDescription.isOnlyDistribute()
						&& applicationDeploymentDescription.getApplicationState() != ApplicationState.RUNNING) {
					deploymentAdministrator.start(applicationDeploymentDescription);
					applicationDeploymentDescription.setApplicationState(ApplicationState.RUNNING);
				}
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_Server1._406_LEVEL)) {
					logger.log(JeusMessage_Server1._406_LEVEL, JeusMessage_Server1._406,
							applicationDeploymentDescription.getApplicationId(), t);
				}
			}
		}

		updateApplicationStateToDASOnBootTime();
	}


    /**
     * Update application states to das on server boot time
     */
    private boolean updateApplicationStateToDASOnBootTime()
    {
        // In independent mode nothing is sent and true is returned.
        if (jeus.util.server.JeusEnvironment.currentServerContext().isIndependentMode())
        {
            return true;
        }
        // Sends the distributed list, plus the failed list only when it is non-empty, and merges
        // the DAS's answer by equals. Distributed entries take the undeployed, distribute-only,
        // staging and path values; failed entries take only the distribute-only flag; unknown ones
        // are logged as _313. Any exception returns false.
        try
        {
            DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
            List<ApplicationDeploymentDescription> appListInDas = domainAppManagementService.updateApplicationStateInServer(serverName,
                distributedApplicationList);
            if(!failedToDistributeApplicationList.isEmpty())
            {
                appListInDas.addAll(domainAppManagementService.updateApplicationStateInServer(serverName,
                    failedToDistributeApplicationList));
            }
            for(ApplicationDeploymentDescription applicationDeploymentDescription : appListInDas)
            {
                int index = distributedApplicationList.indexOf(applicationDeploymentDescription);
                if(index >= 0)
                {
                    ApplicationDeploymentDescription deploymentDescription = distributedApplicationList.get(index);
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                    deploymentDescription.setStagingMode(applicationDeploymentDescription.isStagingMode());
                    deploymentDescription.setDASApplicationPath(applicationDeploymentDescription.getDASApplicationPath());
                }
                else if(failedToDistributeApplicationList.contains(applicationDeploymentDescription))
                {
                    int failedIndex = failedToDistributeApplicationList.indexOf(applicationDeploymentDescription);
                    ApplicationDeploymentDescription deploymentDescription = failedToDistributeApplicationList.get(failedIndex);
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                }
                else
                {
                    if (logger.isLoggable(JeusMessage_Server._313_LEVEL)) {
                        logger.log(JeusMessage_Server._313_LEVEL, JeusMessage_Server._313, applicationDeploymentDescription.getApplicationId(), serverName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_Server._311_LEVEL))
            {
                logger.log(JeusMessage_Server._311_LEVEL, JeusMessage_Server._311);
            }
            return false;
        }
        return true;
    }


    /**
     * Update application states to das on server resync time
     */
    private void updateApplicationStateToDASOnReSynchTime()
    {
        // Resync variant in which one call carries both lists, and failed entries also take the
        // undeployed flag. An application the DAS knows but this server does not is logged and, on
        // a clustered server, added to the failed list for the retry in resyncApplication.
        // Exceptions are logged and swallowed.
        try
        {
            DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
            List<ApplicationDeploymentDescription> appListInDas = domainAppManagementService.updateApplicationStateInServerOnResynchTime(serverName , distributedApplicationList, failedToDistributeApplicationList);

            for(ApplicationDeploymentDescription applicationDeploymentDescription : appListInDas)
            {
                int index = distributedApplicationList.indexOf(applicationDeploymentDescription);
                if(index >= 0)
                {
                    ApplicationDeploymentDescription deploymentDescription = distributedApplicationList.get(index);
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                    deploymentDescription.setStagingMode(applicationDeploymentDescription.isStagingMode());
                    deploymentDescription.setDASApplicationPath(applicationDeploymentDescription.getDASApplicationPath());
                }
                else if(failedToDistributeApplicationList.contains(applicationDeploymentDescription))
                {
                    int failedIndex = failedToDistributeApplicationList.indexOf(applicationDeploymentDescription);
                    ApplicationDeploymentDescription deploymentDescription = failedToDistributeApplicationList.get(failedIndex);
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                }
                else
                {
                    if (logger.isLoggable(JeusMessage_Server._313_LEVEL)) {
                        logger.log(JeusMessage_Server._313_LEVEL, JeusMessage_Server._313, applicationDeploymentDescription.getApplicationId(), serverName);
                    }
                    JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
                    JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
                    JEUSServerDescriptor serverDesc = domainDesc.getServerDescriptor(serverName);
                    if(serverDesc.isClustered())
                    {
                        String clusterName = domainDesc.getClusterNameOf(serverName);
                        if (logger.isLoggable(JeusMessage_Server._314_LEVEL)) {
                            logger.log(JeusMessage_Server._314_LEVEL, JeusMessage_Server._314, clusterName, applicationDeploymentDescription.getApplicationId());
                        }
                        failedToDistributeApplicationList.add(applicationDeploymentDescription);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_Server._311_LEVEL))
            {
                logger.log(JeusMessage_Server._311_LEVEL, JeusMessage_Server._311, e);
            }
            else
            {
                logger.log(Level.WARNING, JeusMessage_Server._311, e);
            }
        }
    }


    /**
     * On the admin server the local service is used directly; elsewhere a proxy is built over the
     * DAS connection with the queried object name. Connection errors surface as IOException.
     */
    private DomainApplicationManagementServiceMBean getDomainApplicationManagementServiceMBean() throws IOException
    {
        DomainApplicationManagementServiceMBean domainAppManagementService;
        if (isAdminServer())
        {
            domainAppManagementService = DomainApplicationManagementService.getInstance();
        }
        else
        {
            MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(dasName);
            ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConn);
            domainAppManagementService = MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn, objectName, DomainApplicationManagementServiceMBean.class, false);
        }

        return domainAppManagementService;
    }


    public J2EEServer getServerMBean() {
        return serverMBean;
    }


    public jeus.util.server.ServerContext getRuntimeContext() {
        return serverContext;
    }


    public String getDomainName() {
        return domainContext.getName();
    }


    public String getServerName() {
        return serverName;
    }


    public int getListenPort() {
        return listenPort;
    }


    /**
     * Creates the context once with local and forced bindings and captures the descriptor's
     * reference list once. Each reference name is then bound to a LinkRef naming the export name,
     * so a lookup of the reference name resolves through the link.
     */
    private void registerResourceRefs(JEUSServerDescriptor serverDesc)
            throws NamingException, JeusServerException {
        if (initialCtx == null) {
            Hashtable<String, String> envs = new Hashtable<String, String>();
            envs.put("jeus.jndi.jns.localbindings", "true");
            envs.put("jeus.jndi.jns.forcedbindings", "true");

            initialCtx = new InitialContext(envs);
        }

        if (resourceRefs == null) {
            resourceRefs = serverDesc.getResourceRefs();
        }

        for (JndiInfoType info : resourceRefs) {
            initialCtx.bind(info.getRefName(), new LinkRef(info.getExportName()));
        }
    }


    /**
     * Does nothing if registration never ran. Otherwise unbinds each captured name, logging
     * failures at FINE, then resets both fields and clears the local bindings.
     */
    private void unregisterResourceRefs() {
        if (initialCtx == null || resourceRefs == null) {
            return;
        }

        for (JndiInfoType info : resourceRefs) {
            try {
                initialCtx.unbind(info.getRefName());
            } catch (NamingException e) {
                logger.log(Level.FINE, "failed to unbind " + info.getRefName(), e);
            }
        }

        initialCtx = null;
        resourceRefs = null;
        Service.clearLocalBindings();
    }


    /**
     * Resolves the transaction log directory: null or the default becomes the server's tm log
     * directory, and a path starting with the default has that prefix replaced, so default D and
     * configured D/sub give <tm log dir>/sub. The TM server then starts with the server's name,
     * port and id. Its JTA MBean is created under the server MBean, automatic recovery starts on
     * clustered servers, and the config observer is registered.
     */
    private void startTransactionManagerService() throws JeusServerException {
        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance()
        .getServerDescriptor();

        if (desc == null) {
            throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = desc.getTransactionManagerDescriptor();
        String txLogDir = tmDesc.getTxLogDir();
        String defaultTxLogDir = TransactionManagerDescriptorJB.defaultTxLogDir;

        if (txLogDir == null || txLogDir.equals(defaultTxLogDir)) {
            tmDesc.setTxLogDir(jeus.util.server.JeusEnvironment.currentServerContext().getTmLogDirPath());
        } else if (txLogDir.startsWith(defaultTxLogDir)) {
            tmDesc.setTxLogDir(jeus.util.server.JeusEnvironment.currentServerContext().getTmLogDirPath() + txLogDir.substring(defaultTxLogDir.length()));
        }

        try {
            TMService.initTMServer(tmDesc, serverName, listenPort, idNumber);
        } catch (TMException ex) {
            throw new JeusServerException(JeusMessage_Server.MGR_69, ex);
        }

        J2EEServer parent = serverMBean;
        if (parent != null) {
            try {
                JTAResource.createMBean(serverName, parent.getObjectName());
            } catch (InstanceAlreadyExistsException iaee) {
                throw new JeusServerException(JeusMessage_Server.MGR_69, iaee);
            }
        }

        if (tmDesc != null && tmDesc.isAutomaticRecovery() && desc.isClustered()) {
            // start automatic tx recovery service
            AutomatedTransactionRecoveryService automatedTxRecoveryService =
                    AutomatedTransactionRecoveryService.getInstance();
            automatedTxRecoveryService.startService(null);
        }

        // register a new observer to the TmConfigType
        tmObserver = new TmConfigTypeObserver();
        ConfigurationManagerAgentService.addDomainListener(tmObserver);
    }


    /**
     * Reverse of startTransactionManagerService, using the runtime descriptor: stops automatic
     * recovery when it applies, destroys the TM server and removes the observer.
     */
    private void stopTransactionManagerService() {
        JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(serverDesc == null) {
            throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = serverDesc.getTransactionManagerDescriptor();
        if (tmDesc != null && tmDesc.isAutomaticRecovery() && serverDesc.isClustered()) {
            // stop automatic tx recovery service
            AutomatedTransactionRecoveryService automatedTxRecoveryService =
                    AutomatedTransactionRecoveryService.getInstance();
            automatedTxRecoveryService.stopService();
        }

        TMService.destroyTMServer();

        ConfigurationManagerAgentService.removeDomainListener(tmObserver);
    }


    /**
     * On a clustered server with automatic recovery, recovery runs while holding the lock obtained
     * for this server name from the cluster SCF context; the lock is released even if recovery
     * throws.
     */
    private void startTransactionRecovery() throws TMException {
        JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(serverDesc == null) {
            throw new TMException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = serverDesc.getTransactionManagerDescriptor();
        Lock lock = null;
        if (tmDesc != null && tmDesc.isAutomaticRecovery() && serverDesc.isClustered()) {
            // get the recovery lock for this server
            lock = AutomatedTransactionRecoveryService.getRecoveryLock(JEUSGroupManagementService.getClusterSCFContext(), serverName);
        }

        // start recovery.
        try {
            TMService.startRecovery();
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }


    public static FileArchive getDeploymentHome() {
        return deployedDirArchive;
    }


    public FileArchive getGeneratedDirHome() {
        return generatedDirArchive;
    }


    /**
     * Requires init to have created deployedDirArchive.
     */
    public static AbstractArchive getArchiveFromDeploymentHome(String path)
            throws IOException {
        return deployedDirArchive.getEmbeddedArchive(path);
    }


    /**
     * initialize user logging
     */
    private void initUserLogging() throws Exception {
        // The local logger shadows the field. The user logger is configured only when the
        // descriptor has a user-logging element; the observer is registered either way.
        JeusLogger logger = (JeusLogger) JeusLogger.getLogger(UserLogger.USER_LOGGER_NAME);

        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(desc == null) {
            throw new Exception(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }
        SystemLoggingType userLogging = desc.getUserLogging();
        if (userLogging != null) {
            jeus.util.server.ServerContext serverCtx = jeus.util.server.JeusEnvironment.currentServerContext();
            String baseDir = new File(serverCtx.getServerLogDirPath()).getCanonicalPath();
            JeusLoggerConfiguration.configLogger(logger, userLogging, RootClassLoaderHelper.loader, baseDir);
        }

        ConfigurationManagerAgentService.addDomainListener(new UserLoggingTypeObserver());
    }


    /**
     * This method will call when starting a server to create startXXX and stopServer script for that server.
     */
    private void createServerBinScript() throws IOException {
        // Scripts are generated only when the server bin directory is missing or empty; nothing is
        // regenerated once it holds files.
        String tempJeusFileName;
        String jeusFileName;
        String tempStartMSfileName;
        String startMSfileName;
        String tempStopfileName;
        String stopfileName;
        String[] after;
        String[] before;

        File file = new File(jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath());
        if (file.list() != null && file.list().length != 0) {
            return;
        }
        file.mkdirs();

        String serverName = jeus.util.server.JeusEnvironment.currentServerContext().getServerName();
        String domainName = jeus.util.server.JeusEnvironment.currentServerContext().getDomainName();

        // On Windows, writes the stop script and either the admin or the managed start script,
        // both with @server_name@ and @domain_name@ replaced.
        if (OS.isWindows()) {
            tempJeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "startDomainAdminServer.cmd";
            tempStartMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "startManagedServer.cmd";
            tempStopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "stopServer.cmd";
            jeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startDomainAdminServer.cmd";
            startMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startManagedServer.cmd";
            stopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "stopServer.cmd";

            after = new String[]{serverName, domainName};
            before = new String[]{"@server_name@", "@domain_name@"};
            replaceFilterInFile(tempStopfileName, stopfileName, before, after);
            if (this.isAdminServer()) {
                replaceFilterInFile(tempJeusFileName, jeusFileName, before, after);
            } else {
                replaceFilterInFile(tempStartMSfileName, startMSfileName, before, after);
            }
        } else if (OS.isUNIX() || OS.isLinux()) {
            // On UNIX and Linux, the stop script replaces only @@servername@@, while the start
            // script replaces @server_name@ and @domain_name@.
            tempJeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "startDomainAdminServer";
            tempStartMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "startManagedServer";
            tempStopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "stopServer";
            jeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startDomainAdminServer";
            startMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startManagedServer";
            stopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "stopServer";

            after = new String[]{serverName};
            before = new String[]{"@@servername@@"};
            replaceFilterInFile(tempStopfileName, stopfileName, before, after);

            after = new String[]{serverName, domainName};
            before = new String[]{"@server_name@", "@domain_name@"};
            if (this.isAdminServer()) {
                replaceFilterInFile(tempJeusFileName, jeusFileName, before, after);
            } else {
                replaceFilterInFile(tempStartMSfileName, startMSfileName, before, after);
            }
        } else {
            // Other operating systems get no scripts, only message _814.
            if (logger.isLoggable(JeusMessage_Server._814_LEVEL)) {
                logger.log(JeusMessage_Server._814_LEVEL, JeusMessage_Server._814);
            }
        }
    }


    /**
     * replace filters in a script
     *
     * @param tempFileName a script template file will be used
     * @param fileName a script file will be generated
     * @param before filter keys should be replaced
     * @param after filter values
     * @throws IOException if file does not exist, etc
     */
    private void replaceFilterInFile(String tempFileName, String fileName, String[] before, String[] after) throws IOException {
        // Copies the template line by line, applying each before[i] to after[i] replacement in
        // order, and ends every output line with '\n'. For example, "@server_name@ in
        // @domain_name@" with server1 and domain1 becomes "server1 in domain1". An existing target
        // file is overwritten.
        String str;
        FileReader fr = new FileReader(tempFileName);
        FileWriter fw = new FileWriter(fileName);
        BufferedReader br = new BufferedReader(fr);
        BufferedWriter bw = new BufferedWriter(fw);
        while (true) {
            str = br.readLine();
            if (str == null) {
                break;
            } else {
                for (int i = 0; i < before.length; i++)
                    str = str.replace(before[i], after[i]);
                bw.write(str + '\n');
            }

            if (str == null) {
                break;
            }
        }
        br.close();
        fr.close();
        bw.close();
        fw.close();
    }


    /**
     * Reacts only to the domain configuration file: reloads it under the code subject if it
     * changed, and rethrows any failure as a RuntimeException.
     */
    @Override
    public void fileChanged(File f) {
        jeus.util.server.DomainContext domainContext = jeus.util.server.JeusEnvironment.currentDomain();
        if (domainContext == null) {
            return;
        }

        String path = f.getAbsolutePath();
        if (path.equals(domainContext.getConfigFilePath())) {
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                JEUSConfigurationRoot.getInstance().loadConfigurationIfChanged();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }
    }


    /**
     * Keeps each entry, once by equals, that targets this server or all servers, reading the
     * domain configuration. Failed entries whose id no longer appears in the configuration are
     * then removed from the failed list.
     */
    private List<DeployedApplicationType> initializeRegisteredApplicationList() {
        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
        JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
        List<DeployedApplicationType> registeredApplicationList = new CopyOnWriteArrayList<>();

        for (DeployedApplicationType deployedApplicationType : domainDesc.getDeployedApplicationList()) {
            if (!registeredApplicationList.contains(deployedApplicationType)) {
                boolean targetAllServers = false;

                if (deployedApplicationType.isSetTargetAllServers()) {
                    targetAllServers = deployedApplicationType.getTargetAllServers();
                }

                if (verifyThisIsAppTarget(deployedApplicationType.getId(), deployedApplicationType) ||
                        targetAllServers) {
                    registeredApplicationList.add(deployedApplicationType);
                }
            }
        }

        // 바뀐 configuration 정보에서 deployed항목을 다 지웠을 때
        List<ApplicationDeploymentDescription> unregisteredAppList = new ArrayList<>();

        for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
            boolean isRegistered = false;
            String failedAppId = deploymentDescription.getApplicationId();

            for (DeployedApplicationType deployedApplicationType : domainDesc.getDeployedApplicationList()) {
                String registeredAppId = deployedApplicationType.getId();

                if (failedAppId.equals(registeredAppId)) {
                    isRegistered = true;
                    break;
                }
            }

            if (!isRegistered) {
                unregisteredAppList.add(deploymentDescription);
            }
        }

        failedToDistributeApplicationList.removeAll(unregisteredAppList);

        return registeredApplicationList;
    }


    /**
     * Tests whether the specified application ID is an application target,
     * and returns <code>true</code> if it is an application target,
     * and otherwise <code>false</code>.
     *
     * @param applicationId Application ID to test whether it is an application target
     * @return the specified application ID is an application target.
     */
    private boolean verifyThisIsAppTarget(String applicationId, DeployedApplicationType targetsType) {
        // applicationId is used only for logging. On a clustered server only a matching cluster
        // target counts: a direct server target is logged as _312 and rejected. For server s1 in
        // cluster c1, only s1 as target returns false, and c1 as target returns true. A
        // non-clustered server matches by server name.
        if (targetsType == null) {
            return false;
        }

        JEUSServerDescriptor serverDescriptor =
                JEUSConfigurationRoot.getInstance().getServerDescriptor();

        // First,
        // Tests if the specified application ID is a cluster target defined in the domain descriptor.
        if (serverDescriptor.isClustered()) {
            List<ApplicationTargetType> targetClusters = targetsType.getTargetCluster();

            for (ApplicationTargetType targetCluster : targetClusters) {
                String targetClusterName = targetCluster.getName();

                if (targetClusterName.equals(serverDescriptor.getClusterType().getName())) {
                    return true;
                }
            }
        }

        // Second,
        // Check if the specified application ID is a server target.
        List<ApplicationTargetType> targetServers = targetsType.getTargetServer();

        for (ApplicationTargetType targetServer : targetServers) {
            String targetServerName = targetServer.getName();
            if (targetServerName.equals(serverName)) {
                if (serverDescriptor.isClustered()) {
                    if (logger.isLoggable(JeusMessage_Server._312_LEVEL)) {
                        logger.log(JeusMessage_Server._312_LEVEL,
                                JeusMessage_Server._312, serverName, serverDescriptor.getClusterType().getName(),
                                applicationId);
                    }

                    return false;
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Define the list of deployed shared libraries in the current server.
     */
    private List<LibraryDeploymentDescription> initializeRegisteredLibraryList() {
        // Filters and converts a clone of each deployed library into one description per targeted
        // version, then drops failed entries whose id is no longer configured.
        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
        JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
        List<LibraryDeploymentDescription> registerLibraryList = new ArrayList<>();

        for (DeployedLibraryType deployedLibraryType : domainDesc.getDeployedLibraryList()) {
            DeployedLibraryType cloned = (DeployedLibraryType) deployedLibraryType.clone();
            if (filteringDeployedLibraryType(cloned)) {
                List<LibraryDeploymentDescription> libraryDeploymentDescriptions =
                        getLibraryDeploymentDescriptions(cloned);
                registerLibraryList.addAll(libraryDeploymentDescriptions);
            }
        }

        // 삭제되는 library 정보
        List<LibraryDeploymentDescription> unregisteredLibraryList = new ArrayList<>();

        for (LibraryDeploymentDescription deploymentDescription : failedToDistributeLibraryList) {
            boolean isRegistered = false;
            String failedLibraryId = deploymentDescription.getLibraryId();

            for (DeployedLibraryType deployedLibraryType : domainDesc.getDeployedLibraryList()) {
                String registeredLibraryId = deployedLibraryType.getId();

                if (failedLibraryId.equals(registeredLibraryId)) {
                    isRegistered = true;
                    break;
                }
            }

            if (!isRegistered) {
                unregisteredLibraryList.add(deploymentDescription);
            }
        }

        failedToDistributeLibraryList.removeAll(unregisteredLibraryList);

        return registerLibraryList;
    }


    /**
     * Extracts the deployed shared library items that this server is the target from all the deployed shared libraries.
     *
     * @param deployedLibraryType the type of the deployed shared library to find out what this server is the target.
     * @return <code>true</code> only when one or more deployed shared library items targeting this server are created.
     */
    private boolean filteringDeployedLibraryType(DeployedLibraryType deployedLibraryType) {
        // Removes, through the iterator, every version that lacks the all-servers flag and does
        // not target this server; a version with the flag set stays whatever its value. Returns
        // true when at least one version remains.
        if (deployedLibraryType == null) {
            return false;
        }

        for (Iterator<LibraryVersionType> libraryVersionTypeIterator =
             deployedLibraryType.getLibraryVersions().iterator(); libraryVersionTypeIterator.hasNext(); ) {
            LibraryVersionType libraryVersionType = libraryVersionTypeIterator.next();

            if (!libraryVersionType.isSetTargetAllServers()) {
                if (!verifyThisIsLibTarget(deployedLibraryType.getId(), libraryVersionType)) {
                    libraryVersionTypeIterator.remove();
                }
            }
        }

        return deployedLibraryType.getLibraryVersions().isEmpty() ? false : true;
    }


    /**
     * Tests whether this server is a target of the specified library version,
     * and returns <code>true</code> if it is a target,
     * and otherwise <code>false</code>.
     */
    private boolean verifyThisIsLibTarget(String libraryId, LibraryVersionType targetsType) {
        // Same rules as verifyThisIsAppTarget, applied to library versions, logging _317 when a
        // clustered server is targeted directly.
        if (targetsType == null) {
            return false;
        }

        JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getServerDescriptor();

        // 우선 cluster target
        if (serverDescriptor.isClustered()) {
            List<LibraryTargetType> targetClusters = targetsType.getTargetCluster();

            for (LibraryTargetType targetCluster : targetClusters) {
                String targetClusterName = targetCluster.getName();

                if (targetClusterName.equals(serverDescriptor.getClusterType().getName())) {
                    return true;
                }
            }
        }

        // 그 다음 server target
        List<LibraryTargetType> targetServers = targetsType.getTargetServer();

        for (LibraryTargetType targetServer : targetServers) {
            String targetServerName = targetServer.getName();
            if (targetServerName.equals(serverName)) {
                if (serverDescriptor.isClustered()) {
                    if (logger.isLoggable(JeusMessage_Server._317_LEVEL)) {
                        logger.log(JeusMessage_Server._317_LEVEL,
                                JeusMessage_Server._317, serverName, serverDescriptor.getClusterType().getName(),
                                libraryId);
                    }

                    return false;
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Distributes shared libraries to this server.
     *
     * @param deployedLibraryTypeList a list of deployed shared libraries that will be distributed.
     */
    private void distributeRegisteredLibrariesInParallel(List<LibraryDeploymentDescription> deployedLibraryTypeList) {
        // Submits one pooled task per library; each task counts the latch down in its finally, so
        // the await returns even when distributions fail. Any exception here, such as an
        // interrupt, is ignored.
        ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        CountDownLatch countDownLatch = new CountDownLatch(deployedLibraryTypeList.size());

        try {
            for (LibraryDeploymentDescription libraryDeploymentDescription : deployedLibraryTypeList) {
                systemThreadPool.submit(new InnerDistributeLibTask(libraryDeploymentDescription, countDownLatch));
            }

            countDownLatch.await();
        } catch (Exception ignore) {
        }
    }


    private class InnerDistributeLibTask implements Runnable {
        private final LibraryDeploymentDescription libraryDeploymentDescription;
        private final CountDownLatch countDownLatch;

        InnerDistributeLibTask(LibraryDeploymentDescription libraryDeploymentDescription, CountDownLatch countDownLatch) {
            this.libraryDeploymentDescription = libraryDeploymentDescription;
            this.countDownLatch = countDownLatch;
        }

        /**
         * The countdown sits in an outer finally, after the logout, so the latch is decremented
         * whatever happens.
         */
        public void run() {
            try {
                SecurityCommonService.loginCodeSubjectWithRuntimeException();

                try {
                    innerSingleDistributeLibrary(libraryDeploymentDescription);
                } finally {
                    SecurityCommonService.logoutWithRuntimeException();
                }
            } finally {
                countDownLatch.countDown();
            }
        }
    }


    /**
     * A success adds the library once and clears it from the failed list; any Throwable records it
     * as failed and logs its id and version.
     */
    private void innerSingleDistributeLibrary(LibraryDeploymentDescription libraryDeploymentDescription) {
        try {
            deploymentAdministrator.distributeLib(libraryDeploymentDescription, true);

            if (!distributedLibraryList.contains(libraryDeploymentDescription)) {
                distributedLibraryList.add(libraryDeploymentDescription);
            }

            if (failedToDistributeLibraryList.contains(libraryDeploymentDescription)) {
                failedToDistributeLibraryList.remove(libraryDeploymentDescription);
            }
        } catch (Throwable t) {
            if (!failedToDistributeLibraryList.contains(libraryDeploymentDescription)) {
                failedToDistributeLibraryList.add(libraryDeploymentDescription);
            }

            if (logger.isLoggable(JeusMessage_Server1._404_LEVEL)) {
                logger.log(JeusMessage_Server1._404_LEVEL,
                        JeusMessage_Server1._404, libraryDeploymentDescription.getLibraryId(),
                        libraryDeploymentDescription.getVersion(), t);
            }
        }
    }


    /**
     * One description per version, with the all-target flag, server targets and cluster targets
     * copied only when set. Returns an empty list when versions are not set.
     */
    public List<LibraryDeploymentDescription> getLibraryDeploymentDescriptions(DeployedLibraryType deployedLibraryType) {
        List<LibraryDeploymentDescription> allVersionDescription = new ArrayList<>();

        if (deployedLibraryType.isSetLibraryVersions()) {
            for (LibraryVersionType libraryVersionType : deployedLibraryType.getLibraryVersions()) {
                LibraryDeploymentDescription libraryDeploymentDescription = new LibraryDeploymentDescription();
                libraryDeploymentDescription.setLibraryId(deployedLibraryType.getId());
                libraryDeploymentDescription.setLibraryPath(libraryVersionType.getPath());
                libraryDeploymentDescription.setVersion(libraryVersionType.getVersion());

                if (libraryVersionType.isSetTargetAllServers()) {
                    libraryDeploymentDescription.setAllTarget(true);
                }

                if (libraryVersionType.isSetTargetServer()) {
                    Set<String> targetServers = new HashSet<>();

                    for (LibraryTargetType libraryTargetType : libraryVersionType.getTargetServer()) {
                        targetServers.add(libraryTargetType.getName());
                    }

                    libraryDeploymentDescription.setServerNames(targetServers);
                }

                if (libraryVersionType.isSetTargetCluster()) {
                    Set<String> targetClusters = new HashSet<>();

                    for (LibraryTargetType libraryTargetType : libraryVersionType.getTargetCluster()) {
                        targetClusters.add(libraryTargetType.getName());
                    }

                    libraryDeploymentDescription.setClusterNames(targetClusters);
                }

                allVersionDescription.add(libraryDeploymentDescription);
            }
        }

        return allVersionDescription;
    }


    /**
     * Requires serverMBean; its name is the parent for JDBC and parent-type-2 service MBeans.
     */
    public static ObjectName getObjectName() {
        return serverMBean.getObjectName();
    }


    /**
     * Retrieves and stores the modified item information of the configuration file.
     */
    private void installConfigModifyInfo() {
        // Stores the config path with the Date text of its last modification. For a missing file,
        // File.lastModified returns 0, giving the epoch date.
        try {
            String jeusMain_xml = domainContext.getConfigFilePath();
            File configFile = new File(jeusMain_xml);
            Date cal = new Date(configFile.lastModified());

            configModifyDayList.put(jeusMain_xml, cal.toString());
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Server1._508_LEVEL)) {
                logger.log(JeusMessage_Server1._508_LEVEL, JeusMessage_Server1._508, e);
            }
        }
    }


    /**
     * The last-modified time of the configuration file, as installConfigModifyInfo recorded it.
     */
    public String getConfigModifyInfo() {
        // Text of the Hashtable, made of path=date pairs.
        return configModifyDayList.toString();
    }


    public JeusServerPermissions getPermissions() {
        return permissions;
    }


    public boolean isRunning() {
        return serverState.isRunning();
    }


    public boolean isStandby() {
        return serverState.isStandby();
    }


    public boolean isShutdown() {
        return serverState.isShutdown();
    }


    public boolean isSuspended() {
        return serverState.isSuspended();
    }


    public List<String> getAliveServerListInCluster() {
        return JEUSGroupManagementService.getAliveServers();
    }


    public JeusServerState getServerState() {
        return serverState;
    }


    public boolean isAdminServer() {
        return jeus.util.server.JeusEnvironment.currentServerContext().isAdminServer();
    }


    /**
     * The context is registered with JeusEnvironment before anything reads it. Next the domain
     * context is created, ignoring a multiple-domains error, and the server name is given to the
     * configuration root before loading. The role must match the domain: the admin server name is
     * accepted only with isAdminServer. Also sets the base port and log directory, and installs
     * host info when any was found.
     */
    public static jeus.util.server.ServerContext createServerRuntimeContext(ServerOptionParser serverOptionParser, boolean isAdminServer) {
        jeus.util.server.ServerContext serverRuntimeContext = new ServerContextImpl();

        if (isAdminServer) {
            serverRuntimeContext.setAdminServer();
        }

        jeus.util.server.JeusEnvironment.init(serverRuntimeContext,
                jeus.util.server.JeusEnvironment.ContextType.ServerContext);

        String domainName = serverOptionParser.getDomainName();

        try {
            serverRuntimeContext.createDomainContext(domainName, null);
        } catch (DomainNotExistException e) {
            throw new JeusRuntimeException("There is no domain configuration");
        } catch (MultipleDomainsException ignore) {
        }

        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();

        String serverName = serverOptionParser.getServerName();

        if (serverName == null) {
            throw new JeusRuntimeException("There are multiple servers in domain[ " + domainName + "]. Please specify starting server with -server option.");
        }

        configurationRoot.setServerName(serverName);
        serverRuntimeContext.setServerName(serverName);

        try {
            configurationRoot.loadConfiguration();
        } catch (Exception e) {
            throw new JeusRuntimeException(JeusMessage_Launcher._20, e);
        }

        JEUSDomainDescriptor domainDes = configurationRoot.getDomainDescriptor();

        if (isAdminServer && !domainDes.getAdminServerName().equals(serverName)) {
            throw new JeusRuntimeException(serverName + " is not a domain admin server.");
        }

        if (!isAdminServer && domainDes.getAdminServerName().equals(serverName)) {
            throw new JeusRuntimeException(serverName + " is not a managed server.");
        }

        JEUSServerDescriptor desc = configurationRoot.getServerDescriptor();

        if (desc == null) {
            throw new JeusRuntimeException(JeusMessage_Launcher._10, serverName);
        }

        JeusPort.setBasePort(desc.getListenPort());
        ((ServerContextImpl) serverRuntimeContext).setServerLogDir(desc.getServerType().getLogHome());

        Map<String, HostInfo> hostInfoMap = initializeHostInfoMap(domainDes.getDomainType());
        if (!hostInfoMap.isEmpty()) {
            serverRuntimeContext.initializeHostInfoMap(hostInfoMap);
        }

        return serverRuntimeContext;
    }


    /**
     * Collects host info per server name; servers without a usable address are left out.
     */
    private static Map<String, HostInfo> initializeHostInfoMap(DomainType domainType) {
        Map<String, HostInfo> server2HostInfoMap = new ConcurrentHashMap<>();

        for (ServerType serverType : domainType.getServers().getServer()) {
            HostInfo hostInfo = getHostInfo(serverType);

            if (hostInfo != null) {
                server2HostInfoMap.put(serverType.getName(), hostInfo);
            }
        }

        return server2HostInfoMap;
    }


    private static HostInfo getHostInfo(ServerType serverType) {
        // These two initial values can't be used as real port and address, so it's safe.
        int listenPort = 0;
        // The label lets a match leave both the loop and the if. Null is returned without a base
        // listener, with port 0 or a null address, or for an unresolvable or wildcard address such
        // as 0.0.0.0.
        String listenAddress = null;

        check:
        if (serverType.isSetListeners() && serverType.getListeners().isSetBase()) {
            for (Object o : serverType.getListeners().getListener()) {
                ListenerType listenerType = (ListenerType) o;

                if (listenerType.getName().equals(serverType.getListeners().getBase())) {
                    listenPort = listenerType.getListenPort();
                    listenAddress = listenerType.getListenAddress();
                    break check;
                }
            }
        }

        if (listenAddress == null || listenPort == 0) {
            return null;
        }

        InetAddress listenInetAddress = null;

        try {
            listenInetAddress = InetAddress.getByName(listenAddress);
        } catch (UnknownHostException e) {
            return null;
        }

        if (listenInetAddress.isAnyLocalAddress()) {
            return null;
        }

        return new HostInfo(listenAddress, listenPort);
    }


    public String getLoginUserName() {
        return loginUserName;
    }


    public String getLoginPassword() {
        return loginPassword;
    }


    /**
     * These values match the literal exit codes used in mainMethod and exit.
     */
    private interface ServerExitCode {
        int NORMAL_EXIT = 0;
        int ABNORMAL_EXIT = 1;
        int SELF_DOWN = -50;
    }


    public boolean isSelfdown() {
        return selfdown;
    }


    public void setHasPending(boolean pending) {
        hasPending = pending;
    }


    public boolean getHasPending() {
        return hasPending;
    }


    /**
     * The engine flags are static, so these getters reflect the process rather than this instance.
     */
    public boolean isWebEngineOn() {
        return webEngineOn.get();
    }


    public boolean isJmsEngineOn() {
        return jmsEngineOn.get();
    }


    public boolean isEjbEngineOn() {
        return ejbEngineOn.get();
    }


    public boolean isEngineInitOnStartup() {
        return engineInitOnStartup;
    }


    public boolean isUseEjbEngine() {
        return useEjbEngine;
    }


    public boolean isUseWebEngine() {
        return useWebEngine;
    }


    public boolean isUseJmsEngine() {
        return useJmsEngine;
    }
}
