/*
 * Runs one engine-container process. main takes the full container name and engine names from its
 * arguments, optionally reads a master password from standard input, loads configuration through
 * initConfiguration and then constructs the container. init brings up, in order: security, JMX,
 * the server MBeans, the ORB, the transaction manager, the scheduler and monitors, the root class
 * loader, JNDI resource references, the engines and the registered applications. Static fields
 * such as desc, logger, serverMBean and container are shared between these steps, so
 * initConfiguration must run before the constructor. A processedStep counter lets a failed boot
 * release only what it reached, and main then blocks in waitForDown until down or exit calls
 * notifyDown. startEngine, downEngine and down serialize on engineList while engines are started
 * or stopped at runtime.
 */
package jeus.server.enginecontainer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import javax.xml.bind.JAXBElement;

import jeus.corba.ORBManager;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.io.runtime.ApplicationRuntimeDDFile;
import jeus.deploy.util.ContainerAutoDeployTask;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.descriptor.jeusserver.EngineContainerDescriptor;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.ejb.util.EJBRootClassLoader;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jndi.jns.local.JNSLocal;
import jeus.jndi.jns.local.Service;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.ClusterChecker;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JDBCResource;
import jeus.management.j2ee.JTAResource;
import jeus.management.j2ee.JVM;
import jeus.management.j2ee.manager.JeusProcess;
import jeus.rmi.http.JEUSCheck;
import jeus.security.base.Environment;
import jeus.security.base.ServiceException;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.EncryptionUtil;
import jeus.security.util.LoginUtil;
import jeus.server.CommonProcessInitializer;
import jeus.server.JeusServerException;
import jeus.server.NodeControllerStub;
import jeus.server.classloader.RootClassLoader;
import jeus.server.service.CPUMonitorService;
import jeus.server.service.ExternalResourceHandler;
import jeus.server.service.NodeListService;
import jeus.server.service.SchedulerService;
import jeus.server.service.internal.JMXExportService;
import jeus.server.service.internal.JMXExportServiceMBean;
import jeus.server.service.internal.JeusLogService;
import jeus.server.util.EngineSync;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryManager;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.LibraryRef;
import jeus.servlet.common.WebContainerManager;
import jeus.transaction.TMException;
import jeus.transaction.TMService;
import jeus.util.CUtility;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusPooledExecutorFactory;
import jeus.util.JeusPrintStream;
import jeus.util.JeusProperties;
import jeus.util.JeusRootClassLoader;
import jeus.util.JeusRuntimeException;
import jeus.util.Logger;
import jeus.util.PooledExecutorFactory;
import jeus.util.ScheduledExecutor;
import jeus.util.StatisticRefinedThreadPoolExecutor;
import jeus.util.StringUtil;
import jeus.util.UserLogger;
import jeus.util.VirtualDNS;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.message.JeusMessage_EJB8;
import jeus.util.message.JeusMessage_Manager;
import jeus.util.message.JeusMessage_Manager1;
import jeus.util.oneport.OnePortServer;
import jeus.util.properties.JeusEngineContainerProperties;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.util.properties.JeusNetProperties;
import jeus.util.properties.JeusPropertyValues;
import jeus.util.properties.JeusSecurityProperties;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.AutoDeployType;
import jeus.xml.binding.jeusDD.EjbComponentType;
import jeus.xml.binding.jeusDD.EnableInteropType;
import jeus.xml.binding.jeusDD.InvocationType;
import jeus.xml.binding.jeusDD.JeusSystemType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.LibraryRefType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.SecurityDomainsType;
import jeus.xml.binding.jeusDD.SecurityManagerType;
import jeus.xml.binding.jeusDD.WebComponentType;

/**
 * EngineContainer is JEUS container implementation.
 * It manages an engine, deploys appliction and writes log.
 * <P>
 * The container maintains the information of EAR, and each Engine
 * maintains the information of Resources, EJB, and Servlet.
 * An application is deployed into Container and its components are
 * deliverd to appropriate engines.
 */
public class EngineContainer implements JeusProcess, ClusterChecker {

	/**
	 * Set by init to the instance being booted. Static helpers such as restart, isDown and
	 * getFirstServletEngine reach the running container through it. It stays null until a
	 * container is constructed.
	 */
	public static EngineContainer container = null;
	
	/**
	 * Platform path separator used to build the log file paths in initConfiguration.
	 */
	private static final String fs = System.getProperty("file.separator");

	/**
	 * Node part of the full container name, derived in main and again in initConfiguration. It is
	 * also used to load the main descriptor and to look up the manager process.
	 */
	public static String nodeName;

	/**
	 * Names of engines that came up. A parallel start replaces it with the EngineSync result,
	 * startEngine adds to it and innerDownEngine removes from it. startEngine, downEngine and down
	 * lock on this Vector itself.
	 */
	private Vector engineList = new Vector();

	/**
	 * Records whether JMXManager.init succeeded, so the failure cleanup and down only call
	 * JMXManager.stop when there is something to stop.
	 */
	private boolean isJMXManagerStarted = false;
	
	/**
	 * Descriptor of this container. initConfiguration loads it, and getEngineOption may replace it
	 * when an engine name is missing. init and most other methods expect it to be set already.
	 */
	private static EngineContainerDescriptor desc;

	public static FileArchive jeusArchive; 	// <jeus home>

	public static FileArchive containerModuleArchive; // <jeus home>/webhome/<container name>
	
	/**
	 * Folder names under the container's module archive; only GENERATED_DIR is opened, in
	 * initConfiguration.
	 */
	private static final String GENERATED_DIR = "_generated_";
	private static final String GENERATED_MODULES_DIR = "j2ee-modules";
	private static final String GENERATED_APPS_DIR = "j2ee-apps";
	private static FileArchive generatedDirArchive ;

	/**
	 * Assigned by initRootClassLoader during boot; createClassLoaderForLibrary uses it as the
	 * parent of library class loaders.
	 */
	public static EJBRootClassLoader rootClassLoader;

	public static J2EEServer serverMBean;
	public static JDBCResource jdbcResourceMBean;

	public static SchedulerService schedulerMBean;
	public static JMXExportServiceMBean jmxExport;

	/**
	 * Engine-container part of the full container name, handed to the manager health monitor.
	 */
	public static String partialContainerName;

	/**
	 * Auto-deploy task last scheduled by deployRegisteredApp; down cancels it before undeploying
	 * anything.
	 */
	private ContainerAutoDeployTask task;

	/**
	 * Cache for getFirstServletEngine, set once a servlet engine name is found.
	 */
	private static String servletEngineName;

	/**
	 * Shared logger. main assigns it before anything else logs, and the default-container path of
	 * initConfiguration reassigns the same named logger.
	 */
	protected static JeusLogger logger;

	/**
	 * Guards init and down with compareAndSet. init only proceeds from false to true and down only
	 * from true to false, so a repeated call returns at once.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * Monitor used by waitForDown and notifyDown. downNotified holds the condition, so a notify
	 * sent before the wait starts is not lost.
	 */
	public Object waitForDownLock = new Object();

	private boolean downNotified = false;

	public static NodeListService nodeListServiceMBean;

	/**
	 * JNDI context that registerResourceRefs creates with local and forced bindings. It is kept so
	 * unregisterResourceRefs unbinds through the same context.
	 */
	private InitialContext initialCtx;

	/**
	 * JndiInfoType entries bound at boot; null means nothing is bound, and unregisterResourceRefs
	 * then returns early.
	 */
	private List resourceRefs;

	/**
	 * JVM-wide flag, so the container ORB is initialized only once even if init runs again on a
	 * later instance.
	 */
	private static boolean ORBinitiated = false;

	private boolean isOverrideDeployhome;

	/**
	 * Maps each LifecycleInvocationType to its loaded class. A class is therefore loaded once and
	 * reused across BOOT, BEFORE_DEPLOY and every later phase.
	 */
	private Map lifecycleClassMap = new HashMap();

	/**
	 * Binds the external resources at boot and destroys them in unregisterResourceRefs.
	 */
	private ExternalResourceHandler externalResourceHandler = new ExternalResourceHandler();
	/**
	 * Checker created by startManagerMonitorService, kept so stopManagerMonitorService can destroy
	 * it.
	 */
	private HealthChecker healthChecker;

	static {
		// Initializes encryption before any instance exists. With no secret key path configured,
		// the keys are taken from the security folder under this node's virtual name in the config
		// home.
		if (JeusSecurityProperties.SECRET_KEY_PATH == null) {
			EncryptionUtil.init(JeusPropertyValues.JEUS_CONFIG_HOME +
					JeusPropertyValues.fs + VirtualDNS.LOCAL_VIRTUALNAME +
					JeusPropertyValues.fs + "security",
					CommonProcessInitializer.PROVIDER);
		} else {
			EncryptionUtil.init(JeusSecurityProperties.SECRET_KEY_PATH,
					CommonProcessInitializer.PROVIDER);
		}
	}

	/**
	 * Construct implicitely; the EngineContainer should be initialized afterwards.
	 */
	protected EngineContainer() {
	}

	/**
	 * Construct EngineContainer with arguments and Container's descriptor
	 * @param args container name and engine's names which be spawned from this container
	 * @param mdesc JEUS descriptor information
	 * @exception EngineContainerException
	 */
	public EngineContainer(String[] args, JeusMainDescriptor mdesc) throws EngineContainerException {
		init(args, mdesc);
	}

