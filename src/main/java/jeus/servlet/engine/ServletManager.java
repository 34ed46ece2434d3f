/*
 * Registers the servlets, JSP servlets and filters of one web application context and resolves
 * request paths to the component that handles them. Servlets come from deployment descriptors,
 * annotations or the programmatic API; each becomes a ServletWrapper stored by name in servlets,
 * and its URL patterns are sorted by addMapping into prefix, extension and exact-path maps or the
 * single "/" default slot. lookupServlet and lookupServletByDispatch search those maps through
 * ServletMapper, then fall back to a servlet name, the user default servlet or the built-in
 * ResourceServlet. Filters pass from FilterDef to FilterConfigImpl, with their FilterMaps checked
 * and kept in order. initialize has to run before descriptor processing because it creates
 * jspEngine, jspServlet and resourceServlet, which later calls use; destroy tears servlets,
 * filters and the JSP engine down.
 */
package jeus.servlet.engine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterRegistration;
import javax.servlet.MultipartConfigElement;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.descriptor.JspPropertyGroupDescriptor;

import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.servlet.RegistrationType;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.deployment.descriptor.ServletDescriptor;
import jeus.servlet.deployment.descriptor.WebAnnotationException;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;
import jeus.servlet.filter.DynamicFilterRegistrationImpl;
import jeus.servlet.filter.FilterConfigImpl;
import jeus.servlet.filter.FilterDef;
import jeus.servlet.filter.FilterMap;
import jeus.servlet.filter.FilterRegistrationImpl;
import jeus.servlet.filter.util.URLPattern;
import jeus.servlet.jsp.JspConfig;
import jeus.servlet.jsp.JspEngine;
import jeus.servlet.jsp.JspPropertyMapper;
import jeus.servlet.jsp.JspServletWrapper;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.loader.JspGracefulReloader;
import jeus.servlet.loader.JspReloader;
import jeus.servlet.loader.ServletReloader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.management.ServletInternalDelegate;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.servlets.JspServlet;
import jeus.servlet.servlets.ResourceServlet;
import jeus.servlet.servlets.WorkerServlet;
import jeus.servlet.util.SecurityCheckUtil;
import jeus.util.CopyOnWriteMap;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class ServletManager {
	/**
	 * Static, so one map is shared by every ServletManager in the JVM; initJspEngine adds each JSP
	 * extension it maps, with the key equal to the value, and nothing in this class removes
	 * entries.
	 */
	public static final HashMap<String, String> JSP_EXTENSION = new HashMap<String, String>();

	protected static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.servlet.engine");

	/**
	 * Servlet class that a descriptor can declare to configure the container's own JspServlet;
	 * initJspServlet and initServletByDescriptor treat this name and the next one alike.
	 */
	private static final String JSP_SERVLET_NAME = "jeus.servlet.servlets.JspServlet";

	private static final String OLD_JSP_SERVLET_NAME = "jeus.servlet.servlets.UserJspServlet";

	private ContextLoader contextLoader;

	private Context context;

	private final String contextPath;

	/**
	 * Number of leading characters lookupServlet cuts from the decoded request URI. For context
	 * path "/shop" it is 5, so "/shop/cart" becomes "/cart"; the root path "/" and a null path
	 * give 0, so the lookup path keeps its leading slash.
	 */
	private final int ctxPathLength;

	private JspEngine jspEngine;

	private JspConfig jspConfig;

	/**
	 * Set once a descriptor declares the JSP servlet class; a second such declaration makes
	 * initJspServlet throw.
	 */
	private boolean userJspServletRegistered;

	/**
	 * The descriptor of that JSP servlet declaration; createJspServletConfig copies its async,
	 * load-on-startup and multipart settings into every jsp-file servlet.
	 */
	private ServletDescriptor userJspServletDescription;

	/**
	 * Servlets by servlet name, including the JspServletWrapper entries from addJsp. jspServlet,
	 * resourceServlet and worker servlets are only mapped by URL and never stored here.
	 */
	private final ConcurrentMap<String, ServletWrapper> servlets = new ConcurrentHashMap<String, ServletWrapper>();

	private final Map<String, ExecutionWrapper> prefixMappedServlets;

	/**
	 * Keyed by patterns of the form "*.ext".
	 */
	private final Map<String, ExecutionWrapper> extensionMappedServlets;

	/**
	 * Keyed by every other pattern except "/", which addMapping keeps in userDefaultServlet
	 * instead.
	 */
	private final Map<String, ExecutionWrapper> pathMappedServlets;

	private ResourceServlet resourceServlet;

	/**
	 * Handler mapped to "/"; while null, resourceServlet acts as the default servlet.
	 */
	private ExecutionWrapper userDefaultServlet;

	/**
	 * Buckets of wrappers by load-on-startup value; negative values are never stored, and
	 * preloadServlets sorts the keys itself because this is a plain HashMap.
	 */
	private final Map<Integer, List<ServletWrapper>> loadOnStartupServlets = new HashMap<Integer, List<ServletWrapper>>();

	private Map<String, ServletInternalDelegate> representativeServletMBeans;

	/**
	 * Receives every delegate that addRepresentativeServletMBean stores and is never cleared here,
	 * so rollbackComponentRepresentativeMBeanReferences can repoint all of them.
	 */
	private Map<String, ServletInternalDelegate> representativeServletMBeansForRollback;

	/**
	 * Filter configurations by filter name, built from the entries in filterDefs by addFilterDef.
	 */
	private final Map<String, FilterConfigImpl> filterConfigs = new HashMap<String, FilterConfigImpl>();

	private final Map<String, FilterDef> filterDefs = new HashMap<String, FilterDef>();

	/**
	 * Filter mappings in match order; addFilterMap appends or, when isMatchAfter is false, inserts
	 * at the front.
	 */
	private final List<FilterMap> filterMaps = new ArrayList<FilterMap>();

	private JspServlet jspServlet;

	/**
	 * The JspServletWrapper subset of servlets, added by addJsp and removed by
	 * removeServlet(ServletWrapper).
	 */
	private Map<String, JspServletWrapper> jspServlets;

	/**
	 * The three mapping maps are CopyOnWriteMap instances and the JSP map is concurrent, because
	 * lookups read them on request threads while registrations may still add entries.
	 */
	ServletManager(Context context, ContextLoader contextLoader) {
		this.prefixMappedServlets = new CopyOnWriteMap<String, ExecutionWrapper>();
		this.extensionMappedServlets = new CopyOnWriteMap<String, ExecutionWrapper>();
		this.pathMappedServlets = new CopyOnWriteMap<String, ExecutionWrapper>();
		this.jspServlets = new ConcurrentHashMap<String, JspServletWrapper>();
		this.context = context;
		contextPath = context.getContextPath();
		int ctxPathLength = 0;
		if (contextPath != null) {
			ctxPathLength = contextPath.length();
			// A root context "/" strips nothing, so a URI such as "/index.jsp" keeps its leading
			// slash as the lookup path.
			if (ctxPathLength == 1) {
				ctxPathLength = 0;
			}
		}

		this.ctxPathLength = ctxPathLength;
		this.contextLoader = contextLoader;
	}

	/**
	 * Starts the JSP engine only when the context enables JSP, otherwise logs that JSP is off; the
	 * ResourceServlet is created in every case because default-servlet lookups and welcome files
	 * depend on it.
	 */
	public void initialize() {
		if (context.enableJSP()) {
			initJspEngine();
		} else if (logger.isLoggable(JeusMessage_WebContainer2._3049_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3049_LEVEL,
					JeusMessage_WebContainer2._3049, context.getContextName());
		}

		resourceServlet = new ResourceServlet();
		try {
			resourceServlet.init(new ServletConfigImpl(context,
					ResourceServlet.class.getName()));
		} catch (ServletException se) {
			// An init failure is printed and swallowed, and resourceServlet stays assigned either
			// way.
			se.printStackTrace();
		}
	}

	/**
	 * Builds the JSP configuration and engine, creates the shared jspServlet and maps the JSP
	 * extensions to it, then gives each is-xml property group its own JspServlet.
	 */
	private void initJspEngine() {
		Map<String, String> jspConf = context.getJSPConfig();
		// The loader's class path is put into the configuration map under "classpath" before
		// JspConfig reads it, so the engine compiles against the application's classes.
		jspConf.put("classpath", contextLoader.getClassPath());
		jspConfig = new JspConfig(jspConf, context);
		jspEngine = new JspEngine(context, jspConfig);
		jspEngine.init();
		jspServlet = new JspServlet(context, this);
		addMapping("*.jsp", jspServlet);
		JSP_EXTENSION.put(".jsp", ".jsp");

		addMapping("*.jspx", jspServlet);
		JSP_EXTENSION.put(".jspx", ".jspx");

		// With case-insensitive file names the seven remaining upper- and mixed-case spellings of
		// ".jsp" are mapped too; ".jspx" is mapped in lower case only.
		if (jspConfig.isFilenameCaseIgnored()) {
			addMapping("*.jsP", jspServlet);
			addMapping("*.jSp", jspServlet);
			addMapping("*.jSP", jspServlet);
			addMapping("*.Jsp", jspServlet);
			addMapping("*.JsP", jspServlet);
			addMapping("*.JSp", jspServlet);
			addMapping("*.JSP", jspServlet);

			JSP_EXTENSION.put(".jsP", ".jsP");
			JSP_EXTENSION.put(".jSp", ".jSp");
			JSP_EXTENSION.put(".jSP", ".jSP");
			JSP_EXTENSION.put(".Jsp", ".Jsp");
			JSP_EXTENSION.put(".JsP", ".JsP");
			JSP_EXTENSION.put(".JSp", ".JSp");
			JSP_EXTENSION.put(".JSP", ".JSP");
		}

		// Add user-defined JSP configured in jsp-property-group
		JspPropertyMapper jpm = jspConfig.getJspPropertyMapper();
		// Only groups whose is-xml value parses as true get a separate JspServlet per URL pattern;
		// if addJspMappings runs afterwards it puts the shared jspServlet under the same patterns,
		// and the later put replaces these entries.
		for (JspPropertyGroupDescriptor propertyGroupDescriptor : jpm
				.getPropertyGroups()) {
			String isXml = propertyGroupDescriptor.getIsXml();
			if (isXml != null && Boolean.parseBoolean(isXml)) {
				for (String url : propertyGroupDescriptor.getUrlPatterns()) {
					addUserJspServletMapping(url, null);
				}
			}
		}
	}

	/**
	 * The JSP servlet declaration is processed first so its URL mappings and init parameters reach
	 * the engine before other descriptors are handled; a servlet with no mapping receives a null
	 * pattern list.
	 */
	public void initServletByDescriptorAll(Map<String, ServletDescriptor> servletDescriptorMap, // servlet-name->descriptor
			Map<String, List<String>> servletMappings, // servlet-name->url-patterns
			WebModuleDeployer webModuleDeployer) throws StartingException {
		if (context.enableJSP()) {
			initJspServlet(servletDescriptorMap.values(), servletMappings);
		}

		for (Entry<String, ServletDescriptor> entry : servletDescriptorMap.entrySet()) {
			initServletByDescriptor(entry.getKey(), entry.getValue(), servletMappings.get(entry.getKey()), webModuleDeployer);
		}
	}

	/**
	 * Called only when JSP is enabled, so jspEngine is set. It finds the descriptor that declares
	 * the JSP servlet class, maps that descriptor's URL patterns to the shared jspServlet and
	 * passes its init parameters to the engine.
	 */
	private void initJspServlet(Collection<ServletDescriptor> descriptors,
			Map<String, List<String>> servletMappings// servlet-name->url-patterns
	) throws StartingException {
		Map<String, String> jspServletInitParams = null;
		for (ServletDescriptor servletDescriptor : descriptors) {
			String servletClass = servletDescriptor.getServletClass();

			if (servletClass != null) {

				if (servletClass.equals(JSP_SERVLET_NAME)
						|| servletClass.equals(OLD_JSP_SERVLET_NAME)) {

					/* there's only one JspServlet by context */
					if (userJspServletRegistered) {
						// Only one JSP servlet declaration is allowed per context; a second one
						// stops deployment.
						throw new StartingException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer2._3073, context.getContextName(),
							JspServlet.class.getName()));
					}

					/* for jsp servlet adds url pattern from mapping */
					List<String> urlPatterns = servletMappings.get(servletDescriptor.getServletName());
					if (urlPatterns != null) {
						for (String urlPattern : urlPatterns) {
							addMapping(urlPattern, jspServlet);
						}
					}
					jspServletInitParams = servletDescriptor.getInitParamMap();
					userJspServletDescription = servletDescriptor;
					userJspServletRegistered = true;
				}
			}
		}
		// Runs even when no declaration was found, in which case the engine receives null
		// parameters.
		jspEngine.setupConfiguration(jspServletInitParams);
	}

	/**
	 * Handles one declared servlet by its class: a worker servlet is built and mapped directly,
	 * the JSP servlet only takes the async flag, any other class goes through addServlet, and a
	 * declaration with no class but a jsp-file becomes a JspServletWrapper through addJsp. The
	 * shared steps afterwards copy descriptor flags, map the URL patterns with override on and
	 * record whether web.xml or a fragment declared it.
	 */
	public void initServletByDescriptor(String servletName, ServletDescriptor servletDescriptor, List<String> urlPatterns, WebModuleDeployer webModuleDeployer)
			throws WebAnnotationException {
		String servletClass = servletDescriptor.getServletClass();
		String jspFile = servletDescriptor.getJSPFile();
		Map<String, String> initParams = servletDescriptor.getInitParamMap();
		String runAs = servletDescriptor.getRunAs();

		ServletConfigImpl servletConfig;
		ServletWrapper servletWrapper;

		if (servletClass != null) {
			// The older package name is rewritten on the descriptor as well, so later readers of
			// the descriptor see the current class.
			if (servletClass.equals("jeus.servlet.engine.WorkerServlet")) {
				// for version compatibility
				servletDescriptor.setServletClass("jeus.servlet.servlets.WorkerServlet");
				servletClass = "jeus.servlet.servlets.WorkerServlet";
			}

			// Returns before the shared steps below, so a worker servlet gets no wrapper, no flags
			// and no registration type.
			if (servletClass.equals("jeus.servlet.servlets.WorkerServlet")) {
				addWorkerServlet(servletName, servletClass, initParams, urlPatterns);
				return;
			}
			/*
			 * they has been already added by initJspServlet()
			 */
			if (servletClass.equals(JSP_SERVLET_NAME) || servletClass.equals(OLD_JSP_SERVLET_NAME)) {
				// jspServlet is null when JSP is disabled, and the declaration is then ignored.
				if (jspServlet != null) {
					jspServlet.setAsyncSupported(servletDescriptor
							.isAsyncSupported());
				}
				return;
			}

			servletConfig = createServletConfig(servletName, servletClass, servletDescriptor.isAsyncSupported(), initParams,
				servletDescriptor.getLoadOnStartUp(), urlPatterns, servletDescriptor.getMultipartConfigDescriptor(), runAs);
			servletWrapper = addServlet(servletConfig, webModuleDeployer, true);
		} else {
			// Without a class there must be a jsp-file, and JSP must be enabled (jspConfig set);
			// otherwise nothing is registered.
			if (jspFile == null || jspConfig == null) {
				return;
			}

			// convert to lower case
			if (jspConfig.isFilenameCaseIgnored()) {
				// Lower-casing keeps the generated class name and URI mapping consistent when file
				// names are matched case-insensitively.
				jspFile = StringUtil.toLowerCase(jspFile);
			}

			// Any failure while building or adding the JSP servlet is logged and this descriptor
			// is skipped without stopping deployment.
			try {
				servletConfig = createJspServletConfig(servletName, jspFile, servletDescriptor.isAsyncSupported(), initParams,
					servletDescriptor.getLoadOnStartUp(), urlPatterns, servletDescriptor.getMultipartConfigDescriptor(), runAs);
				servletWrapper = addJsp(servletConfig, true);
				// addJsp registers no MBean, unlike addServlet, so it is done here.
				servletWrapper.registerMBean(webModuleDeployer);
			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3447_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3447_LEVEL, JeusMessage_WebContainer2._3447, servletName, th);
				}
				return;
			}
		}

		assert servletConfig != null;
		servletConfig.setAsyncSupportedSetByDescriptor(servletDescriptor.isAsyncSupportedSetBy());
		servletConfig.setLoadOnStartupSetByDescriptor(servletDescriptor.isLoadOnStartUpSetBy());
		servletConfig.setEnabled(servletDescriptor.isEnabled());

		// override is true, so descriptor patterns replace any existing mapping; the flag tells
		// initServletByAnnotation not to add the annotation's own patterns.
		if (urlPatterns != null && !urlPatterns.isEmpty()) {
			servletWrapper.setHasUrlPatternsByDescriptor(true);
			addServletMappings(servletName, urlPatterns, true, false);
		}

		WebAppDescriptor webAppDescriptor = servletDescriptor
				.getWebAppDescriptor();
		// A descriptor without a WebAppDescriptor keeps whatever registration type the config
		// already had.
		if (webAppDescriptor != null) {
			boolean isWebFragment = webAppDescriptor.isFragment();
			if (isWebFragment) {
				servletConfig
						.setRegistrationType(RegistrationType.WEB_FRAGMENT_XML);
			} else {
				servletConfig.setRegistrationType(RegistrationType.WEB_XML);
			}
		}
	}

	/**
	 * Builds an annotation-typed config and passes it to addServlet, which merges it into a
	 * wrapper already declared by a descriptor. Two annotations with the same servlet name are an
	 * error. Annotation patterns are URL-decoded and added without override, and only when the
	 * descriptor gave none.
	 */
	public ServletWrapper initServletByAnnotation(String servletName,
			String servletClass, Map<String, String> initParams,
			int loadOnStartup, WebModuleDeployer webModuleDeployer,
			boolean asyncSupported, List<String> urlPatterns, String runAsRole)
			throws WebAnnotationException {

		ServletConfigImpl servletConfig = createServletConfig(servletName,
				servletClass, asyncSupported, initParams, loadOnStartup,
				urlPatterns, null, runAsRole);
		servletConfig.setDeclaredByAnnotation();
		servletConfig.setRegistrationType(RegistrationType.ANNOTATION);

		ServletWrapper wrapper = servlets.get(servletConfig.getServletName());
		if (wrapper != null) {
			// Only a clash with another annotation throws; a descriptor or API registration of the
			// same name is merged instead.
			if (wrapper.getServletConfig().getRegistrationType() == RegistrationType.ANNOTATION) {
				throw new WebAnnotationException(
						JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3053, 
						servletConfig.getServletName()));
			}
		}
		ServletWrapper servletWrapper = addServlet(servletConfig,
				webModuleDeployer, true);
		if (servletWrapper.hasUrlPatternsByDescriptor()) {
			// url-patterns from the descriptor take precedence over the annotation
		} else {
			addServletMappings(servletName, urlPatterns, false, true);
		}

		return servletWrapper;
	}

	/**
	 * For a new name a wrapper is created with registration type API; load-on-startup and init
	 * parameters are not set here. For an existing name, a preliminary entry (no class name) takes
	 * the given class, and only preliminary or annotation-declared entries accept the instance and
	 * return their Dynamic registration; any other existing entry yields null.
	 */
	public ServletRegistration.Dynamic initServletProgrammatically(
			String servletName, String servletClassName,
			Servlet servletInstance, String runAs,
			WebModuleDeployer webModuleDeployer) {
		ServletWrapper wrapper = servlets.get(servletName);
		if (wrapper != null) {
			boolean isPreliminary = false;

			if (wrapper.getClassName() == null
					|| wrapper.getClassName().isEmpty()) {
				/* if preliminary servlet */
				wrapper.updateClassName(servletClassName);
				isPreliminary = true;
			}

			boolean declaredByAnnotation = wrapper.getServletConfig()
					.isDeclaredByAnnotation();

			if (servletInstance != null
					&& (isPreliminary || declaredByAnnotation)) {
				wrapper.setInstance(servletInstance);
			}

			// only preliminary servlet or one declared by annotation (preliminary servlet) : can be set
			if (isPreliminary || declaredByAnnotation) {
				return wrapper.getServletRegistrationDynamic();
			}

			return null;
		}

		ServletConfigImpl servletConfig = new ServletConfigImpl(context, servletName);
		servletConfig.setServletClassName(servletClassName);
		servletConfig.setRunAsRole(runAs);
		servletConfig.setRegistrationType(RegistrationType.API);
		ServletWrapper servletWrapper = addServlet(servletConfig,
				webModuleDeployer, true);
		if (servletInstance != null) {
			servletWrapper.setInstance(servletInstance);
		}
		return servletWrapper.getServletRegistrationDynamic();
	}

	/**
	 * Copies the given descriptor or annotation values into a new config without validating them.
	 */
	private ServletConfigImpl createServletConfig(String servletName, String servletClassName, 
			boolean asyncSupported, Map<String, String> initParams, int loadOnStartup, 
			List<String> urlPatterns, MultipartConfigElement multipartConfig, String runAsRole) {
		ServletConfigImpl servletConfig = new ServletConfigImpl(context, servletName);
		servletConfig.setServletClassName(servletClassName);
		servletConfig.setAsyncSupported(asyncSupported);

		servletConfig.setInitParams(initParams);

		servletConfig.setLoadOnStartup(loadOnStartup);

		servletConfig.addUrlPatterns(urlPatterns);
		
		servletConfig.setMultipartConfig(multipartConfig);
		servletConfig.setRunAsRole(runAsRole);
		
		return servletConfig;
	}

	/**
	 * Delegates with samename false, then overwrites async, load-on-startup and multipart with the
	 * declaration's own values, replacing the defaults taken from userJspServletDescription.
	 */
	private ServletConfigImpl createJspServletConfig(String jspName, String jspUri, 
			boolean asyncSupported, Map<String, String> initParams, int loadOnStartup, 
			List<String> urlPatterns, MultipartConfigElement multipartConfig, String runAsRole) throws FileNotFoundException {
		ServletConfigImpl jspServletConfig = createJspServletConfig(jspName, jspUri, initParams, runAsRole, false);
		jspServletConfig.setAsyncSupported(asyncSupported);
		jspServletConfig.setLoadOnStartup(loadOnStartup);
		jspServletConfig.addUrlPatterns(urlPatterns);
		jspServletConfig.setMultipartConfig(multipartConfig);
		
		return jspServletConfig;
	}

	/**
	 * Builds a config whose class name is generated from the canonical JSP URI, so the same URI
	 * always yields the same class name for a given samename flag. A null parameter map is
	 * replaced with an empty one, and the user JSP servlet declaration, if any, supplies async,
	 * load-on-startup and multipart defaults.
	 */
	public ServletConfigImpl createJspServletConfig(String jspName, String jspUri, 
			Map<String, String> initParams, String runAs, boolean samename) throws FileNotFoundException {

		jspUri = RequestUtil.canonicalPath(jspUri);

		String className = JspReloader.generateClassName(jspUri, samename);

		ServletConfigImpl servletConfig = new ServletConfigImpl(context, jspName);
		servletConfig.setServletClassName(className);
		servletConfig.setJspUri(jspUri);
		if (initParams == null) {
			initParams = new HashMap<String, String>();
		}
		servletConfig.setInitParams(initParams);
		servletConfig.setRunAsRole(runAs);
		
		if (userJspServletDescription != null) {
			servletConfig.setAsyncSupported(userJspServletDescription.isAsyncSupported());
			servletConfig.setLoadOnStartup(userJspServletDescription.getLoadOnStartUp());
			servletConfig.setMultipartConfig(userJspServletDescription.getMultipartConfigDescriptor());
		}
		return servletConfig;
	}

	/**
	 * Moves the wrapper into the bucket for loadOnStartup after taking it out of whichever bucket
	 * held it. Example: a wrapper in bucket 2 called with 5 ends in bucket 5; called with -1 it is
	 * only removed and will not be preloaded. A bucket emptied this way stays in the map and is
	 * simply skipped later.
	 */
	public void prepareLoadOnStartupServlet(ServletWrapper servletWrapper, int loadOnStartup) {
		/* Remove servletWrapper to insert to correct map */
		for (List<ServletWrapper> servletList : loadOnStartupServlets.values()) {
			if (servletList.contains(servletWrapper)) {
				servletList.remove(servletWrapper);
				break;
			}
		}
		if (loadOnStartup >= 0) {
			List<ServletWrapper> servletWrappers;
			if (loadOnStartupServlets.containsKey(loadOnStartup)) {
				servletWrappers = loadOnStartupServlets.get(loadOnStartup);
			} else {
				servletWrappers = new ArrayList<ServletWrapper>();
			}
			servletWrappers.add(servletWrapper);
			loadOnStartupServlets.put(loadOnStartup, servletWrappers);
		}
	}

	/**
	 * Preloads bucket by bucket in ascending key order and in insertion order within a bucket;
	 * keys {5, 0, 2} run as 0, 2, 5.
	 */
	void preloadServlets() {
		if (loadOnStartupServlets.isEmpty()) {
			// nothing to do here
			return;
		}

		List<Integer> orderedKeys = new ArrayList<Integer>(loadOnStartupServlets.keySet());
		Collections.sort(orderedKeys);

		for (Integer key : orderedKeys) {
			for (ServletWrapper servlet : loadOnStartupServlets.get(key)) {
				preloadServletWrapper(servlet);
			}
		}

	}

	/**
	 * When the context property to ignore component failures is on, any failure is logged and
	 * deployment goes on. Otherwise a temporary UnavailableException is logged and skipped, and
	 * every other failure is thrown as a RuntimeException, which stops the preload loop.
	 */
	private void preloadServletWrapper(ServletWrapper servlet) {
		try {
			servlet.preload();
		} catch (ServletException se) {
			WebProperties contextProperties = PropertyUtil.getContextPropertiesFromCurrentThread();
			if (contextProperties.IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING.value) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3705_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3705_LEVEL,
							JeusMessage_WebContainer2._3705, servlet.getName(), se);
				}
			} else {
				if (se instanceof UnavailableException) {
					if (!((UnavailableException) se).isPermanent()) {
						// for temporary exceptions
						if (logger.isLoggable(JeusMessage_WebContainer2._3707_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3707_LEVEL,
									JeusMessage_WebContainer2._3707, servlet.getName(), se);
						}
						return;
					}
				}
				// Thrown from the catch block, so the Throwable handler below does not see it.
				throw new RuntimeException(se);
			}
		} catch (Throwable th) {
			WebProperties webProperties = PropertyUtil.getContextPropertiesFromCurrentThread();
			if (webProperties.IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING.value) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3705_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3705_LEVEL,
							JeusMessage_WebContainer2._3705, servlet.getName(), th);
				}
			} else {
				if (th instanceof RuntimeException) {
					throw (RuntimeException) th;
				}
				throw new RuntimeException(th);
			}
		}
	}

	/**
	 * Delegates to resourceServlet, so initialize must have run.
	 */
	public void setWelcomeFiles(List<String> files) {
		resourceServlet.setWelcomeFiles(files);
	}

	public Context getContext() {
		return context;
	}

	public JspEngine getJspEngine() {
		return jspEngine;
	}

	public ServletWrapper getServletByName(String servletName) {
		return servlets.get(servletName);
	}

	/**
	 * Scans all three mapping maps for ServletWrappers of the given class; each match whose run-as
	 * role is still null takes runAsRole, and its pattern is collected only when
	 * needUrlPatternProcessing is set. The "/" default slot is not scanned. A wrapper under
	 * several patterns takes the role at its first match, and later matches find it already set.
	 */
	public List<String> getAllUrlPatternsAndUpdateRunAsRole(String className,
			boolean needUrlPatternProcessing, String runAsRole) {
		List<String> urls = new ArrayList<String>();

		for (Entry<String, ExecutionWrapper> entry : prefixMappedServlets
				.entrySet()) {
			String url = entry.getKey();
			Object obj = entry.getValue();
			if (obj instanceof ServletWrapper) {
				ServletWrapper servletWrapper = (ServletWrapper) obj;
				if (className.equals(servletWrapper.getClassName())) {
					if (servletWrapper.getServletConfig().getRunAsRole() == null) {
						servletWrapper.getServletConfig()
								.setRunAsRole(runAsRole);
					}
					if (needUrlPatternProcessing) {
						urls.add(url);
					}
				}
			}
		}
		for (Entry<String, ExecutionWrapper> entry : extensionMappedServlets
				.entrySet()) {
			String url = entry.getKey();
			Object obj = entry.getValue();
			if (obj instanceof ServletWrapper) {
				ServletWrapper servletWrapper = (ServletWrapper) obj;
				if (className.equals(servletWrapper.getClassName())) {
					if (servletWrapper.getServletConfig().getRunAsRole() == null) {
						servletWrapper.getServletConfig()
								.setRunAsRole(runAsRole);
					}
					if (needUrlPatternProcessing) {
						urls.add(url);
					}
				}
			}
		}
		for (Entry<String, ExecutionWrapper> entry : pathMappedServlets
				.entrySet()) {
			String url = entry.getKey();
			Object obj = entry.getValue();
			if (obj instanceof ServletWrapper) {
				ServletWrapper servletWrapper = (ServletWrapper) obj;
				if (className.equals(servletWrapper.getClassName())) {
					if (servletWrapper.getServletConfig().getRunAsRole() == null) {
						servletWrapper.getServletConfig()
								.setRunAsRole(runAsRole);
					}
					if (needUrlPatternProcessing) {
						urls.add(url);
					}
				}
			}
		}

		return urls;
	}

	/**
	 * A servlet mapped to "/" takes precedence over the built-in resource servlet.
	 */
	public ExecutionWrapper getDefaultServlet() {
		if (userDefaultServlet != null) {
			// return "/" url-pattern if explicitly set
			return userDefaultServlet;
		}

		return resourceServlet;
	}

	public ExecutionWrapper getServerDefaultServlet() {
		return resourceServlet;
	}

	/**
	 * Returns the wrapper for the config's servlet name, creating it if absent. The unlocked first
	 * check covers the common case; on deploy an existing wrapper absorbs the new config through
	 * merge, which is how annotations and API calls add to descriptor declarations.
	 */
	public ServletWrapper addServlet(ServletConfigImpl servletConfig, WebModuleDeployer webModuleDeployer, boolean onDeploy) {
		ServletWrapper wrapper = servlets.get(servletConfig.getServletName());
		if (wrapper != null) {
			if (onDeploy) {
				wrapper.merge(servletConfig);
			}
			return wrapper;
		}

		/* to resolve duplicate servlets */
		synchronized (this) {
			// Re-checked under the lock so two threads never create two wrappers for one name; a
			// wrapper found here is returned without merging.
			wrapper = servlets.get(servletConfig.getServletName());
			if (wrapper != null) {
				return wrapper;
			}
			ServletReloader reloader = new ServletReloader(contextLoader, servletConfig);
			// Annotation multipart settings are read from the class only when none was configured
			// and the web application is not metadata-complete.
			if (servletConfig.getMultipartConfig() == null
					&& !context.getWebAppDesc().isMetadataComplete()) {
				servletConfig.setMultipartConfig(reloader
						.getAnnotatedMultipartConfigElement());
			}
			wrapper = new ServletWrapper(this, servletConfig, reloader);
			wrapper.registerMBean(webModuleDeployer);
			if (onDeploy) {
				prepareLoadOnStartupServlet(wrapper, servletConfig.getLoadOnStartup());
			}
			// The wrapper is published last, after its MBean and load-on-startup bucket are in
			// place.
			servlets.put(servletConfig.getServletName(), wrapper);

			return wrapper;
		}
	}

	/**
	 * The worker servlet is created, initialized and mapped at once, and never stored in servlets,
	 * so it cannot be found by name, is not preloaded and is not destroyed by terminateServlets.
	 * Any failure is logged and the servlet is left unmapped.
	 */
	private void addWorkerServlet(String servletName, String servletClass, 
			Map<String, String> params, List<String> urlPatterns) {

		try {
			WorkerServlet workerServlet = new WorkerServlet();
			ServletConfigImpl servletConfig = new ServletConfigImpl(context, servletName);
			servletConfig.setServletClassName(servletClass);
			servletConfig.setInitParams(params);

			workerServlet.init(servletConfig);
			if (urlPatterns != null) {
				for (String urlPattern : urlPatterns) {
					addMapping(urlPattern, workerServlet);
				}
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3447_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3447_LEVEL,
						JeusMessage_WebContainer2._3447, "WorkerServlet", t);
			}
		}
	}

	// jsp servlet which is configured in servlet configuration 
	public JspServletWrapper addJsp(ServletConfigImpl jspServletConfig, boolean onDeploy) throws IOException {

		// An existing entry under this name is returned as is; the cast requires it to be a
		// JspServletWrapper.
		JspServletWrapper wrapper = (JspServletWrapper) servlets.get(jspServletConfig.getServletName());
		if (wrapper != null) {
			return wrapper;
		}

		/* to resolve duplicate servlets */
		synchronized (this) {
			wrapper = (JspServletWrapper) servlets.get(jspServletConfig.getServletName());
			if (wrapper != null) {
				return wrapper;
			}
			JspReloader reloader;
			// The engine's graceful-reloading setting chooses which reloader compiles and reloads
			// this JSP.
			boolean isGracefulReload = jspEngine.getJspConfig().isGracefulJspReloading();
			if (!isGracefulReload) {
				reloader = new JspReloader(contextLoader, jspServletConfig.getJspUri(), jspServletConfig, jspEngine);
			} else {
				reloader = new JspGracefulReloader(contextLoader, jspServletConfig.getJspUri(), jspServletConfig, jspEngine);
			}

			// No MBean is registered here; initServletByDescriptor does it after this returns. The
			// JSP URI itself is then mapped, usually as an exact path such as "/a/b.jsp".
			wrapper = new JspServletWrapper(this, jspServletConfig, reloader);
			/* add mapping for jsp servlets which has <jsp-file> element */
			addMapping(jspServletConfig.getJspUri(), wrapper);
			if (onDeploy) {
				prepareLoadOnStartupServlet(wrapper, jspServletConfig.getLoadOnStartup()); //to handle load-on-startup
			}
			servlets.put(jspServletConfig.getServletName(), wrapper);
			// Also kept in jspServlets so JSP wrappers can be listed without scanning every
			// servlet.
			jspServlets.put(jspServletConfig.getServletName(), wrapper);

			return wrapper;
		}
	}

	private void addUserJspServletMapping(String path, Map<String, String> initParams) {

		if (path.startsWith("/") && path.endsWith("/*")) {
			addMapping(path, new JspServlet(context, this, true, initParams));
		} else {
			addMapping(path, new JspServlet(context, this, false, initParams));
		}
	}

	/**
	 * Maps patterns to a registered, enabled servlet; an unknown or disabled name maps nothing
	 * without any message. The ResourceServlet class name maps straight to resourceServlet. Each
	 * pattern is trimmed and given a leading slash unless it is an extension pattern, so " login "
	 * becomes "/login" and "*.do" stays as is. On a clash, override true logs and replaces the
	 * holder, while override false logs and keeps the existing one.
	 */
	public void addServletMappings(String servletName, Collection<String> urlPatterns, boolean override, boolean urlDecode) {
		if (urlDecode) {
			// Annotation patterns are URL-decoded before they are compared with or stored next to
			// descriptor patterns.
			List<String> decodedPatterns = new ArrayList<String>(urlPatterns.size());
			for (String pattern : urlPatterns) {
				decodedPatterns.add(RequestUtil.simpleDecodeUrl(pattern));
			}
			urlPatterns = decodedPatterns;
		}

		if ("jeus.servlet.servlets.ResourceServlet".equals(servletName)) {
			for (String urlPattern : urlPatterns) {
				addMapping(urlPattern, resourceServlet);
			}
			return;
		}

		ServletWrapper servletWrapper = servlets.get(servletName);
		if (servletWrapper != null
				&& servletWrapper.getServletConfig().isEnabled()) {
			for (String urlPattern : urlPatterns) {
				// remove blanks
				urlPattern = urlPattern.trim();

				// guarantee valid url-pattern
				if (!urlPattern.startsWith("*.") && !urlPattern.startsWith("/")) {
					urlPattern = "/" + urlPattern;
				}

				// Each map is probed in the order prefix, extension, path, and the first holder
				// found is named in the log message.
				if (prefixMappedServlets.containsKey(urlPattern)
						|| extensionMappedServlets.containsKey(urlPattern)
						|| pathMappedServlets.containsKey(urlPattern)) {
					ExecutionWrapper wrapper = prefixMappedServlets
							.get(urlPattern);
					if (wrapper == null) {
						wrapper = extensionMappedServlets.get(urlPattern);
						if (wrapper == null) {
							wrapper = pathMappedServlets.get(urlPattern);
						}
					}

					assert (wrapper != null);
					if (override) {
						// Replacing a JSP servlet mapping is expected, so only other holders are
						// reported.
						if (!(wrapper instanceof JspServlet)) {
							if (logger.isLoggable(JeusMessage_WebContainer2._3060_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3060_LEVEL,
										JeusMessage_WebContainer2._3060,
										urlPattern, servletName, wrapper.getName());
							}
						}
					} else {
						if (logger.isLoggable(JeusMessage_WebContainer2._3063_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3063_LEVEL,
									JeusMessage_WebContainer2._3063,
									urlPattern, servletName, wrapper.getName());
						}
						continue;
					}
				} else if (urlPattern.equals("/")
						&& userDefaultServlet != null) {
					if (!override) {
						if (logger.isLoggable(JeusMessage_WebContainer2._3063_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3063_LEVEL,
									JeusMessage_WebContainer2._3063,
									urlPattern, servletName, userDefaultServlet.getName());
						}
						continue;
					} else {
						if (logger.isLoggable(JeusMessage_WebContainer2._3060_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3060_LEVEL,
									JeusMessage_WebContainer2._3060, urlPattern, servletName, userDefaultServlet.getName());
						}
					}
				}

				addMapping(urlPattern, servletWrapper);
			}
		}
	}

	/**
	 * True when the normalized pattern is already held by something other than the named servlet.
	 * A pattern held by that servlet itself returns false. A holder that is not a ServletWrapper
	 * always counts as another servlet, even if its name matches.
	 */
	public boolean isServletMappingExist(String urlPattern, String servletNameToBeChecked) {
		urlPattern = urlPattern.trim();

		// guarantee valid url-pattern
		if (!urlPattern.startsWith("*.") && !urlPattern.startsWith("/")) {
			urlPattern = "/" + urlPattern;
		}

		if (checkMap(prefixMappedServlets, urlPattern, servletNameToBeChecked) ||
				checkMap(extensionMappedServlets, urlPattern, servletNameToBeChecked) ||
				checkMap(pathMappedServlets, urlPattern, servletNameToBeChecked)) {
			return true;
		} else if (urlPattern.equals("/") && userDefaultServlet != null) {
			if (userDefaultServlet instanceof ServletWrapper) {
				if (servletNameToBeChecked.equals(userDefaultServlet.getName())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * False when the pattern is absent or held by the named servlet, true for any other holder.
	 */
	private boolean checkMap(Map<String, ExecutionWrapper> map, String urlPattern, String servletNameToBeChecked) {
		if (map.containsKey(urlPattern)) {
			ExecutionWrapper executionWrapper = map.get(urlPattern);
			if (executionWrapper instanceof ServletWrapper) {
				if (servletNameToBeChecked.equals(executionWrapper.getName())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public void addMapping(String urlPattern, ExecutionWrapper wrapper) {
		urlPattern = urlPattern.trim();


		if (wrapper == null || urlPattern.isEmpty()) {
			return;
		}
		if (urlPattern.startsWith("/") && urlPattern.endsWith("/*")) {
			prefixMappedServlets.put(urlPattern, wrapper);
		} else if (urlPattern.startsWith("*.")) {
			extensionMappedServlets.put(urlPattern, wrapper);
		} else if (urlPattern.equals("/")) {
			userDefaultServlet = wrapper;
		} else if (!urlPattern.equals("/")) {
			pathMappedServlets.put(urlPattern, wrapper);
		}
	}

	/**
	 * Maps every property-group pattern to the shared jspServlet; jspServlet is set whenever
	 * jspConfig is, because initJspEngine creates both.
	 */
	public void addJspMappings() {
		if (jspConfig != null) {
			assert (jspServlet != null);
			JspPropertyMapper jpm = jspConfig.getJspPropertyMapper();
			for (JspPropertyGroupDescriptor propertyGroupDescriptor : jpm.getPropertyGroups()) {
				for (String url : propertyGroupDescriptor.getUrlPatterns()) {
					addMapping(url, jspServlet);
				}
			}
		}
	}

	/**
	 * Resolves a request path and records servlet path and path info on the request. Example:
	 * context "/shop" and URI "/shop/cart;x=1" give lookup path "/cart" and extra parameter
	 * ";x=1". Mapped patterns are tried first, then a servlet named "/cart" or "cart", then the
	 * user default servlet or resourceServlet. isCompile skips the WEB-INF check.
	 */
	public ExecutionWrapper lookupServlet(HttpServletRequestImpl request, boolean isCompile) {
		String requestURI = request.getDecodedRequestURI();

		String extraParameter = null;

		// A URI shorter than the context path cannot belong to this context.
		if (requestURI.length() < ctxPathLength) {
			return null;
		}

		String lookupPath = requestURI.substring(ctxPathLength);
		int index = lookupPath.indexOf(';');
		if (index > -1) {
			extraParameter = lookupPath.substring(index);
			lookupPath = lookupPath.substring(0, index);
		}

		// Direct requests into WEB-INF resolve to nothing.
		if (!isCompile && SecurityCheckUtil.isUriWithWebInf(lookupPath, true)) {
			return null;
		}

		// A fresh mapper per call, because getServletPath and getPathInfo read state left by its
		// lookup.
		ServletMapper<ExecutionWrapper> servletMapper = new ServletMapper<ExecutionWrapper>(
				pathMappedServlets, prefixMappedServlets,
				extensionMappedServlets);
		ExecutionWrapper wrapper = servletMapper.lookupServlet(lookupPath);

		if (wrapper == null) {
			// try direct mapping by servlet name
			String servletName = lookupPath;
			wrapper = servlets.get(servletName);
			if (lookupPath.startsWith("/") && wrapper==null) {
				servletName = lookupPath.substring(1);
				wrapper = servlets.get(servletName);
			}
			if (wrapper == null) {
				// With a "/" servlet present, paths that resolve to a welcome file are still
				// served by resourceServlet; all others go to the user default servlet.
				if (userDefaultServlet != null) {
					String welcomePath = resourceServlet
							.checkWelcomeFile(lookupPath);
					if (welcomePath != null) {
						wrapper = resourceServlet;
					} else {
						wrapper = userDefaultServlet;
					}
					request.setLookupResult(wrapper, contextPath, lookupPath, lookupPath, null, extraParameter);
				} else {
					wrapper = resourceServlet;
					request.setLookupResult(wrapper, contextPath, lookupPath, lookupPath, null, extraParameter);
				}
			} else {
				// A servlet reached by name must be enabled, otherwise the lookup fails.
				if (wrapper instanceof ServletWrapper) {
					ServletWrapper servletWrapper = (ServletWrapper) wrapper;
					if (!servletWrapper.getServletConfig().isEnabled()) {
						return null;
					}
				}

				// The servlet path recorded is the servlet name with a leading slash and no path
				// info, so a lookup through "cart" reports "/cart".
				if (!servletName.startsWith("/")) {
					servletName = "/" + servletName;
				}

				request.setLookupResult(wrapper, contextPath, lookupPath, servletName, null, extraParameter);
			}
		} else {
			request.setLookupResult(wrapper, contextPath, lookupPath,
					servletMapper.getServletPath(), servletMapper.getPathInfo(),
					extraParameter);
		}
		return wrapper;
	}

	/**
	 * Exact-path lookup only; prefix, extension and default mappings are not consulted.
	 */
	public ExecutionWrapper lookupPathMappedServlet(String lookupPath) {
		return pathMappedServlets.get(lookupPath);
	}

	/**
	 * Resolves a dispatch target with the same fallback order as lookupServlet, except that the
	 * path carries no context path, WEB-INF is not checked, servlet enablement is not checked and
	 * the result is recorded on the returned mapper. It never returns null, since resourceServlet
	 * is the last fallback.
	 */
	public ServletMapper<ExecutionWrapper> lookupServletByDispatch(String lookupPath) {
		String extraParameter = null;

		int index = lookupPath.indexOf(';');
		if (index > -1) {
			extraParameter = lookupPath.substring(index);
			lookupPath = lookupPath.substring(0, index);
		}

		ServletMapper<ExecutionWrapper> servletMapper = new ServletMapper<ExecutionWrapper>(
				pathMappedServlets, prefixMappedServlets,
				extensionMappedServlets);
		ExecutionWrapper wrapper = servletMapper.lookupServlet(lookupPath);

		if (wrapper != null) {
			servletMapper.setExtraParameter(extraParameter);
			return servletMapper;
		}

		// try direct mapping by servlet name
		wrapper = servlets.get(lookupPath);
		if (wrapper == null && lookupPath.startsWith("/") ) {
			String servletName = lookupPath.substring(1);
			wrapper = servlets.get(servletName);
		}

		if (wrapper != null) {
			// For name and default fallbacks the whole lookup path becomes the servlet path and
			// path info is empty.
			servletMapper.setDefaultServlet(wrapper, lookupPath, "");
			servletMapper.setExtraParameter(extraParameter);
			return servletMapper;
		}

		if (userDefaultServlet != null) {
			String welcomePath = resourceServlet.checkWelcomeFile(lookupPath);
			if (welcomePath != null) {
				// WelcomeFile must be included in ResourceServlet
				wrapper = resourceServlet;
			} else {
				wrapper = userDefaultServlet;
			}
		} else {
			// if no user default servlet is registered, use default resource
			wrapper = resourceServlet;
		}

		servletMapper.setDefaultServlet(wrapper, lookupPath, "");
		servletMapper.setExtraParameter(extraParameter);
		return servletMapper;
	}

	/**
	 * Drops every URL mapping held by this wrapper, clears the "/" slot and the JSP entry if they
	 * point to it, and then removes it by name, which destroys the servlet and its MBean.
	 */
	public void removeServlet(ServletWrapper sw) {
		for (Entry<String, ExecutionWrapper> entry : prefixMappedServlets
				.entrySet()) {
			if (entry.getValue().equals(sw)) {
				prefixMappedServlets.remove(entry.getKey());
			}
		}

		for (Entry<String, ExecutionWrapper> entry : extensionMappedServlets
				.entrySet()) {
			if (entry.getValue().equals(sw)) {
				extensionMappedServlets.remove(entry.getKey());
			}
		}

		for (Entry<String, ExecutionWrapper> entry : pathMappedServlets
				.entrySet()) {
			if (entry.getValue().equals(sw)) {
				pathMappedServlets.remove(entry.getKey());
			}
		}

		if (sw.equals(userDefaultServlet)) {
			userDefaultServlet = null;
		}
		jspServlets.remove(sw.getName());

		removeServlet(sw.getName());
	}

	/**
	 * No-op for an unknown name; otherwise the servlet is destroyed before its MBean.
	 */
	private void removeServlet(String servletName) {
		ServletWrapper wrapper = servlets.remove(servletName);
		if (wrapper != null) {
			wrapper.destroyServlet();
			wrapper.destroyMBean();
		}
	}

	/**
	 * Returns false when no servlet has this name, true after removing its mappings and destroying
	 * it.
	 */
	public boolean terminateServlet(String servletName) {
		ServletWrapper wrapper = servlets.get(servletName);
		if (wrapper == null) {
			return false;
		}
		removeServlet(wrapper);
		return true;
	}

	/**
	 * Removal during this loop is allowed because ConcurrentHashMap iterators tolerate concurrent
	 * changes.
	 */
	private void terminateServlets() {
		// all ServletWrapper including servlet-defined and programmatically-defined + JspServletWrapper

		for (ServletWrapper wrapper : servlets.values()) {
			removeServlet(wrapper);
		}
	}

	/**
	 * Common definitions are added before the module's own, so a name defined in both ends up with
	 * the module's definition and config, since put replaces. Each definition records whether a
	 * fragment or web.xml declared it. Mappings are then appended, common ones first, and each is
	 * validated by addFilterMap.
	 */
	public void initFiltersByDescriptor(Map<String, FilterDef> commonFilterDefs,
			List<FilterMap> commonFilterMaps, Map<String, FilterDef> myFilterDefs,
			List<FilterMap> myFilterMaps) {
		if (commonFilterDefs == null && myFilterDefs == null) {
			//no filter-related elements in both descriptors
			return;
		}

		if (commonFilterDefs != null) {
			for (Entry<String, FilterDef> entry : commonFilterDefs
					.entrySet()) {
				FilterDef filterDef = entry.getValue();

				if (filterDef.isSetByWebFragment()) {
					filterDef.setRegistrationType(RegistrationType.WEB_FRAGMENT_XML);
				} else {
					filterDef.setRegistrationType(RegistrationType.WEB_XML);
				}

				addFilterDef(filterDef, null);
			}
		}

		if (myFilterDefs != null) {
			for (Entry<String, FilterDef> entry : myFilterDefs
					.entrySet()) {
				FilterDef filterDef = entry.getValue();

				if (filterDef.isSetByWebFragment()) {
					filterDef.setRegistrationType(RegistrationType.WEB_FRAGMENT_XML);
				} else {
					filterDef.setRegistrationType(RegistrationType.WEB_XML);
				}

				addFilterDef(filterDef, null);
			}
		}

		addFilterMaps(commonFilterMaps);
		addFilterMaps(myFilterMaps);

	}

	/**
	 * Ignored when the name or mapping is missing, and also when a filter of this name is already
	 * defined, so a descriptor definition suppresses both the annotation's definition and its
	 * mapping. Otherwise the definition and init parameters are recorded and one mapping is
	 * appended after existing ones.
	 */
	public void initFilterByAnnotation(String filterName, String className,
			String mapping, boolean isUrl, DispatcherType[] dispatcherTypes,
			WebInitParam[] initParams, boolean asyncSupported) {

		if (filterName == null || mapping == null) {
			return;
		}

		if (filterDefs.containsKey(filterName)) {
			return;
		}

		FilterDef filterDef = new FilterDef();
		filterDef.setFilterName(filterName);
		filterDef.setClassName(className);
		filterDef.setAsyncSupported(asyncSupported);

		if (initParams != null) {
			for (WebInitParam initParam : initParams) {
				filterDef.addInitParameter(initParam.name(), initParam.value());
			}
		}

		filterDef.setRegistrationType(RegistrationType.ANNOTATION);

		addFilterDef(filterDef, null);
		createAndAddFilterMap(filterName, mapping, isUrl,
				Arrays.asList(dispatcherTypes), true);
	}

	/**
	 * Mirrors initServletProgrammatically: an existing preliminary filter (no class name) takes
	 * the class, only preliminary or annotation-declared filters accept the instance and return
	 * their Dynamic registration, and any other existing filter yields null. A new filter is
	 * registered with type API, and null is returned if its config cannot be built.
	 */
	public DynamicFilterRegistrationImpl initFilterProgrammatically(
			String filterName, String className, Filter filterInstance) {

		if (filterConfigs.containsKey(filterName)) {
			FilterConfigImpl existingFilterConfig = filterConfigs
					.get(filterName);

			String filterClassName = existingFilterConfig.getFilterDef()
					.getFilterClass();
			boolean isPreliminary = false;

			if (filterClassName == null || filterClassName.isEmpty()) {
				/* if preliminary filter */
				existingFilterConfig.getFilterDef().setClassName(className);
				isPreliminary = true;
			}

			boolean declaredByAnnotation = existingFilterConfig.getFilterDef()
					.getRegistrationType() == RegistrationType.ANNOTATION ? true
					: false;

			if (filterInstance != null
					&& (isPreliminary || declaredByAnnotation)) {
				existingFilterConfig.allocateFilter(filterInstance);
			}

			// only preliminary filter or one declared by annotation (preliminary filter) : can be set
			if (isPreliminary || declaredByAnnotation) {
				return existingFilterConfig.getFilterRegistrationDynamic();
			}

			return null;
		}

		FilterDef filterDef = new FilterDef();
		filterDef.setFilterName(filterName);
		filterDef.setClassName(className);

		filterDef.setRegistrationType(RegistrationType.API);

		FilterConfigImpl filterConfig = addFilterDef(filterDef, filterInstance);

		if (filterConfig != null) {
			return filterConfig.getFilterRegistrationDynamic();
		}

		return null;
	}

	public ServletRegistration getServletRegistration(String servletName) {
		ServletWrapper servletWrapper = getServletByName(servletName);
		if (servletWrapper == null) {
			return null;
		}
		return servletWrapper.getServletRegistration();
	}

	/**
	 * Built from a copy of the servlet map, so servlets added or removed afterwards do not change
	 * the returned map.
	 */
	public Map<String, ? extends ServletRegistration> getServletRegistrations() {
		Map<String, ServletWrapper> copiedMap = getServletsMapSnapshot();
		Map<String, ServletRegistrationImpl> registrations =
				new HashMap<String, ServletRegistrationImpl>();

		for (Entry<String, ServletWrapper> entry : copiedMap.entrySet()) {
			registrations.put(entry.getKey(), entry.getValue()
					.getServletRegistration());
		}

		return registrations;
	}
	
	/**
	 * Shallow copy: the map is new but the wrappers are shared.
	 */
	private Map<String, ServletWrapper> getServletsMapSnapshot() {
		Map<String, ServletWrapper> copiedMap = new HashMap<String, ServletWrapper>();
		copiedMap.putAll(servlets);
		return copiedMap;
	}

	public FilterRegistration getFilterRegistration(String filterName) {
		FilterConfigImpl filterConfig = filterConfigs.get(filterName);
		if (filterConfig == null) {
			return null;
		}

		return filterConfig.getFilterRegistration();
	}

	/**
	 * A new map on each call, filled from the live filter configurations.
	 */
	public Map<String, ? extends FilterRegistration> getFilterRegistrations() {
		Map<String, FilterRegistrationImpl> registrations =
				new HashMap<String, FilterRegistrationImpl>();

		for (Entry<String, FilterConfigImpl> entry :
			filterConfigs.entrySet()) {
			registrations.put(entry.getKey(), entry.getValue()
					.getFilterRegistration());
		}

		return registrations;
	}

	/**
	 * The definition is stored first and the config is built from it. If construction fails the
	 * failure is logged and null returned, while the definition stays in filterDefs with no
	 * config.
	 */
	private FilterConfigImpl addFilterDef(FilterDef filterDef,
			Filter filterInstance) {
		String filterName = filterDef.getFilterName();
		filterDefs.put(filterName, filterDef);
		try {
			FilterConfigImpl filterConfig = new FilterConfigImpl(context,
					filterDefs.get(filterName), filterInstance);
			filterConfigs.put(filterName, filterConfig);

			return filterConfig;
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3954_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3954_LEVEL,
						JeusMessage_WebContainer2._3954, filterName, t);
			}
			return null;
		}
	}

	public FilterDef findFilterDef(String filterName) {
		return filterDefs.get(filterName);
	}

	/**
	 * Builds one mapping for a URL pattern (isUrl) or a servlet name. A null mapping or an invalid
	 * URL pattern throws IllegalArgumentException. Null dispatcher types mean REQUEST only,
	 * otherwise setDispatcherType is called once per type. isMatchAfter false puts the mapping
	 * ahead of all existing ones.
	 */
	public void createAndAddFilterMap(String filterName, String mapping,
			boolean isUrl, Collection<DispatcherType> dispatcherTypes,
			boolean isMatchAfter) throws IllegalArgumentException {
		if (mapping == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3152));
		}

		FilterMap filterMap = new FilterMap();
		filterMap.setFilterName(filterName);

		if (isUrl) {
			if (!URLPattern.isValid(mapping)) {
				throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3153, mapping));
			}
			filterMap.setURLPattern(mapping);
		} else {
			filterMap.setServletName(mapping);
		}

		if (dispatcherTypes == null) {
			// REQUEST is default dispatch type of filter
			filterMap.setDispatcherType(DispatcherType.REQUEST);
		} else {
			for (DispatcherType dispatcherType : dispatcherTypes) {
				filterMap.setDispatcherType(dispatcherType);
			}
		}

		addFilterMap(filterMap, isMatchAfter);
	}

	/**
	 * Appends each mapping in list order, so descriptor order becomes match order.
	 */
	private void addFilterMaps(List<FilterMap> filterMaps) {
		for (FilterMap filterMap : filterMaps) {
			addFilterMap(filterMap, true);
		}
	}

	/**
	 * Checks run in this order: the filter must be defined, exactly one of servlet name and URL
	 * pattern must be set, and a URL pattern must be valid. Each failure is logged and thrown as
	 * IllegalArgumentException.
	 */
	private void addFilterMap(FilterMap filterMap, boolean isMatchAfter) throws IllegalArgumentException {
		String filterName = filterMap.getFilterName();
		if (findFilterDef(filterName) == null) {
			IllegalArgumentException ex = new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3154));
			if (logger.isLoggable(JeusMessage_WebContainer2._3950_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3950_LEVEL, JeusMessage_WebContainer2._3950, filterName, ex);
			}
			throw ex;
		}

		String servletName = filterMap.getServletName();
		String urlPattern = filterMap.getURLPattern();

		if (servletName == null && urlPattern == null) {
			IllegalArgumentException ex = new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3154));
			if (logger.isLoggable(JeusMessage_WebContainer2._3951_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3951_LEVEL, JeusMessage_WebContainer2._3951, ex);
			}
			throw ex;
		}

		if (servletName != null && urlPattern != null) {
			IllegalArgumentException ex = new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3154));
			if (logger.isLoggable(JeusMessage_WebContainer2._3951_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3951_LEVEL, JeusMessage_WebContainer2._3951, ex);
			}
			throw ex;
		}

		if (urlPattern != null && !URLPattern.isValid(urlPattern)) {
			IllegalArgumentException ex = new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3154));
			if (logger.isLoggable(JeusMessage_WebContainer2._3952_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3952_LEVEL,
						JeusMessage_WebContainer2._3952, urlPattern, ex);
			}
			throw ex;
		}

		if (isMatchAfter) {
			filterMaps.add(filterMap);
		} else {
			filterMaps.add(0, filterMap);
		}
	}

	public List<FilterMap> getFilterMaps() {
		return filterMaps;
	}

	/**
	 * Calls getFilter on every configured filter during start-up; failures are handled as in
	 * initFilter.
	 */
	public void startFilters() {
		for (String filterName : filterConfigs.keySet()) {
			initFilter(filterName);
		}
	}

	/**
	 * The name comes from filterConfigs' own key set, so the config is present. Failure handling
	 * matches preloadServletWrapper: ignore and log when the context property says so, log and
	 * skip a temporary UnavailableException, and rethrow everything else as a RuntimeException.
	 */
	private void initFilter(String filterName) {
		FilterConfigImpl filterConfig = filterConfigs.get(filterName);

		try {
			filterConfig.getFilter();
		} catch (ServletException se) {
			WebProperties contextProperties = PropertyUtil.getContextPropertiesFromCurrentThread();
			if (contextProperties.IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING.value) {

				if (logger.isLoggable(JeusMessage_WebContainer2._3954_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3954_LEVEL,
							JeusMessage_WebContainer2._3954, filterName, se);
				}
			} else {
				if (se instanceof UnavailableException) {
					if (!((UnavailableException) se).isPermanent()) {
						// for temporary exceptions
						if (logger.isLoggable(JeusMessage_WebContainer2._3959_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3959_LEVEL,
									JeusMessage_WebContainer2._3959, filterName, se);
						}
						return;
					}
				}
				throw new RuntimeException(se);
			}
		} catch (Throwable th) {
			WebProperties webProperties = PropertyUtil.getContextPropertiesFromCurrentThread();
			if (webProperties.IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING.value) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3954_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3954_LEVEL,
							JeusMessage_WebContainer2._3954, filterName, th);
				}
			} else {
				if (th instanceof RuntimeException) {
					throw (RuntimeException) th;
				}
				throw new RuntimeException(th);
			}
		}
	}

	/**
	 * Releases every filter and then drops the configs; filterDefs and filterMaps are kept.
	 */
	public void stopFilters() {
		for (FilterConfigImpl filterConfig : filterConfigs.values()) {
			filterConfig.release();
		}

		filterConfigs.clear();
	}

	public FilterConfigImpl findFilterConfig(String name) {
		return filterConfigs.get(name);
	}

	public Collection<ServletWrapper> getServletWrappersSnapshot() {
		return getServletsMapSnapshot().values();
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, FilterConfigImpl> getFilterConfigMap() {
		return filterConfigs;
	}

	public List<String> getWelcomeFiles() {
		return resourceServlet.getWelcomeFiles();
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, JspServletWrapper> getJspServletWrappers() {
		return jspServlets;
	}

	/**
	 * Iterates a snapshot so servlets added or removed meanwhile do not disturb the loop.
	 */
	public void clearServletStats() {
		Collection<ServletWrapper> servletWrappers = getServletWrappersSnapshot();
		for (ServletWrapper servletWrapper : servletWrappers) {
			servletWrapper.clearStatistic();
		}
	}

	/**
	 * All names are removed from servlets first, and only then are the servlets and MBeans
	 * destroyed. Unlike removeServlet(ServletWrapper), URL mappings and jspServlets entries are
	 * left as they are.
	 */
	public void removeThoseServlets(Collection<String> removeList) {
		Collection<ServletWrapper> removedServlets = new ArrayList<ServletWrapper>();
		for (String servletName : removeList) {
			ServletWrapper removed = servlets.remove(servletName);
			if (removed != null) {
				removedServlets.add(removed);
			}
		}

		for (ServletWrapper removedServlet : removedServlets) {
			removedServlet.destroyServlet();
			removedServlet.destroyMBean();
		}
	}

	/**
	 * For each current servlet, a delegate of the same name is taken out of the given map and
	 * repointed to the new wrapper's MBean; without one, a new delegate is made when the wrapper
	 * has an MBean. Each delegate is recorded here. Example: old delegates for "a" and "z" with
	 * current servlets "a" and "b" repoint "a", create one for "b" if it has an MBean, and leave
	 * only "z" in the given map.
	 */
	public void updateAllRepresentiveServletMBeans(Map<String, ServletInternalDelegate> representativeServletMBeansFromOld) {
		for (ServletWrapper servletWrapper : servlets.values()) {
			ServletInternalDelegate servletInternalDelegate =
					representativeServletMBeansFromOld.remove(servletWrapper.getName());
			if (servletInternalDelegate != null) {
				servletInternalDelegate.setRealMBeanReference(
						servletWrapper.servletMBean);
			} else {
				if (servletWrapper.servletMBean != null) {
					servletInternalDelegate = servletWrapper
							.makeServletInternalDelegate(context
									.getWebModuleDeployer()
									.getRepresentativeMBean());
				}
			}

			if (servletInternalDelegate != null) {
				addRepresentativeServletMBean(servletWrapper.getName(),
						servletInternalDelegate);

			}
		}
	}

	public Map<String, ServletInternalDelegate> getRepresentativeServletMBeans() {
		return representativeServletMBeans;
	}

	/**
	 * Both maps are created on first use; the rollback copy receives every delegate stored here.
	 */
	public void addRepresentativeServletMBean(String name, ServletInternalDelegate delegate) {
		if (representativeServletMBeans == null) {
			representativeServletMBeans = new HashMap<String, ServletInternalDelegate>();
		}
		representativeServletMBeans.put(name, delegate);

		// for RollBack
		if (representativeServletMBeansForRollback == null) {
			representativeServletMBeansForRollback = new HashMap<String, ServletInternalDelegate>();
		}
		representativeServletMBeansForRollback.put(name, delegate);
	}

	/**
	 * Repoints each recorded delegate to the MBean of the same-named servlet in this manager;
	 * names with no current servlet are skipped.
	 */
	public void rollbackComponentRepresentativeMBeanReferences() {
		if (representativeServletMBeansForRollback == null) {
			return;
		}

		for (Entry<String, ServletInternalDelegate> entry : representativeServletMBeansForRollback.entrySet()) {
			ServletWrapper servletWrapper = servlets.get(entry.getKey());
			if (servletWrapper != null) {
				entry.getValue().setRealMBeanReference(servletWrapper.servletMBean);
			}
		}
	}

	/**
	 * Servlets go first, then filters, then the JSP engine. Representative MBeans are destroyed
	 * except while this manager is being undeployed as the old side of a graceful redeployment,
	 * when they are kept. context and contextLoader are cleared last, so the manager must not be
	 * used afterwards.
	 */
	public void destroy() {
		terminateServlets();
		stopFilters();
		if (jspEngine != null) {
			jspEngine.destroy();
		}

		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		if (DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.OLD_UNDEPLOYMENT
				!= deploymentContext.getGracefulRedeploymentStatus()) {
			if (representativeServletMBeans != null) {
				for (ServletInternalDelegate delegate : representativeServletMBeans.values()) {
					delegate.destroyMBean();
				}
			}
		}
		contextLoader = null;

		context = null;
	}
}
