package jeus.servlet.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.management.InstanceAlreadyExistsException;
import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspFactory;

import jeus.deploy.deployer.description.GracefulRedeploymentInformation;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.servlet.SessionContainerMo;
import jeus.management.j2ee.servlet.SessionRouterMo;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.security.base.Policy;
import jeus.security.base.SecurityCommonService;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.server.Server;
import jeus.util.server.ServerContext;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.Connector;
import jeus.servlet.connection.ConnectorFactory;
import jeus.servlet.connection.TmaxConnector;
import jeus.servlet.deployment.ConfigUtil;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;
import jeus.servlet.deployment.descriptor.WebCommonDescriptor;
import jeus.servlet.deployment.descriptor.WebXmlJaxbHelper;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.RequestUtil;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.engine.SessionManagerProviderLoader;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.VirtualHost;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.engine.config.AccessLogHandlerTypeListModifyHandler;
import jeus.servlet.engine.config.CommonWebListenerTypeModifyObserver;
import jeus.servlet.engine.config.VirtualHostAccessLogHandlerTypeListModifyHandler;
import jeus.servlet.engine.config.VirtualHostTypeListHandler;
import jeus.servlet.engine.config.VirtualHostTypeModifyObserver;
import jeus.servlet.engine.config.WebConnectionsTypeListHandler;
import jeus.servlet.engine.config.WebEngineAccessLogTypeModifyHandler;
import jeus.servlet.engine.config.WebEngineTypeModifyHandler;
import jeus.servlet.engine.descriptor.ContainerMonitorDescriptor;
import jeus.servlet.engine.descriptor.ResponseHeaderDescriptor;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;
import jeus.servlet.jsp.JarScannerImpl;
import jeus.servlet.jsp.JspServletWrapper;
import jeus.servlet.loader.ClassLoaderManager;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.management.WebEngineMoInternal;
import jeus.servlet.property.ContainerProperties;
import jeus.servlet.servlets.SuspendServlet;
import jeus.servlet.servlets.UnavailableServlet;
import jeus.servlet.util.NotAllowedAddressException;
import jeus.spi.servlet.sessionmanager.WebSessionManagerServiceProvider;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.monitoring.SessionManagerMonitoring;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;
import jeus.util.CUtility;
import jeus.util.CopyOnWriteMap;
import jeus.util.HostInfo;
import jeus.util.LeftTime;
import jeus.util.Runner;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Session4;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.SessionConfigType;

import org.apache.jasper.runtime.JspFactoryImpl;

public final class WebContainerManager {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");
	protected static final JeusLogger shutdownLogger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.engine.shutdown");

	private static final String ADMIN_CONTEXT_PATHS_PROPERTY_FILE = "META-INF/admincontextpaths.properties";
	public static final String UNDEPLOY_CANDIDATE = "jeus.deploy.graceful-redeploy.undeploy-candidate";

	private static final String NULL_CHARACTER = String.valueOf('\u0000');

	private static final String FORWARDED_HEADER_NAME = "Forwarded";
	private static final String X_FORWARDED_FOR_HEADER_NAME = "X-Forwarded-For";

	/*
	 * ENGINE_NAME does not always mean for whole engine.
	 * It is sometimes just for a specific engine in a server.
	 * Ex) A webManagedObjectName.
	 * So, ENGINE_NAME can't be final.
	 */
	public static String ENGINE_NAME;

	private final String localHostName;
	private final String serverName;
	private final String domainName;
	private final String sessionRoutingName;
	private final boolean isAdminServer;

	private final String serializedCustomHeaders;
	private final Map<String, List<String>> customHeaderList;
	private final byte[] _100ContinueByteArray;
	private final String defaultHttpVersion;

	private final String servletConfigDir;
	private final String domainWebCommonPath;
	private final String serverWebCommonPath;
	private final String baseServerListenerName;
	private final WebContainerDescriptor webContainerDescriptor;
	private final AtomicBoolean adminHttpListenerStarted = new AtomicBoolean();
	private final int webtobIpcBasePort;

	private final Object sessionMBeanLock = new Object();

	private WebEngineMoInternal webEngineMo;

	private VirtualHost defaultVirtualHost;
	private final Map<String, VirtualHost> managedVirtualHosts = new CopyOnWriteMap<>();
	private final Map<String, VirtualHost> hostNameToVirtualHostMap = new CopyOnWriteMap<>();

	private final Object contextPathManagementLock = new Object();
	private final Map<String, Set<String>> virtualHostNameToContextPathsMap = new HashMap<>();
	private final Map<String, String> contextNameToPathMap = new HashMap<>();
	private final Map<String, List<String>> contextNameToVirtualHostNamesMap = new HashMap<>();

	private AccessLogger accessLogger;

	// Thread Pool
	private final Map<String, ThreadPoolManager[]> threadPools = new ConcurrentHashMap<>();

	// Web Connection
	private Map<String, Connector> connectors;

	// default config
	private WebContainerMonitor containerMonitor;
	private WebAppDescriptor commonWebAppDesc;
	private Map<String, String> jspConfig;

	// Servlet
	private GenericServlet suspendServlet;
	private GenericServlet unavailableServlet;
	protected ClassLoaderManager classLoaderManager;

	// JSP
	private boolean checkJspWrapper;
	private volatile int currentUsedFlag = 1;
	private final int maxJspLoaderCount;

	// Session
	private Hashtable<String, J2EEManagedObject> sessionManagedObjectMap = new Hashtable<>();

	// Licensed ClientCount
	private final Map<String, String> clientInfos = new HashMap<>();
	private int licensedClientNum;

	private final Collection<Observer> observers = new ArrayList<>();
	private final Set<String> adminContextPaths = new CopyOnWriteArraySet<>();

	// It's only for test specific constructor.
	// WARNING: DO NOT USE EXCEPT FOR JUNIT PURPOSE!
	public WebContainerManager(WebContainerDescriptor descriptor){
		ENGINE_NAME = "test";
		maxJspLoaderCount = 0;
		isAdminServer = false;
		localHostName = "testhost";
		domainName = "testdomain";
		serverName = "testserver";
		sessionRoutingName = domainName + "/" + serverName;
		baseServerListenerName = "base";
		serverWebCommonPath = null;
		domainWebCommonPath = null;
		servletConfigDir = null;

		_100ContinueByteArray = null;
		serializedCustomHeaders = null;
		customHeaderList = null;
		defaultHttpVersion = "HTTP/1.1";
		webContainerDescriptor = descriptor;
		defaultVirtualHost = new VirtualHost(this, webContainerDescriptor.getDefaultVirtualHostDescriptor());
		webtobIpcBasePort = -1;
	}