	/**
	 * Boots the container in a fixed order. processedStep value k means the resources released by
	 * case k below have been started: 3 the server MBeans, 4 the transaction manager, 5 the
	 * scheduler, 6 the CPU monitor, and 7 the manager monitor and everything after it. A default
	 * container goes straight from 0 to 3. Preconditions: initConfiguration has set desc and
	 * logger. The boot runs as the code subject, which the finally block always logs out.
	 */
	protected void init(String[] args, JeusMainDescriptor mdesc) throws EngineContainerException {
		// A second call, or a call while already running, returns without doing anything.
		if (!running.compareAndSet(false, true)) {
			return;
		}

		// Published before boot finishes, so static accessors can see a container that is still
		// starting.
		container = this;
		
    	// Export one-port server and descriptor for "OnePort" tag.
		try {
			// Only non-default containers open their own one-port listener on the container base
			// port. A failure here aborts the boot before any other resource exists.
			if(!JeusManagerPropertyValues.isDefaultContainer()){
				OnePortServer.export(new InetSocketAddress(JeusManagerPropertyValues.getContainerBasePort()));
			}
		} catch (Exception ex) {
			throw new EngineContainerException(JeusMessage_Manager.MGR_395, ex);
		}

		if(!JeusManagerPropertyValues.isDefaultContainer) {
			// Copies the security-manager settings into the slave environment: the NIO flag, the
			// retry count when it is set, and each security domain. Each domain goes both into the
			// info map by name and into the domains array in list order, so a duplicate name
			// overwrites its map entry but appears twice in the array.
			Environment env = Environment.getSlaveConfiguration();
			JeusSystemType system = mdesc.getJeusSystem();
			SecurityManagerType securityManagerType = system.getSecurityManager();
			if(securityManagerType != null) {
				env.enableNIO = securityManagerType.isUseNio();
				if(securityManagerType.isSetConnectRetries()) {
					env.setRetries(securityManagerType.getConnectRetries());
				}
				SecurityDomainsType securityDomainsType = securityManagerType.getSecurityDomains();
				if(securityDomainsType != null) {
					List domains = securityDomainsType.getSecurityDomain();
					Iterator iter = domains.iterator();
					List domainNames = new ArrayList();
					while(iter.hasNext()) {
						SecurityDomainType securityDomainType = (SecurityDomainType)iter.next();
						env.getDomainsInfoMap().put(securityDomainType.getName(), securityDomainType);
						domainNames.add(securityDomainType.getName());
					}
					env.domains = (String[])domainNames.toArray(new String[domainNames.size()]);
				}
			}

			try {
				// A failure here is rethrown unchecked before the try below begins, so no cleanup
				// switch runs for it.
				SecurityInstaller.installSecurity(env);
			} catch (Throwable e) {
				throw new JeusRuntimeException(e);
			}
		}

		// Read before the try, so desc must already be non-null here.
		boolean sequentialStart = desc.isSequentialStart();
		int processedStep = 0;
		// Logs in as the code subject for the whole boot; the matching logout is in the outer
		// finally.
		LoginUtil.loginCodeSubjectWithRuntimeException();
		try {
			InvocationManager.init(desc.getInvocationManagerAction());

			// Initialize jMX Manager which exports Mejb and snmp
			if(!JeusManagerPropertyValues.isDefaultContainer) {
				try {
					// Security is on by default. Boolean.valueOf treats any value other than true
					// (ignoring case) as false, so such a value disables security.
					boolean securityon = Boolean.valueOf(System.getProperty("jeus.security.enable", "true"));
					if(securityon) {
						if(logger.isLoggable(JeusMessage_Manager.MGR_63_LEVEL)) {
							logger.log(JeusMessage_Manager.MGR_63_LEVEL, JeusMessage_Manager.MGR_63);
						}
					}
					else
					{
						SecurityInstaller.disableSecurity();

						if(logger.isLoggable(JeusMessage_Manager.MGR_64_LEVEL)) {
							logger.log(JeusMessage_Manager.MGR_64_LEVEL, JeusMessage_Manager.MGR_64);
						}
					}
				} catch(Exception e) {
					throw new EngineContainerException(JeusMessage_Manager.MGR_65, e);
				}

				processedStep = 1;

				J2EEManagedObject.setMEJBUtilityEnable();

				processedStep = 2;
				try {
					// isJMXManagerStarted is set before the export, so a failed export still lets
					// the cleanup stop the manager.
					JMXManager.init(
							desc.getJMXManagerDescriptor(),
							JeusManagerPropertyValues.containerName);
					isJMXManagerStarted = true;
					
					JMXManager.exportJMXManager();
				} catch(Throwable ex) {
					throw new EngineContainerException(JeusMessage_Manager.MGR_66, ex);
				}
			}

			// Get ObjectName of JeusManagerMBean. Used as a parent for
			// J2EEServer,JVM MBean.
			ObjectName jeusManagerMo = getJeusManagerMo();

			// Initialize j2ee server: J2EEServer, JVM and related MBeans
			try {
				// The server MBean is parented to the manager MBean found above. Its ObjectName
				// becomes the parent of every MBean created after it.
				serverMBean = J2EEServer.getInstance();
				serverMBean.createMBean(JeusManagerPropertyValues.containerName, jeusManagerMo);
				JeusManagerPropertyValues.serverMBeanObjectName = serverMBean.getObjectName();

				JVM.createMBean(JeusManagerPropertyValues.containerName, serverMBean.getObjectName(), this);

				if(!JeusManagerPropertyValues.isDefaultContainer) {
					JMXUtility.setNodeObjectName(serverMBean.getObjectName());

					// creates the MBeans for Thread pool statistics in MEJB
					StatisticRefinedThreadPoolExecutor.addThreadPoolMBeans();

					JeusLogService.getInstance().createMBean(JeusManagerPropertyValues.containerName, serverMBean.getObjectName());

					JMXExportService jmxObject = JMXExportService.getInstance();
					jmxObject.createMBean(JeusManagerPropertyValues.containerName, serverMBean.getObjectName());
					// Keeps a proxy to the export service rather than the object itself, so later
					// calls go through the MBean server.
					jmxExport = JMXUtility.getProxy(JMXManager.getMbeanServer(),
							jmxObject.getObjectName(), JMXExportServiceMBean.class, false);

					SecurityInstaller.registerMBean(serverMBean.getObjectName());
				}
				// Created for default and non-default containers alike.
				jdbcResourceMBean = (JDBCResource) JDBCResource.createMBean(JeusManagerPropertyValues.containerName, serverMBean.getObjectName(), this);
			} catch(Exception e) {
				// When this block fails, the server MBean is released here, and the field is
				// cleared so the cleanup switch does not destroy it again.
				if(serverMBean != null) {
					serverMBean.destroyMBean();
					serverMBean = null;
				}
				throw new JeusRuntimeException(JeusMessage_Manager.MGR_67, e);
			}

			if(logger.isLoggable(JeusMessage_Manager.MGR_68_LEVEL)) {
				logger.log(JeusMessage_Manager.MGR_68_LEVEL, JeusMessage_Manager.MGR_68, JeusManagerPropertyValues.containerName);
			}

			// Registered under the server MBean and its parent. isInWorkingCluster consults this
			// MBean once it exists.
			nodeListServiceMBean = (NodeListService) NodeListService.createMBean(
					JeusManagerPropertyValues.containerName, serverMBean.getObjectName(), serverMBean.getParentObjectName());

			// Initializes ORB required when IIOPListener is loaded.
			processedStep = 3;
			// Interop settings, including the SSL config, are passed only when the enable-interop
			// element is present; otherwise interop is off and no SSL config is given.
			if(!ORBinitiated) {
				EnableInteropType enableInteropType = desc.getEnableInterop();
				boolean enableInterop = enableInteropType != null;
				ORBManager.initContainerORB(enableInterop,
						(enableInterop ? enableInteropType.getInteropSslConfig() : null));
				ORBinitiated = true;
			}

			if(!JeusManagerPropertyValues.isDefaultContainer) {
				// The SNMP adaptor export uses the JMX manager started above, so it is limited to
				// non-default containers.
				JMXManager.exportSNMPAdaptor(desc.getJMXManagerDescriptor(), JeusManagerPropertyValues.containerName, serverMBean.getObjectName());
			}

			// Initializes TMServer
			try {
				// Any TMException here, including a duplicate JTA MBean wrapped as one, aborts the
				// boot with processedStep still at 3. The cleanup then does not try to destroy the
				// transaction manager.
				TMService.initTMServer(desc.getTransactionManagerDescriptor(),
						JeusManagerPropertyValues.containerName,
						JeusManagerPropertyValues.getBasePort(),
						JeusManagerPropertyValues.getContainerID());
				J2EEServer parent = serverMBean;
				if(parent != null) {
					try {
						JTAResource.createMBean(JeusManagerPropertyValues.containerName, parent.getObjectName());
					} catch(InstanceAlreadyExistsException iaee) {
						throw new TMException(iaee);
					}
				}
			} catch(TMException ex) {
				throw new EngineContainerException(JeusMessage_Manager.MGR_69, ex);
			}

			// The scheduler service is started before the user applications are loaded.
			processedStep = 4;
			schedulerMBean = SchedulerService.getInstance();
			schedulerMBean.startService();

			// Initializes CPUMonitorService
			processedStep = 5;
			CPUMonitorService cpuMonitorService = CPUMonitorService.getInstance();
			cpuMonitorService.startService(desc, this);

			processedStep = 6;
			if(!JeusManagerPropertyValues.isDefaultContainer) {
				startManagerMonitorService();
			}

			// initRootClassLoader must be called here because the application loading depends on the classLoader
			// And the classloader of application should be a child of the classloader of container.
			processedStep = 7;
			initRootClassLoader();
			// Resource references are bound after the class loader is ready, so they are already
			// in place when the BOOT hooks and the engines run.
			registerResourceRefs();

			// First lifecycle phase. invokeMethod only logs failures inside hooks, so a failing
			// hook never stops the boot.
			invokeMethod("BOOT");

			serverMBean.sendNotification("jeus.enginecontainer.boot", "container booted", JeusManagerPropertyValues.containerName);

			// Parallel start uses one EngineSync sized for all engines, which is args minus the
			// container name. For example, args {c, e1, e2} gives a count of 2, and every
			// StartThread reports into it. Sequential start creates a fresh count-1 sync per
			// engine instead.
			EngineSync sync = null;
			if(!sequentialStart) {
				sync = new EngineSync(args.length - 1);
			}

			// Index 0 holds the container name, so engine names start at index 1.
			for(int i = 1; i < args.length; i++) {
				String engineName = args[i];
				{
					try {
						if(sequentialStart) {
							sync = new EngineSync(1);
							innerStartEngine(engineName, sync);
							// Sequential mode waits for each engine before starting the next. It
							// records the engine only when it reported success, that is, when the
							// sync list holds one entry.
							sync.waiting();
							if(sync.getList().size() == 1) {
								engineList.add(engineName);
							}
						} else {
							innerStartEngine(engineName, sync);
						}
					} catch(Throwable t) {
						if(logger.isLoggable(JeusMessage_Manager.MGR_71_LEVEL)) {
							logger.log(JeusMessage_Manager.MGR_71_LEVEL, JeusMessage_Manager.MGR_71, engineName, t);
						}
						// A failing engine is logged and skipped. The boot only fails further down
						// if no engine at all came up.
						continue;
					}
				}
			}

			if(!sequentialStart) {
				// now waiting for child engines to come up.
				sync.waiting();
				// Replaces engineList with the engines that reported success to the shared sync.
				engineList = sync.getList();
			}

			// Zero running engines aborts the boot and triggers the cleanup below.
			if(engineList.size() == 0) {
				throw new EngineContainerException(JeusMessage_Manager._72);
			}

	        // Recover transaction if exists
	        TMService.startRecovery();

			// deploys application
			invokeMethod("BEFORE_DEPLOY");

			serverMBean.sendNotification("jeus.enginecontainer.prestart", "container starting", null);

			// Deploys the MEJB system application when configured, then the registered
			// applications. Failures of individual applications are logged, not thrown.
			deployApp();

			invokeMethod("AFTER_DEPLOY");

			serverMBean.sendNotification("jeus.enginecontainer.poststart", "container started", null);

			invokeMethod("READY");

			// Initialization Completed
			if(logger.isLoggable(JeusMessage_Manager._73_LEVEL)) {
				logger.log(JeusMessage_Manager._73_LEVEL, JeusMessage_Manager._73, JeusManagerPropertyValues.containerName);
			}
		} catch(Throwable ex) {
			// Any failure undoes the applications first, with the undeploy hooks around
			// shutdownApplications in the same order that down uses.
			invokeMethod("BEFORE_UNDEPLOY");

			shutdownApplications(null);

			invokeMethod("AFTER_UNDEPLOY");

			// cleans the resources allocated during boot-time, from the last step reached downwards
			switch(processedStep) { // the cases from 7 to 0 fall through intentionally
			// Example: a failure while starting engines leaves processedStep at 7, so every case
			// from 7 down to 0 runs. A failure in TMService.initTMServer leaves it at 3, so only
			// the server MBean, the JMX manager and security are released.
			case 7:
				if(!JeusManagerPropertyValues.isDefaultContainer) {
					stopManagerMonitorService();
				}
			case 6:
				// stop the CPUMonitorService if started
				try {
					CPUMonitorService cpuMonitorService = CPUMonitorService.getInstance();
					if(cpuMonitorService.isStarted()) {
						cpuMonitorService.stopService();
					}
				} catch(Throwable t) {
					if(logger.isLoggable(JeusMessage_Manager1._517_LEVEL)) {
						logger.log(JeusMessage_Manager1._517_LEVEL, JeusMessage_Manager1._517, t);
					}
				}
			case 5:
				try {
					if(schedulerMBean != null) {
						schedulerMBean.stopService();
					}
				} catch(Throwable t) {
					if(logger.isLoggable(JeusMessage_Manager._74_LEVEL)) {
						logger.log(JeusMessage_Manager._74_LEVEL, JeusMessage_Manager._74, t);
					}
				}
			case 4:
				// kill the TM-server if started
				try {
					TMService.destroyTMServer();
				} catch(Throwable t) {
					if(logger.isLoggable(JeusMessage_Manager._75_LEVEL)) {
						logger.log(JeusMessage_Manager._75_LEVEL, JeusMessage_Manager._75, t);
					}
				}
			case 3:
			case 2:
			case 1:
				// destroy the server MBean and stop the jmx-manager
				try {
					if(serverMBean != null) {
						serverMBean.destroyMBean();
					}

					if(isJMXManagerStarted) {
						JMXManager.stop();
					}
				} catch(Throwable t) {
					if(logger.isLoggable(JeusMessage_Manager._76_LEVEL)) {
						logger.log(JeusMessage_Manager._76_LEVEL, JeusMessage_Manager._76,  t);
					}
				} finally {
					isJMXManagerStarted = false;
				}
			// Reached by every failed boot, including one that failed before processedStep was
			// raised.
			case 0:
				// the jmx-manager should be stopped and unexported before clearing up security-service
				if(!JeusManagerPropertyValues.isDefaultContainer) {
					try {
						SecurityInstaller.uninstallSecurity();
						if (logger.isLoggable(JeusMessage_Manager._77_LEVEL)) {
							logger.log(JeusMessage_Manager._77_LEVEL, JeusMessage_Manager._77);
						}
					} catch (Exception e) {
						if (logger.isLoggable(JeusMessage_Manager._78_LEVEL)) {
							logger.log(JeusMessage_Manager._78_LEVEL, JeusMessage_Manager._78, e);
						}
					}
				}
				break;
			default:
				// any other step needs no cleanup
				break;
			}

			// After cleanup the original failure is always rethrown, wrapped with the container
			// name.
			throw new EngineContainerException(JeusMessage_Manager._79, JeusManagerPropertyValues.containerName, ex);
		} finally {
			LoginUtil.logoutWithRuntimeException();
		}
	}


