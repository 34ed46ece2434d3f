/*
 * Implements the servlet context of one web module and drives its deploy, reload and shutdown. The
 * constructor fixes the paths and properties. init and init0 then build the class loader, read
 * web.xml and its fragments, scan annotations and configure the servlet and listener managers.
 * preDistribute2 binds the naming entries, and postDistribute2 starts listeners, security, filters
 * and the session manager. Request threads hold read access through contextAccessSynchronizer,
 * while reload, terminate and servlet restart take its write lock. The Servlet 3 registration
 * methods work only until listeners have started, which checkContextStatus enforces through
 * contextInitialized.
 */
package jeus.servlet.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.ManagedBean;
import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterRegistration;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestListener;
import javax.servlet.ServletSecurityElement;
import javax.servlet.SessionTrackingMode;
import javax.servlet.SingleThreadModel;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionListener;
import javax.xml.bind.JAXBException;

import jeus.cdi.util.CDIArchiveInfo;
import jeus.cdi.util.CDIScanner;
import jeus.container.annotation.ClassAnnotationReader;
import jeus.container.managedbean.ManagedBeanAnnotationProcessor;
import jeus.container.managedbean.ManagedBeanInfo;
import jeus.container.managedbean.ManagedBeanManager;
import jeus.container.namingenv.ApplicationNamingEnvManager;
import jeus.container.namingenv.DuplicateEntryException;
import jeus.container.namingenv.EnvironmentAnnotationProcessor;
import jeus.container.namingenv.EnvironmentContext;
import jeus.container.namingenv.EnvironmentDescriptorProcessor;
import jeus.container.namingenv.JndiEnvironmentMappingGroup;
import jeus.container.namingenv.JndiEnvironmentRefsGroup;
import jeus.container.namingenv.NamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.container.security.WebSecurityAnnotationInfo;
import jeus.container.security.WebSecurityAnnotationProcessor;
import jeus.deploy.InvalidDescriptorException;
import jeus.deploy.ValidationException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.EJBModuleDeployer;
import jeus.deploy.deployer.EJBModuleDeployerFactory;
import jeus.deploy.deployer.GracefulUndeployer;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.GracefulRedeploymentInformation;
import jeus.deploy.deployer.description.ModuleDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.io.DescriptorConstants;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.WebFragmentDescriptorFile;
import jeus.deploy.util.JavaEEClassAnnotationChecker;
import jeus.deploy.util.JavaEEClassAnnotationChecker.CheckerType;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.servlet.RegistrationType;
import jeus.management.j2ee.J2EEServer;
import jeus.security.base.Policy;
import jeus.security.base.SecurityCommonService;
import jeus.security.container.web.ServletSecurity;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.server.identity.JeusEngineType;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.ConfigUtil;
import jeus.servlet.deployment.ServletAnnotationProcessor;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.deployment.descriptor.AbsoluteOrderingDescriptor;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.servlet.deployment.descriptor.JspConfigDescriptorImpl;
import jeus.servlet.deployment.descriptor.ListenerDescriptor;
import jeus.servlet.deployment.descriptor.ServletDescriptor;
import jeus.servlet.deployment.descriptor.SessionCookieDescriptor;
import jeus.servlet.deployment.descriptor.SessionDescriptor;
import jeus.servlet.deployment.descriptor.UrlMappingRequestEncodingMaps;
import jeus.servlet.deployment.descriptor.WebAnnotationException;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;
import jeus.servlet.deployment.descriptor.WebCommonDescriptor;
import jeus.servlet.deployment.descriptor.WebContainerManagedThreadPoolDescriptor;
import jeus.servlet.deployment.descriptor.WebFragmentXmlJaxbHelper;
import jeus.servlet.deployment.descriptor.WebXmlJaxbHelper;
import jeus.servlet.filter.FilterDef;
import jeus.servlet.jsp.JspEngine;
import jeus.servlet.jsp.JspMonitor;
import jeus.servlet.listener.HandlesTypesNavigator;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.ClassLoaderManager;
import jeus.servlet.loader.ContainerManagedInstanceReloader;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.loader.ResourceCache;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.logger.message.JeusMessage_WebContainer5_4;
import jeus.servlet.property.ContextProperties;
import jeus.servlet.security.RedirectStrategy;
import jeus.servlet.util.ContextAccessSynchronizer;
import jeus.servlet.util.CookieUtil;
import jeus.servlet.util.FileUtil;
import jeus.servlet.util.MimeMap;
import jeus.servlet.websocket.ServerContainerManagementView;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.sessionmanager.util.SerializedObjectTable;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.WebSessionManagerServiceProvider;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;
import jeus.thirdparty.asm504.ClassReader;
import jeus.util.ErrorMsgManager;
import jeus.util.ExecutionContext;
import jeus.util.JeusProperties;
import jeus.util.JeusVersion;
import jeus.util.LeftTime;
import jeus.util.Runner;
import jeus.util.ScheduledExecutor;
import jeus.util.StringUtil;
import jeus.util.ThreadPoolExecutor;
import jeus.util.XmlUtils;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.properties.JeusSessionManagerProperties;
import jeus.webservices.deploy.service.ServiceGenContext;
import jeus.webservices.deploy.service.ServiceGenerator;
import jeus.webservices.server.http.WebservicesContextListener;
import jeus.webservices.server.http.WebservicesServlet;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebFragmentType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.WebCommonLogType;

import org.jboss.weld.bootstrap.spi.BeanDeploymentArchive;

/**
 * The constructor hands each instance to its WebModuleDeployer through setContext, so the deployer
 * and this context refer to each other for the module's whole life, reloads included.
 */
public class Context implements ServletContext {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");
	
	/**
	 * Thirty seconds, used by restartServlet and terminateServlet as the longest wait for the
	 * write lock before they give up.
	 */
	public static final long WRITE_LOCK_TIMEOUT = 30 * 1000L;

	/**
	 * Shared placeholder value for asyncContextList, which is used only for its key set, so every
	 * entry maps to this same object.
	 */
	private static final Object EMPTY_OBJECT = new Object();
	
	private final static String SERVLET_ENGINE_INFO = JeusVersion.getVersion();
	/**
	 * Computed once per class load, so every context in the JVM starts with the same scope name
	 * until one of the get*SessionManager methods assigns a real scope.
	 */
	private final static String DEFAULT_SESSION_MANAGER_SCOPE = "servlet-" + SecureSessionIdGenerator.generateId();

	private final WebRequestStatistic webRequestStatistic = new WebRequestStatistic();
	private Date creationTime;

	private ServletManager servletManager;
	private ListenerManager listenerManager;

	private WebSessionManager webSessionManager;
	private SessionConfig contextSessionConfig;

	private NamingEnvManager namingEnvManager;

	private ContextDescriptor contextDesc;
	private ContextType jeusWebDD;
	private WebAppDescriptor webAppDesc;
	private SessionDescriptor sessionDesc;
	private SessionCookieDescriptor mergedSessionCookieDescriptor;

	private NamingEnvironment namingEnvironment;
	private EnvironmentContext envContext;
	/**
	 * Names of classes already run through executeAnnotationProcessors; the copy-on-write set lets
	 * readers iterate while deployment adds to it, and doStop clears it before a reload rescans.
	 */
	private final Set<String> annProcessedClasses = new CopyOnWriteArraySet<String>();

	/**
	 * Each request counts as a read lock through the access-count methods, while reload,
	 * termination and servlet restart take the write lock, so those run only when no request is
	 * inside the context.
	 */
	private final ContextAccessSynchronizer contextAccessSynchronizer = new ContextAccessSynchronizer();
	/**
	 * Volatile because execTerminate reads it before taking the write lock; once set it is never
	 * cleared, so a terminated context can be neither reloaded nor restarted.
	 */
	private volatile boolean shutdown;
	/**
	 * Bumped after each finished reload so a thread that waited for the write lock can see another
	 * thread already reloaded; guarded by the write lock.
	 */
	private int age;

	private final VirtualHost virtualHost;

	private final WebModuleDeployer webModuleDeployer;
	private ClassLoader parentClassLoader;
	private ContextLoader contextLoader;
	private Policy applicationPolicy;
	/**
	 * Role names passed to declareRoles, handed to ServletSecurity.addServletPolicyToApp along
	 * with the descriptor roles.
	 */
	private final Set<String> addedRolesByServletContext = new HashSet<String>();
	/**
	 * Programmatic security constraints keyed by URL pattern; a pattern present here wins over a
	 * security annotation on the same pattern in getUrlToSecurityAnnotationInfoMap.
	 */
	private final Map<String, ServletSecurityElement> servletSecurityElementMap = new HashMap<String, ServletSecurityElement>();
	/**
	 * Security annotation data keyed by fully qualified class name, filled by
	 * executeAnnotationProcessors and read for run-as roles and URL constraints.
	 */
	private final Map<String, WebSecurityAnnotationInfo> securityAnnotationInfos = new HashMap<String, WebSecurityAnnotationInfo>();

	private Aliasing aliasing;
	
	private final MimeMap mimeMap = new MimeMap();
	
	/**
	 * Context init parameters: web.xml context-params first, then CTS JSF defaults, then
	 * setInitParameter calls, which never overwrite an existing name.
	 */
	private final Map<String, String> initParams = new HashMap<String, String>();
	/**
	 * JSP settings, layered as virtual host, then container, then context descriptor, with the
	 * resolved work and output directories written last.
	 */
	private final Map<String, String> jspConfigParams = new HashMap<String, String>();
	
	private final ContextProperties contextProperties;
	private JeusLogger userLogger;

	/**
	 * A ConcurrentHashMap rejects null keys and values, so setAttribute turns a null value into a
	 * remove and ignores a null name.
	 */
	private final ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	/**
	 * JNDI-related values (application, module, index, prefix) that callers fetch through
	 * getExecutionContextMap; cleared by doStop and refilled by init0 and initNamingEnvManager.
	 */
	private final Map<String, Object> execContextParamMap = new HashMap<String, Object>();

	private Map serviceEndpointInterfaceMap;

	/** What the web services deployment of this module generated; null for a module without one. */
	private ServiceGenContext serviceGenContext;

	/**
	 * Present only when the PERSISTENT_CONTEXT_ATTRIBUTE property is on; then reload serializes
	 * attributes into it and restores them with the new class loader.
	 */
	private SerializedObjectTable serAttributes;

	/**
	 * Scope name under which the session manager is created and later destroyed in doStop; it
	 * becomes the server name, a session cluster name or the module's internal unique name.
	 */
	private String sessionManagerLifeCycle = DEFAULT_SESSION_MANAGER_SCOPE;
	private final String contextName; 
	private final String contextPath;
	private final String documentBase; 

	/**
	 * Set only by checkingSessionCluster, and cleared there again when the server does not use
	 * session clusters.
	 */
	private String sessionClusterName;
	private boolean isJsfApplication;
	private String jsfVersion = "2.1";

	private boolean contextInitialized;
	/**
	 * When set, the registration methods that pass false to checkContextStatus throw
	 * IllegalStateException even before the context is initialized.
	 */
	private boolean needTLDListenersThrowIllegalStateException;

	private final SessionCookieConfigImpl sessionCookieConfig = new SessionCookieConfigImpl(this);

	private final Set<SessionTrackingMode> sessionTrackingModes = new HashSet<SessionTrackingMode>();
	private String cachedSessionCookieName;

	/**
	 * Archives added as extra root archives of the embedded EJB module in deployEmbeddedEJBModule;
	 * cleared by doStop.
	 */
	private final List<AbstractArchive> webModuleStandardArchiveList = new ArrayList<AbstractArchive>(); 
	private final List<AbstractArchive> standardArchiveList = new ArrayList<AbstractArchive>(); 
	/**
	 * META-INF resource directories searched after the document root by getRealPathInternal and
	 * getResourceURLs; deleted from disk by doStop on reload.
	 */
	private final List<FileArchive> metainfResourcesArchiveList = new ArrayList<FileArchive>(); 

	/**
	 * Parsed web-fragment.xml per jar, keyed by the WEB-INF/lib relative path built in
	 * makeRelativeWebLibJarPath; searchAnnotations reads it to skip metadata-complete fragments.
	 */
	private final Map<String, WebAppDescriptor> webFragmentLists = new HashMap<String, WebAppDescriptor>();
	
	/**
	 * Jar paths, in the same relative form, left out by absolute ordering; searchAnnotations does
	 * not scan them.
	 */
	private final Set<String> excludedJars = new HashSet<String>();
	
	/**
	 * Initializer class names listed in the services file of excluded jars, passed to
	 * prepareServletContainerInitializer so those initializers are skipped.
	 */
	private final Set<String> excludedServletContainerInializers = new HashSet<String>();

	private EJBModuleDeployer embeddedEjbModuleDeployer;

	private BeanDeploymentArchive beanDeploymentArchive;

	private EnvironmentAnnotationProcessor envProcessor;

	private WebThreadPoolExecutor asyncBackgroundProcessorPool;

	private WebThreadPoolExecutor asyncDispatcherPool;

	private final String mappedApplicationIndex;
	/**
	 * Random position between 7 and 57 inclusive, fixed at construction and exposed through
	 * getIndexOfSessionId.
	 */
	private final int indexOfSessionId;
	private JspMonitor jspMonitor;

	private ScheduledFuture<?> jspMonitorFuture;
	private RedirectStrategy redirectStrategy;
	private boolean noSecurityLogin;

	/**
	 * Managed beans created for programmatically added servlets, filters and listeners; the linked
	 * set keeps insertion order so distributeInternal binds them in the order they were added.
	 */
	private final Set<ManagedBeanInfo> programmaticallyAddedManagedBeans = new LinkedHashSet<>();
	private HandlesTypesNavigator handlesTypesNavigator;

	/**
	 * Live async contexts, used as a concurrent set; cleanUpAsyncContext drains it on termination.
	 */
	private final ConcurrentHashMap<AsyncContextImpl, Object> asyncContextList = new ConcurrentHashMap<>();
	/**
	 * Set during the annotation scan when a class carries an EJB annotation; init0 then deploys an
	 * embedded EJB module even without WEB-INF/ejb-jar.xml.
	 */
	private boolean hasEjb;

	private ServerContainerManagementView webSocketServerContainerManagementView;

	/**
	 * Assigns every final field and does no file or class loading work; that happens in init and
	 * init0.
	 */
	public Context(VirtualHost virtualHost, WebModuleDeployer deployer, ContextDescriptor desc) {
		this.virtualHost = virtualHost;
		webModuleDeployer = deployer;
		contextDesc = desc;
		mappedApplicationIndex = deployer.getApplicationIndex();

		// pick a random position between 7 and 57 for the session id
		Random randomizer = new Random(System.currentTimeMillis());
		int index;
		// Draws from 0 to 63 until the value lands in range, so a seed giving 3, 60 and then 12
		// yields index 12; about 80 percent of draws are accepted.
		for (;;) {
			index = randomizer.nextInt(64);
			if (index >= 7 && index <= 57)
				break;
		}
		indexOfSessionId = index;

		// Properties start from the virtual host's properties, or an empty map when the host has
		// none, and are then initialised with the context descriptor's properties.
		if (virtualHost.getVirtualHostProperties() != null)
			contextProperties = new ContextProperties(virtualHost.getVirtualHostProperties().properties);
		else
			contextProperties = new ContextProperties(new HashMap<String, String>());

		contextProperties.init(contextDesc.getProperties());
		if (contextProperties.PERSISTENT_CONTEXT_ATTRIBUTE.value) {
			serAttributes = SerializedObjectTable.getSerializedObjectTable(true);
		}

		contextName = contextDesc.getContextName();
		String contextPath = contextDesc.getContextPath();
		// Strips one trailing slash but keeps the root, so "/app/" becomes "/app" while "/" stays
		// "/"; getContextPath later maps "/" to the empty string.
		if (contextPath != null && contextPath.length() > 1 && contextPath.endsWith("/"))
			contextPath = contextPath.substring(0, contextPath.length() - 1);

		this.contextPath = contextPath;

		String documentBase = contextDesc.getDocumentBase();
		// Asserts run only with assertions enabled; otherwise an empty or null document base fails
		// on the next line or later path building.
		assert (documentBase != null && !documentBase.equals(""));

		// One trailing separator is removed, so "/deploy/app/" becomes "/deploy/app";
		// getResourceURLs relies on this when it appends a path that starts with "/".
		if (documentBase.endsWith(File.separator))
			documentBase = documentBase.substring(0, documentBase.length() - 1);

		this.documentBase = documentBase;
		// The virtual host's JSP settings go in first so that initJspConfigParameter can later
		// overwrite them with container and context values.
		if (virtualHost.getJSPConfig() != null) {
			jspConfigParams.putAll(virtualHost.getJSPConfig());
		}

		// Runs last so the deployer only sees a context whose final fields are all set.
		webModuleDeployer.setContext(this);
	}

	/**
	 * Builds one async pool for this context. A queue size of zero or less gives an unbounded
	 * queue, any positive size a bounded one. Threads come from a factory bound to contextLoader,
	 * so the loader must exist first, which init0 ensures.
	 */
	private WebThreadPoolExecutor makeAsyncWorkThreadPool(final String poolName, WebContainerManagedThreadPoolDescriptor threadPoolDescriptor) {
		final LinkedBlockingQueue<Runnable> workQueue;
		if (threadPoolDescriptor.getQueueSize() <= 0) {
			workQueue = new LinkedBlockingQueue<Runnable>();
		} else {
			workQueue = new LinkedBlockingQueue<Runnable>(threadPoolDescriptor.getQueueSize());
		}
		final WebThreadPoolThreadFactory threadFactory = new AsyncWebThreadPoolThreadFactory(poolName, true, false, true, contextLoader);
		// Stuck-thread handling is turned on only when a positive maximum stuck time is set; a
		// check period of 0 then falls back to the container's monitoring period.
		if (threadPoolDescriptor.getMaxStuckThreadTime() > 0) {
			long stuckThreadCheckPeriod = threadPoolDescriptor.getStuckThreadCheckPeriod();
			if (stuckThreadCheckPeriod == 0) {
				stuckThreadCheckPeriod = virtualHost.getContainerManager().getMonitoringPeriod(0);
			}
			return new WebThreadPoolExecutor(threadPoolDescriptor.getMin(), threadPoolDescriptor.getMax(), threadPoolDescriptor.getKeepAliveTime(), workQueue,
					threadFactory, new ThreadPoolExecutor.AbortPolicy(), threadPoolDescriptor.getMaxStuckThreadTime(),
					threadPoolDescriptor.getStuckThreadHandlingActionType(), stuckThreadCheckPeriod);
		} else {
			return new WebThreadPoolExecutor(threadPoolDescriptor.getMin(), threadPoolDescriptor.getMax(), threadPoolDescriptor.getKeepAliveTime(), workQueue,
					threadFactory);
		}
	}