	public WebContainerManager(List<String> args, WebContainerDescriptor descriptor) throws IOException {
		ENGINE_NAME = args.get(0);
		baseServerListenerName = args.get(1);
		this.webContainerDescriptor = descriptor;

		DomainContext domainContext = JeusEnvironment.currentDomain();

		this.domainName = domainContext.getName();

		ServerContext serverContext = JeusEnvironment.currentServerContext();
		this.isAdminServer = serverContext.isAdminServer();
		this.serverName = serverContext.getServerName();
		this.localHostName = serverContext.getLocalHostName();
		this.sessionRoutingName = this.domainName + "/" + this.serverName;

		this.servletConfigDir = domainContext.getServletDirPath();
		this.domainWebCommonPath = this.servletConfigDir + File.separator + "webcommon.xml";
		this.serverWebCommonPath = this.servletConfigDir + File.separator + this.serverName + File.separator + "webcommon.xml";

		ResponseHeaderDescriptor rhDesc = this.webContainerDescriptor.getResponseHeaderDescriptor();

		Map<String, List<String>> customHeaders = rhDesc.getCustomHeaders();
		if (customHeaders.isEmpty()) {
			this.serializedCustomHeaders = null;
		} else {
			StringBuilder sb = new StringBuilder();

			for (Map.Entry<String, List<String>> entry : customHeaders.entrySet()) {
				for (String value : entry.getValue()) {
					sb.append(entry.getKey()).append(": ").append(value).append("\r\n");
				}
			}

			String hdrs = sb.toString();

			if (hdrs.length() > 0) {
				this.serializedCustomHeaders = hdrs;
			} else {
				this.serializedCustomHeaders = null;
			}
		}

		this.customHeaderList = customHeaders;

		ContainerProperties containerProperties = descriptor.getContainerProperties();
		this.maxJspLoaderCount = containerProperties.MAX_JSPCOUNT.value.intValue();

		InputStream resource = getClass().getClassLoader().getResourceAsStream(ADMIN_CONTEXT_PATHS_PROPERTY_FILE);
		try {
			Properties properties = new Properties();
			properties.load(resource);

			String contextPaths;
			if (this.isAdminServer) {
				contextPaths = (String) properties.get("domain-admin-server-reserved-context-paths");
			} else {
				contextPaths = (String) properties.get("managed-server-reserved-context-paths");
			}

			StringTokenizer tokenizer = new StringTokenizer(contextPaths, ",");
			while (tokenizer.hasMoreTokens()) {
				String contextPath = tokenizer.nextToken().trim();

				if (!contextPath.equals("/") && contextPath.endsWith("/")) {
					contextPath = contextPath.substring(0, contextPath.length() - 1);
				}

				adminContextPaths.add(contextPath);
			}
		} finally {
			if (resource != null) {
				try {
					resource.close();
				} catch (IOException ignored) { }
			}
		}

		WebContainer instance = WebContainer.getInstance();
		this.defaultHttpVersion = instance.getDefaultHttpVersion();
		this._100ContinueByteArray = instance.get_100ContinueByteArray();

		String ipcBasePortStr = CUtility.getenv("WEBTOB_IPCBASEPORT");
		int ipcBasePort = -1;
		if (ipcBasePortStr != null) {
			try {
				ipcBasePort = Integer.parseInt(ipcBasePortStr);
			} catch (Exception e) {
				if (logger.isLoggable(JeusMessage_WebContainer0._1011_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1011_LEVEL, JeusMessage_WebContainer0._1011, ipcBasePortStr);
				}
			}
		}

		this.webtobIpcBasePort = ipcBasePort;
	}

	/**
	 * Initialize global jsp configurations by using the container descriptor(WebContainerDescriptor).
	 *
	 * @throws ContainerException
	 */
	protected void initJSP() throws ContainerException {
		Map<String, String> jspconf = webContainerDescriptor.getJspConfig();
		if (jspconf == null) {
			jspconf = new HashMap<>();
		} else {
			// copy
			jspconf = new HashMap<>(jspconf);
		}

		String jspwork = jspconf.get("jeus.servlet.jsp.JspWorkDir");
		if (jspwork != null) {
			if (!jspwork.endsWith(File.separator)) {
				jspwork = jspwork + File.separator;
			}

			jspconf.put("jeus.servlet.jsp.JspWorkDir", jspwork);
		}

		String outputdir = jspconf.get("jeus.servlet.jsp.CompileOutputDir");
		if (outputdir != null) {
			if (!outputdir.endsWith(File.separator)) {
				outputdir = outputdir + File.separator;
			}

			jspconf.put("jeus.servlet.jsp.CompileOutputDir", outputdir);
		}

		String encoding = webContainerDescriptor.getDefaultResponseEncoding();
		if (encoding != null) {
			jspconf.put("jeus.servlet.jsp.DefaultResponseEncoding", encoding);
		}

		encoding = webContainerDescriptor.getForcedResponseEncoding();
		if (encoding != null) {
			jspconf.put("jeus.servlet.jsp.ForcedResponseEncoding", encoding);
		}

		jspConfig = jspconf;

		String ignored = "This is modified jasper.";

		JspFactory.setDefaultFactory(new JspFactoryImpl());
		JarScannerImpl.prepareTldEnvironment(true);

		String jspPackageName = getJspPackageName();
		if (System.getSecurityManager() != null) {
			PrivilegedAction dp = new SetPropertyAction(jspPackageName);
			AccessController.doPrivileged(dp);
		} else {
			JarScannerImpl.setJasperSystemProperties(jspPackageName);
		}
	}

	public String getConfigDir() {
		return servletConfigDir;
	}

	public String getJspPackageName() {
		String jspPackageName;

		if (this.getContainerProperties().JSP_NO_PACKAGE_PREFIX.value.booleanValue())
			jspPackageName = "";
		else
			jspPackageName = "jeus_jspwork";
		return jspPackageName;
	}

	public String getDomainName() {
		return domainName;
	}

	/**
	 * This means for a specific engine in a server. Ex) A webManagedObjectName.
	 *
	 * @return String EngineName.
	 */
	public String getEngineName() {
		return ENGINE_NAME;
	}

	public void addVirtualHostToHostNameMap(String hostName, VirtualHost managedVirtualHost) {
		if (!hostNameToVirtualHostMap.containsKey(hostName)) {
			hostNameToVirtualHostMap.put(hostName, managedVirtualHost);
		}
	}

	public void removeVirtualHostFromHostNameMap(String hostName) {
		hostNameToVirtualHostMap.remove(hostName);
	}

	public String getLocalHostName() {
		return this.localHostName;
	}

	public int getWebtobIpcBasePort() {
		return this.webtobIpcBasePort;
	}

	class SetPropertyAction implements PrivilegedAction {
		private final String jspPackageName;

		public SetPropertyAction(final String jspPackageName) {
			this.jspPackageName = jspPackageName;
		}

		@Override
		public Object run() {
			JarScannerImpl.setJasperSystemProperties(this.jspPackageName);
			return null;
		}
	}