	//Reads the descriptor refering to arguments and sets up environment for initialization.
	protected static JeusMainDescriptor initConfiguration(boolean isDefaultContainer, String args[])
		throws EngineContainerException {
		JeusManagerPropertyValues.isDefaultContainer = isDefaultContainer;
		try {
			JEUSCheck.isJEUS = true;

			// A malformed container name throws IllegalJeusSystemNameException here. The catch
			// below turns every failure in this block into MGR_60.
			nodeName = StringUtil.getNodeNameFromContainerName(JeusManagerPropertyValues.containerName);
			partialContainerName = StringUtil.getEngineContainerNameFromContainerName(JeusManagerPropertyValues.containerName);

			// JEUS_HOME is required because every archive and log path below is built from it.
			if(JeusBootstrapProperties.JEUS_HOME == null)
				throw new EngineContainerException(JeusMessage_Manager.MGR_2);

			jeusArchive = FileArchiveFactory.openArchiveStatic(JeusBootstrapProperties.JEUS_HOME); // open JEUS_HOME
			// The module archive is JEUS_HOME/webhome/<container name>. If that path does not open
			// as a directory archive, the container name is reported as the likely cause.
			AbstractArchive archive = jeusArchive.getEmbeddedArchive("webhome" + File.separator + JeusManagerPropertyValues.containerName);
			if(!(archive instanceof FileArchive)) {
				throw new IllegalJeusSystemNameException("The file "
						+ archive.getArchiveUri() + " is not directory, maybe the container name is not correct");
			}
			containerModuleArchive = (FileArchive) archive;
			// The cast expects the generated folder to open as a FileArchive. Otherwise the
			// ClassCastException is reported as MGR_60.
			generatedDirArchive = (FileArchive) containerModuleArchive.getEmbeddedArchive(GENERATED_DIR);
		} catch(Throwable t) {
			throw new EngineContainerException(JeusMessage_Manager.MGR_60, t);
		}

		try {
			// Loads the node's main descriptor and picks this container's entry by its full name.
			JeusMainDescriptor mdesc = JeusMainDescriptorJB.getJeusMainDescriptor(nodeName);
			desc = mdesc.engineContainers.get(JeusManagerPropertyValues.containerName);

			if(!isDefaultContainer) {
				desc.initContainerLogging();

				// creates Logger of container
				switch(desc.getLogDestination()) {
				// Destination 0 creates a logger with an empty path. Destination 1 writes to
				// JEUS_HOME/logs/JeusServer/<name>/<name> with the configured buffer size, and 2
				// uses the same path prefixed with stdout:. Any other value creates no logger
				// here.
				case 0:
					Logger.createLogger("", 0);
					break;
				case 1:
					Logger.createLogger(JeusBootstrapProperties.JEUS_HOME
						+ fs + "logs"
						+ fs + "JeusServer"
						+ fs + JeusManagerPropertyValues.containerName
						+ fs + JeusManagerPropertyValues.containerName, desc.getLogBufferSize());
					break;
				case 2:
					Logger.createLogger(
						"stdout:" + JeusBootstrapProperties.JEUS_HOME
						+ fs + "logs"
						+ fs + "JeusServer"
						+ fs + JeusManagerPropertyValues.containerName
						+ fs + JeusManagerPropertyValues.containerName , desc.getLogBufferSize());
					break;
				}
			} else {
				// The default container reuses the shared jeus logger instead of creating its own
				// files.
				logger = (JeusLogger) JeusLogger.getLogger("jeus");
			}

			// creates Logger of user-application.
			desc.initUserLogging();

			if(logger.isLoggable(JeusMessage_Manager.MGR_61_LEVEL)) {
				logger.log(JeusMessage_Manager.MGR_61_LEVEL, JeusMessage_Manager.MGR_61);
			}

			return mdesc;
		} catch(Throwable ex) {
			throw new EngineContainerException(JeusMessage_Manager.MGR_62, ex);
		}
	}