	@SuppressWarnings("deprecation")
	private void initJspConfigParameter() {
		// Container JSP settings first, then the context descriptor's, so a key in both takes the
		// context value; the merged map then overwrites the virtual host values already in
		// jspConfigParams.
		Map<String, String> jspConfigMerged = new HashMap<String, String>();
		jspConfigMerged.putAll(virtualHost.getContainerManager().getJspConfig());
		if (contextDesc.getJspConfig() != null) {
			jspConfigMerged.putAll(contextDesc.getJspConfig());
		}

		jspConfigParams.putAll(jspConfigMerged);

		String jspWorkDirectoryPath = getJspDirectoryParam(jspConfigMerged, "jeus.servlet.jsp.JspWorkDir");
		String compileOutputDirectoryPath = getJspDirectoryParam(jspConfigMerged, "jeus.servlet.jsp.CompileOutputDir");
		// Without a configured work directory the generation directory's __jspwork folder is used,
		// and the compile output directory defaults to the work directory.
		if (jspWorkDirectoryPath == null)
			jspWorkDirectoryPath = getDefaultJspWorkDirectory();

		if (compileOutputDirectoryPath == null)
			compileOutputDirectoryPath = jspWorkDirectoryPath;

		assert (jspWorkDirectoryPath != null);
		jspConfigParams.put("jeus.servlet.jsp.JspWorkDir", jspWorkDirectoryPath);
		jspConfigParams.put("jeus.servlet.jsp.CompileOutputDir", compileOutputDirectoryPath);

		// Only logs a message when the eclipse compiler is selected; the setting itself passes on
		// unchanged in jspConfigParams.
		if (jspConfigParams.containsKey("JavaCompiler") && jspConfigParams.get("JavaCompiler").equals("eclipse")) {
			if (logger.isLoggable(JeusMessage_WebContainer5_4._5703_LEVEL)) {
				logger.log(JeusMessage_WebContainer5_4._5703_LEVEL, JeusMessage_WebContainer5_4._5703);
			}
		}
		
		// Passed as a context init parameter rather than a JSP setting, so it is visible through
		// getInitParameter.
		if (contextProperties.JSP_DISABLE_SELF_CLOSING.value) {
			initParams.put("jeus.servlet.jsp.ignore-self-closing", "true");
		}
	}

	/**
	 * Expects a path that already ends with the separator, which getJspDirectoryParam guarantees.
	 * An absolute "/work/" for domain d, server s and context "app#web" becomes
	 * "/work/d/s/app/web/", with the friendly application time as a further folder when set. A
	 * relative "jsp/" becomes documentBase + "/jsp/".
	 */
	private String getJspWorkDirectoryFullPath(String userInputDirectoryPath) {
		if (FileUtil.isAbsolutePath(userInputDirectoryPath)) {
			String path_from_application = contextName.replace("#", File.separator);
			if (webModuleDeployer.getApplicationTime() != null) {
				path_from_application = path_from_application + File.separator + FileUtils.makeFriendlyFileName(webModuleDeployer.getApplicationTime());
			}
			userInputDirectoryPath = userInputDirectoryPath + JeusEnvironment.currentDomain().getName() + File.separator
					+ JeusEnvironment.getCurrentServerName() + File.separator + path_from_application + File.separator;
		} else {
			userInputDirectoryPath = documentBase + File.separator + userInputDirectoryPath + File.separator;
		}
		return userInputDirectoryPath;
	}

	/**
	 * Returns null when the map or the key is missing, which lets the caller fall back to the
	 * default directory.
	 */
	private String getJspDirectoryParam(Map<String, String> jspConfig, String key) {
		if (jspConfig != null) {
			String value = jspConfig.get(key);
			if (value != null) {
				if (!value.endsWith(File.separator)) {
					value = value + File.separator;
				}
				return getJspWorkDirectoryFullPath(value);
			}
		}
		return null;
	}

	private String getDefaultJspWorkDirectory() {
		return webModuleDeployer.getGenerationDirectory().getAbsolutePath() + File.separator + "__jspwork" + File.separator;
	}