	public void setMonitoringPeriod(long period, int monId) {
		ContainerMonitorDescriptor monitorDescriptor = this.webContainerDescriptor.getContainerMonitorDescriptor();
		switch(monId) {
		case 0:
			monitorDescriptor.setThreadPoolCheckPeriod(period);
			break;
		case 2:
			monitorDescriptor.setSessionCheckPeriod(period);
			break;
		case 3:
			monitorDescriptor.setContextReloadCheckPeriod(period);
			break;
		default:
			return;
		}

		if (this.containerMonitor != null) {
			containerMonitor.startMonitor();
		}
	}

	public long getMonitoringPeriod(int monId) {
		ContainerMonitorDescriptor monitorDescriptor = this.webContainerDescriptor.getContainerMonitorDescriptor();

		switch(monId) {
		case 0:
			return monitorDescriptor.getThreadPoolCheckPeriod();
		case 2:
			return monitorDescriptor.getSessionCheckPeriod();
		case 3:
			return monitorDescriptor.getServletReloadCheckPeriod();
		default:
			return -1;
		}
	}

	public void registerSessionManagerMBean(WebSessionManagerFactory.SessionManagerType managerType, SessionManagerMonitoring manager, String scope, Context context) {
		if (manager == null || webEngineMo == null) {
			return;
		}

		if (scope == null)
			scope = ENGINE_NAME;
		SessionManagerAdaptor adaptor = new SessionManagerAdaptor(manager, scope, context);

		synchronized (sessionMBeanLock) {
			J2EEManagedObject sessionManagedObject = sessionManagedObjectMap.get(scope);

			if (sessionManagedObject == null) {
				try {
					if (managerType == WebSessionManagerFactory.SessionManagerType.STAND_ALONE) {
						sessionManagedObject = SessionContainerMo.createMBean(scope, webEngineMo.getObjectName(), adaptor);
					} else {
						sessionManagedObject = SessionRouterMo.createMBean(scope, webEngineMo.getObjectName(), adaptor);
					}
					sessionManagedObjectMap.put(scope, sessionManagedObject);
				} catch (InstanceAlreadyExistsException e) {
					if (logger.isLoggable(JeusMessage_Session4._47804_LEVEL)) {
						logger.log(JeusMessage_Session4._47804_LEVEL, JeusMessage_Session4._47804, new String[]{manager.toString(), scope}, e);
					}
				}
			}
		}
	}

	public void unRegisterSessionManagerMBean(SessionManagerMonitoring manager, String scope) {
		if (manager == null || webEngineMo == null) {
			return;
		}

		if (scope == null)
			scope = ENGINE_NAME;
		synchronized (sessionMBeanLock) {
			J2EEManagedObject sessionManagedObject = sessionManagedObjectMap.remove(scope);

			if (sessionManagedObject != null) {
				sessionManagedObject.destroyMBean();
			}
		}
	}

	public ClassLoaderManager getClassLoaderManager() {
		return classLoaderManager;
	}

	public Servlet getSuspendServlet() {
		return suspendServlet;
	}

	public Servlet getUnavailableServlet() {
		return unavailableServlet;
	}

	public Map<String, Connector> getConnectors() {
		return connectors;
	}

	public WebContainerDescriptor getWebContainerDescriptor() {
		return this.webContainerDescriptor;
	}