	/**
	 * Initialize classloader
	 */
	private void initRootClassLoader() throws EJBServerException {
		// Isolate the application class loader from other loaders.
		try {
			EJBRootClassLoader loader;
			// The first boot in a JVM takes the EJB root loader that main registered and marks it
			// as taken. Any later boot removes that loader, clears it and registers a new empty
			// one named after the container, so each boot starts from a fresh loader.
			if( !EJBRootClassLoader.isInitialized()) {
				loader = (EJBRootClassLoader)((RootClassLoader)JeusRootClassLoader.loader).getEJBRootClassLoader();
				EJBRootClassLoader.setInitialized();
			} else {
				loader = (EJBRootClassLoader)((RootClassLoader)JeusRootClassLoader.loader).removeEJBRootClassLoader();
				loader.clear();
				loader = new EJBRootClassLoader(new URL[0], JeusRootClassLoader.loader, JeusManagerPropertyValues.containerName);
				((RootClassLoader)JeusRootClassLoader.loader).registerEJBRootClassLoader(loader);
			}

			rootClassLoader = loader;
		} catch(Throwable ex) {
			if(logger.isLoggable(JeusMessage_EJB8._5079_LEVEL)) {
				logger.logp(
					JeusMessage_EJB8._5079_LEVEL, "EJBServer", "initRootClassLoader",
					JeusMessage_EJB8._5079, ex);
			}

			// Logged, then rethrown; init's catch runs the cleanup from step 7 down.
			throw new EJBServerException(JeusMessage_EJB8._5079, ex);
		}
	}

	/**
	 * Invokes the lifecycle methods configured for the given invocation type.
	 */
	private void invokeMethod(String invocationType) {
		// Walks every configured lifecycle class and, inside it, every invocation. Only
		// invocations whose type value equals the requested phase are run, in descriptor order.
		// This class requests BOOT, BEFORE_DEPLOY, AFTER_DEPLOY, READY, BEFORE_UNDEPLOY and
		// AFTER_UNDEPLOY.
		List invokeList = desc.getLifecycleInvocation();
		for(int i = 0; i < invokeList.size(); i++) {
			try {
				LifecycleInvocationType lifecycleInvocationType = (LifecycleInvocationType) invokeList.get(i);
				String className = lifecycleInvocationType.getClassName();

				// The class is loaded lazily, on the first invocation that matches a phase. Later
				// matches in the same loop reuse the local variable, and later phases reuse the
				// map entry.
				Class appClass = (Class)lifecycleClassMap.get(lifecycleInvocationType);
				List invocationList = lifecycleInvocationType.getInvocation();
				for(int j = 0; j < invocationList.size(); j++) {
					try {
						InvocationType type = (InvocationType) invocationList.get(j);
						if(type.getInvocationType().value().equals(invocationType)) {
							if(appClass == null) {
								ClassLoader loader;
								// With library references, the class comes from a loader built
								// over those libraries; otherwise it comes from the container's
								// root loader.
								if(lifecycleInvocationType.isSetLibraryRef()) {
									List<LibraryRefType> list = lifecycleInvocationType.getLibraryRef();
									List<LibraryRef> libraryRefList = new ArrayList<LibraryRef>();
									for(LibraryRefType r : list) {
										libraryRefList.add(new LibraryRef(r));
									}
									loader = createClassLoaderForLibrary(libraryRefList, className);
								} else {
									loader = JeusRootClassLoader.loader;
								}

								appClass = loader.loadClass(className);
								lifecycleClassMap.put(lifecycleInvocationType, appClass);
							}
							MethodParamType method = type.getInvocationMethod();
							MethodParamsType paramsType = method.getMethodParams();
							Class[] paramClasses;
							if(paramsType != null) {
								List<String> params = paramsType.getMethodParam();
								paramClasses = new Class[params.size()];
								for(int k = 0; k < params.size(); k++) {
									String paramName = params.get(k);
									// Parameter types are resolved by name against the root
									// loader. Only primitives, String and String[] are accepted,
									// because the arguments are built from the descriptor's
									// argument strings. Any other type throws EJBServerException,
									// which is logged and skips only this invocation.
									paramClasses[k] = StringUtil.getClassFromString(paramName, JeusRootClassLoader.loader);
									if (!(paramClasses[k].isPrimitive()
											|| paramClasses[k] == String.class
											|| (paramClasses[k].isArray() &&
													paramClasses[k].getComponentType() == String.class))) {
										throw new EJBServerException(
										JeusMessage_EJB8._5087, paramClasses[k].getName());
									}
								}
							} else {
								// No method-params element means a method without arguments.
								paramClasses = new Class[0];
							}
							// getMethod finds only public methods, inherited ones included.
							Method invokeMethod = appClass.getMethod(method.getMethodName(), paramClasses);
							Object[] args = jeus.ejb.util.StringUtil.getArgumentObjectsFromString(
											paramClasses, type.getInvocationArgument());

							// Static methods are called without a target. Otherwise a new instance
							// is created through the no-argument constructor on every call, so
							// instance fields do not carry state from one phase to the next.
							if(Modifier.isStatic(invokeMethod.getModifiers()))
								invokeMethod.invoke(null, args);
							else
								invokeMethod.invoke(appClass.newInstance(), args);
						}
					} catch(Exception ex) {
						// A failure of one invocation is logged and the loop moves on, so a bad
						// hook never aborts the calling phase.
						if(logger.isLoggable(JeusMessage_Manager1._408_LEVEL)) {
							logger.log(JeusMessage_Manager1._408_LEVEL, JeusMessage_Manager1._408, ex);
						}
					}
				}
			} catch(Exception ex) {
				if(logger.isLoggable(JeusMessage_Manager1._408_LEVEL)) {
					logger.log(JeusMessage_Manager1._408_LEVEL, JeusMessage_Manager1._408, ex);
				}
			}
		}
	}

	/**
	 * Creates a class loader over the class-path entries of the referenced libraries.
	 */
	private ClassLoader createClassLoaderForLibrary(List<LibraryRef> libraryRefList, String className) throws JeusDeploymentException {
		LibraryManager libraryManager = LibraryManager.getInstance();
		// The library registry is refreshed on every call, before any reference is resolved.
		libraryManager.refresh();

		ArrayList<AbstractArchive> classpathArchiveList = new ArrayList<AbstractArchive>();
		for(LibraryRef libraryRef : libraryRefList) {
			try {
				List<ClassPathEntry> entries = libraryManager.getClassPathEntries(libraryRef);

				// if not containing class-path entry.. then do nothing.
				if (entries == null) {
					continue;
				}

				// if is, for each path
				for (ClassPathEntry path : entries) {
					try {
						AbstractArchive archive = path.openArchive();
						classpathArchiveList.add(archive);
					} catch(IOException e) {
						// An entry that cannot be opened is printed and left out; the loader is
						// built from the remaining archives.
						e.printStackTrace();
					}
				}
			} catch (LibraryNotFoundException ex) {
				// An unknown library aborts the whole loader as a deployment exception.
				// invokeMethod catches it, logs it and skips that invocation.
				throw new JeusDeploymentException(ex.getMessage(), ex);
			}
		}

		// The collected archives, in collection order, are handed over with rootClassLoader as
		// parent and the target class name.
		ClassLoader loader = ArchiveArrayClassLoader.createClassLoader(
				classpathArchiveList.toArray(AbstractArchive.nullArray),
				rootClassLoader, true, className);

		return loader;
	}


	/**
	 * Set by shutdownApplications and exposed through the getter below.
	 */
	private boolean isShuttingDownApplications = false;
	public boolean isShuttingDownApplications(){
		return isShuttingDownApplications;
	}