	/**
	 * A failing user log setup is only logged, so a bad logging element never stops the module
	 * from starting; userLogger then stays null and log calls do nothing.
	 */
	private void initLogger() {
		WebCommonLogType webCommonLogType = contextDesc.getLogging();
		try {
			// The default virtual host passes null so its contexts are not tagged with a host
			// name.
			userLogger = ConfigUtil.configureWebDDUserLog(webCommonLogType, virtualHost.isDefault() ? null : virtualHost.getName(), contextName);
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3853_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3853_LEVEL, JeusMessage_WebContainer2._3853, contextName, t);
			}
		}
	}

	/**
	 * Order sets precedence. The container's common web.xml parts are applied first, then
	 * SessionDescriptor.getSessionDescriptor merges the context and container session-config, and
	 * the module's web.xml parts go last and win. Needs webAppDesc and servletManager, because
	 * configureCommonPartsOfWebXml sets welcome files.
	 */
	private void initSessionDescriptor() {
		sessionDesc = new SessionDescriptor();
		WebContainerManager webContainerMngr = virtualHost.getContainerManager();

		SessionConfigType ctxSessionDescType = contextDesc.getSessionDescType();
		SessionConfigType webContainerSessionDescType = webContainerMngr.getWebContainerDescriptor().getSessionDescType();

		configureCommonPartsOfWebXml(virtualHost.getContainerManager().getWebCommonDescriptor());
		sessionDesc = SessionDescriptor.getSessionDescriptor(sessionDesc, ctxSessionDescType, webContainerSessionDescType);
		configureCommonPartsOfWebXml(webAppDesc.getWebCommonDescriptor());

		if (logger.isLoggable(JeusMessage_WebContainer2._3857_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3857_LEVEL, JeusMessage_WebContainer2._3857, new String[] { contextName, sessionDesc.toString() });
		}
	}

	/**
	 * JSP settings and the logger are prepared before init0 because init0 reads the JSP work
	 * directories; a null class loader makes init0 create a loader without a given parent.
	 */
	public void init(Policy appPolicy, ClassLoader classloader) throws StartingException {
		applicationPolicy = appPolicy;

		initJspConfigParameter();
		initLogger();
		parentClassLoader = classloader;
		init0();
	}

	@SuppressWarnings("deprecation")
	private void init0() throws StartingException {
		creationTime = new Date();
		jeusWebDD = contextDesc.getJeusWebDDJaxb();

		String applicationName;
		// "jeus.jndi.ear" is put only for modules inside an EAR; a standalone module leaves the
		// key absent and stores a null application name.
		if (webModuleDeployer.isBelongToEAR()) {
			applicationName = webModuleDeployer.getEARDeployer().getApplicationName();
			execContextParamMap.put("jeus.jndi.ear", true);
		} else {
			applicationName = null;
		}

		execContextParamMap.put("jeus.jndi.app.name", applicationName);
		execContextParamMap.put("jeus.jndi.module.name", webModuleDeployer.getModuleName());
		execContextParamMap.put("jeus.jndi.component.name", null);
		execContextParamMap.put("jeus.compnamespace.refer.modulenamespace", true);
		execContextParamMap.put("jeus.jndi.app.index", mappedApplicationIndex);

		execContextParamMap.put("jeus.container.execution-module", webModuleDeployer);

		// Falls back step by step: workspace/tempdir, then java.io.tmpdir/<internal unique name>,
		// then java.io.tmpdir itself, logging each failed mkdirs.
		File tmpDir = new File(webModuleDeployer.getWorkspaceArchive().getFile(), "tempdir");
		if (!tmpDir.exists()) {
			if (!tmpDir.mkdirs()) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3700_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3700_LEVEL, JeusMessage_WebContainer2._3700, tmpDir);
				}
				tmpDir = new File(System.getProperty("java.io.tmpdir"), webModuleDeployer.getInternalUniqueName());
				if (!tmpDir.exists() && (!tmpDir.mkdir())) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3700_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3700_LEVEL, JeusMessage_WebContainer2._3700, tmpDir);
					}
					tmpDir = new File(System.getProperty("java.io.tmpdir"));
				}
			}
		}

		// Set directly in the map, so no attribute-added event fires; the reload paths put it back
		// in the same way.
		attributes.put("javax.servlet.context.tempdir", tmpDir);

		// copy precompiled JSP results from the WAR into the JSP work directories
		File warjspworkDir = new File(documentBase, "WEB-INF" + File.separator + ".warjspwork");
		// The marker file in the WAR's .warjspwork folder decides whether precompiled JSP output
		// is copied into the work and output directories.
		File checkFile = new File(warjspworkDir, ".precompiled_result_file");
		if (checkFile.exists()) {
			File workDir = new File(jspConfigParams.get("jeus.servlet.jsp.JspWorkDir"));
			File outputDir = new File(jspConfigParams.get("jeus.servlet.jsp.CompileOutputDir"));
			boolean needCopy = true;

			File prevCheckFile = new File(workDir, ".precompiled_result_file");
			// Copy is skipped only when the work directory's marker exists with the same timestamp
			// as the WAR marker. A missing marker is created, gets the current time, differs, and
			// so forces a copy; afterwards it is stamped with the WAR time, so the next start
			// skips the copy.
			if (workDir.exists()) {
				boolean prevCheckFileExist = prevCheckFile.exists();
				if (prevCheckFileExist && checkFile.lastModified() == prevCheckFile.lastModified()) {
					needCopy = false;
				}
				if (!prevCheckFileExist) {
					try {
						prevCheckFile.createNewFile();
					} catch (IOException ioex) {
					}
				}
			} else {
				workDir.mkdirs();

				try {
					prevCheckFile.createNewFile();
				} catch (IOException ioex) {

				}
			}

			// Copy failures are ignored; the .java files go to the work directory and the .class
			// files to the compile output directory, which may be the same folder.
			if (needCopy) {
				try {
					FileUtils.copyDirectoryWithExtension(warjspworkDir, workDir, ".java");
				} catch (IOException e) {
				}
				if (!outputDir.exists())
					outputDir.mkdirs();
				try {
					FileUtils.copyDirectoryWithExtension(warjspworkDir, outputDir, ".class");
				} catch (IOException e) {
				}
				prevCheckFile.setLastModified(checkFile.lastModified());
			}
		} else if (warjspworkDir.exists()) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3255_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3255_LEVEL, JeusMessage_WebContainer2._3255, contextName, warjspworkDir);
			}
		}

		ClassLoaderManager loadManager = virtualHost.getContainerManager().getClassLoaderManager();
		// On reload contextLoader is null again because doStop destroyed it, so each init0 builds
		// a fresh loader.
		if (parentClassLoader == null) {
			contextLoader = loadManager.createContextLoader(this);
		} else {
			contextLoader = loadManager.createContextLoader(this, parentClassLoader);
		}
		
		// Each pool is created when missing. doStop drops the pools on reload, so a reload
		// recreates them with the new context loader.
		if (asyncBackgroundProcessorPool == null) {
			// A pool without a configured name is named after the context, as in
			// "AsyncServletBackgroundProcessor-myapp".
			WebContainerManagedThreadPoolDescriptor backgroundThreadPoolDescriptor = contextDesc.getAsyncBackgroundThreadPoolDescriptor();
			String poolName = backgroundThreadPoolDescriptor.getName();
			if (poolName == null) {
				poolName = "AsyncServletBackgroundProcessor-" + contextDesc.getContextName();
			}
			asyncBackgroundProcessorPool = makeAsyncWorkThreadPool(poolName, backgroundThreadPoolDescriptor);
		}

		if (asyncDispatcherPool == null) {
			WebContainerManagedThreadPoolDescriptor asyncDispatchThreadPoolDescriptor = contextDesc.getAsyncDispatchThreadPoolDescriptor();
			String poolName = asyncDispatchThreadPoolDescriptor.getName();
			if (poolName == null) {
				poolName = "AsyncServletDispatcher-" + contextDesc.getContextName();
			}
			asyncDispatcherPool = makeAsyncWorkThreadPool(poolName, asyncDispatchThreadPoolDescriptor);
		}

		try {
			// Fragments are read only for a descriptor that is not metadata-complete; the
			// USE_METADATA_COMPLETE_DEPLOY property forces metadata-complete and so skips both
			// fragments and most annotation scanning.
			this.webAppDesc = readWebXml();
			if (contextProperties.USE_METADATA_COMPLETE_DEPLOY.value) {
				this.webAppDesc.setMetadataComplete(true);
			}
			if (!webAppDesc.isMetadataComplete()) {
				readWebFragments(webAppDesc);
			}
		} catch (Exception e) {
			// A StartingException from the readers passes through unchanged; any other exception
			// is wrapped with a generic message.
			if (e instanceof StartingException) {
				throw (StartingException) e;
			}
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3117), e);
		}

		// Must follow readWebXml because it inspects the servlet classes of webAppDesc;
		// configureWebApp later reads the JSF flag it sets.
		readJsfVersion();
		aliasing = new Aliasing(contextDesc.getAliasing());
		String redirectStrategyRefClass = contextDesc.getRedirectStrategyRefClass();
		// The strategy class is loaded through the context loader and created with its no-arg
		// constructor; any failure stops the start.
		if (redirectStrategyRefClass != null) {
			try {
				Class<?> clazz = contextLoader.loadClass(redirectStrategyRefClass);
				redirectStrategy = (RedirectStrategy) clazz.newInstance();
			} catch (Throwable th) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3118), th);
			}
		}
		// Uses jeusWebDD, set at the top of init0, and must run before distributeInternal creates
		// the session manager, which reads sessionClusterName.
		checkingSessionCluster();

		try {
			webModuleDeployer.initPersistenceUnits();
		} catch (Exception ex) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3119), ex);
		}

		// Comes before the managers and the annotation scan because both use namingEnvironment and
		// envProcessor.
		initNamingEnvManager();


		assert webAppDesc != null;

		// The context loader is installed as the thread's loader for the manager setup and scan,
		// and postContextSwitch in the finally block restores it on any exit.
		WebAppContextSwitch.preContextSwitch(contextLoader);
		try {
			listenerManager = new ListenerManager(this, contextLoader);
			servletManager = new ServletManager(this, contextLoader);
			servletManager.initialize();
			// Runs after servletManager.initialize because configureCommonPartsOfWebXml calls
			// servletManager.setWelcomeFiles; the tracking modes come from the merged session
			// descriptor.
			initSessionDescriptor();
			setSessionTrackingModesInternal(getDefaultSessionTrackingModes());
			configureWebApp(webModuleDeployer);

			Set<Class> handlesTypesClasses;
			// With scanning off, an empty set is used and a metadata-complete module skips
			// searchAnnotations entirely.
			if (contextProperties.SCAN_SERVLET_CONTAINER_INITIALIZERS.value) {
				handlesTypesClasses = listenerManager.prepareServletContainerInitializer(excludedServletContainerInializers);
			} else {
				handlesTypesClasses = Collections.emptySet();
			}

			// A metadata-complete module is still scanned when container initializers declare
			// HandlesTypes classes, but only to find matching classes, not to read annotations.
			if (!webAppDesc.isMetadataComplete() || (!handlesTypesClasses.isEmpty())) {
				searchAnnotations(webAppDesc.isMetadataComplete(), handlesTypesClasses);
			}
		} catch (Exception e) {
			throw new StartingException(e);
		} finally {
			WebAppContextSwitch.postContextSwitch();
		}

		// Embedded EJB deployment happens only for descriptors newer than 2.4, and only when
		// WEB-INF/ejb-jar.xml exists or, for non-metadata-complete modules, when the scan found an
		// EJB annotation.
		if (webAppDesc.isMoreThan_2_4()) {
			FileArchive webRootArchive = webModuleDeployer.getDeploymentRootArchive();
			String ejbJarEntry = "WEB-INF" + File.separator + "ejb-jar.xml";
			File ejbJarFile = webRootArchive.contains(ejbJarEntry) ? webRootArchive.getFile(ejbJarEntry) : null;
			if (this.webAppDesc.isMetadataComplete()) {
				if (ejbJarFile != null)
					this.embeddedEjbModuleDeployer = deployEmbeddedEJBModule();
			} else {
				if (ejbJarFile != null) {
					this.embeddedEjbModuleDeployer = deployEmbeddedEJBModule();
				} else if (hasEjb) {
					this.embeddedEjbModuleDeployer = deployEmbeddedEJBModule();
				}
			}
		}
	}

	/**
	 * The cluster name comes from the JEUS web descriptor. If the server uses session clusters,
	 * domain-wide sharing or an unknown cluster name stops the start. If it does not use them, the
	 * name is logged and dropped, so isSessionDistributable and getDistributedSessionManager
	 * ignore it.
	 */
	private void checkingSessionCluster() throws StartingException {
		JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();

		if (jeusWebDD.isSetTargetSessionCluster()) {
			this.sessionClusterName = jeusWebDD.getTargetSessionCluster();
		}

		if (sessionClusterName == null) {
			return;
		}

		if (serverDescriptor.usingSessionCluster()) {
			if (serverDescriptor.isDomainWideSessionShared()) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3178, sessionClusterName));
			}
			if (serverDescriptor.getSessionClusterType(sessionClusterName) == null) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3185, sessionClusterName));
			}
		} else {
			if (logger.isLoggable(JeusMessage_WebContainer2._3179_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3179_LEVEL, JeusMessage_WebContainer2._3179, sessionClusterName);
			}
			sessionClusterName = null;
		}
	}

	/**
	 * Creates and distributes an EJB module backed by this web module's archives, class loader,
	 * naming environment and persistence units. The EJB engine must be enabled, and it is started
	 * here unless it is already on or starts with the server. Returns null when distribution finds
	 * no beans.
	 */
	private EJBModuleDeployer deployEmbeddedEJBModule() throws StartingException {
		if (!J2EEServer.useEJBEngine()) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3180));
		}

		try {
			if (!J2EEServer.isEJBEngineOn() && !J2EEServer.isEngineInitOnStartup()) {
				J2EEServer.createAndStartEngine(JeusEngineType.EJB);
			}
		} catch (Exception e) {
			throw new StartingException(e.getMessage(), e);
		}

		EJBModuleDeployer ejbModuleDeployer = null;
		// Null when there is no graceful redeployment information, in which case the EJB deployer
		// is created without a packaged time.
		String packagedTime = webModuleDeployer.getGracefulRedeploymentInformation() == null ? null : webModuleDeployer.getGracefulRedeploymentInformation()
				.getApplicationPackagedTime();

		try {
			EJBModuleDeployerFactory ejbModuleDeployerFactory = (EJBModuleDeployerFactory) DeploymentAdministrator.getInstance().getEjbModuleDeployerFactory();
			ejbModuleDeployer = ejbModuleDeployerFactory.createDeployer(webModuleDeployer.getModuleName(), packagedTime, webModuleDeployer.getJ2EEDeployedObject()==null ? null : webModuleDeployer.getJ2EEDeployedObject().getObjectName(), webModuleDeployer.getRepresentativeMBean()==null ? null : webModuleDeployer.getRepresentativeMBean().getObjectName(), webModuleDeployer.getDeploymentContext().isGracefulRedeploymentProgressing());
			ejbModuleDeployer.getJ2EEDeployedObject().setIsEmbedded(true);

			ApplicationDeploymentDescription applicationDeploymentDescription = webModuleDeployer.getApplicationDeploymentDescription();
			ModuleDeploymentDescription moduleDeploymentDescription = new ModuleDeploymentDescription();
			moduleDeploymentDescription.setEARDeployer(webModuleDeployer.getEARDeployer());
			moduleDeploymentDescription.setModuleUri(webModuleDeployer.getModuleUri());
			moduleDeploymentDescription.setModuleName(webModuleDeployer.getModuleName());
			ejbModuleDeployer.initialize(applicationDeploymentDescription, moduleDeploymentDescription, webModuleDeployer.getGracefulRedeploymentInformation());

			String path = webModuleDeployer.getApplicationPath();
			ejbModuleDeployer.setDeploymentPlanWithXML(path);
			ejbModuleDeployer.setDeploymentRootArchive(webModuleDeployer.getDeploymentRootArchive());

			// The embedded EJB module also looks for beans in the web module's standard archives,
			// not only in the deployment root.
			for (AbstractArchive archive : webModuleStandardArchiveList) {
				ejbModuleDeployer.addAnotherRootArchive(archive);
			}

			ejbModuleDeployer.setModuleUri(webModuleDeployer.getModuleUri());
			ejbModuleDeployer.setClassLoader(contextLoader);

			ejbModuleDeployer.setWebMetadataComplete(webAppDesc.isMetadataComplete());
			ejbModuleDeployer.setServletContext(this);
			ejbModuleDeployer.setOwnerDeployer(webModuleDeployer);
			ejbModuleDeployer.setPersistenceUnits(webModuleDeployer.getPersistenceUnits());

			ejbModuleDeployer.setNamingEnvironment(namingEnvManager.getNamingEnvironment());
			ejbModuleDeployer.setModuleNamingEnvironment(namingEnvironment);
			ejbModuleDeployer.setAppNamingEnvManager(webModuleDeployer.getAppNamingEnvManager());

			ejbModuleDeployer.distribute1();

			// A module with no beans has its deployed-object MBean destroyed and the method
			// returns null, so init0 records no embedded EJB module.
			if (ejbModuleDeployer.containsBeans()) {
				ejbModuleDeployer.registerAllEJBMBeans();
			} else {
				ejbModuleDeployer.getJ2EEDeployedObject().destroyMBean();
				if (ejbModuleDeployer.getRepresentativeMBean() != null)
					ejbModuleDeployer.getJ2EEDeployedObject().destroyMBean();

				ejbModuleDeployer = null;
			}
		} catch (Exception e) {
			// On failure, undistribute runs when possible; its own errors are swallowed so the
			// original cause reaches the StartingException.
			if (ejbModuleDeployer != null) {
				try {
					ejbModuleDeployer.undistribute();
				} catch (Exception e1) {
				}
			}
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3120), e);
		}

		return ejbModuleDeployer;
	}

	
	@SuppressWarnings("deprecation")
	private WebAppDescriptor readWebXml() throws Exception {
		WebAppDescriptor webAppDescriptor = new WebAppDescriptor();
		WebAppType webAppType = (WebAppType) webModuleDeployer.getDeploymentPlanApplier().getStandardDDJAXB();

		if (webAppType != null) {
			try {
				WebDeploymentDescriptorFile mapFile = new WebDeploymentDescriptorFile("WEB-INF", "jeus_jspmap.xml");
				WebAppType jspMap = (WebAppType) mapFile.getDeploymentDescriptor(new FileArchive(documentBase));
				webAppDescriptor = WebXmlJaxbHelper.configureWeb(jspMap);
			} catch (Exception e) {
			}

			return WebXmlJaxbHelper.configureWeb(webAppType, webAppDescriptor);
		}

		String myConfigPath = documentBase;
		String systemConfigPath = virtualHost.getContainerManager().getConfigDir();

		if (!myConfigPath.endsWith(File.separator))
			myConfigPath += File.separator;

		if (!systemConfigPath.endsWith(File.separator))
			systemConfigPath += File.separator;

		// Both paths lose a "file:" prefix, so "file:/deploy/app/" becomes "/deploy/app/" before
		// files are checked.
		if (myConfigPath.startsWith("file:"))
			myConfigPath = myConfigPath.substring(5);

		if (systemConfigPath.startsWith("file:"))
			systemConfigPath = systemConfigPath.substring(5);

		File myConfigFile = new File(myConfigPath + "WEB-INF" + File.separator + "web.xml");
		String configPath;
		boolean isSystemConfig;
		// isSystemConfig tells ConfigUtil whether the descriptor came from the module or from the
		// server configuration directory.
		if (myConfigFile.exists()) {
			configPath = myConfigPath;
			isSystemConfig = false;
		} else {
			String serverName = JeusEnvironment.getCurrentServerName();
			File systemConfigFile = new File(systemConfigPath + File.separator + serverName + File.separator + "web.xml");
			if (systemConfigFile.exists()) {
				systemConfigPath = systemConfigPath + File.separator + serverName;
			} else {
				systemConfigFile = new File(systemConfigPath + "web.xml");
				if (!systemConfigFile.exists()) {
					return new WebAppDescriptor();
				}
			}

			configPath = systemConfigPath;
			isSystemConfig = true;

			if (logger.isLoggable(JeusMessage_WebContainer2._3702_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3702_LEVEL, JeusMessage_WebContainer2._3702, configPath);
			}
		}

		return ConfigUtil.readWebAppDescriptor(configPath, isSystemConfig);
	}
	/**
	 * Walks the .jar files directly under WEB-INF/lib. With absolute ordering, a fragment named in
	 * the ordering is kept, an unnamed one goes to "others" if allowed, otherwise the jar is
	 * excluded, and duplicate names are logged and skipped. Without it, every fragment is kept and
	 * any relative ordering element marks ordering as used. The kept fragments are then sorted,
	 * validated and merged into the main descriptor.
	 */
	private void readWebFragments(WebAppDescriptor mainWebAppDescriptor) throws StartingException, JAXBException, DescriptorException {
		List<WebAppDescriptor> webFragments = new ArrayList<WebAppDescriptor>();
		List<WebAppDescriptor> otherWebFragments = new ArrayList<WebAppDescriptor>();
		boolean isOrderingUsed = false;

		FileArchive rootArchive = webModuleDeployer.getDeploymentRootArchive();

		// A module without WEB-INF/lib has no fragments, so the main descriptor stays as read.
		if (rootArchive.contains(DescriptorConstants.WEB_INF_LIB_DIR) == false) {
			return;
		}

		AbsoluteOrderingDescriptor absoluteOrdering = mainWebAppDescriptor.getAbsoluteOrderingDescriptor();
		FileArchive libArchive = null;
		try {
			libArchive = (FileArchive) rootArchive.getEmbeddedArchive(DescriptorConstants.WEB_INF_LIB_DIR);
			File libDirectory = libArchive.getFile();
			for (String jarEntry : libDirectory.list()) {
				if (!jarEntry.endsWith(".jar"))
					continue;

				AbstractArchive jarArchive = libArchive.getEmbeddedArchive(jarEntry);

				try {
					String relativeJarPath = makeRelativeWebLibJarPath(jarEntry);

					if (jarArchive.contains(DescriptorConstants.WEB_FRAGMENT_JAR_ENTRY)) {
						WebFragmentDescriptorFile file = new WebFragmentDescriptorFile("META-INF");
						WebFragmentType webFragmentType = (WebFragmentType) file.getDeploymentDescriptor(jarArchive);
						WebAppDescriptor webAppDesc = WebFragmentXmlJaxbHelper.convertFromJaxb(webFragmentType);
						webAppDesc.setRelativeJarPath(relativeJarPath);

						if (absoluteOrdering != null) {
							if (checkIfExist(webAppDesc, webFragments) || checkIfExist(webAppDesc, otherWebFragments)) {
								if (logger.isLoggable(JeusMessage_WebContainer2._3701_LEVEL)) {
									logger.log(JeusMessage_WebContainer2._3701_LEVEL, JeusMessage_WebContainer2._3701,
											findExistingJarPath(webAppDesc, webFragments, otherWebFragments), relativeJarPath);
								}
							} else if (absoluteOrdering.exist(webAppDesc.getName())) {
								webFragments.add(webAppDesc);
							} else if (absoluteOrdering.hasOthers()) {
								otherWebFragments.add(webAppDesc);
							} else {
								excludedJars.add(relativeJarPath);
							}
						} else {
							if (webAppDesc.getOrderingDescriptor() != null) {
								isOrderingUsed = true;
							}
							webFragments.add(webAppDesc);
						}
						webFragmentLists.put(relativeJarPath, webAppDesc);
					} else if (absoluteOrdering != null && !absoluteOrdering.hasOthers()) {
						excludedJars.add(relativeJarPath);
					}

					// remember the container initializers declared by excluded jars
					if (excludedJars.contains(relativeJarPath) && jarArchive.contains(DescriptorConstants.SERVLET_CONTAINER_INITIALIZER_SERVICE_FILE)) {
						InputStream inputStream = jarArchive.getEntry(DescriptorConstants.SERVLET_CONTAINER_INITIALIZER_SERVICE_FILE);
						BufferedReader reader = null;
						try {
							reader = new BufferedReader(new InputStreamReader(inputStream));
							String containerInitializerClassName = null;
							// Every line of the services file is added verbatim, blank ones
							// included, to the exclusion set.
							while ((containerInitializerClassName = reader.readLine()) != null) {
								excludedServletContainerInializers.add(containerInitializerClassName);
							}
						} finally {
							if (reader != null) {
								try {
									reader.close();
								} catch (IOException e) {
								}
							}
							try {
								inputStream.close();
							} catch (IOException e) {
							}
						}
					}
				} finally {
					// Each jar is closed in its own finally block so one failing jar does not
					// leave the others open; close errors are ignored.
					try {
						if (jarArchive != null) {
							jarArchive.close();
						}
					} catch (IOException ioex) {
					}
				}
			}
		} catch (IOException ex) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3121), ex);
		} finally {
			if (libArchive != null) {
				try {
					libArchive.close();
				} catch (IOException ioex) {
				}
			}
		}

		// Without absolute ordering, duplicate fragment names are an error only when some fragment
		// uses relative ordering; ConfigUtil.sortWebFragments then orders the list, and
		// ORDERED_LIBS is published only when ordering was used.
		if (!webFragments.isEmpty()) {
			AbsoluteOrderingDescriptor absOrderingDesc = mainWebAppDescriptor.getAbsoluteOrderingDescriptor();
			if (absOrderingDesc == null) {
				if (isOrderingUsed) {
					Set<String> webFragmentNames = new HashSet<String>();
					for (WebAppDescriptor webFragment : webFragments) {
						if (webFragment.getName() != null && !webFragmentNames.add(webFragment.getName())) {
							throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3002, webFragment.getName()));
						}
					}
				}

				webFragments = ConfigUtil.sortWebFragments(webFragments);
				if (isOrderingUsed) {
					setOrderLibsAttribute(webFragments);
				}
			} else {
				List<Object> orders = absOrderingDesc.getOrders();
				List<WebAppDescriptor> tempConfigurationList = new ArrayList<WebAppDescriptor>();

				// Builds the final order from the absolute-ordering entries. The others marker
				// inserts every "others" fragment at that point, and names match
				// case-insensitively. For example [B, others, A] with named A and B and others C
				// and D gives B, C, D, A; a name with no jar adds nothing.
				for (Object obj : orders) {
					if (obj == AbsoluteOrderingDescriptor.othersMarker) {
						tempConfigurationList.addAll(otherWebFragments);
						continue;
					}

					for (WebAppDescriptor webAppDesc : webFragments) {
						if (webAppDesc.getName().equalsIgnoreCase((String) obj)) {
							tempConfigurationList.add(webAppDesc);
							break;
						}
					}
				}

				webFragments = tempConfigurationList;
				setOrderLibsAttribute(webFragments);
			}

			// Validation runs against the ordered list before merging, so conflicts are reported
			// before the main descriptor changes.
			mainWebAppDescriptor.validateWith(webFragments);
			mainWebAppDescriptor.mergeWith(webFragments);
		}
	}

	/**
	 * Publishes the fragment names in their final order as the ORDERED_LIBS attribute; unnamed
	 * fragments are left out.
	 */
	private void setOrderLibsAttribute(List<WebAppDescriptor> webFragments) {
		List<String> orderd_libs = new ArrayList<String>();
		for (WebAppDescriptor webFragment : webFragments) {
			if (webFragment.getName() != null) {
				orderd_libs.add(webFragment.getName());
			}
		}
		setAttribute(ServletContext.ORDERED_LIBS, orderd_libs);
	}

	private boolean checkIfExist(WebAppDescriptor toCheck, List<WebAppDescriptor> descriptors) {
		return findExisting(toCheck, descriptors) != null;
	}

	/**
	 * Matching is case-insensitive, and a descriptor in the list with a null name never matches.
	 */
	private WebAppDescriptor findExisting(WebAppDescriptor toCheck, List<WebAppDescriptor> descriptors) {
		for (WebAppDescriptor desc : descriptors) {
			if (desc.getName() != null && desc.getName().equalsIgnoreCase(toCheck.getName())) {
				return desc;
			}
		}
		return null;
	}

	/**
	 * Looks in the ordered list first and then in "others"; returns null when neither has the
	 * name, which only feeds the duplicate-jar log message.
	 */
	private String findExistingJarPath(WebAppDescriptor toCheck, List<WebAppDescriptor> descriptors, List<WebAppDescriptor> others) {
		WebAppDescriptor existing = findExisting(toCheck, descriptors);
		if (existing == null) {
			existing = findExisting(toCheck, others);
		}
		return existing == null ? null : existing.getRelativeJarPath();
	}

	/**
	 * The module's internal unique name serves both as the naming root and as the JNDI_PREFIX
	 * entry. When the module belongs to an application, its NamingEnvironment is registered with
	 * the application's manager, and the manager and module name are also put into the current
	 * thread's ExecutionContext.
	 */
	private void initNamingEnvManager() {
		namingEnvManager = new NamingEnvManager();
		namingEnvManager.setEnvRoot(webModuleDeployer.getInternalUniqueName());
		execContextParamMap.put("JNDI_PREFIX", webModuleDeployer.getInternalUniqueName());

		namingEnvironment = new NamingEnvironment();
		namingEnvManager.setNamingEnvironment(namingEnvironment);

		// This shared processor is also used for classes found by the CDI scan in
		// searchAnnotations.
		envProcessor = new EnvironmentAnnotationProcessor(namingEnvironment);

		ApplicationNamingEnvManager appNamingEnvManager = webModuleDeployer.getAppNamingEnvManager();
		if (appNamingEnvManager != null) {
			appNamingEnvManager.addModuleNamingEnvironment(webModuleDeployer.getModuleName(), namingEnvironment);
			execContextParamMap.put("jeus.jndi.app.naming.environment", appNamingEnvManager);

			ExecutionContext context = ExecutionContext.getExecutionContext();
			context.put("jeus.jndi.app.naming.environment", appNamingEnvManager);
			context.put("jeus.jndi.module.name", webModuleDeployer.getModuleName());
		}

		webModuleDeployer.setModuleNamingEnvironment(namingEnvironment);
	}


	private void initSecurityEnvironment() throws StartingException {
		try {
			Map<String, WebSecurityAnnotationInfo> securityAnnotationInfoMap = getUrlToSecurityAnnotationInfoMap();
			noSecurityLogin = ServletSecurity.addServletPolicyToApp(webModuleDeployer.getInternalUniqueName(), webAppDesc.getWebApp(), jeusWebDD, 
				applicationPolicy, webModuleDeployer.getSecurityDomainName(), 
				servletSecurityElementMap, securityAnnotationInfoMap, webModuleDeployer.getApplicationIndex(),
				addedRolesByServletContext, false);
		} catch (Exception e) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3712, contextName), e);
		}
	}

	private Map<String, WebSecurityAnnotationInfo> getUrlToSecurityAnnotationInfoMap() {
		if (securityAnnotationInfos.isEmpty()) {
			return null;
		}
		Map<String, WebSecurityAnnotationInfo> urlToSecurityAnnotationInfos = new HashMap<String, WebSecurityAnnotationInfo>();
		for (Map.Entry<String, WebSecurityAnnotationInfo> entry : securityAnnotationInfos.entrySet()) {
			WebSecurityAnnotationInfo securityAnnotationInfo = entry.getValue();
			if ((securityAnnotationInfo.getSecurityAnnotation() != null) || securityAnnotationInfo.getRunAsRole() != null) {
				List<String> urls = servletManager.getAllUrlPatternsAndUpdateRunAsRole(entry.getKey(), 
					securityAnnotationInfo.getSecurityAnnotation() != null, securityAnnotationInfo.getRunAsRole());
				if (urls != null && !urls.isEmpty()) {
					for (String url : urls) {
						if (!servletSecurityElementMap.containsKey(url)) {
							urlToSecurityAnnotationInfos.put(url, securityAnnotationInfos.get(entry.getKey()));
						}
					}
				}
			}
		}
		return urlToSecurityAnnotationInfos;
	}
	
	/**
	 * Null when the class was never processed or has no run-as role.
	 */
	private String getRunAsInAnnotation(String className) {
		WebSecurityAnnotationInfo info = securityAnnotationInfos.get(className);
		return info != null ? info.getRunAsRole() : null;
	}

	/**
	 * Finishes the embedded EJB module first, then starts the web side; during graceful
	 * redeployment the context is also registered with the host as distributed. Any throwable is
	 * logged and rethrown as StartingException, and the ExecutionContext is popped on every exit
	 * path.
	 */
	public void postDistribute2() throws StartingException {
		try {
			if (embeddedEjbModuleDeployer != null) {
				try {
					embeddedEjbModuleDeployer.postDistribute2();
				} catch (Exception e) {
					throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3122), e);
				}
			}

			distributeInternal(false);
			DeploymentContext deploymentContext = DeploymentContext.currentContext();
			if (deploymentContext.isGracefulRedeploymentProgressing())
				virtualHost.addDistributedContext(contextPath, this);
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3481_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3481_LEVEL, JeusMessage_WebContainer2._3481, contextName, t);
			}
			if (t instanceof StartingException) {
				throw (StartingException) t;
			}
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3481, contextName), t);
		} finally {
			ExecutionContext.pop();
		}
	}

	/**
	 * Wraps execReloadWithException and reports success or failure only through the return value
	 * and the log.
	 */
	public boolean execReload(boolean hasReadLock) {
		try {
			execReloadWithException(hasReadLock);
			if (logger.isLoggable(JeusMessage_WebContainer2._3482_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3482_LEVEL, JeusMessage_WebContainer2._3482, contextName);
			}
			return true;
		} catch (StartingException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3483_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3483_LEVEL, JeusMessage_WebContainer2._3483, contextName, e);
			}
			return false;
		}
	}

	/**
	 * Runs the reload under the code subject and the module's deployment context, with its
	 * data-source info cleared; both are undone in the finally block even when the reload fails.
	 */
	public void execReloadWithException(boolean hasReadLock) throws StartingException {
		SecurityCommonService.loginCodeSubjectWithRuntimeException();

		DeploymentContext deploymentContext = webModuleDeployer.getDeploymentContext();
		deploymentContext.clearDataSourceInfo();
		DeploymentContext.pushContext(deploymentContext);

		try {
			doReload(hasReadLock);
		} finally {
			DeploymentContext.popContext();

			SecurityCommonService.logoutWithRuntimeException();
		}
	}

	/**
	 * The first check returns at once for an already terminated context. The write lock is tried
	 * within the graceful timeout, and the embedded EJB module then gets the remaining time to
	 * finish calls. Teardown runs whether or not the lock was obtained, and only an obtained lock
	 * is released.
	 */
	public void execTerminate(long gracefullTimeoutInMillis) {
		if (shutdown) {
			return;
		}

		LeftTime leftTime = new LeftTime(gracefullTimeoutInMillis);
		boolean islocked = false;

		try {
			islocked = contextAccessSynchronizer.tryWriteLock(leftTime.leftTime());
			if (embeddedEjbModuleDeployer != null) {
				embeddedEjbModuleDeployer.waitUntilCompleteCall(leftTime.check());
			}
		} catch (InterruptedException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3716_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3716_LEVEL, JeusMessage_WebContainer2._3716, contextName, e);
			}
		}
		
		try {
			// Checked again because another thread may have terminated the context while this one
			// waited for the lock.
			if (shutdown) {
				return;
			}

			shutdown = true;
			// Remaining time is passed in whole seconds and rounded down, raised to 1 when a
			// positive timeout has under a second left; 500 ms with 300 ms left gives 0, which
			// becomes 1.
			int remainedTime = (int) (leftTime.check() / 1000);

			if (gracefullTimeoutInMillis > 0 && remainedTime == 0) {
				remainedTime = 1;
			}

			doStop(false, remainedTime);
			cleanUpAsyncContext();

			// Servlet policies are removed only when the application policy holds resource
			// policies.
			if (applicationPolicy != null && !applicationPolicy.getResourcePolicyIds().isEmpty()) {
				try {
					ServletSecurity.removeServletPolicy(webModuleDeployer.getInternalUniqueName(), webModuleDeployer.getSecurityDomainName(),
									webModuleDeployer.getApplicationIndex());
				} catch (Exception ex) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3714_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3714_LEVEL, JeusMessage_WebContainer2._3714, contextName, ex);
					}
				}
			}

			if (embeddedEjbModuleDeployer != null) {
				try {
					embeddedEjbModuleDeployer.getJ2EEDeployedObject().destroyMBean();
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3737_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3737_LEVEL, JeusMessage_WebContainer2._3737, contextName, e);
					}
				}
			}
			
			if (userLogger != null) {
				userLogger.close();
			}
		} finally {
			if (islocked) {
				contextAccessSynchronizer.writeUnlock();
			}
		}
	}

	/**
	 * Runs under the context loader and binds in a fixed order: managed beans and their
	 * interceptors, then the descriptor's environment references, then the JEUS mappings, and
	 * finally all entries. bindAllEntries needs the envContext built just before it.
	 */
	public void preDistribute2() throws StartingException {
		WebAppContextSwitch.preContextSwitch(contextLoader);
		try {
			webModuleDeployer.bindManagedBean(false);

			webModuleDeployer.initManagedBeanInterceptors();

			initJndiEnvRefsGroup();
			initEnvironmentContext();
			bindAllEntries();
		} catch (Throwable th) {
			if (th instanceof StartingException) {
				throw (StartingException) th;
			}
			throw new StartingException(th);
		} finally {
			WebAppContextSwitch.postContextSwitch();
		}
	}

	/**
	 * Listeners start first and contextInitialized is set right after, which closes the
	 * programmatic registration methods. Then managed beans added during listener start are bound,
	 * security is applied unless running in others, and filters start. After that come the cookie
	 * settings, servlet preloading, the JSP monitor and, last, the session manager.
	 * handlesTypesNavigator is dropped in the finally block because it is needed only for listener
	 * start.
	 */
	private boolean distributeInternal(boolean reload) throws StartingException {
		WebAppContextSwitch.preContextSwitch(contextLoader);
		try {
			listenerManager.start(handlesTypesNavigator != null ? handlesTypesNavigator.getClassToRealClassesMap() : null);
			contextInitialized = true;

			for (ManagedBeanInfo managedBeanInfo : programmaticallyAddedManagedBeans) {
				managedBeanInfo.bindManagedBean(false);
				managedBeanInfo.initInterceptors();
			}


			if (!JeusEnvironment.isRunningInOthers()) {
				initSecurityEnvironment();
			}
			servletManager.startFilters();
		} catch (Throwable th) {
			if (th instanceof StartingException) {
				throw (StartingException) th;
			}
			throw new StartingException(th);
		} finally {
			WebAppContextSwitch.postContextSwitch();
			handlesTypesNavigator = null;
		}

		// Merged after listeners ran, so cookie settings changed through getSessionCookieConfig in
		// a listener are included.
		mergedSessionCookieDescriptor = CookieUtil.getMergedSessionCookieDescriptor(getSessionCookieConfig(),
				getSessionDescriptor().getSessionCookieDescriptor(), getJeusCookiePath());

		servletManager.preloadServlets();

		// Cached here; getCachedSessionCookieName is only valid after this point.
		cachedSessionCookieName = CookieUtil.getJeusSessionCookieName(getSessionCookieConfig(), getSessionDescriptor().getSessionCookieDescriptor());
		if (logger.isLoggable(JeusMessage_WebContainer2._3480_LEVEL)) {
			StringBuilder builder = new StringBuilder(this.contextName);
			if (getMappedApplicationIndex() != null) {
				builder.append(", packaged time=").append(getWebModuleDeployer().getApplicationTime());
				builder.append(", index=").append(getMappedApplicationIndex());
			}
			if (reload) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3479_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3479_LEVEL, JeusMessage_WebContainer2._3479, builder.toString());
				}
			} else {
				if (logger.isLoggable(JeusMessage_WebContainer2._3480_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3480_LEVEL, JeusMessage_WebContainer2._3480, builder.toString());
				}
			}
		}

		JspEngine jspEngine = servletManager.getJspEngine();
		if (jspEngine != null) {
			boolean useGracefulReload = jspEngine.getJspConfig().isGracefulJspReloading();
			long period = jspEngine.getJspConfig().getGracefulJspReloadingPeriod();

			// The monitor runs at once and then at a fixed delay of the configured period in
			// milliseconds; doStop cancels it.
			if (useGracefulReload && period > 0L) {
				jspMonitor = new JspMonitor(this, period);
				jspMonitorFuture = ScheduledExecutor.getInstance().scheduleWithFixedDelay(jspMonitor, 0, period, TimeUnit.MILLISECONDS);

				if (logger.isLoggable(JeusMessage_WebContainer2._3486_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3486_LEVEL, JeusMessage_WebContainer2._3486, period);
				}
			}
		}

		try {
			// Created last so the session config sees the final listener set; on reload this
			// replaces the previous manager reference.
			webSessionManager = createSessionManager();
			setSessionManagerTimeout(webSessionManager);
			webSessionManager.start();
		} catch (Throwable th) {
			if (th instanceof StartingException) {
				throw (StartingException) th;
			}
			throw new StartingException(th);
		}

		return true;
	}

	/**
	 * License editions other than 2 and 5 always get the default manager. Otherwise a forced
	 * standard manager or an administration server excluded from clustering gets the default one.
	 * Domain-wide session clustering gets the domain-wide manager, a distributable module gets a
	 * distributed one with the default as fallback, and all others the default. Only a null result
	 * ends in StartingException.
	 */
	private WebSessionManager createSessionManager() throws StartingException {
		boolean lightVersion = false;
		int edition = Runner.getLicenseEdition();

		if (edition != 2 && edition != 5) {
			lightVersion = true;
		}
		WebSessionManager manager = null;
		WebContainerManager webContainerMngr = virtualHost.getContainerManager();
		ServerContext serverContext = JeusEnvironment.currentServerContext();

		boolean excludeInCluster = false;
		if (JeusSessionManagerProperties.EXCLUDE_DAS_IN_CLUSTER && serverContext.isAdminServer()) {
			excludeInCluster = true;
		}
		
		if (lightVersion) {
			manager = getDefaultSessionManager(webContainerMngr);
		} else {
			if (isStandardContext() || excludeInCluster) {
				manager = getDefaultSessionManager(webContainerMngr);
			} else if (isDomainWideSessionSharing()) {
				manager = getDomainWideDistributedSessionManager(webContainerMngr);
			} else if (isSessionDistributable()) {
				manager = getDistributedSessionManager(webContainerMngr);
				if (manager == null) {
					manager = getDefaultSessionManager(webContainerMngr);
				}
			} else {
				manager = getDefaultSessionManager(webContainerMngr);
			}
		}

		if (manager != null) {
			return manager;
		}

		throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3124, contextName));
	}

	/**
	 * The scope is the server name when sessions are shared and no standard manager is forced, so
	 * sharing contexts on one server use one scope; otherwise it is the module's internal unique
	 * name. The manager is stand-alone and gets registered as an MBean.
	 */
	private WebSessionManager getDefaultSessionManager(WebContainerManager webContainerMngr) {
		String serverName = JeusEnvironment.getCurrentServerName();

		if (isSessionShared() && !isStandardContext()) {
			sessionManagerLifeCycle = serverName;
		} else {
			sessionManagerLifeCycle = webModuleDeployer.getInternalUniqueName();
		}

		WebSessionManagerServiceProvider provider = SessionManagerProviderLoader.getProvider();
		Router router = provider.createStickySessionRouter(true, webContainerMngr.getSessionRoutingName());
		WebSessionManagerFactory sessionManagerFactory = provider.createSessionManagerFactory();

		contextSessionConfig = provider.createSessionConfig(router, this, listenerManager.getEventListeners());
		WebSessionManager manager = sessionManagerFactory.createWebSessionManager(sessionManagerLifeCycle, contextSessionConfig, WebSessionManagerFactory.SessionManagerType.STAND_ALONE);
		manager.setName(sessionManagerLifeCycle);
		manager.setSessionConfig(contextSessionConfig);
		contextSessionConfig.setWebSessionManager(manager);
		webContainerMngr.registerSessionManagerMBean(WebSessionManagerFactory.SessionManagerType.STAND_ALONE, manager, sessionManagerLifeCycle, this);

		return manager;
	}

	/**
	 * Forces sessionDesc to shared and scopes the manager to the server name; the log message
	 * marks a descriptor that did not ask for sharing.
	 */
	private WebSessionManager getDomainWideDistributedSessionManager(WebContainerManager webContainerMngr) {
		WebSessionManagerServiceProvider provider = SessionManagerProviderLoader.getProvider();
		Router router = provider.createStickySessionRouter(true, webContainerMngr.getSessionRoutingName());
		WebSessionManagerFactory sessionManagerFactory = provider.createSessionManagerFactory();

		if (!isSessionShared() && logger.isLoggable(JeusMessage_WebContainer2._3717_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3717_LEVEL, JeusMessage_WebContainer2._3717);
		}
		sessionDesc.setShared(true);

		sessionManagerLifeCycle = JeusEnvironment.getCurrentServerName();
		contextSessionConfig = provider.createSessionConfig(router, this, listenerManager.getEventListeners());
		WebSessionManager manager = sessionManagerFactory.createWebSessionManager(sessionManagerLifeCycle, contextSessionConfig, WebSessionManagerFactory.SessionManagerType.DISTRIBUTED);
		manager.setSessionConfig(contextSessionConfig);
		contextSessionConfig.setWebSessionManager(manager);
		webContainerMngr.registerSessionManagerMBean(WebSessionManagerFactory.SessionManagerType.DISTRIBUTED, manager, sessionManagerLifeCycle, this);

		return manager;
	}

	/**
	 * Scope choice: the session cluster name when a cluster is set and the server uses clusters,
	 * where sharing is then an error; otherwise the internal unique name; and sharing overrides
	 * either with the server name. For example cluster "c1" without sharing gives scope "c1".
	 */
	private WebSessionManager getDistributedSessionManager(WebContainerManager webContainerMngr) throws StartingException {


		String serverName = JeusEnvironment.getCurrentServerName();

		JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();

		if ((sessionClusterName != null) && serverDescriptor.usingSessionCluster()) {
			sessionManagerLifeCycle = sessionClusterName;
			if (isSessionShared()) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3184));
			}
		} else {
			sessionManagerLifeCycle = webModuleDeployer.getInternalUniqueName();
		}

		if (isSessionShared()) {
			sessionManagerLifeCycle = serverName;
		}

		WebSessionManagerServiceProvider provider = SessionManagerProviderLoader.getProvider();
		Router router = provider.createStickySessionRouter(true, webContainerMngr.getSessionRoutingName());
		WebSessionManagerFactory sessionManagerFactory = provider.createSessionManagerFactory();
		contextSessionConfig = provider.createSessionConfig(router, this, listenerManager.getEventListeners());
		WebSessionManager manager = sessionManagerFactory.createWebSessionManager(sessionManagerLifeCycle, contextSessionConfig, WebSessionManagerFactory.SessionManagerType.DISTRIBUTED);
		contextSessionConfig.setWebSessionManager(manager);
		manager.setSessionConfig(contextSessionConfig);
		manager.setSharedSessionManager(isSessionShared());

		webContainerMngr.registerSessionManagerMBean(WebSessionManagerFactory.SessionManagerType.DISTRIBUTED, manager, sessionManagerLifeCycle, this);

		return manager;
	}

	@SuppressWarnings("deprecation")
	private void searchAnnotations(boolean metadataComplete, Set<Class> handlesTypesClasses) throws IOException {
		ManagedBeanManager managedBeanManager = null;
		if (!metadataComplete) {
			managedBeanManager = webModuleDeployer.prepareManagedBeanManager(contextLoader);
		}

		FileArchive rootArchive = webModuleDeployer.getDeploymentRootArchive();
		List<AbstractArchive> webArchivesOfStandardLocations = new ArrayList<AbstractArchive>();
		FileArchive classesArchive = null;
		List<AbstractArchive> webArchivesOfLibrary = new ArrayList<AbstractArchive>();
		List<AbstractArchive> omittedWebArchivesOfLibrary = new ArrayList<AbstractArchive>();

		if (rootArchive.contains(DescriptorConstants.WEB_INF_CLASSES_DIR)) {
			classesArchive = (FileArchive) rootArchive.getEmbeddedArchive(DescriptorConstants.WEB_INF_CLASSES_DIR);
			webArchivesOfStandardLocations.add(classesArchive);
		}

		if (rootArchive.contains(DescriptorConstants.WEB_INF_LIB_DIR)) {
			FileArchive webinfLibArchive = (FileArchive) rootArchive.getEmbeddedArchive(DescriptorConstants.WEB_INF_LIB_DIR);
			webArchivesOfLibrary.add(webinfLibArchive);
			webArchivesOfStandardLocations.add(webinfLibArchive);

			Enumeration<String> libDirEntry = webinfLibArchive.entries();
			while (libDirEntry.hasMoreElements()) {
				String jarEntry = libDirEntry.nextElement();

				// Entries ending in .war or .zip are recognised but then skipped by the next
				// check, so only jars are scanned.
				if (jarEntry.endsWith(".jar") || jarEntry.endsWith(".war") || jarEntry.endsWith(".zip")) {
					String relativeJarPath = makeRelativeWebLibJarPath(jarEntry);
					// only jars that are not excluded by the ordering are scanned
					if (!jarEntry.endsWith(".jar") || excludedJars.contains(relativeJarPath)) {
						continue;
					}

					WebAppDescriptor webAppDescriptor = webFragmentLists.get(relativeJarPath);
					// Jars whose fragment is metadata-complete get their annotations ignored, but
					// when HandlesTypes classes exist they are still walked to find matching
					// classes.
					if ((webAppDescriptor != null && webAppDescriptor.isMetadataComplete())) {
						if (!handlesTypesClasses.isEmpty()) {
							AbstractArchive jarArchive = webinfLibArchive.getEmbeddedArchive(jarEntry);
							omittedWebArchivesOfLibrary.add(jarArchive);
							webArchivesOfStandardLocations.add(jarArchive);
						}						
						
						continue;
					}

					AbstractArchive jarArchive = webinfLibArchive.getEmbeddedArchive(jarEntry);
					webArchivesOfLibrary.add(jarArchive);
					webArchivesOfStandardLocations.add(jarArchive);

				}
			}
		}



		// The navigator covers every standard-location archive, including the metadata-complete
		// jars; it is consumed by listenerManager.start in distributeInternal.
		if (!handlesTypesClasses.isEmpty()) {
			handlesTypesNavigator = new HandlesTypesNavigator(handlesTypesClasses, webArchivesOfStandardLocations, contextLoader);
		}

		try {
			if (classesArchive != null) {
				scanAnnotationsInArchive(webModuleDeployer, classesArchive, managedBeanManager, metadataComplete, handlesTypesNavigator);
			}

			if (!webArchivesOfLibrary.isEmpty()) {
				for (AbstractArchive jarArchive : webArchivesOfLibrary) {
					scanAnnotationsInArchive(webModuleDeployer, jarArchive, managedBeanManager, metadataComplete, handlesTypesNavigator);
				}
			}

			if (!omittedWebArchivesOfLibrary.isEmpty()) {
				for (AbstractArchive jarArchive : omittedWebArchivesOfLibrary) {
					// These archives are passed with metadataComplete true, so only HandlesTypes
					// navigation runs on them.
					scanAnnotationsInArchive(webModuleDeployer, jarArchive, managedBeanManager, true, handlesTypesNavigator);
				}
			}
		} finally {
			try {
				for (AbstractArchive abstractArchive : webArchivesOfStandardLocations) {
					abstractArchive.close();
				}
			} catch (IOException ioe) {
			}
		}

		// A metadata-complete module ends here with only the HandlesTypes navigation done; the
		// managed bean manager was never created for it.
		if (metadataComplete) {
			return;
		}

		String manifestClassPaths = webModuleDeployer.getManifestClassPaths();
		if (manifestClassPaths != null) {
			List<String> pathList = StringUtil.parseAttributeInManifest(manifestClassPaths);

			for (String path : pathList) {
				AbstractArchive abstractArchive;
				// Manifest Class-Path entries resolve against the EAR root for EAR members and
				// against the module root otherwise, and are scanned without HandlesTypes
				// navigation.
				if (webModuleDeployer.isBelongToEAR()) {
					abstractArchive = webModuleDeployer.getEARDeployer().getDeploymentRootArchive().getEmbeddedArchive(path);
				} else {
					abstractArchive = rootArchive.getEmbeddedArchive(path);
				}

				if (abstractArchive != null) {
					try {
						scanAnnotationsInArchive(webModuleDeployer, abstractArchive, managedBeanManager, false, null);
					} finally {
						abstractArchive.close();
					}
				}
			}
		}

		// Descriptor-declared servlets, filters and listeners are processed even when their
		// classes lie outside the scanned archives; classes already in the checked list are
		// skipped, and each failure is only logged.
		Map<String, ServletDescriptor> servletDescriptors = webAppDesc.getServletDescriptors();
		for (ServletDescriptor servletDesc : servletDescriptors.values()) {
			String servletClass = servletDesc.getServletClass();
			try {
				if (servletClass != null && !servletClass.isEmpty()) {
					Class cls = contextLoader.loadClass(servletClass);
					if (namingEnvironment.isCheckedClass(cls))
						continue;

					executeAnnotationProcessors(cls, new ServletAnnotationProcessor(), new WebSecurityAnnotationProcessor(), getManagedBeanAnnotationProcessor(managedBeanManager, cls));
				}
			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3910_LEVEL))
					logger.log(JeusMessage_WebContainer2._3910_LEVEL, JeusMessage_WebContainer2._3910, servletClass, th.toString());
			}
		}

		Map<String, FilterDef> filterDefs = webAppDesc.getFilterDefs();
		for (FilterDef filterDef : filterDefs.values()) {
			String filterClass = filterDef.getFilterClass();
			try {
				Class cls = contextLoader.loadClass(filterClass);
				if (namingEnvironment.isCheckedClass(cls))
					continue;

				executeAnnotationProcessors(cls, new ServletAnnotationProcessor(), null, getManagedBeanAnnotationProcessor(managedBeanManager, cls));

			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3910_LEVEL))
					logger.log(JeusMessage_WebContainer2._3910_LEVEL, JeusMessage_WebContainer2._3910, filterClass, th.toString());
			}
		}

		for (String listenerClass : listenerManager.getAllDescriptorConfiguredListeners()) {
			try {
				Class cls = contextLoader.loadClass(listenerClass);
				if (namingEnvironment.isCheckedClass(cls))
					continue;

				executeAnnotationProcessors(cls, new ServletAnnotationProcessor(), null, getManagedBeanAnnotationProcessor(managedBeanManager, cls));
			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3910_LEVEL))
					logger.log(JeusMessage_WebContainer2._3910_LEVEL, JeusMessage_WebContainer2._3910, listenerClass, th.toString());
			}
		}

		// managedBeanManager is non-null here because this point is reached only when the module
		// is not metadata-complete.
		managedBeanManager.initAllManagedBeans();

		webModuleDeployer.cdiArchiveInfo = CDIScanner.scanWar(webModuleDeployer.getDeploymentRootArchive(), contextLoader);
		Class cls = null;
		if (webModuleDeployer.cdiArchiveInfo != null) {
			try {
				// Classes from the CDI scan that are not yet checked get only environment
				// annotation processing through the shared envProcessor.
				List<Class> classesToBeProcessed = webModuleDeployer.cdiArchiveInfo.getClassesToBeProcessed(webModuleDeployer.cdiArchiveInfo.getBeanClasses(), webModuleDeployer.cdiArchiveInfo.getModuleClasses(), namingEnvironment.getCheckedClassList());
				for (Iterator<Class> iterator = classesToBeProcessed.iterator(); iterator.hasNext();) {
					cls = iterator.next();
					ClassAnnotationReader reader = new ClassAnnotationReader(cls);
					reader.addAnnotationProcessor(envProcessor);
					reader.process(true);
				}

				EJBModuleDeployer embeddedEJB = webModuleDeployer.getEmbeddedEJBModuleDeployer();
				// An embedded EJB module that is itself a CDI application has its archive info
				// merged into the web module's.
				if (embeddedEJB != null && embeddedEJB.isCDIApplication()) {
					CDIArchiveInfo.merge(webModuleDeployer.cdiArchiveInfo, embeddedEJB.getCDIArchiveInfo());
				}
			} catch (ValidationException e) {
				if (null != cls && logger.isLoggable(JeusMessage_WebContainer2._3910_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3910_LEVEL, JeusMessage_WebContainer2._3910, cls.getName(), e.toString());
				}
			}
		}
	}

	private ManagedBeanAnnotationProcessor getManagedBeanAnnotationProcessor(ManagedBeanManager managedBeanManager, Class cls) {
		if(managedBeanManager == null) {
			return null;
		}
		
		ManagedBeanAnnotationProcessor managedBeanAnnotationProcessor = null;
		if (cls.getAnnotation(ManagedBean.class) != null) {
			managedBeanAnnotationProcessor = new ManagedBeanAnnotationProcessor(managedBeanManager);
		}
		
		return managedBeanAnnotationProcessor;
	}
	
	/**
	 * Builds the key used by excludedJars and webFragmentLists, such as WEB_INF_LIB_DIR, the
	 * separator and "a.jar".
	 */
	private String makeRelativeWebLibJarPath(String jarEntry) {
		return DescriptorConstants.WEB_INF_LIB_DIR + File.separator + jarEntry;
	}

	@SuppressWarnings("deprecation")
	private void scanAnnotationsInArchive(WebModuleDeployer webModuleDeployer, AbstractArchive archive, ManagedBeanManager managedBeanManager, boolean metadataComplete, HandlesTypesNavigator handlesTypesNavigator)
			throws WebAnnotationException {
		Enumeration<String> e = archive.entries();
		while (e.hasMoreElements()) {
			String entry = e.nextElement();

			if (entry.endsWith(".class") && !entry.startsWith("jsp")) {

				if (handlesTypesNavigator != null) {
					handlesTypesNavigator.navigateClass(entry, archive);
				}

				if (metadataComplete) {
					continue;
				}

				try {
					// The ASM check reads the class bytes without loading them, so classes without
					// relevant annotations are never loaded by the context loader.
					Set<CheckerType> visitedAnnotations = checkIfAnnotationProcessingIsNecessary(archive, entry);
					if (visitedAnnotations.isEmpty()) {
						continue;
					} else if (visitedAnnotations.contains(CheckerType.EJB)) {
						hasEjb = true;
					}

					// An entry "com/x/A.class" becomes the class name "com.x.A".
					String className = entry.substring(0, entry.lastIndexOf(".class"));
					className = className.replace('/', '.');
					Class clazz = contextLoader.loadClass(className);

					assert clazz != null;
					assert namingEnvManager != null;

					ServletAnnotationProcessor annotationProcessor = new ServletAnnotationProcessor();
					ManagedBeanAnnotationProcessor managedBeanAnnotationProcessor = null;
					if (visitedAnnotations.contains(CheckerType.MANAGEDBEAN)) {
						managedBeanAnnotationProcessor = new ManagedBeanAnnotationProcessor(managedBeanManager);
					}

					executeAnnotationProcessors(clazz, annotationProcessor, new WebSecurityAnnotationProcessor(), managedBeanAnnotationProcessor);

					if (annotationProcessor.getServletName() != null) {
						Map<String, String> initParameters = new HashMap<String, String>();

						if (annotationProcessor.getServletInitParameters() != null) {
							for (WebInitParam webInitParam : annotationProcessor.getServletInitParameters()) {
								initParameters.put(webInitParam.name(), webInitParam.value());
							}
						}

						// Run-as is read after executeAnnotationProcessors has stored this class's
						// security data, so an @RunAs on the servlet class reaches the servlet
						// registration.
						servletManager.initServletByAnnotation(annotationProcessor.getServletName(), annotationProcessor.getClassName(), initParameters, annotationProcessor.getLoadOnStartup(), webModuleDeployer, annotationProcessor.isAsyncSupported(), annotationProcessor.getUrlPatterns(), getRunAsInAnnotation(annotationProcessor.getClassName()));
					}

					if ((annotationProcessor.getFilterName() != null)) {
						// A filter is registered once per servlet name and once per URL pattern,
						// each with the same dispatcher types and init parameters.
						for (String servletName : annotationProcessor.getServletNames()) {
							servletManager.initFilterByAnnotation(annotationProcessor.getFilterName(), annotationProcessor.getClassName(), servletName, false, 
									annotationProcessor.getDispatcherTypes(), annotationProcessor.getFilterInitParameters(), annotationProcessor.isAsyncSupported());
						}

						for (String urlPattern : annotationProcessor.getUrlPatterns()) {
							servletManager.initFilterByAnnotation(annotationProcessor.getFilterName(), annotationProcessor.getClassName(), urlPattern, true, 
									annotationProcessor.getDispatcherTypes(), annotationProcessor.getFilterInitParameters(), annotationProcessor.isAsyncSupported());
						}
					}

					if (annotationProcessor.getListenerName() != null) {
						listenerManager.addAnnotatedListener(annotationProcessor.getClassName());
					}
				} catch (Throwable th) {
					// A DescriptorException becomes WebAnnotationException and stops the whole
					// scan; any other error only skips this class.
					if (th instanceof DescriptorException) {
						throw new WebAnnotationException(th.getMessage());
					}
					if (logger.isLoggable(JeusMessage_WebContainer2._3910_LEVEL))
						logger.log(JeusMessage_WebContainer2._3910_LEVEL, JeusMessage_WebContainer2._3910, entry, th.toString());
				}
			}
		}
	}

	/**
	 * Runs the given processors over one class in a single pass, adding environment processing
	 * only for classes not yet checked. Classes that process reports are added to the checked list
	 * so later passes skip them. The class name is recorded, and any security data is stored under
	 * it for run-as and URL constraint lookups.
	 */
	private void executeAnnotationProcessors(Class clazz, ServletAnnotationProcessor servletAnnotationProcessor, WebSecurityAnnotationProcessor webSecurityAnnotationProcessor, ManagedBeanAnnotationProcessor managedBeanAnnotationProcessor) throws ValidationException {
		ClassAnnotationReader reader = new ClassAnnotationReader(clazz);

		if (servletAnnotationProcessor != null)
			reader.addAnnotationProcessor(servletAnnotationProcessor);

		if (webSecurityAnnotationProcessor != null) {
			reader.addAnnotationProcessor(webSecurityAnnotationProcessor);
		}

		if (managedBeanAnnotationProcessor != null) {
			reader.addAnnotationProcessor(managedBeanAnnotationProcessor);
		}

		if (!namingEnvironment.isCheckedClass(clazz)) {
			EnvironmentAnnotationProcessor environmentProcessor = new EnvironmentAnnotationProcessor(namingEnvironment);
			reader.addAnnotationProcessor(environmentProcessor);
		}

		List<Class> classList = reader.process(true);

		if (classList != null && classList.isEmpty() == false) {
			namingEnvironment.addCheckedClassList(classList);
		}
		annProcessedClasses.add(clazz.getName());
		if (webSecurityAnnotationProcessor != null) {
			securityAnnotationInfos.put(clazz.getName(), webSecurityAnnotationProcessor.getSecurityInfo());
		}
	}
 
	/**
	 * Returns an empty set when the archive has no such entry; otherwise the set holds the checker
	 * types whose annotations were seen, and the stream is closed even when parsing fails.
	 */
	private Set<CheckerType> checkIfAnnotationProcessingIsNecessary(AbstractArchive moduleHome, String entry) throws IOException {
		InputStream is = moduleHome.getEntry(entry);
		if (is == null) {
			return Collections.<CheckerType>emptySet();
		}

		try {
			ClassReader cr = new ClassReader(is);
			JavaEEClassAnnotationChecker classVisitor = new JavaEEClassAnnotationChecker(CheckerType.JAVAEE_DEFAULT,
					CheckerType.SERVLET, CheckerType.MANAGEDBEAN, CheckerType.EJB);
			cr.accept(classVisitor, 0);

			return classVisitor.getVisitedCheckerTypes();

		} finally {
			try {
				is.close();
			} catch (Exception ignore) {
			}
		}
	}
	/**
	 * Called twice by initSessionDescriptor, so values from the module's web.xml override the
	 * container's. Timeout and cookie settings are replaced only when set, tracking modes
	 * accumulate, MIME mappings are added and welcome files are replaced. An unknown tracking mode
	 * name makes valueOf throw IllegalArgumentException.
	 */
	private void configureCommonPartsOfWebXml(WebCommonDescriptor webCommonDesc) {
		if (webCommonDesc.isSetSessionTimeout()) {
			sessionDesc.setTimeout(webCommonDesc.getSessionTimeout());
		}

		if (webCommonDesc.getSessionCookieDescriptor() != null) {
			sessionDesc.setSessionCookieDescriptor(webCommonDesc.getSessionCookieDescriptor());
		}

		for (String mode : webCommonDesc.getSessionTrackingModes()) {
			sessionDesc.getTrackingModes().add(SessionTrackingMode.valueOf(mode));
		}

		Map<String, String> mimeMappings = webCommonDesc.getMimeMappings();
		if (mimeMappings != null) {
			for (Map.Entry<String, String> entry : mimeMappings.entrySet()) {
				mimeMap.addContentType(entry.getKey(), entry.getValue());
			}
		}

		servletManager.setWelcomeFiles(webCommonDesc.getWelcomeFileList());
	}

	/**
	 * The container's common servlets go in first and module servlets with the same name replace
	 * them, keeping the common entry's position; for example, common {default, jsp} with module
	 * {jsp, app} gives default, module jsp, app.
	 */
	private Map<String, ServletDescriptor> getMergedServletDescriptorMap() {
		Map<String, ServletDescriptor> servletDescriptorMap = new LinkedHashMap<String, ServletDescriptor>();
		WebAppDescriptor commonWebAppDesc = virtualHost.getContainerManager().getCommonWebAppDescriptor();
		servletDescriptorMap.putAll(commonWebAppDesc.getServletDescriptors());
		servletDescriptorMap.putAll(webAppDesc.getServletDescriptors());

		return servletDescriptorMap;
	}

	/**
	 * Same layering as the descriptor map: a module mapping for a servlet name replaces the common
	 * mapping list for that name.
	 */
	private Map<String , List<String> > getMergedServletMappings() {
		Map<String, List<String>> servletMappings = new LinkedHashMap<String, List<String>>();
		WebAppDescriptor commonWebAppDesc = virtualHost.getContainerManager().getCommonWebAppDescriptor();
		servletMappings.putAll(commonWebAppDesc.getServletMappings());
		servletMappings.putAll(webAppDesc.getServletMappings());

		return servletMappings;
	}

	/**
	 * Order fixes the listener order. Web services generation adds its listener first, then come
	 * the container's common listeners, then the JEUS login listener when configured, then the
	 * module's listeners. Filters, servlets, the resource servlet's mappings and JSP mappings
	 * follow.
	 */
	private void configureWebApp(WebModuleDeployer webModuleDeployer) throws StartingException {
		initParams.putAll(webAppDesc.getContextParamDescriptors());

		if (webModuleDeployer.getDeploymentRootArchive().contains("WEB-INF/webservices.xml")) {
			generateWebservices(webModuleDeployer.getDeploymentRootArchive());
		}

		// Under CTS, the two JSF parameters get defaults only when the application did not set
		// them.
		if (JeusProperties.CTS_ENABLED && isJsfApplication) {
			if (!initParams.containsKey("com.sun.faces.resourceUpdateCheckPeriod")) {
				initParams.put("com.sun.faces.resourceUpdateCheckPeriod", "0");
			}
			if (!initParams.containsKey("com.sun.faces.enableMissingResourceLibraryDetection")) {
				initParams.put("com.sun.faces.enableMissingResourceLibraryDetection", "true");
			}
		}

		WebAppDescriptor commonWebAppDesc = virtualHost.getContainerManager().getCommonWebAppDescriptor();
		listenerManager.addListeners(commonWebAppDesc.getListenerDescriptors());
		 
		if (contextDesc.isUsingJeusLoginManager()) {
			listenerManager.addJeusLoginListener();
		}
		
		List<ListenerDescriptor> listenerDescs = webAppDesc.getListenerDescriptors();
		listenerManager.addListeners(listenerDescs);
		listenerManager.checkJsfListeners();

		servletManager.initFiltersByDescriptor(commonWebAppDesc.getFilterDefs(), commonWebAppDesc.getFilterMappings(), webAppDesc.getFilterDefs(),
				webAppDesc.getFilterMappings());

		Map<String, ServletDescriptor> servletDescriptorMap = getMergedServletDescriptorMap();
		Map<String, List<String>> servletMappings = getMergedServletMappings();

		servletManager.initServletByDescriptorAll(servletDescriptorMap, servletMappings, webModuleDeployer);

		// Mappings for the resource servlet are added again through addServletMappings after all
		// servlets are initialized.
		if (servletMappings.containsKey("jeus.servlet.servlets.ResourceServlet")) {
			List<String> urlPatterns = servletMappings.get("jeus.servlet.servlets.ResourceServlet");
			if (urlPatterns != null) {
				servletManager.addServletMappings("jeus.servlet.servlets.ResourceServlet", urlPatterns, true , false );
			}
		}

		servletManager.addJspMappings();
	}

	/**
	 * Generates the ties of the module's web services. The servlet of each port component is
	 * served by WebservicesServlet, which finds the tie that WebservicesContextListener, the first
	 * listener, registers.
	 */
	private void generateWebservices(FileArchive archive) throws StartingException {
		// Generation honours the deployer's fast-deploy and keep-generated settings.
		ServiceGenerator generator = new ServiceGenerator(archive, contextLoader, ServiceGenerator.WEB_WEBSERVICE,
				isFastDeploy(), isKeepGenerated(), this, null);
		try {
			generator.generate();
			// the ties are compiled into WEB-INF/classes, which the loader may not have had yet
			contextLoader.addClassPath(new File(archive.getArchiveUri(), "WEB-INF" + File.separator + "classes").toURI().toURL());
		} catch (Exception e) {
			throw new StartingException(e);
		}
		setServiceGenContext(generator.getGenContext());
		listenerManager.addListener(WebservicesContextListener.class.getName());
		// Each port-component servlet keeps its original class in the service endpoint interface
		// map and is switched to WebservicesServlet; this changes webAppDesc before
		// configureWebApp initializes the servlets.
		for (String servletName : serviceGenContext.getWebservicesDDPair().getServletNameToUrlMap().keySet()) {
			ServletDescriptor servletDesc = webAppDesc.getServletDescriptors().get(servletName);
			getServiceEndpointInterfaceMap().put(servletName, servletDesc.getServletClass());
			servletDesc.setServletClass(WebservicesServlet.class.getName());
		}
	}

	/**
	 * Collects every reference kind from the descriptor, adding service references only for
	 * descriptors newer than 2.4, and processes them into namingEnvironment with the context
	 * loader; an invalid descriptor stops the start.
	 */
	private void initJndiEnvRefsGroup() throws StartingException {
		WebAppDescriptor webAppDesc = getWebAppDesc();
		JndiEnvironmentRefsGroup envRefs = new JndiEnvironmentRefsGroup();

		envRefs.simpleEnvEntryList = webAppDesc.getEnvEntryTypes();
		envRefs.ejbRefList = webAppDesc.getEjbRefTypes();
		envRefs.ejbLocalRefList = webAppDesc.getEjbLocalRefTypes();

		boolean isJaxWsServiceRef = webAppDesc.isMoreThan_2_4();
		if (isJaxWsServiceRef) {
			envRefs.serviceRefList = webAppDesc.getServiceRefTypes();
		}

		envRefs.resourceRefList = webAppDesc.getResourceRefTypes();
		envRefs.resourceEnvRefList = webAppDesc.getResourceEnvRefTypes();
		envRefs.messageDestinationRefList = webAppDesc.getMessageDestinationRefTypes();
		envRefs.persistenceContextRefList = webAppDesc.getPersistenceContextRefTypes();
		envRefs.persistenceUnitRefList = webAppDesc.getPersistenceUnitRefTypes();

		envRefs.postConstructList = webAppDesc.getPostConstructTypes();
		envRefs.preDestroyList = webAppDesc.getPreDestoryTypes();

		envRefs.dataSourceList = webAppDesc.getDataSources();

		EnvironmentDescriptorProcessor envDescProcessor = new EnvironmentDescriptorProcessor(namingEnvironment, contextLoader);
		try {
			envDescProcessor.process(envRefs);
		} catch (InvalidDescriptorException e) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3125), e);
		}
	}

	/**
	 * Builds the JEUS-side mapping of the same reference kinds, again with service references only
	 * for descriptors newer than 2.4; bindAllEntries uses the resulting envContext.
	 */
	private void initEnvironmentContext() {

		JndiEnvironmentMappingGroup mapping = new JndiEnvironmentMappingGroup();
		mapping.setSimpleEnvMapping(contextDesc.getEnvType());
		mapping.setEjbRefMapping(contextDesc.getEjbRefType());
		mapping.setResRefMapping(contextDesc.getResRefType());
		mapping.setResEnvMapping(contextDesc.getResEnvRefType());
		mapping.setMessageDistinationRefMapping(contextDesc.getMessageDestRefType());

		boolean isJaxWsServiceRef = webAppDesc.isMoreThan_2_4();
		if (isJaxWsServiceRef) {
			mapping.setServiceRefMapping(contextDesc.getServiceRefType());
		}

		envContext = new EnvironmentContext(webModuleDeployer, mapping);
	}

	/**
	 * Managed bean naming environments are merged in first so their entries are bound together; a
	 * duplicate entry is printed and skipped, while any other failure stops the start.
	 */
	private void bindAllEntries() throws StartingException {
		try {
			for (ManagedBeanInfo managedBeanInfo : webModuleDeployer.getManagedBeanInfoList()) {
				NamingEnvironment env = managedBeanInfo.getNamingEnvironment();
				if (env != null) {
					try {
						namingEnvironment.mergeWith(env);
					} catch (DuplicateEntryException e) {
						e.printStackTrace();
					}
				}
			}
			namingEnvManager.bindAllEntries(envContext);
		} catch (Exception e) {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3126), e);
		}
	}

	/**
	 * The context timeout in minutes is turned into seconds. A manager at Integer.MAX_VALUE or an
	 * unshared one simply takes the context value. A shared manager with a positive timeout is
	 * changed only when the context value is zero or less, or larger. For example shared 1800 s
	 * with 60 minutes becomes 3600, while 20 minutes leaves 1800.
	 */
	private void setSessionManagerTimeout(WebSessionManager manager) {
		if (manager == null) {
			return;
		}

		int contextTimeoutSec = (getSessionTimeoutMin() * 60);
		int managerTimeoutSec = manager.getMaxInactiveInterval();

		if (managerTimeoutSec == Integer.MAX_VALUE || isSessionShared() == false) {
			manager.setMaxInactiveInterval(contextTimeoutSec);
		} else {
			if (managerTimeoutSec > 0) {
				if (contextTimeoutSec <= 0 || managerTimeoutSec < contextTimeoutSec) {
					manager.setMaxInactiveInterval(contextTimeoutSec);
				}
			}
		}
	}

	/**
	 * Snapshots age before waiting so a reload done by another thread meanwhile is not repeated.
	 * The caller's read lock is dropped first, since the write lock cannot be granted while this
	 * thread holds a read, and it is taken back in the finally block. A timed-out lock attempt
	 * ends in StartingException.
	 */
	private void doReload(boolean hasReadLock) throws StartingException {

		int selfAge = age;

		Long timeOut = contextDesc.getReloadTimeOut();
		LeftTime leftTime = new LeftTime(timeOut);
		WebThread webThread = null;
		Thread thread = Thread.currentThread();
		if (thread instanceof WebThread) {
			webThread = (WebThread) thread;
		}

		try {
			if (hasReadLock) {
				contextAccessSynchronizer.readUnlock();
			}
			// The flag marks this web thread as the reload requester only while the reload is in
			// progress; it is cleared in the finally block.
			if (webThread != null) {
				webThread.setReloadingRequester(true);
			}

			if (contextAccessSynchronizer.tryWriteLock(leftTime.leftTime()) == false) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3127));
			}
			try {
				if (shutdown) {
					return;
				}

				// another request already reloaded this context
				if (selfAge != age) {
					return;
				}

				reload(leftTime.check());
				// Wraps to zero before reaching Integer.MAX_VALUE, so the counter never overflows;
				// only inequality with the snapshot matters.
				age++;
				if (age >= Integer.MAX_VALUE)
					age = 0;
			} finally {
				contextAccessSynchronizer.writeUnlock();
			}
		} catch (InterruptedException e) {
			throw new StartingException(e);
		} finally {
			if (webThread != null) {
				webThread.setReloadingRequester(false);
			}
			if (hasReadLock) {
				contextAccessSynchronizer.readLock();
			}
		}
	}

	/**
	 * Order matters here. Attributes and sessions are backed up first. doStop(true) then leaves
	 * the session manager alive. init0 rebuilds the module and the async pools, the embedded EJB
	 * module is redistributed, and attributes are restored before distributeInternal starts the
	 * listeners, so listeners see the restored values.
	 */
	private void reload(long gracefulTimeout) throws StartingException {
		try  {
			// Attribute and session backup errors are printed and the reload continues; the
			// session manager itself is kept by doStop(true).
			backupAttributesOnReload();
			if (webSessionManager != null) {
				// The flag passed to backupLocalSessions is false for reload-persistent session
				// configs and true otherwise.
				if (isSessionReloadPersistent()) {
					webSessionManager.backupLocalSessions(false);
				} else {
					webSessionManager.backupLocalSessions(true);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// The remaining graceful time is passed in whole seconds, so 2500 ms becomes 2.
		doStop(true, (int)(gracefulTimeout/1000));

		// Reset so that listeners and initializers running again during init0 and
		// distributeInternal may register components.
		contextInitialized = false;
		init0();

		if (embeddedEjbModuleDeployer != null) {
			embeddedEjbModuleDeployer.pushDeploymentContext();
			try {
				embeddedEjbModuleDeployer.preDistribute2();
				embeddedEjbModuleDeployer.postDistribute2();
			} catch (Exception e) {
				throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1510), e);
			} finally {
				embeddedEjbModuleDeployer.popDeploymentContext();
			}
		}

		preDistribute2();
		restoreAttributesOnReload();
		distributeInternal(true);
	}

	/**
	 * With attribute serialization on, all attributes except those whose names start with
	 * "jeus.servlet", "org.apache.tomcat" or "org.apache.jasper" are offered to serialize. Each
	 * name in the returned list is removed with a removed event. Without serialization, every
	 * attribute is removed with events and the temp directory is put back without one.
	 */
	private void backupAttributesOnReload() {
		if (serAttributes != null) {
			Map<String, Object> contextAttributes = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : attributes.entrySet()) {
				String key = entry.getKey();
				if (key.startsWith("jeus.servlet") || key.startsWith("org.apache.tomcat") || key.startsWith("org.apache.jasper")) {
					continue;
				} else {
					contextAttributes.put(key, entry.getValue());
				}
			}

			List deserialized = serAttributes.serialize(contextAttributes);
			for (Iterator iter = deserialized.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				Object value = attributes.remove(name);
				if (value != null) {
					if (listenerManager != null) {
						ServletContextAttributeEvent event = new ServletContextAttributeEvent(this, name, value);
						listenerManager.fireContextAttributeRemovedEvent(event);
					}
				}
			}
		} else {
			Object file = attributes.get(ServletContext.TEMPDIR);
			removeAttributes();
			attributes.put(ServletContext.TEMPDIR, file);
		}
	}

	/**
	 * Runs after init0, so deserialization uses the new context loader, and before
	 * distributeInternal, so starting listeners see the restored attributes.
	 */
	private void restoreAttributesOnReload() {
		if (serAttributes != null) {
			serAttributes.deserialize(attributes, contextLoader);
		}
	}

	/**
	 * Tears the module down for a reload (reload=true) or for good. The session manager survives a
	 * reload and is shut down only on the final stop. The async thread pools are shut down on both,
	 * and dropped on reload so init0 recreates them. META-INF
	 * resource directories are deleted only on reload. The context loader is destroyed last and
	 * set to null, so init0 must create a new one before the context is used again.
	 */
	private void doStop(boolean reload, int gracefulTimeoutInSec) {
		// Runs under the context loader so destroy callbacks see the application's classes.
		WebAppContextSwitch.preContextSwitch(contextLoader);
		try {
			webModuleDeployer.unbindManagedBean();
			// Cancelling with interruption stops a running JSP monitor check at once.
			if (jspMonitor != null) {
				jspMonitorFuture.cancel(true);
				jspMonitor = null;
			}

			if (namingEnvManager != null) {
				try {
					namingEnvManager.unbindAllEntries();
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}

			if (namingEnvironment != null)
				namingEnvironment.clear();
			annProcessedClasses.clear();

			if (!reload) {
				// Only the final stop destroys the session manager; its MBean is unregistered only
				// when the factory reports that the scope was really destroyed.
				if (webSessionManager != null) {
					WebSessionManagerServiceProvider provider = SessionManagerProviderLoader.getProvider();
					WebSessionManagerFactory sessionManagerFactory = provider.createSessionManagerFactory();
					if (sessionManagerFactory.destroySessionManager(sessionManagerLifeCycle)) {
						WebContainerManager webContainerMngr = virtualHost.getContainerManager();
						webContainerMngr.unRegisterSessionManagerMBean(webSessionManager, sessionManagerLifeCycle);
					}
				}
			}

			// Servlets are destroyed before attributes are removed and listeners stop, so destroy
			// methods still see attributes and listeners receive the removed events.
			if (servletManager != null) {
				servletManager.destroy(); 
			}

			removeAttributes();

			if (listenerManager != null) {
				listenerManager.stop();
			}

			if (embeddedEjbModuleDeployer != null) {
				DeploymentContext context = DeploymentContext.currentContext();
				// Without a current deployment context the embedded EJB module is undistributed as
				// if the user requested it.
				boolean undeployByUserRequest = true;
				if (context != null) {
					undeployByUserRequest = context.isUndeploymentByUserRequest();
				}
				
				try {
					embeddedEjbModuleDeployer.doUndistribute(undeployByUserRequest, gracefulTimeoutInSec);
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3973_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3973_LEVEL, JeusMessage_WebContainer2._3973, e);
					}
				}
			}

			execContextParamMap.clear();

			securityAnnotationInfos.clear();
			servletSecurityElementMap.clear();
			webModuleStandardArchiveList.clear();
			standardArchiveList.clear();
			programmaticallyAddedManagedBeans.clear();

			if (asyncBackgroundProcessorPool != null) {
				// Pending async work is dropped; only on reload are the references cleared so
				// init0 builds new pools with the new loader.
				asyncBackgroundProcessorPool.shutdownNow();
				if (reload)
					asyncBackgroundProcessorPool = null;
			}
			if (asyncDispatcherPool != null) {
				asyncDispatcherPool.shutdownNow();
				if (reload)
					asyncDispatcherPool = null;
			}

			if (reload) {
				for (FileArchive fileArchive : metainfResourcesArchiveList) {
					try {
						List<File> files = FileUtils.deleteDirectoryRecursively(fileArchive.getFile());

						if (!files.isEmpty() && logger.isLoggable(JeusMessage_WebContainer2._3976_LEVEL)) {
							StringBuilder builder = new StringBuilder();
							for (File file : files) {
								builder.append(file.getAbsolutePath()).append('\n');
							}
							logger.log(JeusMessage_WebContainer2._3976_LEVEL, JeusMessage_WebContainer2._3976, builder.toString());
						}
					} catch (RuntimeException e) {
						if (logger.isLoggable(JeusMessage_WebContainer2._3975_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3975_LEVEL, JeusMessage_WebContainer2._3975, fileArchive.getFile(), e);
						}
					}
				}
			}
			metainfResourcesArchiveList.clear();

			// Destroying the loader last keeps application classes usable for every earlier
			// teardown step.
			if (contextLoader != null) {
				virtualHost.getContainerManager().getClassLoaderManager().destroyContextLoader(contextLoader);
				contextLoader = null;

			}
		} finally {
			WebAppContextSwitch.postContextSwitch();
		}
	}

	/**
	 * Fires a removed event for every attribute while listeners are still registered, then empties
	 * the map.
	 */
	private void removeAttributes() {
		for (Map.Entry<String, Object> entry : attributes.entrySet()) {
			if (listenerManager != null) {
				ServletContextAttributeEvent event = new ServletContextAttributeEvent(this, entry.getKey(), entry.getValue());
				listenerManager.fireContextAttributeRemovedEvent(event);
			}
		}
		attributes.clear();
	}

	/**
	 * Waits up to WRITE_LOCK_TIMEOUT for exclusive access, returns false for a terminated context,
	 * and re-initializes the servlet from its descriptor with its current mappings. An unknown
	 * name, or a lock that cannot be obtained, ends in StartingException.
	 */
	public boolean restartServlet(String servletName) throws StartingException, InterruptedException {
		boolean result;

		if (contextAccessSynchronizer.tryWriteLock(WRITE_LOCK_TIMEOUT)) {
			try {
				if (shutdown == true) {
					return false;
				}

				ServletDescriptor servletDesc = webAppDesc.getServletDescriptor(servletName);
				if (servletDesc == null) {
					throw new StartingException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3395, contextName));
				}

				Map<String, List<String>> servletMappings = webAppDesc.getServletMappings();
				servletManager.initServletByDescriptor(servletName, servletDesc, servletMappings.get(servletName), webModuleDeployer);
			} finally {
				contextAccessSynchronizer.writeUnlock();
			}
			result = true;
		} else {
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3128, servletName));
		}

		return result;
	}

	/**
	 * Returns false on a lock timeout, interruption, termination or a missing servlet manager;
	 * otherwise it reports what the servlet manager returns.
	 */
	public boolean terminateServlet(String name) {
		try {
			if (!contextAccessSynchronizer.tryWriteLock(WRITE_LOCK_TIMEOUT)) {
				return false;
			}

			try {
				if (shutdown == true || servletManager == null) {
					return false;
				}

				return servletManager.terminateServlet(name);
			} finally {
				contextAccessSynchronizer.writeUnlock();
			}

		} catch (InterruptedException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3168_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3168_LEVEL, JeusMessage_WebContainer2._3168, name, e);
			}

			return false;
		}
	}

	/**
	 * The root context is reported as the empty string, so "/" and a null path both give "".
	 */
	public String getContextPath() {
		if (contextPath == null || contextPath.equals("/")) {
			return "";
		}
		return contextPath;
	}

	public String getTargetSessionClusterName() {
		return contextDesc.getTargetSessionClusterName();
	}

	public String getServletContextName() {
		return webAppDesc.getDisplayName();
	}

	public Object getAttribute(String name) {
		if (name == null) {
			return null;
		}
		return attributes.get(name);
	}

	public Enumeration<String> getAttributeNames() {
		return attributes.keys();
	}

	/**
	 * A null value means removal. Listeners get an added event with the new value or a replaced
	 * event with the old one, and no events before listenerManager exists.
	 */
	public void setAttribute(String name, Object object) {
		if (name == null) {
			return;
		}

		if (object == null) {
			removeAttribute(name);
			return;
		}

		Object prev = attributes.put(name, object);
		if (listenerManager != null) {
			if (prev == null) {
				ServletContextAttributeEvent e = new ServletContextAttributeEvent(this, name, object);
				listenerManager.fireContextAttributeAddedEvent(e);
			} else {
				ServletContextAttributeEvent e = new ServletContextAttributeEvent(this, name, prev);
				listenerManager.fireContextAttributeReplacedEvent(e);
			}
		}
	}

	/**
	 * A removed event fires only when an attribute was actually removed.
	 */
	public void removeAttribute(String name) {
		if (name == null) {
			return;
		}

		Object o = attributes.remove(name);
		if (o != null && listenerManager != null) {
			ServletContextAttributeEvent e = new ServletContextAttributeEvent(this, name, o);
			listenerManager.fireContextAttributeRemovedEvent(e);
		}
	}

	/**
	 * Accepts only paths starting with "/", and "" means the root. The lookup checks this context,
	 * then the virtual host, then the default host. An EAR member passes its application name and
	 * index, while an index of "-1" counts as none.
	 */
	public ServletContext getContext(String path) {
		if (path == null) {
			return null;
		}

		if (path.equals("")) {
			path = "/";
		}

		if (!path.startsWith("/")) {
			return null;
		}

		if (contextPath.equals(path)) {
			return this;
		}

		String applicationIndex = webModuleDeployer.isBelongToEAR() ? webModuleDeployer.getApplicationIndex() : null;
		if ("-1".equals(applicationIndex)) {
			applicationIndex = null;
		}

		String earName = applicationIndex != null ? webModuleDeployer.getApplicationName() : null;

		Context ctx = virtualHost.getContextByPath(path, null, earName, applicationIndex);
		if (ctx != null) {
			return ctx;
		}

		return virtualHost.getContainerManager().getContextByPathFromDefaultHost(path, null, earName, webModuleDeployer.getApplicationIndex());
	}

	/**
	 * Reports servlet API 3.0 for every context.
	 */
	public int getMajorVersion() {
		return 3;
	}

	public int getMinorVersion() {
		return 0;
	}

	public String getMimeType(String filename) {
		return mimeMap.getContentTypeFor(filename);
	}

	/**
	 * A "file:/" URI returns its decoded path, and a malformed one gives null. Otherwise the
	 * normalized path is tried in order through aliasing, the document root and the META-INF
	 * resource folders, with only existing files counting. A miss gives either the document-root
	 * candidate or null, storing that candidate in refRealPath[0]. For example "img/a.png"
	 * resolves to documentBase + "/img/a.png".
	 */
	public String getRealPathInternal(String path, boolean returnNullWhenFileNotFound, String[] refRealPath) {
		if (path == null) {
			return null;
		}

		if (path.startsWith("file:/")) {
			try {
				URI uri = new URI(path);
				return uri.getPath();
			} catch (URISyntaxException e) {
				return null;
			}
		}

		path = normPath(path);

		String realPath = aliasing.getRealPath(path);

		if (realPath == null || !(new File(realPath)).exists()) {
			realPath = null;
			File fileInDocRoot = new File(documentBase, path);
			if (fileInDocRoot.exists()) {
				return fileInDocRoot.getPath();
			}

			if (metainfResourcesArchiveList.isEmpty() == false) {
				for (FileArchive fileArchive : metainfResourcesArchiveList) {
					if (fileArchive.contains(path)) {
						File fileInArchive = fileArchive.getFile(path);
						if (fileInArchive != null) {
							realPath = fileInArchive.getPath();
							break;
						}
					}
				}
			}

			if (realPath == null) {
				if (returnNullWhenFileNotFound) {
					if (refRealPath != null && refRealPath.length > 0)
						refRealPath[0] = fileInDocRoot.getPath();

					return null;
				} else {
					realPath = fileInDocRoot.getPath();
				}
			}
		}

		return realPath;
	}

	public String getRealPath(String path) {
		return getRealPathInternal(path, false, null);
	}

	/**
	 * Resolves only existing files; a file that cannot be opened is logged and null is returned.
	 */
	public InputStream getResourceAsStream(String path) {
		if (path == null)
			return null;

		String realPath = getRealPathInternal(path, true, null);
		if (realPath == null)
			return null;

		File file = new File(realPath);

		InputStream is = null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3769_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3769_LEVEL, JeusMessage_WebContainer2._3769, path, e);
			}
		}

		return is;
	}

	public URL getResource(String path) throws MalformedURLException {
		List<URL> resourceURLs = getResourceURLs(path, true);
		if (resourceURLs.isEmpty()) {
			return null;
		}
		return resourceURLs.get(0);
	}

	/**
	 * Search order is the aliased file, then the document root file, then the META-INF resource
	 * archives. First-only mode returns at the first hit and turns an entry URL failure into
	 * MalformedURLException. Full mode collects every hit and logs failures. Under CTS a path
	 * without a leading "/" is rejected.
	 */
	private List<URL> getResourceURLs(String path, boolean returnFirstOneOnly) throws MalformedURLException {
		if (path == null)
			return Collections.emptyList();

		if (JeusProperties.CTS_ENABLED && !path.startsWith("/")) {
			throw new MalformedURLException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3711));
		}

		path = normPath(path);

		List<URL> urls = new ArrayList<URL>();

		URL url = aliasing.getRealPathAsURL(path);
		if (url != null && (new File(url.getFile())).exists()) {
			urls.add(url);
			return urls;
		}

		String filePath = documentBase + path;
		// A relative document base such as "app" gives "/app/x", so the file is resolved from the
		// filesystem root.
		if (!filePath.startsWith("/")) {
			filePath = "/" + filePath;
		}

		File file = new File(filePath);
		if (file.exists()) {
			urls.add(file.toURI().toURL());
			if (returnFirstOneOnly)
				return urls;
		}

		if (metainfResourcesArchiveList.isEmpty() == false) {
			for (FileArchive fileArchive : metainfResourcesArchiveList) {
				if (fileArchive.contains(path)) {
					try {
						urls.add(fileArchive.getEntryURL(path));
						if (returnFirstOneOnly)
							return urls;
					} catch (IOException e) {
						if (returnFirstOneOnly) {
							MalformedURLException urlException = new MalformedURLException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3765, fileArchive));
							urlException.initCause(e);
							throw urlException;
						} else {
							if (logger.isLoggable(JeusMessage_WebContainer2._3765_LEVEL))
								logger.log(JeusMessage_WebContainer2._3765_LEVEL, JeusMessage_WebContainer2._3765, fileArchive, e);
						}
					}
				}
			}
		}
		return urls;
	}

	/**
	 * Lists the direct entries of each matching directory as context paths. A URL that is not a
	 * directory makes the result empty, and no match gives null. For example path "/WEB-INF" over
	 * "/d/app/WEB-INF/" with web.xml gives "/WEB-INF/web.xml". URL escapes are decoded before the
	 * directory test.
	 */
	public Set<String> getResourcePaths(String path) {
		if (path == null) {
			return null;
		}

		List<URL> resourceURLs;

		try {
			resourceURLs = getResourceURLs(path, false);
		} catch (MalformedURLException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3767_LEVEL))
				logger.log(JeusMessage_WebContainer2._3767_LEVEL, JeusMessage_WebContainer2._3767, this, e);

			return null;
		}

		if (resourceURLs.isEmpty()) {
			return null;
		}

		TreeSet<String> set = new TreeSet<String>();
		for (URL url : resourceURLs) {
			String realpath = url.getFile();
			String decodedPath;
			try {
				decodedPath = URLDecoder.decode(realpath, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				decodedPath = realpath;
			}
			if (!(new File(decodedPath)).isDirectory()) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3768_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3768_LEVEL, JeusMessage_WebContainer2._3768, path, decodedPath);
				}
				return Collections.emptySet();
			}
			realpath = decodedPath;

			if (!realpath.endsWith("/") && !realpath.endsWith("\\"))
				realpath += File.separator;

			if (!path.endsWith("/"))
				path += "/";

			ArrayList<String> list = new ArrayList<String>();
			FileUtil.listFiles(realpath, list);
			for (String file : list) {
				file = file.substring(realpath.length());
				set.add(path + file.replace(File.separatorChar, '/'));
			}
		}

		return set;
	}


	/**
	 * Like getResourcePaths but walks subdirectories, returning just the path itself when the
	 * match is a file. The excluded paths are suffixes relative to the resource directory; "/lib"
	 * under "/d/app/WEB-INF/" becomes "/d/app/WEB-INF/lib". The directory itself is removed from
	 * the listing.
	 */
	public Set<String> getResourcePathsRecursively(String path, List<String> exclusivePathList) {
		if (path == null) {
			return null;
		}

		List<URL> resourceURLs;

		try {
			resourceURLs = getResourceURLs(path, false);
		} catch (MalformedURLException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3767_LEVEL))
				logger.log(JeusMessage_WebContainer2._3767_LEVEL, JeusMessage_WebContainer2._3767, this, e);

			return null;
		}

		if (resourceURLs.isEmpty()) {
			return null;
		}

		TreeSet<String> set = new TreeSet<String>();
		for (URL url : resourceURLs) {
			String realpath = url.getFile();
			try {
				realpath = URLDecoder.decode(realpath, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			if (!(new File(realpath)).isDirectory()) {
				set.add(path);
				return set;
			}

			if (!realpath.endsWith("/") && !realpath.endsWith("\\"))
				realpath += File.separator;

			if (!path.endsWith("/"))
				path += "/";

			ArrayList<String> list = new ArrayList<String>();

			if (exclusivePathList == null)
				exclusivePathList = new ArrayList<String>();

			// make the excluded paths absolute under the resource directory
			List<String> absoluteExclusivePathList = new ArrayList<String>();
			if (exclusivePathList.size() > 0) {
				String resourceDir = realpath.substring(0, realpath.length() - 1);

				for (int i = 0; i < exclusivePathList.size(); i++) {
					String suffix = exclusivePathList.get(i);
					absoluteExclusivePathList.add(resourceDir + suffix);
				}
			}

			FileUtil.listFilesRecursively(realpath, list, absoluteExclusivePathList);
			list.remove(realpath);

			for (String file : list) {
				file = file.substring(realpath.length());
				set.add(path + file.replace(File.separatorChar, '/'));
			}
		}

		return set;
	}

	/**
	 * Converts backslashes and adds a leading slash, so "a\\b" becomes "/a/b"; a null path throws,
	 * so callers check for null first.
	 */
	public static String normPath(String path) {
		if (path.indexOf('\\') >= 0) {
			path = path.replace('\\', '/');
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}

		return path;
	}

	/**
	 * A path without a leading slash is made context-relative, so "x.jsp" becomes "/x.jsp".
	 */
	public RequestDispatcherImpl getRequestDispatcher(String path) {
		if (path == null) {
			return null;
		}

		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return new RequestDispatcherImpl(this, path, null);
	}

	/**
	 * The three built-in names get a dispatcher even when no servlet wrapper exists, in which case
	 * the dispatcher carries a null wrapper.
	 */
	public RequestDispatcher getNamedDispatcher(String name) {
		if (name == null)
			return null;

		ServletWrapper wrapper = servletManager.getServletByName(name);


		if (wrapper != null || name.equals("WorkerServlet") || name.equals("jeus.servlet.servlets.ResourceServlet") || name.equals("default")) {
			return new RequestDispatcherImpl(this, null, wrapper);
		} else {
			return null;
		}
	}

	public String getServerInfo() {
		return SERVLET_ENGINE_INFO;
	}

	public void log(String msg) {
		log(msg, null);
	}

	/**
	 * Writes only to the user logger configured in initLogger; with no user logger, messages are
	 * dropped.
	 */
	public void log(String msg, Throwable t) {
		if (userLogger != null && userLogger.isLoggable(JeusMessage_WebContainer2._3000_LEVEL)) {
			userLogger.log(JeusMessage_WebContainer2._3000_LEVEL, JeusMessage_WebContainer2._3000, contextName, msg, t);
		}
	}

	public String getInitParameter(String name) {
		return (initParams.get(name));
	}

	public Enumeration<String> getInitParameterNames() {
		return Collections.enumeration(initParams.keySet());
	}

	public void log(Exception e, String msg) {
		log(msg, e);
	}

	/**
	 * Returns null, and the two methods after it return empty enumerations, for every name.
	 */
	public Servlet getServlet(String name) throws ServletException {
		return null;
	}

	public Enumeration<Servlet> getServlets() {
		return Collections.enumeration(Collections.<Servlet> emptyList());
	}

	public Enumeration<String> getServletNames() {
		return Collections.enumeration(Collections.<String> emptyList());
	}

	public String getForcedRequestEncoding() {
		return contextDesc.getForcedRequestEncoding();
	}

	public String getClientOverrideRequestEncoding() {
		return contextDesc.getClientOverrideRequestEncoding();
	}

	public String getDefaultRequestEncoding() {
		return contextDesc.getDefaultRequestEncoding();
	}

	public UrlMappingRequestEncodingMaps getUrlMappingRequestEncodingMaps() {
		return contextDesc.getUrlMappingRequestEncodingMaps();
	}

	public String getForcedResponseEncoding() {
		return contextDesc.getForcedResponseEncoding();
	}

	public String getDefaultResponseEncoding() {
		return contextDesc.getDefaultResponseEncoding();
	}

	/**
	 * Each access count is a read lock on contextAccessSynchronizer; callers must pair every
	 * successful increment with decrementAccessCount.
	 */
	public boolean tryIncrementAccessCount() {
		return contextAccessSynchronizer.tryReadLock();
	}

	public void incrementAccessCount() {
		contextAccessSynchronizer.readLock();
	}

	public void decrementAccessCount() {
		contextAccessSynchronizer.readUnlock();
	}

	ContextAccessSynchronizer getContextAccessSynchronizer() {
		return contextAccessSynchronizer;
	}

	/**
	 * True only when no request holds an access count at this moment.
	 */
	public boolean isUndeployable() {
		return contextAccessSynchronizer.getCurrentAccessCount() == 0;
	}

	public ContextDescriptor getContextDescriptor() {
		return contextDesc;
	}

	public VirtualHost getVirtualHost() {
		return virtualHost;
	}

	public String getContextName() {
		return contextName;
	}

	public final String getBindingName() {
		return webModuleDeployer.getInternalUniqueName();
	}

	public String getDocumentBase() {
		return documentBase;
	}

	public ContextLoader getContextLoader() {
		return contextLoader;
	}

	private boolean isFastDeploy() {
		return webModuleDeployer.isFastDeploy();
	}

	private boolean isKeepGenerated() {
		return webModuleDeployer.isKeepGenerated();
	}

	/**
	 * Lookup order is the status code, then the exact exception class, then each superclass up to
	 * but not including Object, then the root cause of a ServletException, looked up by type only.
	 * For example a FileNotFoundException with a page only for java.io.IOException gets that page.
	 */
	public final String getErrorPage(String errorCode, Throwable t) {
		Map<String , String > errorPages = webAppDesc.getWebCommonDescriptor().getErrorPages();
		if (errorPages.isEmpty()) {
			return null;
		}

		if (errorCode != null) {
			String page = errorPages.get(errorCode);
			if (page != null) {
				return page;
			}
		}

		if (t == null) {
			return null;
		}

		Class klass = t.getClass();
		String exceptionClassName = klass.getName();
		String page = errorPages.get(exceptionClassName);
		if (page != null) {
			return page;
		}

		// java.lang.Throwable without its own page stops here, since its only superclass is
		// Object.
		if (exceptionClassName.equals("java.lang.Throwable")) {
			return null;
		}

		// look up error pages registered for a superclass of the exception
		for (;;) {
			klass = klass.getSuperclass();
			if (klass == null) {
				break;
			}

			exceptionClassName = klass.getName();
			if (exceptionClassName.equals("java.lang.Object")) {
				break;
			}

			page = errorPages.get(exceptionClassName);
			if (page != null) {
				return page;
			}
		}

		if (t instanceof ServletException) {
			Throwable t2 = ((ServletException) t).getRootCause();
			if (t2 != null) {
				return getErrorPage(null, t2);
			}
		}

		return null;
	}

	public boolean enableJSP() {
		return contextDesc.isJspEnable();
	}

	public Map<String, String> getJSPConfig() {
		return jspConfigParams;
	}

	public Map<String, String> getTaglibConfigs() {
		return webAppDesc.getWebCommonDescriptor().getTagLibs();
	}

	public List<String> getAddedClassPath() {
		return contextDesc.getAddedClassPath();
	}

	public List<String> getLibraries() {
		return contextDesc.getLibraries();
	}

	/**
	 * Returns null for every context.
	 */
	public ResourceCache getResourceCache() {
		return null;
	}

	public int getMaxInstancePoolSize() {
		return contextDesc.getMaxInstancePoolSize();
	}

	public WebModuleDeployer getDeployer() {
		return webModuleDeployer;
	}

	public WebAppDescriptor getWebAppDesc() {
		return webAppDesc;
	}

	public ServletMapper<ExecutionWrapper> lookupServletByDispatch(String path) {
		return servletManager.lookupServletByDispatch(path);
	}

	public ExecutionWrapper getServletByPath(HttpServletRequestImpl request) throws FileNotFoundException {
		return getServletByPath(request, false);
	}

	public ExecutionWrapper getServletByPath(HttpServletRequestImpl request, boolean isCompile) throws FileNotFoundException {
		ExecutionWrapper wrapper = servletManager.lookupServlet(request, isCompile);

		if (wrapper == null) {
			throw new FileNotFoundException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3129, request.getRequestURI()));
		}

		return wrapper;
	}

	public ServletWrapper getServletByName(String name) {
		return servletManager.getServletByName(name);
	}

	public String getEncoding(String languageName, String localeFullName) {
		return webAppDesc.getEncoding(languageName, localeFullName);
	}

	public String getPolicyID() {
		return webModuleDeployer.getInternalUniqueName();
	}

	public String getSecurityDomain() {
		if (applicationPolicy != null) {
			return webModuleDeployer.getSecurityDomainName();
		}
		return null;

	}

	public boolean isJsfApplication() {
		return isJsfApplication;
	}

	public String getJsfVersion() {
		return jsfVersion;
	}

	public ContextProperties getContextProperties() {
		return contextProperties;
	}

	public Map<String, Object> getExecutionContextMap() {
		return execContextParamMap;
	}

	public EnvironmentContext getEnvContext() {
		return envContext;
	}

	/**
	 * Created lazily on first use; generateWebservices fills it with servlet name to original
	 * servlet class entries.
	 */
	public Map getServiceEndpointInterfaceMap() {
		if (serviceEndpointInterfaceMap == null) {
			serviceEndpointInterfaceMap = new HashMap();
		}

		return serviceEndpointInterfaceMap;
	}

	public ServiceGenContext getServiceGenContext() {
		return serviceGenContext;
	}

	public void setServiceGenContext(ServiceGenContext serviceGenContext) {
		this.serviceGenContext = serviceGenContext;
	}

	public NamingEnvManager getNamingEnvManager() {
		return namingEnvManager;
	}

	public ServletManager getServletManager() {
		return servletManager;
	}

	public ListenerManager getListenerManager() {
		return listenerManager;
	}

	public WebSessionManager getWebSessionManager() {
		return webSessionManager;
	}

	/**
	 * Expects distributeInternal to have created the session manager.
	 */
	public void scavengeSessions(long timeStamp) {
		webSessionManager.scavenge(timeStamp);
	}

	/**
	 * True when the domain descriptor defines a session cluster, which makes createSessionManager
	 * choose the domain-wide manager.
	 */
	private boolean isDomainWideSessionSharing() {
		DomainType domainType = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getDomainType();
		return domainType.isSetSessionCluster();
	}

	/**
	 * A module is distributable when clustered, or when the server uses session clusters and
	 * checkingSessionCluster kept a cluster name.
	 */
	private boolean isSessionDistributable() {
		JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
		return webModuleDeployer.isClusteredApplication() || (serverDescriptor.usingSessionCluster() && sessionClusterName != null);
	}

	/**
	 * Falls back to the schema default for "shared" until initSessionDescriptor has built
	 * sessionDesc; the same pattern holds for the next three getters.
	 */
	public boolean isSessionShared() {
		if (sessionDesc != null) {
			return sessionDesc.isShared();
		} else {
			return XmlUtils.getDefaultValue(SessionConfigType.class, "shared", Boolean.class);
		}
	}

	public int getSessionTimeoutMin() {
		if (sessionDesc != null) {
			return sessionDesc.getTimeout();
		} else {
			return XmlUtils.getDefaultValue(SessionConfigType.class, "timeout", Integer.class);
		}
	}

	public int getMaximumSessionCount() {
		if (sessionDesc != null) {
			return sessionDesc.getMaximumSessionCount();
		} else {
			return XmlUtils.getDefaultValue(SessionConfigType.class, "maxSessionCount", Integer.class);
		}
	}

	private boolean isSessionReloadPersistent() {
		if (sessionDesc != null) {
			return sessionDesc.isReloadPersistent();
		} else {
			return XmlUtils.getDefaultValue(SessionConfigType.class, "reloadPersistent", Boolean.class);
		}
	}

	public SessionDescriptor getSessionDescriptor() {
		return sessionDesc;
	}

	public SessionCookieDescriptor getSessionCookieDescriptor() {
		return mergedSessionCookieDescriptor;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(32);
		builder.append("ServletContext[name=").append(contextName).append(", path=").append(contextPath).append(", ctime=").append(creationTime);
		if (mappedApplicationIndex != null) {
			builder.append(", apptime=").append(webModuleDeployer.getApplicationTime()).append(", index=").append(mappedApplicationIndex);
		}
		builder.append("]");

		return builder.toString();
	}

	public void setBeanDeploymentArchive(BeanDeploymentArchive beanDeploymentArchive) {
		this.beanDeploymentArchive = beanDeploymentArchive;
	}

	public BeanDeploymentArchive getBeanDeploymentArchive() {
		return this.beanDeploymentArchive;
	}

	public Set<String> getExcludedJars() {
		return excludedJars;
	}

	public void clearStatistic() {
		webRequestStatistic.clear();
	}

	public void updateSuccessfulRequestStatistic(long processingTime) {
		webRequestStatistic.updateSuccessfulRequestStatistic(processingTime);
	}

	public void updateUnsuccessfulRequestStatistic() {
		webRequestStatistic.updateUnsuccessfulRequestStatistic();
	}

	public void updateAsynchronousProcessingCount() {
		webRequestStatistic.incrementAsynchronousProcessingCount();
	}

	public WebRequestStatistic getWebRequestStatistic() {
		return webRequestStatistic;
	}

	public boolean isAttachStacktrace() {
		return contextDesc.isAttachStacktrace();
	}

	/**
	 * Rejects null and empty names with IllegalArgumentException.
	 */
	private void checkStringArgument(String s) {
		if (s != null && !s.isEmpty())
			return;

		throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3141));
	}

	/**
	 * Callers that pass true skip only the TLD check. Once listeners have started, every
	 * registration call throws IllegalStateException.
	 */
	private void checkContextStatus(boolean ignoreTldListenerCheck) {
		if (!ignoreTldListenerCheck && needTLDListenersThrowIllegalStateException) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3003, contextName));
		}

		if (isContextInitialized()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3004, contextName));
		}
	}

	/**
	 * A deployment context flag set to false makes the call throw UnsupportedOperationException;
	 * with no context or no flag the call proceeds.
	 */
	private void checkUnsupportedOperation() {
		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		if(deploymentContext!=null) {
			Object contextData=deploymentContext.getContextData("jeus.servlet.listener.isSupported");
			if(contextData!=null) {
				boolean isSupported=(Boolean)contextData;
				if(!isSupported) {
					throw new UnsupportedOperationException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3860));
				}
			}
		}
	}

	/**
	 * Classes already in the checked list are skipped. Others get security processing when asked,
	 * managed bean processing, and environment processing. Any resulting managed bean is kept for
	 * binding in distributeInternal.
	 */
	private void processRequiredAnnotationsOfAddedComponent(Class<?> clazz, boolean needSecurityAnnotationProcessing) throws ValidationException {
		if (!namingEnvironment.isCheckedClass(clazz)) {
			ManagedBeanManager managedBeanManager = webModuleDeployer.prepareManagedBeanManager(contextLoader);
			WebSecurityAnnotationProcessor securityAnnotationProcessor = null;
			if (needSecurityAnnotationProcessing) {
				securityAnnotationProcessor = new WebSecurityAnnotationProcessor();
			}
			ManagedBeanAnnotationProcessor managedBeanAnnotationProcessor = getManagedBeanAnnotationProcessor(managedBeanManager, clazz);
			executeAnnotationProcessors(clazz, null, securityAnnotationProcessor, managedBeanAnnotationProcessor);
			ManagedBeanInfo managedBeanInfo = managedBeanManager.initManagedBean(clazz.getName());
			if (managedBeanInfo != null) {
				programmaticallyAddedManagedBeans.add(managedBeanInfo);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public ServletRegistration.Dynamic addServlet(String servletName, String className) {
		checkStringArgument(servletName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		String runAs = null;
		if (className != null && !className.isEmpty()) {
			try {
				Class<?> clazz = contextLoader.loadClass(className);
				processRequiredAnnotationsOfAddedComponent(clazz, true);
				runAs = getRunAsInAnnotation(className);
			} catch (ClassNotFoundException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3061_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3061_LEVEL, JeusMessage_WebContainer2._3061, className, e);
				}
			} catch (ValidationException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, className, e);
				}
			}
		}
		return servletManager.initServletProgrammatically(servletName, className, null, runAs, webModuleDeployer);
	}

	@SuppressWarnings("deprecation")
	public ServletRegistration.Dynamic addServlet(String servletName, Servlet servlet) {
		checkStringArgument(servletName);
		if (servlet instanceof SingleThreadModel) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3130, SingleThreadModel.class.getName()));
		}

		checkContextStatus(false);
		checkUnsupportedOperation();
		return servletManager.initServletProgrammatically(servletName, servlet.getClass().getName(), servlet, null, webModuleDeployer);
	}

	@SuppressWarnings("deprecation")
	public ServletRegistration.Dynamic addServlet(String servletName, Class<? extends Servlet> servletClass) {
		checkStringArgument(servletName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		String runAs = null;
		String servletClassName = servletClass.getName();
		try {
			processRequiredAnnotationsOfAddedComponent(servletClass, true);
			runAs = getRunAsInAnnotation(servletClassName);
		} catch (ValidationException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, servletClassName, e);
			}
		}
		return servletManager.initServletProgrammatically(servletName, servletClassName, null, runAs, webModuleDeployer);
	}

	/**
	 * Annotations, security included, are processed before the instance is created, so injection
	 * has its naming entries; any failure becomes ServletException.
	 */
	public <T extends Servlet> T createServlet(Class<T> clazz) throws ServletException {
		checkUnsupportedOperation();
		String servletClassName = clazz.getName();
		try {
			processRequiredAnnotationsOfAddedComponent(clazz, true);
			return (T) ContainerManagedInstanceReloader.getManagedInstance(clazz, webModuleDeployer, namingEnvManager, contextLoader);
		} catch (Throwable t) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3131, servletClassName), t);
		}
	}

	public ServletRegistration getServletRegistration(String servletName) {
		if (servletName == null) {
			return null;
		}

		checkUnsupportedOperation();
		return servletManager.getServletRegistration(servletName);
	}

	public Map<String, ? extends ServletRegistration> getServletRegistrations() {
		checkUnsupportedOperation();
		return servletManager.getServletRegistrations();
	}

	/**
	 * Filters are processed without security annotation handling; load or validation failures are
	 * logged and the filter is still registered.
	 */
	public FilterRegistration.Dynamic addFilter(String filterName, String className) {
		checkStringArgument(filterName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		if (className != null && !className.isEmpty()) {
			try {
				Class<?> clazz = contextLoader.loadClass(className);
				processRequiredAnnotationsOfAddedComponent(clazz, false);
			} catch (ClassNotFoundException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3061_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3061_LEVEL, JeusMessage_WebContainer2._3061, className, e);
				}
			} catch (ValidationException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, className, e);
				}
			}
		}
		return servletManager.initFilterProgrammatically(filterName, className, null);
	}

	public FilterRegistration.Dynamic addFilter(String filterName, Filter filter) {
		checkStringArgument(filterName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		return servletManager.initFilterProgrammatically(filterName, filter.getClass().getName(), filter);
	}

	public FilterRegistration.Dynamic addFilter(String filterName, Class<? extends Filter> filterClass) {
		checkStringArgument(filterName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		try {
			processRequiredAnnotationsOfAddedComponent(filterClass, false);
		} catch (ValidationException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, filterClass.getName(), e);
			}
		}
		return servletManager.initFilterProgrammatically(filterName, filterClass.getName(), null);
	}

	/**
	 * Unlike addFilter, this path asks for security annotation processing.
	 */
	public <T extends Filter> T createFilter(Class<T> clazz) throws ServletException {
		checkUnsupportedOperation();
		try {
			processRequiredAnnotationsOfAddedComponent(clazz, true);
			return (T) ContainerManagedInstanceReloader.getManagedInstance(clazz, webModuleDeployer, namingEnvManager, contextLoader);
		} catch (Throwable t) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3132, clazz.getName()), t);
		}
	}

	public FilterRegistration getFilterRegistration(String filterName) {
		if (filterName == null) {
			return null;
		}

		checkUnsupportedOperation();
		return servletManager.getFilterRegistration(filterName);
	}

	public Map<String, ? extends FilterRegistration> getFilterRegistrations() {
		checkUnsupportedOperation();
		return servletManager.getFilterRegistrations();
	}

	/**
	 * Uses checkContextStatus(true), so a TLD listener may still add listeners; failures are
	 * logged and the listener is still registered.
	 */
	@SuppressWarnings("deprecation")
	public void addListener(String className) {
		checkStringArgument(className);
		checkContextStatus(true);
		checkUnsupportedOperation();
		try {
			Class<?> clazz = contextLoader.loadClass(className);
			processRequiredAnnotationsOfAddedComponent(clazz, false);
		} catch (ClassNotFoundException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3061_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3061_LEVEL, JeusMessage_WebContainer2._3061, className, e);
			}
		} catch (ValidationException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, className, e);
			}
		}

		listenerManager.addListenerProgrammatically(className, null);
	}

	@SuppressWarnings("deprecation")
	public void addListener(Class<? extends EventListener> listenerClass) {
		checkContextStatus(true);
		checkUnsupportedOperation();
		try {
			processRequiredAnnotationsOfAddedComponent(listenerClass, false);
		} catch (ValidationException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3062_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3062_LEVEL, JeusMessage_WebContainer2._3062, listenerClass.getName(), e);
			}
		}

		listenerManager.addListenerProgrammatically(listenerClass.getName(), null);
	}

	/**
	 * The instance is registered with no annotation processing.
	 */
	public <T extends EventListener> void addListener(T t) {
		checkContextStatus(true);
		checkUnsupportedOperation();
		listenerManager.addListenerProgrammatically(t.getClass().getName(), t);
	}

	/**
	 * Only the six listener interfaces checked below are accepted; any other type gives
	 * IllegalArgumentException, and a null class gives null.
	 */
	public <T extends EventListener> T createListener(Class<T> clazz) throws ServletException {
		checkUnsupportedOperation();
		if (clazz == null) {
			return null;
		}

		if ((!ServletContextListener.class.isAssignableFrom(clazz)) && (!ServletContextAttributeListener.class.isAssignableFrom(clazz))
				&& (!ServletRequestListener.class.isAssignableFrom(clazz)) && (!ServletRequestAttributeListener.class.isAssignableFrom(clazz))
				&& (!HttpSessionAttributeListener.class.isAssignableFrom(clazz)) && (!HttpSessionListener.class.isAssignableFrom(clazz))) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3114, clazz.getName()));
		}

		try {
			return (T) getManagedInstance(clazz);
		} catch (Throwable t) {
			throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3133, clazz.getName()), t);
		}
	}

	public void addAsyncContextList(AsyncContextImpl asyncContext) {
		asyncContextList.put(asyncContext, EMPTY_OBJECT);
	}
	
	public void removeAsyncContextList(AsyncContextImpl asyncContext) {
		if (asyncContextList.containsKey(asyncContext)) {
			asyncContextList.remove(asyncContext);
		}
	}
	
	/**
	 * Collects the contexts that removeFromTimeOutThreadPool reports and clears the map before
	 * closing their connections; execTerminate calls this after doStop.
	 */
	public void cleanUpAsyncContext() {
		List<AsyncContextImpl> destroyCandidateList = new ArrayList<AsyncContextImpl>(); 
		for (AsyncContextImpl asyncContext : asyncContextList.keySet()) {
			if (asyncContext.removeFromTimeOutThreadPool()) {
				destroyCandidateList.add(asyncContext);
			}
		}
		asyncContextList.clear();
		
		if (!destroyCandidateList.isEmpty()) {
			for (AsyncContextImpl asyncContext : destroyCandidateList) {
				asyncContext.asyncContextCloseConnection();
			}
		}
	}

	
	/**
	 * Package-private entry used by createListener; processes annotations without security
	 * handling before creating the instance.
	 */
	Object	getManagedInstance(Class<?> clazz) throws Throwable	{
		processRequiredAnnotationsOfAddedComponent(clazz, false); 
		return ContainerManagedInstanceReloader.getManagedInstance(clazz, webModuleDeployer, namingEnvManager, contextLoader); 
	}
	
	/**
	 * Registers a JSP page as a servlet, as the jsp-file element of a descriptor does. A name
	 * already registered gives null.
	 */
	public ServletRegistration.Dynamic addJspFile(String servletName, String jspFile) {
		// Returns null when the name is taken; an IOException while creating the JSP config
		// becomes IllegalArgumentException carrying the JSP path.
		checkStringArgument(servletName);
		checkContextStatus(false);
		checkUnsupportedOperation();
		if (servletManager.getServletByName(servletName) != null) {
			return null;
		}
		try {
			ServletConfigImpl jspServletConfig = servletManager.createJspServletConfig(servletName, jspFile, null, null, false);
			jspServletConfig.setRegistrationType(RegistrationType.API);
			return servletManager.addJsp(jspServletConfig, true).getServletRegistrationDynamic();
		} catch (IOException e) {
			throw new IllegalArgumentException(jspFile, e);
		}
	}

	public String getVirtualServerName() {
		return virtualHost.getName();
	}

	/**
	 * The name of the domain the server of this context belongs to.
	 */
	public String getDomainName() {
		return JeusEnvironment.currentDomain().getName();
	}

	public int getSessionTimeout() {
		return getSessionTimeoutMin();
	}

	/**
	 * Changes sessionDesc only before listeners finish; distributeInternal then passes the value
	 * to the session manager through setSessionManagerTimeout.
	 */
	public void setSessionTimeout(int sessionTimeout) {
		checkContextStatus(false);
		checkUnsupportedOperation();
		sessionDesc.setTimeout(sessionTimeout);
	}

	public String getRequestCharacterEncoding() {
		return getDefaultRequestEncoding();
	}

	public void setRequestCharacterEncoding(String encoding) {
		checkContextStatus(false);
		checkUnsupportedOperation();
		contextDesc.setDefaultRequestEncoding(encoding);
	}

	public String getResponseCharacterEncoding() {
		return getDefaultResponseEncoding();
	}

	public void setResponseCharacterEncoding(String encoding) {
		checkContextStatus(false);
		checkUnsupportedOperation();
		contextDesc.setDefaultResponseEncoding(encoding);
	}

	public SessionCookieConfigImpl getSessionCookieConfig() {
		checkUnsupportedOperation();
		return sessionCookieConfig;
	}

	/**
	 * Never overwrites, so a name already set by web.xml or an earlier call returns false and
	 * keeps its old value.
	 */
	public boolean setInitParameter(String name, String value) {
		checkContextStatus(true);
		checkUnsupportedOperation();
		if (initParams.containsKey(name))
			return false;

		initParams.put(name, value);
		return true;
	}

	public boolean isEnabledSessionTrackingByCookie() {
		return sessionTrackingModes.contains(SessionTrackingMode.COOKIE);
	}

	public boolean isEnabledSessionTrackingByUrlRewriting() {
		return sessionTrackingModes.contains(SessionTrackingMode.URL);
	}

	public boolean isEnabledSessionTrackingBySsl() {
		return sessionTrackingModes.contains(SessionTrackingMode.SSL);
	}

	/**
	 * Any set containing SSL is rejected with IllegalArgumentException, with a different message
	 * depending on whether COOKIE or URL is also present; a null set is rejected too.
	 */
	public void setSessionTrackingModes(Set<SessionTrackingMode> sessionTrackingModes) {
		checkContextStatus(true);
		checkUnsupportedOperation();
		if (sessionTrackingModes == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3134));
		}

		if (sessionTrackingModes.contains(SessionTrackingMode.SSL)) {
			if (!sessionTrackingModes.contains(SessionTrackingMode.COOKIE) && !sessionTrackingModes.contains(SessionTrackingMode.URL)) {
				throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3859, JeusVersion.getVersion()));
			} else {
				throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3858));
			}
		} else {
			setSessionTrackingModesInternal(sessionTrackingModes);
		}
	}

	/**
	 * Replaces the whole set; a set without COOKIE is accepted and only logged.
	 */
	private void setSessionTrackingModesInternal(Set<SessionTrackingMode> sessionTrackingModes) {
		if (!sessionTrackingModes.contains(SessionTrackingMode.COOKIE)) {
			if (logger.isLoggable(JeusMessage_WebContainer5_4._5704_LEVEL))
				logger.log(JeusMessage_WebContainer5_4._5704_LEVEL, JeusMessage_WebContainer5_4._5704);
		}

		this.sessionTrackingModes.clear();
		this.sessionTrackingModes.addAll(sessionTrackingModes);
	}

	/**
	 * Returns a read-only view of the merged session descriptor's modes, which init0 also uses as
	 * the starting effective modes.
	 */
	public Set<SessionTrackingMode> getDefaultSessionTrackingModes() {
		checkUnsupportedOperation();
		return Collections.unmodifiableSet(this.sessionDesc.getTrackingModes());
	}

	public Set<SessionTrackingMode> getEffectiveSessionTrackingModes() {
		checkUnsupportedOperation();
		return Collections.unmodifiableSet(this.sessionTrackingModes);
	}

	public WebModuleDeployer getWebModuleDeployer() {
		return webModuleDeployer;
	}

	public EJBModuleDeployer getEmbeddedEjbModuleDeployer() {
		return this.embeddedEjbModuleDeployer;
	}

	public boolean isWebInfFirst() {
		return this.contextDesc.isWebinfFirst();
	}

	public boolean isContextInitialized() {
		return contextInitialized;
	}

	public String getSessionCookieName() {
		return sessionCookieConfig.getName();
	}

	public void setNeedTLDListenersThrowIllegalStateException(boolean need) {
		this.needTLDListenersThrowIllegalStateException = need;
	}

	public ClassLoader getClassLoader() {
		checkUnsupportedOperation();
		return this.contextLoader;
	}

	public int getEffectiveMajorVersion() {
		checkUnsupportedOperation();
		return webAppDesc.getEffectiveMajorVersion();
	}

	public int getEffectiveMinorVersion() {
		checkUnsupportedOperation();
		return webAppDesc.getEffectiveMinorVersion();
	}

	public JspConfigDescriptorImpl getJspConfigDescriptor() {
		checkUnsupportedOperation();
		return webAppDesc.getJspConfigDescriptor();
	}


	public void declareRoles(String... roleNames) {
		checkUnsupportedOperation();
		checkContextStatus(true);
		for (String roleName : roleNames) {
			if (roleName == null || roleName.equals("")) {
				throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3135));
			}
		}
		addedRolesByServletContext.addAll(Arrays.asList(roleNames));
	}

	public void addServletSecurityElement(String urlPattern, ServletSecurityElement constraint) {
		servletSecurityElementMap.put(urlPattern, constraint);
	}

	public WebThreadPoolExecutor getAsyncBackgroundProcessorPool() {
		return asyncBackgroundProcessorPool;
	}

	public WebThreadPoolExecutor getAsyncDispatcherPool() {
		return asyncDispatcherPool;
	}

	public ApplicationState getState() {
		return webModuleDeployer.getState();
	}

	public String getMappedApplicationIndex() {
		return mappedApplicationIndex;
	}

	public int getIndexOfSessionId() {
		return indexOfSessionId;
	}

	/**
	 * Only valid after distributeInternal, which sets the cached name.
	 */
	public String getCachedSessionCookieName() {
		assert (cachedSessionCookieName != null);
		return cachedSessionCookieName;
	}

	public List<AbstractArchive> getWebModuleStandardArchiveList() {
		return webModuleStandardArchiveList;
	}

	public List<AbstractArchive> getStandardArchiveList() {
		return standardArchiveList;
	}

	public List<FileArchive> getMetainfResourcesArchiveList() {
		return this.metainfResourcesArchiveList;
	}

	public RedirectStrategy getRedirectStrategy() {
		return this.redirectStrategy;
	}

	public boolean isStandardContext() {
		return contextProperties.FORCE_STANDARD_SESSION_MANAGER.value;
	}

	public void setGracefulUndeployerRef(GracefulUndeployer gracefulUndeployer) {
		contextAccessSynchronizer.setGracefulUndeployer(gracefulUndeployer);
	}

	public boolean isNoSecurityLogin() {
		return noSecurityLogin;
	}

	public Set<String> getAnnotaionProcessedClasses() {
		return annProcessedClasses;
	}

	/**
	 * Supported exactly when the redeployment information carries an application index.
	 */
	public boolean isGracefulRedeploymentSupported() {
		GracefulRedeploymentInformation gracefulRedeploymentInformation = webModuleDeployer.getGracefulRedeploymentInformation();
		return gracefulRedeploymentInformation.getApplicationIndex() != null;
	}

	public ContextType getJeusWebDD() {
		return this.jeusWebDD;
	}

	public SessionConfig getContextSessionConfig() {
		return contextSessionConfig;
	}

	public void setWebSocketServerContainerManagementView(ServerContainerManagementView webSocketServerContainerManagementView) {
		this.webSocketServerContainerManagementView = webSocketServerContainerManagementView;
	}

	public ServerContainerManagementView getWebSocketServerContainerManagementView() {
		return this.webSocketServerContainerManagementView;
	}

	/**
	 * The first FacesServlet marks the module as JSF, and the method returns after handling it.
	 * WEB-INF/faces-config.xml is read with its lines joined and XML comments removed. If the root
	 * tag contains version="1.2", the version becomes "1.2"; otherwise it stays "2.1". Any read
	 * error is ignored.
	 */
	private void readJsfVersion() {
		Map<String, ServletDescriptor> servletDescriptors = this.webAppDesc.getServletDescriptors();
		Iterator servletIterator = servletDescriptors.values().iterator();
		while (servletIterator.hasNext()) {
			ServletDescriptor servletDesc = (ServletDescriptor)servletIterator.next();
			String servletClass = servletDesc.getServletClass();

			if (!("javax.faces.webapp.FacesServlet".equals(servletClass)))
				   continue;
			this.isJsfApplication = true;
			BufferedReader reader = null;
			try {
				FileArchive webRootArchive = this.webModuleDeployer.getDeploymentRootArchive();
				File faceConfig = webRootArchive.getFile("WEB-INF" + File.separator + "faces-config.xml");

				reader = new BufferedReader(new InputStreamReader(new FileInputStream(faceConfig)));
				StringBuilder buffer = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}

				// strip XML comments before looking at the root element
				int commentStartIndex = -1; int commentEndIndex = -1;
				// Each pass removes one comment; a comment without an end marker stops the loop
				// and leaves the rest as is.
				while ((commentStartIndex = buffer.indexOf("<!--")) > -1) {
					commentEndIndex = buffer.indexOf("-->", commentStartIndex);
					if (commentEndIndex <= commentStartIndex)
						break;
					buffer.delete(commentStartIndex, commentEndIndex + 3);
				}
				// The search needs a space after the tag name, so a root with attributes such as
				// <faces-config version="1.2"> matches while a bare <faces-config> does not.
				int index = buffer.indexOf("<faces-config ");
				if (index > -1) {
					int endIndex = buffer.indexOf(">", index);
					String content = buffer.substring(index, endIndex + 1);
					if (content.contains("version=\"1.2\""))
						this.jsfVersion = "1.2";
				}
			}
			catch (Exception localException) {
			}
			finally
			{
				if (reader != null)
					try {
						reader.close();
					}
					catch (IOException localIOException1)
					{
					}
			}
			return;
		}
	}

	/**
	 * Shared sessions always use "/". Otherwise the path comes from the programmatic cookie
	 * config, else the descriptor's cookie path, else the context path, with "" turned into "/",
	 * so the root context gets "/".
	 */
	public String getJeusCookiePath() {
	    if (isSessionShared()) {
	       return "/";
	    }

	    if (getSessionCookieConfig().isPathSet())
	    {
	      return getSessionCookieConfig().getPath();
	    }

	    String cookiePath = getSessionDescriptor().getSessionCookieDescriptor().getPath();

	    if (cookiePath == null) {
	      cookiePath = getContextPath();
	    }

	    if ((cookiePath != null) && (cookiePath.equals(""))) {
	      cookiePath = "/";
	    }
	    return cookiePath;
	}
}