	public void startContainer() throws ContainerException {
		setLicensedClientNum();

		classLoaderManager = new ClassLoaderManager(RootClassLoaderHelper.loader);

		try {
			suspendServlet = new SuspendServlet();
			suspendServlet.init();
		} catch (ServletException se) {
		}

		try {
			unavailableServlet = new UnavailableServlet();
			unavailableServlet.init();
		} catch (ServletException se) {
		}

		registerMBean();

		try {
			accessLogger = ConfigUtil.configureAccessLog(webContainerDescriptor.getAccessLogType(), null);
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1000_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1000_LEVEL, JeusMessage_WebContainer0._1000, t);
			}
		}

		initJSP();

		readWebCommonByXML();

		defaultVirtualHost = new VirtualHost(this, webContainerDescriptor.getDefaultVirtualHostDescriptor());

		for (VirtualHostDescriptor vhDesc : webContainerDescriptor.getVirtualHostDescriptors().values()) {
			addVirtualHost(vhDesc);
		}

		createWebListeners();

		this.containerMonitor = new WebContainerMonitor(this, webContainerDescriptor.getContainerMonitorDescriptor(), classLoaderManager);
		this.containerMonitor.startMonitor();

		createConfigurationObservers();

		if (logger.isLoggable(JeusMessage_WebContainer0._1030_LEVEL)) {
			logger.log(JeusMessage_WebContainer0._1030_LEVEL, JeusMessage_WebContainer0._1030);
		}
	}

	private void createConfigurationObservers() {
		observers.add(ObserverFactory.getObserver(new WebEngineTypeModifyHandler()));
		observers.add(ObserverFactory.getObserver(new WebEngineAccessLogTypeModifyHandler()));
		observers.add(ObserverFactory.getObserver(new AccessLogHandlerTypeListModifyHandler()));

		observers.add(ObserverFactory.getObserver(new WebConnectionsTypeListHandler()));

		observers.add(ObserverFactory.getObserver(new VirtualHostTypeListHandler()));

		for (String virtualHostName : this.webContainerDescriptor.getVirtualHostDescriptors().keySet()) {
			observers.add(new VirtualHostTypeModifyObserver(virtualHostName));
			observers.add(ObserverFactory.getObserver(new VirtualHostAccessLogHandlerTypeListModifyHandler(virtualHostName)));
		}

		for (String key : this.webContainerDescriptor.getConnectionDescriptor().keySet()) {
			observers.add(new CommonWebListenerTypeModifyObserver(key));
		}

		for (Observer observer : observers) {
			ConfigurationManagerAgentService.addDomainListener(observer);
		}
	}

	public void addVirtualHost(VirtualHostDescriptor descriptor) throws ContainerException {
		VirtualHost newVirtualHost = new VirtualHost(this, descriptor);
		if (this.managedVirtualHosts.put(newVirtualHost.getName(), newVirtualHost) != null) {
			throw new ContainerException(JeusMessage_WebContainer0._1344, newVirtualHost.getName());
		}

		for (String hostNameAndPort : descriptor.getHostNameAndPortList()) {
			if (this.hostNameToVirtualHostMap.put(hostNameAndPort, newVirtualHost) != null) {
				throw new ContainerException(JeusMessage_WebContainer0._1342, hostNameAndPort);
			}
		}
	}

	public void removeVirtualHost(String name, List<String> hostNameList) {
		for (String hostName : hostNameList) {
			this.hostNameToVirtualHostMap.remove(hostName);
		}

		VirtualHost virtualHost = this.managedVirtualHosts.remove(name);

		virtualHost.destroy();
	}

	public void shutdown() {
		destroyConfigurationObservers();

		if (connectors != null) {
			for (Connector connector : connectors.values()) {
				connector.unregisterMBean();
			}
		}

		if (webEngineMo != null) {
			try {
				webEngineMo.destroyMBean();
			} catch (Exception e) {
			}
		}

		try {
			if (containerMonitor != null) {
				containerMonitor.stopMonitor();
			}
			if (accessLogger != null) {
				accessLogger.close();
			}

			for (VirtualHost virtualHost : this.managedVirtualHosts.values()) {
				virtualHost.destroy();
			}

			if (defaultVirtualHost != null) {
				defaultVirtualHost.destroy();
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1038_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1038_LEVEL, JeusMessage_WebContainer0._1038, t);
			}
		}

		if (logger.isLoggable(JeusMessage_WebContainer0._1031_LEVEL)) {
			logger.log(JeusMessage_WebContainer0._1031_LEVEL, JeusMessage_WebContainer0._1031);
		}
	}

	private void destroyConfigurationObservers() {
		synchronized (observers) {
			for (Observer observer : observers) {
				ConfigurationManagerAgentService.removeDomainListener(observer);
			}
		}
	}

	public List<VirtualHostDescriptor> getTargetVirtualHostDescritors(String targetString) throws StartingException {
		List<VirtualHostDescriptor> virtualHostDescriptors = new ArrayList<>();

		if (targetString == null || targetString.isEmpty()) {
			virtualHostDescriptors.add(defaultVirtualHost.getDescriptor());
		} else {
			StringTokenizer stk = new StringTokenizer(targetString, ",");
			while (stk.hasMoreTokens()) {
				String virtualHostName = stk.nextToken();
				VirtualHost virtualHost = this.managedVirtualHosts.get(virtualHostName);
				if (virtualHost == null) {
					throw new StartingException(JeusMessage_WebContainer0._1341, virtualHostName);
				}

				virtualHostDescriptors.add(virtualHost.getDescriptor());
			}
		}

		return virtualHostDescriptors;
	}

	public void deployContext(ContextDescriptor ctxDesc, Policy appPolicy, ClassLoader classloader, WebModuleDeployer webModuleDeployer) throws StartingException {

		List<VirtualHost> deployCandidates = new ArrayList<>();
		List<String> deployCandidateNames = new ArrayList<>();
		String targetString = webModuleDeployer.getApplicationDeploymentDescription().getVirtualHostName();

		if (targetString == null || targetString.isEmpty()) {
			deployCandidates.add(defaultVirtualHost);
			deployCandidateNames.add(defaultVirtualHost.getName());

		} else {
			List<String> targetVirtualHostNameList = new ArrayList<>();
			StringTokenizer stk = new StringTokenizer(targetString, ",");
			while (stk.hasMoreTokens()) {
				String virtualHost = stk.nextToken();
				targetVirtualHostNameList.add(virtualHost);
			}

			for (String virtualHostName : targetVirtualHostNameList) {
				if (this.managedVirtualHosts.containsKey(virtualHostName)) {
					deployCandidates.add(this.managedVirtualHosts.get(virtualHostName));
					deployCandidateNames.add(virtualHostName);
				} else {
					throw new StartingException(JeusMessage_WebContainer0._1341, virtualHostName);
				}
			}
		}

		String targetContextPath = ctxDesc.getContextPath();

		synchronized (contextPathManagementLock) {
			for (VirtualHost virtualHost : deployCandidates) {
				if (virtualHostNameToContextPathsMap.containsKey(virtualHost.getName())) {
					Set<String> contextPaths = virtualHostNameToContextPathsMap.get(virtualHost.getName());
					if (contextPaths.contains(targetContextPath)) {
						throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1343,
								virtualHost.getName(), targetContextPath));
					}
				}
			}

			// Register the path to a map
			for (VirtualHost virtualHost : deployCandidates) {
				Set<String> contextPaths;

				if (virtualHostNameToContextPathsMap.containsKey(virtualHost.getName())) {
					contextPaths = virtualHostNameToContextPathsMap.get(virtualHost.getName());
				} else {
					contextPaths = new HashSet<>();
					virtualHostNameToContextPathsMap.put(virtualHost.getName(), contextPaths);
				}
				contextPaths.add(targetContextPath);
			}

			contextNameToPathMap.put(ctxDesc.getContextName(), ctxDesc.getContextPath());
			contextNameToVirtualHostNamesMap.put(ctxDesc.getContextName(), deployCandidateNames);
		}

		try {
			createAndAddContext(deployCandidates, ctxDesc, appPolicy, classloader, webModuleDeployer);
		} catch (Throwable th) {
			synchronized (contextPathManagementLock) {
				for (VirtualHost virtualHost : deployCandidates) {
					removeContextPathInfoFromMap(ctxDesc.getContextPath(), virtualHost.getName());
				}

				contextNameToVirtualHostNamesMap.remove(ctxDesc.getContextName());
				contextNameToPathMap.remove(ctxDesc.getContextName());
			}
			if (th instanceof StartingException) {
				throw (StartingException) th;
			}

			throw new StartingException(th);
		}
	}

	private Context createAndAddContext(List<VirtualHost> deployCandidates, ContextDescriptor ctxDesc, Policy appPolicy, ClassLoader classloader,
			WebModuleDeployer webModuleDeployer) throws StartingException {
		String targetContextPath = ctxDesc.getContextPath();
		VirtualHost virtualHost = deployCandidates.get(0);
		Context context = null;

		SecurityCommonService.loginCodeSubjectWithRuntimeException();

		try {
			// Try deploying Context
			context = virtualHost.deployContext(webEngineMo, ctxDesc, appPolicy, classloader, webModuleDeployer);

			if (deployCandidates.size() > 1) {
				for (int i = 1; i < deployCandidates.size(); i++) {
					virtualHost = deployCandidates.get(i);

					GracefulRedeploymentInformation gracefulRedeploymentInformation = webModuleDeployer.getGracefulRedeploymentInformation();
					boolean gracefulRedeploymentSupported = gracefulRedeploymentInformation != null && gracefulRedeploymentInformation.isGracefulRedeploymentSupported();
					virtualHost.addContext(targetContextPath, context, gracefulRedeploymentSupported);
				}
			}
		} catch (Throwable th) {
			if (context != null) {
				deployCandidates.get(0).undeployContext(targetContextPath, context.getMappedApplicationIndex(), 0);
			}

			if (th instanceof StartingException) {
				throw (StartingException)th;
			}

			throw new StartingException(th);
		} finally {
			SecurityCommonService.logoutWithRuntimeException();
		}

		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		if (!deploymentContext.isGracefulRedeploymentProgressing()) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1032_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1032_LEVEL, JeusMessage_WebContainer0._1032, ctxDesc.getContextName(), ctxDesc.printDescriptor(virtualHost.getName(), context.getWebAppDesc(), context.getWebModuleDeployer()));
			}
		}

		return context;
	}

	public void redeployContextGracefully(ContextDescriptor ctxDesc, Policy appPolicy, ClassLoader contextLoader, WebModuleDeployer webModuleDeployer)
        throws StartingException {

		List<String> targetVirtualHostNameList;
		Context newContext;

		synchronized (contextPathManagementLock) {
			targetVirtualHostNameList = this.contextNameToVirtualHostNamesMap.get(ctxDesc.getContextName());
		}

		if (targetVirtualHostNameList != null) {
			List<VirtualHost> deployCandidates = new ArrayList<>();

		  	// Configure& deploy virtualHosts
			for (String targetVirtualHostName : targetVirtualHostNameList) {
				if (this.managedVirtualHosts.containsKey(targetVirtualHostName)) {
					deployCandidates.add(this.managedVirtualHosts.get(targetVirtualHostName));
				} else if (targetVirtualHostName.equals(this.defaultVirtualHost.getName())) {
					deployCandidates.add(this.defaultVirtualHost);
				}
			}

			newContext = createAndAddContext(deployCandidates, ctxDesc, appPolicy, contextLoader, webModuleDeployer);

			DeploymentContext deploymentContext = DeploymentContext.currentContext();
			Context oldContext = (Context) deploymentContext.removeContextData(UNDEPLOY_CANDIDATE);

			if (oldContext != null && oldContext.getDeployer().getEARDeployer() == null) {
				newContext.getWebModuleDeployer().prepareGracefulUndeployer(oldContext);
			}

			if (logger.isLoggable(JeusMessage_WebContainer0._1037_LEVEL)) {
				VirtualHost virtualHost = deployCandidates.get(0);
				logger.log(JeusMessage_WebContainer0._1037_LEVEL, JeusMessage_WebContainer0._1037, ctxDesc.getContextName(), ctxDesc.printDescriptor(virtualHost.getName(), newContext.getWebAppDesc(), newContext.getWebModuleDeployer()));
			}
		} else {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1345, ctxDesc.getContextName()));
		}
	}

	public void undeployContext(String contextName, String mappedApplicationIndex, long gracefullTimeout) {
		List<String> targetVirtualHostNameList;
		String contextPath;
		synchronized (contextPathManagementLock) {
			targetVirtualHostNameList = contextNameToVirtualHostNamesMap.get(contextName);
			contextPath = contextNameToPathMap.get(contextName);
		}

		if (targetVirtualHostNameList == null) {
			return;
		}

		boolean removeMap = false;
		String targetVirtualHostName = targetVirtualHostNameList.get(0);
		try {
			VirtualHost virtualHost = this.managedVirtualHosts.get(targetVirtualHostName);

			if (virtualHost == null && defaultVirtualHost.getName().equals(targetVirtualHostName)) {
				virtualHost = defaultVirtualHost;
			}

			if (virtualHost != null) {
				removeMap = virtualHost.undeployContext(contextPath, mappedApplicationIndex, gracefullTimeout);
			}
		} catch (Throwable th) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1503_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1503_LEVEL, JeusMessage_WebContainer0._1503, contextName, th);
			}
		} finally {
			if (removeMap) {
				synchronized (contextPathManagementLock) {
					removeContextPathInfoFromMap(contextPath, targetVirtualHostName);

					contextNameToVirtualHostNamesMap.remove(contextName);
					contextNameToPathMap.remove(contextName);
				}
			}
		}


		for (int i=1; i < targetVirtualHostNameList.size(); i++) {
			targetVirtualHostName = targetVirtualHostNameList.get(i);
			VirtualHost virtualHost = this.managedVirtualHosts.get(targetVirtualHostName);

			if (virtualHost == null && defaultVirtualHost.getName().equals(targetVirtualHostName)) {
				virtualHost = defaultVirtualHost;
			}

			if (virtualHost != null) {
				virtualHost.removeContext(contextPath);
			}

			if (removeMap) {
				synchronized (contextPathManagementLock) {
					removeContextPathInfoFromMap(contextPath, targetVirtualHostName);
				}
			}
		}

		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		if (deploymentContext.isNormalUndeployment()) {
			webEngineMo.removeWebModuleObjectName(contextName);
		}
	}

	private void removeContextPathInfoFromMap(String contextPath, String targetVirtualHostName) {
		Set<String> contextPaths = virtualHostNameToContextPathsMap.get(targetVirtualHostName);

		if (contextPaths != null) {
			contextPaths.remove(contextPath);

			if (contextPaths.isEmpty()) {
				virtualHostNameToContextPathsMap.remove(targetVirtualHostName);
			}
		}
	}

	private void registerMBean() {
		try {
			webEngineMo = (WebEngineMoInternal) WebEngineMoInternal.createMBean(ENGINE_NAME, Server.getObjectName(), this);
			webEngineMo.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public ContainerProperties getContainerProperties() {
		return this.webContainerDescriptor.getContainerProperties();
	}

	/**
	 * Reads the number of licensed clients for client-limited license types.
	 */
	private void setLicensedClientNum() {
		int licType = Runner.getLicenseType();

		if (licType != 4 && licType != 5) {
			return;
		}

		licensedClientNum = Runner.getNumOfLicensedClient();

		if (licensedClientNum < 0) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1027));
		}
	}

	public void checkAllowedClientCounts(HttpServletRequest request, boolean considerForwardedHeader)
			throws NotAllowedAddressException {
		if (licensedClientNum == 0) {
			return;
		}

		String clientAddr = null;

		if (considerForwardedHeader) {
			try {
				String forwarded = request.getHeader(FORWARDED_HEADER_NAME);
				if (forwarded == null) {
					String xForwardedFor = request.getHeader(X_FORWARDED_FOR_HEADER_NAME);
					if (xForwardedFor != null) {
						HostInfo hostInfo = RequestUtil.parseXForwardedForHeader(xForwardedFor);
						if (hostInfo != null) {
							clientAddr = hostInfo.getHostname();
						}
					}
				} else {
					HostInfo hostInfo = RequestUtil.parseForwardedHeader(forwarded);
					clientAddr = hostInfo.getHostname();
				}
			} catch (Exception e) {
				// Do nothing here.
			}
		}

		if (clientAddr == null) {
			clientAddr = request.getRemoteAddr();
		}

		boolean check = checkAllowedClientCounts(clientAddr);

		if (!check) {
			throw new NotAllowedAddressException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1806));
		}
	}

	public boolean checkAllowedClientCounts(String clientAddr) {
		if (licensedClientNum == 0) {
			return true;
		}

		int num;
		synchronized (clientInfos) {
			if (clientInfos.containsKey(clientAddr)) {
				return true;
			}

			num = clientInfos.size();

			if (num == licensedClientNum) {
				if (logger.isLoggable(JeusMessage_WebContainer0._1805_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1805_LEVEL, JeusMessage_WebContainer0._1805, Integer.valueOf(licensedClientNum));
				}
				return false;
			}

			clientInfos.put(clientAddr, clientAddr);
		}

		return true;
	}

	private void createWebListeners() throws ContainerException {
		this.connectors = ConnectorFactory.getConnectors(this, this.webContainerDescriptor);

		for (Connector connector : connectors.values()) {
			ConnectorFactory.initConnector(this, connector);
		}

		// the admin listener is started at once on the admin server
		if (this.isAdminServer && adminHttpListenerStarted.compareAndSet(false, true)) {
			Connector adminHttpListener = this.connectors.get("ADMIN-HTTP");
			assert(null != adminHttpListener);
			adminHttpListener.startConnector();
		}
	}

	public boolean isAdminHttpListenerStarted() {
		return this.adminHttpListenerStarted.get();
	}

	public void addAdminPurposeWebContext(String contextPath) {
		if (!contextPath.equals("/") && contextPath.endsWith("/")) {
			contextPath = contextPath.substring(0, contextPath.length() - 1);
		}

		if (this.isAdminServer && isAdminHttpListenerStarted() && !adminContextPaths.contains(contextPath)) {
			adminContextPaths.add(contextPath);
		}
	}

	public void removeAdminPurposeWebContext(String contextPath) {
		if (!contextPath.equals("/") && contextPath.endsWith("/")) {
			contextPath = contextPath.substring(0, contextPath.length() - 1);
		}

		if (this.isAdminServer && isAdminHttpListenerStarted() && adminContextPaths.contains(contextPath)) {
			adminContextPaths.remove(contextPath);
		}
	}

	public void startWebListeners() throws ContainerException {
		assert connectors != null;

		Iterator<Connector> iterator = connectors.values().iterator();
		List<Connector> sortedWebListeners = new ArrayList<>();
		List<TmaxConnector> tmaxConnectors = new ArrayList<>();

		while (iterator.hasNext()) {
			Connector connector = iterator.next();

			// not belong to WebConnector
			if (connector instanceof TmaxConnector) {
				tmaxConnectors.add((TmaxConnector) connector);
				continue;
			}

			sortedWebListeners.add(connector);
		}

		// sort web listener
		Collections.sort(sortedWebListeners);
		Collections.sort(tmaxConnectors);

		for (Connector webConnection : sortedWebListeners) {
			// already started in createWebListeners
			if (this.isAdminServer && "ADMIN-HTTP".equals(webConnection.getListenerId())) {
				continue;
			}

			webConnection.startConnector();
		}

		for (TmaxConnector tmaxConnector : tmaxConnectors) {
			tmaxConnector.startConnector();
		}

		if (logger.isLoggable(JeusMessage_WebContainer2._3413_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3413_LEVEL, JeusMessage_WebContainer2._3413);
		}
	}

	public void blockNewRequests() {
		for (Connector connector : this.connectors.values()) {
			if (shutdownLogger.isLoggable(JeusMessage_WebContainer2._3980_LEVEL)) {
				shutdownLogger.log(JeusMessage_WebContainer2._3980_LEVEL, JeusMessage_WebContainer2._3980, connector);
			}

			connector.destroy();
		}
	}

	public long stopWebListeners(long shutdownTimeout) {
		boolean forcible = shutdownTimeout == -1;
		boolean infiniteWait = false;
		LeftTime shutdownLeftTime = null;

		if (shutdownTimeout == 0) {
			infiniteWait = true;
		} else if (shutdownTimeout > 0) {
			shutdownLeftTime = new LeftTime(shutdownTimeout);
		}

		if (infiniteWait || shutdownLeftTime != null) {
			for (Connector connector : this.connectors.values()) {
				if (infiniteWait) {
					if (shutdownLogger.isLoggable(JeusMessage_WebContainer2._3979_LEVEL)) {
						shutdownLogger.log(JeusMessage_WebContainer2._3979_LEVEL, JeusMessage_WebContainer2._3979, connector, "waiting infintely");
					}

					connector.waitUntilWorkersDone(null);
				} else {
					if (shutdownLogger.isLoggable(JeusMessage_WebContainer2._3979_LEVEL)) {
						shutdownLogger.log(JeusMessage_WebContainer2._3979_LEVEL, JeusMessage_WebContainer2._3979, connector, "remained time=" + shutdownLeftTime.leftTime() + "msec");
					}

					try {
						connector.waitUntilWorkersDone(shutdownLeftTime);
					} finally {
						shutdownLeftTime.check();
					}

					if (shutdownLeftTime.leftTime() <= 0) {
						if (shutdownLogger.isLoggable(JeusMessage_WebContainer2._3982_LEVEL)) {
							shutdownLogger.log(JeusMessage_WebContainer2._3982_LEVEL, JeusMessage_WebContainer2._3982, connector, "remained time=" + shutdownLeftTime.leftTime() + "msec");
						}

						break;
					}
				}
			}
		}

		long leftTime = -1L;

		if (shutdownLeftTime != null) {
			leftTime = shutdownLeftTime.leftTime();

			if (shutdownLogger.isLoggable(JeusMessage_WebContainer2._3981_LEVEL)) {
				shutdownLogger.log(JeusMessage_WebContainer2._3981_LEVEL, JeusMessage_WebContainer2._3981, Long.valueOf(leftTime));
			}
		}

		if (infiniteWait) {
			return 0L;
		} else if (forcible) {
			return -1L;
		} else {
			return leftTime;
		}
	}

	public void removeThreadPoolManager(String id) {
		this.threadPools.remove(id);
	}

	public void addThreadPoolManager(String id, ThreadPoolManager[] pool) {
		this.threadPools.put(id, pool);
	}

	public void checkThreadPools() {
		Iterator pools = this.threadPools.values().iterator();

		while (pools.hasNext()) {
			ThreadPoolManager[] poolManagers = (ThreadPoolManager[]) pools.next();

			if (poolManagers != null) {
				for (ThreadPoolManager poolManager : poolManagers) {
					poolManager.checkThreadPool();

					if (logger.isLoggable(JeusMessage_WebContainer2._3972_LEVEL)) {
						String threadPoolId = poolManager.getThreadPoolId();
						Collection<ThreadStateInfo> threadStates = poolManager.getThreadState(ThreadStateInfo.GET_ALL_INFO);

						logger.log(JeusMessage_WebContainer2._3972_LEVEL, JeusMessage_WebContainer2._3972, threadPoolId, threadStates);
					}
				}
			}
		}
	}

	public String getForcedRequestUrlEncoding() {
		return this.webContainerDescriptor.getForcedRequestUrlEncoding();
	}

	public String getDefaultRequestUrlEncoding() {
		return this.webContainerDescriptor.getDefaultRequestUrlEncoding();
	}

	public String getForcedResponseEncoding() {
		return this.webContainerDescriptor.getForcedResponseEncoding();
	}

	public String getDefaultResponseEncoding() {
		return this.webContainerDescriptor.getDefaultResponseEncoding();
	}

	public final String getSerializedCustomHeaders() {
		return serializedCustomHeaders;
	}

	public final Map<String, List<String>> getCustomHeaderList() {
		return this.customHeaderList;
	}

	public AccessLogger getAccessLogger() {
		return accessLogger;
	}

	public WebCommonDescriptor getWebCommonDescriptor() {
		return this.commonWebAppDesc.getWebCommonDescriptor();
	}

	public WebAppDescriptor getCommonWebAppDescriptor() {
		return commonWebAppDesc;
	}

	public Map<String, String> getJspConfig() {
		return jspConfig;
	}

	/**
	 * init descriptors contained in webcommon.xml
	 */
	protected void readWebCommonByXML() throws ContainerException {
		String targetWebCommonPath;
		File serverWebCommon = new File(this.serverWebCommonPath);

		if (serverWebCommon.exists()) {
			targetWebCommonPath = serverWebCommonPath;
		} else {
			File domainWebCommon = new File(domainWebCommonPath);
			if (domainWebCommon.exists()) {
				targetWebCommonPath = domainWebCommonPath;
			} else {
				if (logger.isLoggable(JeusMessage_WebContainer0._1024_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1024_LEVEL, JeusMessage_WebContainer0._1024, domainWebCommonPath);
				}
				this.commonWebAppDesc = new WebAppDescriptor();
				return;
			}
		}

		WebDeploymentDescriptorFile file = new WebDeploymentDescriptorFile();
		WebAppType webApp;

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(targetWebCommonPath);
			webApp = (WebAppType) file.getDeploymentDescriptor(fileInputStream);
		} catch (Exception e) {
			throw new ContainerException(JeusMessage_WebContainer0._1025, targetWebCommonPath, e);
		}finally {
			if(fileInputStream != null)
				try { fileInputStream.close();}catch (IOException ie){}
		}

		try {
			commonWebAppDesc = WebXmlJaxbHelper.configureWeb(webApp);
		} catch (DescriptorException e) {
			throw new ContainerException(JeusMessage_WebContainer0._1026, e);
		}
	}

	public final Context getContextByPath(HostInfo hostHeaderInfo,
                                          String path,
                                          HttpServletRequestImpl httpServletRequest) {
		// Search by host header
		if (hostHeaderInfo != null) {
			String virtualHostSearchInfo;
			boolean hasVirtualHostHostNameAndPortMapping =
				webContainerDescriptor.hasVirtualHostHostNameAndPortMapping();

			if (hasVirtualHostHostNameAndPortMapping) {
				virtualHostSearchInfo = hostHeaderInfo.composeServerAddress();
			} else {
				virtualHostSearchInfo = hostHeaderInfo.getQualifiedHostName();
			}

			VirtualHost virtualHost = hostNameToVirtualHostMap.get(virtualHostSearchInfo);

			if (virtualHost == null && hasVirtualHostHostNameAndPortMapping) {
				virtualHost = hostNameToVirtualHostMap.get(hostHeaderInfo.getQualifiedHostName());
			}

			if (virtualHost != null) {
				Context ctx = virtualHost.getContextByPath(
					path, httpServletRequest, null, null);

				if (ctx != null) {
					return ctx;
				}
			}
		}

		// Fall back to the default host
		return defaultVirtualHost.getContextByPath(
			path, httpServletRequest, null, null);
	}

	/**
	 * Looks up a context on the default host, optionally restricted to the given EAR name and application index.
	 */
	public final Context getContextByPathFromDefaultHost(String path, HttpServletRequestImpl httpServletRequest, String earName,
			String applicationIndex) {
		return defaultVirtualHost.getContextByPath(path, httpServletRequest, earName, applicationIndex);
	}

	public Context getContextByName(String name) {
		Collection<Context> snapshotContextList = this.getSnapshotContextList();

		for (Context context : snapshotContextList) {
			if (context.getContextName().equals(name))
				return context;
		}

		return null;
	}

	public int getCurrentUsedFlag() {
		return currentUsedFlag;
	}

	// return true if jspWrapper count is bigger than maxJspLoaderCount.
	public boolean getCheckJspWrapper() {
		return checkJspWrapper;
	}

	public void checkJspWrapperCount() {
		int totalCount = 0;
		String servletName;

		Collection<Context> snapshotContextList = getSnapshotContextList();

		if (!checkJspWrapper) {
			for (Context context : snapshotContextList) {
				Collection<ServletWrapper> servlets = context.getServletManager().getServletWrappersSnapshot();
				for (ServletWrapper wrapper : servlets) {
					if (wrapper instanceof JspServletWrapper) {
						totalCount++;
					}
				}
			}

			if (totalCount > maxJspLoaderCount) {
				checkJspWrapper = true;
			}

			if (logger.isLoggable(JeusMessage_WebContainer2._3418_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3418_LEVEL, JeusMessage_WebContainer2._3418, Integer.valueOf(totalCount));
			}

		} else {
			for (Context context : snapshotContextList) {
				List<String> removeList = new ArrayList<>();
				Collection<ServletWrapper> servlets = context.getServletManager().getServletWrappersSnapshot();
				for (ServletWrapper wrapper : servlets) {
					servletName = wrapper.getName();
					if (wrapper instanceof JspServletWrapper) {
						if (((JspServletWrapper) wrapper).getUsedFlag() != currentUsedFlag) {
							if (logger.isLoggable(JeusMessage_WebContainer2._3417_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3417_LEVEL, JeusMessage_WebContainer2._3417, servletName);
							}

							removeList.add(servletName);
						}
					}
				}

				if (!removeList.isEmpty()) {
					context.getServletManager().removeThoseServlets(removeList);
				}

				if (logger.isLoggable(JeusMessage_WebContainer2._3419_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3419_LEVEL, JeusMessage_WebContainer2._3419, Integer.valueOf(removeList.size()));
				}
			}

			if (currentUsedFlag == 0) {
				currentUsedFlag = 1;
			} else {
				currentUsedFlag = 0;
			}

			checkJspWrapper = false;
		}
	}

	public void start() throws Exception {
		webEngineMo.startRecursive();
	}

	public boolean isAttachStacktraceOnError() {
		return this.webContainerDescriptor.isAttachStacktraceOnError();
	}

	public String getSessionRoutingName() {
		return this.sessionRoutingName;
	}

	public String getEncodedSessionRoutingName() {
		WebSessionManagerServiceProvider provider = SessionManagerProviderLoader.getProvider();
		Router router = provider.createStickySessionRouter(true, sessionRoutingName);
		return router.encodeSticky(sessionRoutingName);
	}

	public void setSessionTimeout(String timeout) {
		SessionConfigType sessionDescType = this.webContainerDescriptor.getSessionDescType();
		if(sessionDescType != null)
			sessionDescType.setTimeout(Integer.parseInt(timeout));
	}

	public Collection<Context> getSnapshotContextList() {
		Collection<Context> contextList = new HashSet<>();

		contextList.addAll(defaultVirtualHost.getSnapshotContextList());
		for (VirtualHost virtualHost : managedVirtualHosts.values()) {
			contextList.addAll(virtualHost.getSnapshotContextList());
		}

		return contextList;
	}

	public int getAllWebSessionSize() {
		int total = 0;

		for (Context context : getSnapshotContextList()) {
			SessionManagerMonitoring manager = context.getWebSessionManager();
			if (manager != null) {
				total += manager.getAllSessionCount();
			}
		}

		return total;
	}

	public int getAllSessionsSize(Context ctx) {
		SessionManagerMonitoring manager = ctx.getWebSessionManager();
		if (manager != null) {
			return manager.getAllSessionCount();
		}

		return 0;
	}

	public int getActiveSessionsSize(Context ctx) {
		SessionManagerMonitoring manager = ctx.getWebSessionManager();
		if (manager != null) {
			return manager.getActiveSessionCount();
		}

		return 0;
	}

	public int getPassivateSessionsSize(Context ctx) {
		SessionManagerMonitoring manager = ctx.getWebSessionManager();
		if (manager != null) {
			return manager.getPassivatedSessionCount();
		}

		return 0;
	}

	public int getLocalSessionsSize(Context ctx) {
		SessionManagerMonitoring manager = ctx.getWebSessionManager();
		if (manager != null) {
			return manager.getActiveSessionCount();
		}

		return 0;
	}

	public WebEngineMoInternal getWebEngineMBeanInstance() {
		return this.webEngineMo;
	}

	public void addConnector(Connector connector) {
		this.connectors.put(connector.getListenerId(), connector);
	}

	public VirtualHost getManagedVirtualHost(String name) {
		return this.managedVirtualHosts.get(name);
	}


	public String getBaseServerListenerName() {
		return baseServerListenerName;
	}


	public void addCommonWebListenerTypeModifyObserver(String name, String type) {
		final CommonWebListenerTypeModifyObserver observer = new CommonWebListenerTypeModifyObserver(name);
		synchronized (observers) {
			observers.add(observer);
		}
		ConfigurationManagerAgentService.addDomainListener(observer);
	}

	public void addVirtualHostTypeModifyObserver(String name) {
		final VirtualHostTypeModifyObserver observer = new VirtualHostTypeModifyObserver(name);
		synchronized (observers) {
			observers.add(observer);
		}
		ConfigurationManagerAgentService.addDomainListener(observer);
	}

	public void removeCommonWebListenerTypeModifyObserver(String name) {
		Observer toBeRemoved = null;
		synchronized (observers) {
			for (Iterator<Observer> iterator = observers.iterator(); iterator.hasNext();) {
				Observer observer = iterator.next();
				if (observer instanceof CommonWebListenerTypeModifyObserver) {
					CommonWebListenerTypeModifyObserver modifyObserver = (CommonWebListenerTypeModifyObserver) observer;
					if (name.equals(modifyObserver.getName())) {
						toBeRemoved = observer;
						iterator.remove();
						break;
					}
				}
			}
		}

		if (toBeRemoved != null) {
			ConfigurationManagerAgentService.removeDomainListener(toBeRemoved);
		}
	}

	public void removeVirtualHostTypeModifyObserver(String virtualHostName) {
		Observer toBeRemoved = null;
		synchronized(observers) {
			for (Iterator<Observer> iterator = observers.iterator(); iterator.hasNext();) {
				Observer observer = iterator.next();
				if (observer instanceof VirtualHostTypeModifyObserver) {
					VirtualHostTypeModifyObserver modifyObserver = (VirtualHostTypeModifyObserver) observer;
					if (virtualHostName.equals(modifyObserver.getVirtualHostName())) {
						toBeRemoved = observer;
						iterator.remove();
						break;
					}
				}
			}
		}

		if (toBeRemoved != null) {
			ConfigurationManagerAgentService.removeDomainListener(toBeRemoved);
		}
	}

	public boolean isAdminServer() {
		return this.isAdminServer;
	}

	public String checkAndGetAdminContextPath(String path) {
		for (String adminContextPath : adminContextPaths) {
			// applicable for all
			if ("/".equals(adminContextPath)) {
				return adminContextPath;
			}

			if (path.startsWith(adminContextPath)) {
				char c = (path.length() <= adminContextPath.length()) ? '/' : path.charAt(adminContextPath.length());
				if (c == '/' || c == '?' || c == ';') {
					return adminContextPath;
				}
			}
		}

		return null;
	}

	public boolean isEncodedUriVulnerable(String encodedRequestUri) {
		WebContainerDescriptor webContainerDescriptor = this.webContainerDescriptor;

		Collection<String> blockedEncodedUrlPatternsForUrlEncoding = webContainerDescriptor.getBlockedEncodedUrlPatternsForUrlEncoding();
		Collection<String> blockedEncodedUrlPatternsForOthers = webContainerDescriptor.getBlockedEncodedUrlPatternsForOthers();

		if (blockedEncodedUrlPatternsForUrlEncoding.isEmpty() && blockedEncodedUrlPatternsForOthers.isEmpty()) {
			return false;
		}

		boolean needToCheckPercentPattern = !blockedEncodedUrlPatternsForUrlEncoding.isEmpty() && (encodedRequestUri.lastIndexOf('%') >= 0);

		if (needToCheckPercentPattern || !blockedEncodedUrlPatternsForOthers.isEmpty()) {
			encodedRequestUri = StringUtil.toLowerCase(encodedRequestUri);
		}

		if (needToCheckPercentPattern) {
			for (String pattern : blockedEncodedUrlPatternsForUrlEncoding) {
				if (encodedRequestUri.contains(pattern)) {
					return true;
				}
			}
		}

		for (String pattern : blockedEncodedUrlPatternsForOthers) {
			if (encodedRequestUri.contains(pattern)) {
				return true;
			}
		}

		return false;
	}

	public boolean isDecodedUriVulnerable(String decodedRequestUri) {
		WebContainerDescriptor webContainerDescriptor = this.webContainerDescriptor;

		if (webContainerDescriptor.isDenyLastSpaceCharacterInUrlPattern()
				&& Character.isWhitespace(decodedRequestUri.charAt(decodedRequestUri.length() - 1))) {
			return true;
		}

		if (webContainerDescriptor.isDenyNullCharacterInUrlPattern()
				&& decodedRequestUri.contains(NULL_CHARACTER)) {
			return true;
		}

		Collection<String> blockedDecodedUrlPatterns = webContainerDescriptor.getBlockedDecodedUrlPatterns();

		if (!blockedDecodedUrlPatterns.isEmpty()) {
			decodedRequestUri = StringUtil.toLowerCase(decodedRequestUri);
		}

		for (String pattern : blockedDecodedUrlPatterns) {
			if (decodedRequestUri.contains(pattern)) {
				return true;
			}
		}

		return false;
	}

	public String getDefaultHttpVersion() {
		return this.defaultHttpVersion;
	}

	public byte[] get100ContinueByteArray() {
		return this._100ContinueByteArray;
	}
}