	/**
	 * Undeploy user-application when a container is being down
	 * or restarted
	 */
	public void shutdownApplications(String moduleMBeanType) {
		// Set before the query, so the flag already reads true while the applications undeploy.
		isShuttingDownApplications = true;
		try {
			MBeanServer server = JMXManager.getMbeanServer();
			// A null moduleMBeanType is passed straight to the query; init and down both call with
			// null.
			ObjectName[] names = JMXUtility.queryJ2EEDeployedApplications(server,
															JeusManagerPropertyValues.containerName,
															moduleMBeanType, null);
			J2EEDeployedObjectMBean[] apps =
											JMXUtility.getProxy(server, names, J2EEDeployedObjectMBean.class, false);

			for(int i=0; i<apps.length; i++) {
				J2EEDeployedObjectMBean app = apps[i];
				try {
					// Each application undeploys on its own. A failure is logged with its
					// ObjectName, and the remaining applications still undeploy.
					app.undeploy(true);
				} catch(Exception ex) {
					if(logger.isLoggable(JeusMessage_Manager1._406_LEVEL)) {
						logger.log(JeusMessage_Manager1._406_LEVEL, JeusMessage_Manager1._406, names[i], ex);
					}
				}
			}
		} catch(Exception ex) {
			// A failure of the query itself is only logged, so callers carry on with their
			// shutdown.
			if(logger.isLoggable(JeusMessage_Manager1._407_LEVEL)) {
				logger.log(JeusMessage_Manager1._407_LEVEL, JeusMessage_Manager1._407, ex);
			}
		}
	}

	/**
	 * Retrieve the ObjectName of the JEUS manager for the JMX parent.
	 */
	private ObjectName getJeusManagerMo()
		throws jeus.security.base.SecurityException, ServiceException {
		// Queried as the code subject, with logout in finally even on failure. Any error becomes
		// an unchecked JeusRuntimeException, which init's catch handles with processedStep at 2,
		// or at 0 for a default container.
		LoginService.loginCodeSubject();
		try {
			return JMXUtility.queryJeusManager(MEJBUtility.getMEJBUtility(), nodeName);
		} catch(Exception ex) {
			throw new JeusRuntimeException(JeusMessage_Manager._80, ex);
		} finally {
			LoginService.logout();
		}
	}

	/**
	 * Generate StartThread and Starts an engine named by engineName.
	 */
	private void innerStartEngine(String engineName, EngineSync sync) throws EngineContainerException {
		try {
			// The option is resolved before any thread exists, so an unknown engine fails without
			// starting anything.
			String engineOption = getEngineOption(engineName);
			StartThread starter = new StartThread(engineName, engineOption, sync, desc, serverMBean);
			// The engine starts on its own StartThread, which reports into sync; this method
			// returns without waiting for it.
			starter.start();
			if(logger.isLoggable(JeusMessage_Manager._81_LEVEL)) {
				logger.log(JeusMessage_Manager._81_LEVEL, JeusMessage_Manager._81, engineName);
			}
		} catch(Throwable t) {
			// Reports the failure to sync before rethrowing, so the caller's wait on the same sync
			// is informed of this engine.
			sync.fail();
			throw new EngineContainerException(JeusMessage_Manager._82, engineName, t);
		}
	}

	/**
	 * Gets an engine option consisting of engineOption refered to EngineContainerDescriptor.
	 */
	private String getEngineOption(String engineName) throws EngineContainerException {
		// Looks the name up in the parallel engineNames and engineOptions vectors at the same
		// index; a name whose stored option is null counts as a miss. On a miss it reloads this
		// container's descriptor once and searches again. A second miss throws _84 and a reload
		// failure throws _83, so the loop runs at most twice. Example: an engine added to the
		// configuration after boot is found only on the second pass, and desc then holds the
		// reloaded descriptor.
		String engineOption = null;
		boolean retry = false;

		for(;;) {
			for(int j = 0; j < desc.engineNames.size(); j++) {
				if(engineName.equals(desc.engineNames.elementAt(j))) {
					engineOption = (String) desc.engineOptions.elementAt(j);
					break;
				}
			}

			if(engineOption != null)
				return engineOption;

			if(retry)
				throw new EngineContainerException(JeusMessage_Manager._84, engineName);

			try {
				JeusMainDescriptor mdesc = JeusMainDescriptorJB.getJeusMainDescriptor(nodeName);
				desc = mdesc.engineContainers.get(JeusManagerPropertyValues.containerName);
				retry = true;
			} catch(Throwable t) {
				throw new EngineContainerException(JeusMessage_Manager._83, engineName, t);
			}
		}
	}

	/**
	 * Start an engine of container.
	 * This API is for dynamic engine addition.
	 */
	public void startEngine(String engineName) throws EngineContainerException {
		// Holds engineList for the whole start, so it cannot interleave with downEngine or with
		// the engine loop in down.
		synchronized(engineList) {
			// start an engine
			EngineSync sync;
			try {
				sync = new EngineSync(1);
				innerStartEngine(engineName, sync);
				sync.waiting();
			} catch(Throwable t) {
				throw new EngineContainerException(JeusMessage_Manager._85, engineName, t);
			}

			// check error
			if(sync.getList().size() == 0) {
				// An empty result list means the engine never reported success, so it is not
				// recorded.
				throw new EngineContainerException(JeusMessage_Manager._85, engineName);
			}

			engineList.add(engineName);

			String engineType;
			try {
				engineType = StringUtil.getEngineTypeFromEngineName(engineName);
			} catch (IllegalJeusSystemNameException e) {
				throw new EngineContainerException(e.getMessage(), e);
			}
			// Only ejb and servlet engines trigger a deploy. Applications that contain a component
			// of the other type are skipped (see deployRegisteredApp).
			if(engineType.equals("ejb") || engineType.equals("servlet")) {
				// in case of ejb or servlet engine, deploys applications only containing ejb or servlet module
				deployRegisteredApp(engineType);
			}
		}
	}

	/**
	 * Restarts the container of the given engine through the node controller.
	 */
	public void restartEngine(String engineName) throws EngineContainerException {
		// Although it takes an engine name, this asks the local node's controller to restart the
		// whole container. The name appears only in log and error messages.
		if(logger.isLoggable(JeusMessage_Manager._86_LEVEL)) {
			logger.log(JeusMessage_Manager._86_LEVEL, JeusMessage_Manager._86, new String[] {engineName, JeusManagerPropertyValues.containerName});
		}

		LoginUtil.loginCodeSubjectWithRuntimeException();
		NodeControllerStub ncontroller = new NodeControllerStub();
		try {
			ncontroller.connectTo(VirtualDNS.getRealNodeName(VirtualDNS.LOCAL_VIRTUALNAME));
			ncontroller.restartContainer(JeusManagerPropertyValues.containerName);
		} catch(Throwable t) {
			throw new EngineContainerException(JeusMessage_Manager._87, engineName, t);
		} finally {
			// Disconnect and logout run whether or not the restart request succeeded.
			ncontroller.disconnect();
			LoginUtil.logoutWithRuntimeException();
		}
	}

	/**
	 * Down a given engine.
	 */
	public void downEngine(String engineName) throws EngineContainerException {
		// Only engines recorded as started can be downed. The EAR check runs before anything
		// stops, so a refused engine stays up.
		synchronized(engineList) {
			// down the engine
			if(!engineList.contains(engineName)) {
				throw new EngineContainerException(JeusMessage_Manager._88, engineName);
			}

			checkIfEngineDown(engineName);

			innerDownEngine(engineName);
		}
	}

	/**
	 * Starts a DownThread for the named engine and waits until the engine is down.
	 */
	private void innerDownEngine(String engineName) throws EngineContainerException {
		// Clears the calling thread's interrupt status, so an earlier interrupt does not cut the
		// wait below short.
		Thread.interrupted();

		Object sync = new Object();
		DownThread stopper = new DownThread(engineName, sync, serverMBean);
		stopper.start();

		if(logger.isLoggable(JeusMessage_Manager._89_LEVEL)) {
			logger.log(JeusMessage_Manager._89_LEVEL, JeusMessage_Manager._89, engineName);
		}

		try {
			// isDowned is checked while holding the monitor, so a stopper that already finished is
			// not waited for. Otherwise the thread waits once, for up to CHECK_TIMEOUT
			// milliseconds (0 would mean no limit). A stopper still running after that counts as a
			// failure.
			synchronized(sync) {
				if(!stopper.isDowned()) {
					sync.wait(JeusNetProperties.CHECK_TIMEOUT);
					if(!stopper.isDowned()) {
						throw new EngineContainerException(JeusMessage_Manager._90, engineName);
					}
				}
			}

			// A stopper that finished without success leaves the engine in engineList.
			if(!stopper.isSuccessful()) {
				throw new EngineContainerException(JeusMessage_Manager._92, engineName);
			}

			// Removed from engineList
			engineList.remove(engineName);
			if(logger.isLoggable(JeusMessage_Manager._91_LEVEL)) {
				logger.log(JeusMessage_Manager._91_LEVEL, JeusMessage_Manager._91, engineName);
			}
		} catch(Throwable t) {
			// Every failure, including the two above, dumps the thread stacks of this process
			// before being wrapped as _93.
			CUtility.dumpThreadStack(CUtility.thisProcessPID);
			throw new EngineContainerException(JeusMessage_Manager._93, engineName, t);
		}
	}

	/**
	 * Refuses to down a single ejb or servlet engine while EAR applications
	 * are deployed to this container.
	 */
	private void checkIfEngineDown(String engineName) throws EngineContainerException {
		try {
			// The name must contain ejb or servlet after its first character. For example,
			// node1_servlet_engine1 has servlet at index 6 and is checked.
			if(engineName.indexOf("ejb") > 0  || engineName.indexOf("servlet") > 0) {
				LoginService.loginCodeSubject();
				try {
					// Any deployed J2EEApplication MBean for this container blocks the down. The
					// message lists each ObjectName followed by a comma.
					ObjectName[] objects = JMXUtility.queryJ2EEDeployedApplications(JMXManager.getMbeanServer(), JeusManagerPropertyValues.containerName, "J2EEApplication", null);
					if(objects.length > 0) {
						String msg = "Some EAR application is deployed to this container, so that you cannot down only one ejb or servlet engine. try to down container : ";
						for(int i = 0; i < objects.length; i++) {
							ObjectName object = objects[i];
							msg += object + ",";
						}
						throw new EngineContainerException(msg);
					}
				}catch (JeusManagementException e) {
					throw new EngineContainerException(e.getMessage(), e);
				} finally {
					LoginService.logout();
				}
			}
		}
		catch (Throwable t) {
			// The method's own refusal passes through unchanged; any other failure, such as a
			// login error, is wrapped.
			if(t instanceof EngineContainerException) throw ((EngineContainerException)t);

			throw new EngineContainerException(t.getMessage(), t);
		}
	}

	/**
	 * Returns the list of started engines.
	 */
	public Vector getEngineList() {
		// Returns the live Vector, not a copy; main reads it to report the started engines.
		return engineList;
	}

	/**
	 * Cleans up all started service and engine.
	 */
	public void down() {
		// Runs once, and only after init set running; later calls return at once. notifyDown in
		// the finally block releases main even when a step below throws.
		if(!running.compareAndSet(true, false)) {
			return;
		}

		try {
			// Cancelled before anything is undeployed, so the auto-deploy task cannot start
			// another deployment during shutdown.
			if(task != null) task.cancel();

			invokeMethod("BEFORE_UNDEPLOY");

			// container - pre-down
			serverMBean.sendNotification("jeus.enginecontainer.prestop", "container stopping", null);

			// Every application of this container is undeployed before any service it uses is
			// stopped.
			shutdownApplications(null);

			invokeMethod("AFTER_UNDEPLOY");

			serverMBean.sendNotification("jeus.container.down", "container is downed", null);

			// Stops the manager monitor service
			if(!JeusManagerPropertyValues.isDefaultContainer) {
				stopManagerMonitorService();
			}

			// Stops the CPUMonitorService if started
			try {
				CPUMonitorService cpuMonitorService = CPUMonitorService.getInstance();
				if(cpuMonitorService.isStarted()) {
					cpuMonitorService.stopService();
				}
			} catch(Throwable t) {
				if(logger.isLoggable(JeusMessage_Manager1._517_LEVEL)) {
					logger.log(JeusMessage_Manager1._517_LEVEL, JeusMessage_Manager1._517, t);
				}
			}

			// stop the scheduler service
			if(schedulerMBean != null) {
				try {
					schedulerMBean.stopService();
				} catch(Throwable ex) {
					if(logger.isLoggable(JeusMessage_Manager._95_LEVEL)) {
						logger.log(JeusMessage_Manager._95_LEVEL, JeusMessage_Manager._95, ex);
					}
				}
			}

			// kills TMServer
			try {
				TMService.destroyTMServer();
			} catch(Throwable ex) {
				if(logger.isLoggable(JeusMessage_Manager._96_LEVEL)) {
					logger.log(JeusMessage_Manager._96_LEVEL, JeusMessage_Manager._96, ex);
				}
			}

			// kills all engines
			Vector list = (Vector) engineList.clone();
			synchronized(engineList) {
				for(int i = 0; i < list.size(); i++) {
					String engineName = (String) list.elementAt(i);
					try {
						innerDownEngine(engineName);
					} catch(Throwable t) {
						if(logger.isLoggable(JeusMessage_Manager._94_LEVEL)) {
							logger.log(JeusMessage_Manager._94_LEVEL, JeusMessage_Manager._94, engineName, t);
						}
					}
				}
			}

			// unexport stubs from ORB and destroyes ORB

			try { ORBManager.destroy(); }catch(Throwable e) { e.printStackTrace(); }

			// Stops ConnectionPoolManager
			ConnectionPoolManager.destroy();

			// notification for container-down
			serverMBean.sendNotification("jeus.enginecontainer.poststop", "container stopped", null);

			// destroy the MBeans
			if(serverMBean != null) {
				// Cleared after destroy, so getServerMBean returns null from here on.
				serverMBean.destroyMBean();
				serverMBean = null;
			}

			// stops the jmxmanager
			if(isJMXManagerStarted) {
				try {
					JMXManager.stop();
				} catch(Throwable t) {
					if(logger.isLoggable(JeusMessage_Manager._76_LEVEL)) {
						logger.log(JeusMessage_Manager._76_LEVEL, JeusMessage_Manager._76,  t);
					}
				} finally {
					isJMXManagerStarted = false;
				}
			}

			// the jmx-manager should be stopped and unexported before clearing up security-service
			try {
				// Unbind failures are printed and the shutdown continues with security.
				unregisterResourceRefs();
			} catch(JeusServerException e1) {
				e1.printStackTrace();
			}

			if(!JeusManagerPropertyValues.isDefaultContainer) {
				try {
					SecurityInstaller.uninstallSecurity();
					if (logger.isLoggable(JeusMessage_Manager._97_LEVEL)) {
						logger.log(JeusMessage_Manager._97_LEVEL, JeusMessage_Manager._97);
					}
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_Manager._98_LEVEL)) {
						logger.log(JeusMessage_Manager._98_LEVEL, JeusMessage_Manager._98, e);
					}
				}
			}

			// User logs are flushed and closed after the applications and services have stopped.
			UserLogger.flush();
			UserLogger.close();

			if(!JeusManagerPropertyValues.isDefaultContainer) {
				// Non-default containers also cancel all scheduled executor tasks, stop local
				// naming and close the one-port listener that init opened.
				ScheduledExecutor.getInstance().cancelAll();
				JNSLocal.down();
				OnePortServer.unexport();

			}
		} finally {
			// notifies
			notifyDown();
		}
	}

	/**
	 * Restarts the running container on behalf of the given engine.
	 */
	public static void restart(String engineName) throws EngineContainerException {
		// Static entry that forwards to the running container, so container must be non-null,
		// which means init has started.
		LoginUtil.loginCodeSubjectWithRuntimeException();
		try {
			container.restartEngine(engineName);
		} finally {
			LoginUtil.logoutWithRuntimeException();
		}
	}

	/**
	 * Returns JEUS's process ID.
	 */
	public static int getPID() {
		// The process ID is narrowed from long to int.
		return (int) CUtility.thisProcessPID;
	}

	/**
	 * Main container is spawned by NodeController class.
	 * EngineContainer is started by executing with the container's name as the first argument
	 * and the names of the engines to start as the following arguments.
	 */
	public static void main(String args[]) {
		// args[0] is the full container name; the remaining entries are engine names handed on to
		// init.
		JeusManagerPropertyValues.containerName = args[0];

		try {
			nodeName = StringUtil.getNodeNameFromContainerName(JeusManagerPropertyValues.containerName);
			partialContainerName = StringUtil.getEngineContainerNameFromContainerName(JeusManagerPropertyValues.containerName);
		} catch (IllegalJeusSystemNameException e1) {
			throw new JeusRuntimeException(e1);
		}

		// Thread pools, logging defaults and the class loader are configured before any descriptor
		// is read.
		PooledExecutorFactory.setPooledExecutorFactory(new JeusPooledExecutorFactory());

		JeusLoggerConfiguration.setDefaultFilePath();

		// The System.err in place before setJeusStream is kept and used later for the status
		// lines.
		PrintStream stderr = System.err;
		JeusPrintStream.setJeusStream();
        try{
			// A logging setup failure is printed to System.out and startup continues.
			JeusLogManager.disableReset();
			logger = (JeusLogger) JeusLogger.getLogger("jeus");
			Logger.createLogger("", 0);
			Logger.setLogLevel(1);
        }catch(Exception e){
            e.printStackTrace(System.out);
        }

        // The loader that loaded this class becomes the root for applications and lifecycle
        // classes.
        JeusRootClassLoader.loader = EngineContainer.class.getClassLoader();
		JeusRootClassLoader.inServer = true;

		int exitCode = 0;
		try {
			// if PROTECTKEY_MODE is ON, the master password is read from the standard input
			if(JeusSecurityProperties.PROTECTKEY_MODE) {
				if(logger.isLoggable(JeusMessage_Manager1._555_LEVEL)) {
					logger.log(JeusMessage_Manager1._555_LEVEL, JeusMessage_Manager1._555);
				}
				String pass = null;
				// available() may keep returning 0, so the number of one-second waits is bounded
				final int defaultTryMax = 10;
				int tryCount = defaultTryMax;
				InputStream systemIN = System.in;
				// Polls standard input. Each empty poll costs one of 10 tries plus a one-second
				// sleep, so the wait is bounded at about 10 seconds. Example: data arriving after
				// 3 empty polls leaves tryCount at 7 and the password is accepted; 10 empty polls
				// leave 0 and the process fails.
				while(tryCount > 0) {
					int available = systemIN.available();
					if(available <= 0) {
						//reduces try count..
						tryCount--;
						//and waits for one second.
						try {
							Thread.sleep(1000L);
						} catch(InterruptedException ie) {
							throw new RuntimeException(ie);
						}
						continue;
					}

					// packet: 4-byte magic number, 4-byte length, then the encoded password

					DataInputStream packetIN = new DataInputStream(systemIN);
					byte[] magicBytes = new byte[4];
					packetIN.readFully(magicBytes);
					// The 4-byte header must equal a fixed constant; otherwise the input is
					// rejected with an IOException.
					int magic = NetUtil.readInt(magicBytes, 0);
					if(magic != 537395984) {
						throw new IOException("invalid magic number");
					}
					byte[] lengthBytes = new byte[4];
					packetIN.readFully(lengthBytes);
					int length = NetUtil.readInt(lengthBytes, 0);
					// The payload length must be 1 to 512 bytes, and readFully blocks until that
					// many arrive. The bytes become a String in the platform default charset.
					if (length > 0 && length <= 512) {
						byte[] values = new byte[length];
						packetIN.readFully(values);
						pass = new String(values);

						// only one packet is sent
						break;
					} else {
						throw new IOException("invalid length");
					}
				}
				// A positive tryCount means a packet was read. The password is decrypted with the
				// base64 scheme before it becomes the master password.
				if(tryCount > 0) {
					if(logger.isLoggable(JeusMessage_Manager1._556_LEVEL)) {
						logger.log(JeusMessage_Manager1._556_LEVEL, JeusMessage_Manager1._556);
					}
					//Setting MasterPassword
					EncryptionUtil.setMasterPassword(EncryptionUtil.decryptPassword("base64", pass));
				} else {
					//No input password so that process is not valid...
					throw new JeusRuntimeException("inputstream from server is not arrived.");
				}
			}

			EncryptionUtil.cacheEncryptionInfo();
			// Registers the EJB root loader that initRootClassLoader takes on the first boot. This
			// happens only when the root loader is a RootClassLoader.
			if(JeusRootClassLoader.loader instanceof RootClassLoader) {
				((RootClassLoader)JeusRootClassLoader.loader).registerEJBRootClassLoader(
								new EJBRootClassLoader(new URL[0], JeusRootClassLoader.loader, args[0]));
			}

			// Configuration must come before construction, because the constructor reads the
			// static desc and logger set here.
			JeusMainDescriptor mdesc = initConfiguration(false, args);

			CommonProcessInitializer.init(desc);

			EngineContainer container = new EngineContainer(args, mdesc);
			// Registered with MEJB so it can ask this container, through isInWorkingCluster,
			// whether a node belongs to the working cluster.
			MEJBUtility.setClusterChecker(container);

			if(logger.isLoggable(JeusMessage_Manager._100_LEVEL)) {
				logger.log(JeusMessage_Manager._100_LEVEL, JeusMessage_Manager._100, args[0]);
			}

			Vector engines = container.getEngineList();

			// Builds a list such as [e1,e2] from the started engines.
			String enginelist = "[";
			for(int i = 0; i < engines.size(); i++)	{
				if(i != 0) enginelist += ",";
				enginelist += (String) engines.elementAt(i);
			}
			enginelist += "]";

			if(logger.isLoggable(JeusMessage_Manager._101_LEVEL)) {
				logger.log(JeusMessage_Manager._101_LEVEL, JeusMessage_Manager._101, new String[] {args[0], enginelist});
			}

			// Status line wrapped in the same marker at both ends. For PID 1234 with engines e1
			// and e2 it reads 973630ok(1234)[e1,e2]973630; a failed boot prints the error form
			// below instead.
			String msg = "973630" + "ok" + "(" + CUtility.thisProcessPID + ")" + enginelist + "973630";
			stderr.println(msg);

			// Blocks the main thread until down or exit calls notifyDown.
			container.waitForDown();

			if(logger.isLoggable(JeusMessage_Manager._99_LEVEL)) {
				logger.log(JeusMessage_Manager._99_LEVEL, JeusMessage_Manager._99, JeusManagerPropertyValues.containerName);
			}
		} catch(Throwable ex) {
			if(logger.isLoggable(JeusMessage_Manager._102_LEVEL)) {
				logger.log(JeusMessage_Manager._102_LEVEL, JeusMessage_Manager._102, args[0], ex);
			}
			// Failure path: the error status line is flushed at once and the exit code becomes 1.
			stderr.println("973630" + "error" + "973630");
			stderr.flush();
			exitCode = 1;		
		} finally {
			JeusLogManager.enableReset();
			Logger.flush();
			Logger.close();
			// The finally block always ends the JVM, with 0 after a normal down and 1 after a
			// failure.
			System.exit(exitCode);
		}
	}

	/**
	 * Make the calling thread wait for being downed.
	 */
	private void waitForDown() {
		synchronized(waitForDownLock) {
			try {
				// Loops on downNotified, so a spurious wakeup does not return early and a notify
				// sent before the wait is still seen. An interrupt is printed and ends the wait.
				while(!downNotified) {
					waitForDownLock.wait();
				}
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notify the calling thread for being downed.
	 */
	private void notifyDown() {
		synchronized(waitForDownLock) {
			downNotified = true;
			// notify wakes a single waiter; main is the waiter this class sets up.
			waitForDownLock.notify();
		}
	}

	/**
	 * Releases the thread waiting for the container to be downed.
	 */
	public void exit() {
		// Releases main without running down, so no service is stopped here before the JVM exits.
		notifyDown();
	}

	/**
	 * Deploys the system and registered applications.
	 */
	void deployApp() throws Exception {
		// container - pre-deploy
		LoginUtil.loginCodeSubjectWithRuntimeException();
		try{
			// deploys a mejb application.
			if(desc.useMEJB()) {
				// MEJB is deployed first, before any registered application.
				deploySystemApp("mejb.jar");
			}
			deployRegisteredApp(null);
		}finally{
			LoginUtil.logoutWithRuntimeException();
		}

	}

	public static void deploySystemApp(String systemAppFileName) throws Exception {
		// System applications live under the system_app folder of the module archive, and the
		// named jar is opened from there.
		FileArchive systemAppArchive = (FileArchive)JeusManagerPropertyValues.getModuleArchive().
										getEmbeddedArchive("system_app");
		InputJarArchive archive = systemAppArchive.getEmbeddedJarArchive(systemAppFileName);
		try {
			ApplicationType appType = (ApplicationType)new ApplicationRuntimeDDFile().
												getDeploymentDescriptor(archive);
			JeusDeploymentManager.setApplicationPath(appType,
												archive.getArchiveUri());
			Map map = appType.getInfoMap();
			// The application is marked as a system application in its info map before it is
			// deployed.
			map.put("isSystemApp", Boolean.TRUE);
			TargetModuleID moduleId = serverMBean.deploy(appType);
			// Deploy and start are separate steps; start is invoked on the returned module ID
			// through the MBean server.
			JMXUtility.invokeWithTargetModuleID(JMXManager.getMbeanServer(), moduleId, "start", null, null);
		} finally {
			// Both archives are closed whether deployment succeeded or not.
			systemAppArchive.close();
			if(archive != null) {
				archive.close();
			}
		}
	}

	/**
	 * With standaloneType null, every registered application is considered; with ejb or servlet,
	 * only those fitting that engine type are.
	 */
	private void deployRegisteredApp(String standaloneType) {
		// deploys all registered applications

		List applicationList = desc.getApplications();
		boolean isNotDeployingModule = false;
		for(Object application : applicationList) {
			ApplicationType applicationType = (ApplicationType)application;
			// An application is skipped when any of its ejb or web components is of the other
			// type. Example: with standaloneType ejb, an application holding a WebComponentType is
			// skipped. One with only EjbComponentType, or with no component of either type, is
			// deployed.
			if (standaloneType != null) {
				// skips applications containing a module of the other engine type
				List<JAXBElement<?>> nameAndPathList = applicationType.getNameAndPathAndDeploymentType();
				for(JAXBElement<?> appList : nameAndPathList) {
					Object obj = appList.getValue();
					if((obj instanceof EjbComponentType) || (obj instanceof WebComponentType)) {
						if(( standaloneType.equals("ejb")
								&& !(obj instanceof EjbComponentType)) ||
							(standaloneType.equals("servlet")
								&& !(obj instanceof WebComponentType))) {
							isNotDeployingModule = true;
						}
					}
				}
			}
			if (isNotDeployingModule) {
				// Reset before the next application, so one skip does not carry over to it.
				isNotDeployingModule = false;
				continue;
			}
			/* Do not deploy application when 'deploy-when-booting' is set to 'false' */
        	if(applicationType.isSetDeployWhenBooting() &&
        			(!applicationType.isDeployWhenBooting())) {
        		continue;
        	}

			AutoDeployType autoDeploy = applicationType.getAutoDeploy();
			if(applicationType.getAbsolutePath() != null && autoDeploy != null) {

                // With check-absolute-path set, the application is not deployed now; a
                // ContainerAutoDeployTask is scheduled, first after interval and then interval
                // after each run. Without it, an application whose path does not resolve is
                // skipped only when isCheckAbsolutePath is false.
                if(autoDeploy.isSetCheckAbsolutePath()) {
                    task = new ContainerAutoDeployTask(applicationType);
					long interval = autoDeploy.getAutoDeployCheckInterval();
					ScheduledExecutor.getInstance().scheduleWithFixedDelay(
                                                task,
                                                interval,
                                                interval);
                    continue;
                } else if(JeusDeploymentManager.getApplicationPath(applicationType) == null) {
                    if(autoDeploy.isCheckAbsolutePath() == false) {
                        continue;
                    }
                }
			}

			try {
				// Deploys and starts each remaining application. A failure is logged with the
				// application name, and the loop continues.
				TargetModuleID moduleId = getServerMBean().deploy(applicationType);
				JMXUtility.invokeWithTargetModuleID(JMXManager.getMbeanServer(), moduleId, "start", null, null);
			} catch(Throwable t) {
				if(logger.isLoggable(JeusMessage_Manager1._405_LEVEL)) {
					logger.log(JeusMessage_Manager1._405_LEVEL, JeusMessage_Manager1._405, JeusDeploymentManager.getNameFromPath(applicationType), t);
				}
			}
		}
	}

	public J2EEServer getServerMBean() {
		return serverMBean;
	}

	public String[] getEngineNamesFromDescriptor(){
		Vector engineNames = desc.getEngineNames();
		return (String[])engineNames.toArray(new String[engineNames.size()]);
	}

	public static String getFirstServletEngine(){
		// Once found, the result is cached in a static field. Without a container it falls back to
		// WebContainerManager.ENGINE_NAME. Otherwise it returns the first started engine whose
		// name contains _servlet_, or null when there is none; null is not cached, so the next
		// call searches again.
		if(servletEngineName != null){
			return servletEngineName;
		}else{
			if(container == null) {
				servletEngineName = WebContainerManager.ENGINE_NAME;
				return servletEngineName;
			}
			List engineList = container.getEngineList();
			for(int s = 0; s < engineList.size(); s++){
				String temp = (String)engineList.get(s);
				if(temp.indexOf("_servlet_") >= 0){
					servletEngineName = temp;
					return servletEngineName;
				}
			}

			return null;
		}
	}

	public ArrayList getAppHomeList() throws IOException{
    	List appPathList = desc.getEngineContainerRoot().getApplicationPath();
		ArrayList pathArchives = new ArrayList();

		// With no configured application path, the single default JEUS_APP_HOME is used. Absolute
		// paths are kept, and relative ones are placed under JEUS_HOME, so apps becomes
		// <JEUS_HOME>/apps. The auto-deploy folder is always appended last.
		if(appPathList.size() == 0){
			pathArchives.add(JeusProperties.JEUS_APP_HOME);
		}else{
			for(int i=0; i<appPathList.size(); i++){
				String pathname = (String)appPathList.get(i);
				File pathFile = new File(pathname);

				if(pathFile.isAbsolute()) {
                    pathArchives.add(pathFile.getAbsolutePath());
                } else {
                	pathArchives.add(JeusBootstrapProperties.JEUS_HOME + File.separator + pathname) ;
                }
			}
		}

		pathArchives.add(JeusProperties.AUTO_DEPLOY_DIR);

		return pathArchives;
    }

	public String getNodeName(){
		// Returns the local virtual node name rather than the static nodeName field.
		return VirtualDNS.LOCAL_VIRTUALNAME ;
	}

	public String getContainerName(){
		return JeusManagerPropertyValues.containerName;
	}
	
	public static boolean isDown() {
		// Because init sets container only after running becomes true, this is false before any
		// container exists and true only once down has started.
		return container != null && container.running.get() == false;
	}

	private void registerResourceRefs() throws NamingException, JeusServerException {
		// The context and the list are created once and reused. Each reference name is bound to a
		// LinkRef to the export name, so a lookup of the reference name resolves to the exported
		// object.
		if(initialCtx == null) {
			Hashtable envs = new Hashtable();
			envs.put("jeus.jndi.jns.localbindings", "true");
			envs.put("jeus.jndi.jns.forcedbindings", "true");
			initialCtx = new InitialContext(envs);
		}

		if(resourceRefs == null) {
			resourceRefs = desc.getResourceRefs();
		}

		for(int i=0;i<resourceRefs.size(); i++) {
			JndiInfoType info = (JndiInfoType)resourceRefs.get(i);
			initialCtx.bind(info.getRefName(), new LinkRef(info.getExportName()));
		}

		// External resources are bound after the JNDI references.
		externalResourceHandler.bindResources(desc.getEngineContainerRoot().getExternalResource());

	}

	private void unregisterResourceRefs() throws JeusServerException {
		// Nothing was registered, or the registration was already undone.
		if(initialCtx == null || resourceRefs == null) {
			return;
		}

		for(int i=0;i<resourceRefs.size(); i++) {
			JndiInfoType info = (JndiInfoType)resourceRefs.get(i);
			try {
				// Unbind failures are printed and the loop continues with the next reference.
				initialCtx.unbind(info.getRefName());
			} catch(NamingException e) {
				e.printStackTrace();
			}
		}
		// Cleared, so a second call returns early and a later registerResourceRefs rebuilds the
		// context.
		initialCtx = null;
		resourceRefs = null;

		externalResourceHandler.destroyResources();

		Service.clearLocalBindings();
	}

	/**
	 * Start the monitoring service of process of main-manager.
	 */
	private void startManagerMonitorService() {
		String managerName = nodeName;
		int managerPid;

		try {
			// Without the manager's PID the container runs unmonitored; the failure is only
			// logged.
			managerPid = ManagerHealthMonitor.getCurrentManagerPid(managerName);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_Manager._500_LEVEL)) {
				logger.log(JeusMessage_Manager._500_LEVEL, JeusMessage_Manager._500, managerName, e);
			}
			return;
		}

		this.healthChecker = createHealthChecker(managerPid, managerName);
		// A disabled or failed checker also leaves the container unmonitored.
		if (healthChecker == null) {
			return;
		}

		ManagerHealthMonitor managerHealthMonitor = ManagerHealthMonitor.getInstance();
		managerHealthMonitor.startService(managerPid, managerName, healthChecker, this, partialContainerName);
	}

	/**
	 * The health checker is created according to JeusEngineContainerProperties.CONTAINER_MONITOR_TYPE.
	 * Returns null when monitoring is disabled or the checker cannot be initialized.
	 */
	private HealthChecker createHealthChecker(int managerPid, String managerName) {
		HealthChecker checker = null;
		String checkerType = JeusEngineContainerProperties.CONTAINER_MONITOR_TYPE;
		// Type names are compared ignoring case. Null or beacon selects BeaconHealthChecker, jmx
		// selects JMXHealthChecker, and disable, no or none select nothing; any other value falls
		// back to the beacon checker.
		if (checkerType == null || checkerType.equalsIgnoreCase("beacon")) {
			checker = new BeaconHealthChecker(managerName, managerPid);
		} else if (checkerType.equalsIgnoreCase("jmx")) {
			checker = new JMXHealthChecker(managerName, managerPid);
		} else if (checkerType.equalsIgnoreCase("disable")
					|| checkerType.equalsIgnoreCase("no")
					|| checkerType.equalsIgnoreCase("none")) {
			checker = null;
		} else {
			checker = new BeaconHealthChecker(managerName, managerPid); // DEFAULT
		}

		if (checker == null) {
			return null;
		}
		if (logger.isLoggable(JeusMessage_Manager._502_LEVEL)) {
			logger.log(JeusMessage_Manager._502_LEVEL, JeusMessage_Manager._502, checker);
		}

		// A checker that fails to initialize is destroyed before null is returned, so no partly
		// set-up checker is kept.
		if (!checker.initialize()) {
			checker.destroy();
			return null;
		}
		return checker;
	}

	private void stopManagerMonitorService() {
		ManagerHealthMonitor managerHealthMonitor = ManagerHealthMonitor.getInstance();
		try {
			// A stop failure is logged and does not prevent the checker from being destroyed.
			managerHealthMonitor.stopService();
		} catch(Throwable t) {
			if(logger.isLoggable(JeusMessage_Manager1._525_LEVEL)) {
				logger.log(JeusMessage_Manager1._525_LEVEL, JeusMessage_Manager1._525, t);
			}
		}

		if (healthChecker != null) {
			try {
				// Errors from destroy are ignored, and the field is cleared either way, so a
				// second stop skips this part.
				healthChecker.destroy();
			} catch (Throwable t) { }
			healthChecker = null;
		}
	}

	public boolean isInWorkingCluster(String nodeName) {
		// Before the node list MBean exists, only the local virtual node counts as part of the
		// working cluster.
		if(nodeListServiceMBean == null) {
			return nodeName.equals(VirtualDNS.LOCAL_VIRTUALNAME);
		}
		return nodeListServiceMBean.isInWorkingCluster(nodeName);
	}

	public static FileArchive getDeploymentHome() {
		return containerModuleArchive;
	}

	public FileArchive getGeneratedDirHome() {
		return generatedDirArchive;
	}
    
	/**
	 * Resolves path inside the container's module archive, so initConfiguration must have run
	 * first.
	 */
	public static AbstractArchive getArchiveFromDeploymentHome(String path) throws IOException {
		return containerModuleArchive.getEmbeddedArchive(path);
	}
}
