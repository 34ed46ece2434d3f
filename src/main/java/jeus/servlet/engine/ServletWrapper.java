/*
 * Owns a servlet's lifecycle inside a context. getServlet lazily creates a single instance, runs
 * init with the context class loader set, and publishes it through a volatile field using
 * double-checked locking; destroyServlet takes it back so that the next call builds a fresh one.
 * Requests enter through execute, which records the servlet's multipart and async settings in the
 * thread's ExecutionContext and then runs the filter chain or executeServlet. An init that throws
 * UnavailableException blocks further creation until its time runs out, and a separate suspended
 * flag refuses requests without touching the instance.
 */
package jeus.servlet.engine;

import java.io.IOException;

import javax.management.ObjectName;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.SingleThreadModel;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;

import jeus.management.j2ee.J2EEDeployedObject;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.ServletStatsHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.filter.FilterChainImpl;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.loader.ServletReloader;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.management.ServletInternal;
import jeus.servlet.management.ServletInternalDelegate;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.util.ExecutionContext;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * One servlet of a context: its configuration, its single instance (created and initialized on
 * first use or at start for load-on-startup servlets), its management bean and its
 * suspend state.
 */
public class ServletWrapper implements ExecutionWrapper {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.engine");

	private static final FilterFactory FILTER_FACTORY = FilterFactory.getInstance();

	/** execution context keys read by the request while the servlet runs */
	private static final String MULTIPART_CONFIG_KEY = HttpServletRequestImpl.MULTIPART_CONFIG_ATTR_NAME;
	private static final String ASYNC_SUPPORTED_KEY = "jeus.servlet.async.supported";

	protected final ServletManager servletManager;
	protected final ServletConfigImpl servletConfig;
	protected final ServletReloader reloader;

	/** the initialized instance, or null */
	private volatile Servlet instance;
	/** an instance the application gave through ServletContext.addServlet, not yet initialized */
	private Servlet givenInstance;
	/** end of a temporary unavailability in ms, or Long.MAX_VALUE for a permanent one */
	private long unavailableUntil;
	/**
	 * Volatile so that a change made by execSuspend or execResume is seen by request threads in
	 * executeServlet without locking.
	 */
	private volatile boolean suspended;
	/**
	 * When true, merge keeps the other declaration's URL patterns out.
	 */
	private boolean hasUrlPatternsByDescriptor;

	private ServletRegistrationImpl servletRegistration;
	private DynamicServletRegistrationImpl servletRegistrationDynamic;

	/**
	 * Volatile, and destroyMBean, clearStatistic and updateSuccessfulRequestStatistic each read it
	 * once into a local, so a concurrent clearing cannot cause a null dereference between the
	 * check and the use.
	 */
	protected volatile ServletInternal servletMBean;

	public ServletWrapper(ServletManager servletManager, ServletConfigImpl servletConfig, ServletReloader reloader) {
		this.servletManager = servletManager;
		this.servletConfig = servletConfig;
		this.reloader = reloader;
	}

	public ServletConfigImpl getServletConfig() {
		return servletConfig;
	}

	public ServletReloader getReloader() {
		return reloader;
	}

	@Override
	public String getName() {
		return servletConfig.getServletName();
	}

	@Override
	public String getClassName() {
		return servletConfig.getServletClassName();
	}

	/**
	 * Sets the class of a servlet that was declared without one.
	 */
	public void updateClassName(String className) {
		servletConfig.setServletClassName(className);
	}

	/**
	 * The given instance is initialized on first use instead of a new one.
	 */
	public synchronized void setInstance(Servlet servlet) {
		this.givenInstance = servlet;
	}

	public String getRunAsRole() {
		return servletConfig.getRunAsRole();
	}

	public boolean hasUrlPatternsByDescriptor() {
		return hasUrlPatternsByDescriptor;
	}

	public void setHasUrlPatternsByDescriptor(boolean hasUrlPatternsByDescriptor) {
		this.hasUrlPatternsByDescriptor = hasUrlPatternsByDescriptor;
	}

	/**
	 * Adds what another declaration of the same servlet gives. The declaration that came first
	 * (the descriptor) keeps its values; the other one only fills in what is missing.
	 */
	public synchronized void merge(ServletConfigImpl other) {
		String className = getClassName();
		// An empty class name counts as missing too, so "" is replaced by the other declaration's
		// class.
		if ((className == null || className.isEmpty()) && other.getServletClassName() != null) {
			updateClassName(other.getServletClassName());
		}

		for (java.util.Map.Entry<String, String> entry : other.getInitParameters().entrySet()) {
			if (!servletConfig.getInitParameters().containsKey(entry.getKey())) {
				servletConfig.getInitParameters().put(entry.getKey(), entry.getValue());
			}
		}

		if (!servletConfig.isAsyncSupportedSetByDescriptor()) {
			servletConfig.setAsyncSupported(other.isAsyncSupported());
		}

		// Only a different value is copied, and prepareLoadOnStartupServlet is then called with it
		// so the manager learns the new value.
		if (!servletConfig.isLoadOnStartupSetByDescriptor() && other.getLoadOnStartup() != servletConfig.getLoadOnStartup()) {
			servletConfig.setLoadOnStartup(other.getLoadOnStartup());
			servletManager.prepareLoadOnStartupServlet(this, other.getLoadOnStartup());
		}

		if (servletConfig.getMultipartConfig() == null) {
			servletConfig.setMultipartConfig(other.getMultipartConfig());
		}
		if (servletConfig.getRunAsRole() == null) {
			servletConfig.setRunAsRole(other.getRunAsRole());
		}
		if (!hasUrlPatternsByDescriptor) {
			// Added to the live set, which drops patterns already present.
			servletConfig.getUrlPatterns().addAll(other.getUrlPatterns());
		}
		if (other.isDeclaredByAnnotation() && servletConfig.getRegistrationType() == null) {
			servletConfig.setRegistrationType(other.getRegistrationType());
		}
	}

	// ------------------------------------------------------------------ instance

	/**
	 * Creates and initializes the instance when it does not exist yet.
	 */
	public void preload() throws ServletException {
		getServlet();
	}

	/**
	 * @return the initialized servlet
	 * @throws UnavailableException while the servlet is unavailable
	 */
	protected Servlet getServlet() throws ServletException {
		// Fast path without the lock, once the volatile field holds an initialized servlet.
		Servlet servlet = instance;
		if (servlet != null) {
			return servlet;
		}

		synchronized (this) {
			// Read again under the lock, because another thread may have finished init while this
			// one waited.
			servlet = instance;
			if (servlet != null) {
				return servlet;
			}

			// Throws while an earlier init's unavailability lasts, so no new instance is tried
			// before that time runs out.
			checkAvailable();

			Context context = servletManager.getContext();
			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			// Class loading and init run with the context's loader so that the application's
			// classes resolve; the finally block restores the caller's loader.
			Thread.currentThread().setContextClassLoader(context.getContextLoader());
			try {
				servlet = givenInstance;
				if (servlet == null) {
					servlet = createServletInstance();
				}
				servlet.init(servletConfig);
			} catch (UnavailableException e) {
				// Example: 30 seconds reported at time T gives T + 30000; a negative value is
				// clamped to 0 and gives T, which checkAvailable clears on the next call.
				unavailableUntil = e.isPermanent() ? Long.MAX_VALUE
						: System.currentTimeMillis() + Math.max(e.getUnavailableSeconds(), 0) * 1000L;
				throw e;
			} catch (ServletException e) {
				throw e;
			} catch (Throwable t) {
				// Any other failure, including errors from init or class loading, reaches the
				// caller wrapped in a ServletException.
				throw new ServletException(t);
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}

			// Reached only after init succeeds; on failure givenInstance stays set, so the next
			// call runs init again on that same object.
			givenInstance = null;
			// Set last, so other threads reading the volatile field see only a servlet whose init
			// has completed.
			instance = servlet;
			return servlet;
		}
	}

	/**
	 * Makes a new instance of the servlet class, with the resources the container injects.
	 * JSP wrappers make theirs from the compiled page.
	 */
	protected Servlet createServletInstance() throws Throwable {
		Context context = servletManager.getContext();
		// The class is loaded through the context's loader, so a class the application lacks fails
		// here with ClassNotFoundException, which getServlet wraps.
		Class<?> servletClass = context.getContextLoader().loadClass(getClassName());
		return (Servlet) context.getManagedInstance(servletClass);
	}

	private void checkAvailable() throws UnavailableException {
		long until = unavailableUntil;
		if (until == 0) {
			return;
		}
		String message = JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4114, getName());
		if (until == Long.MAX_VALUE) {
			throw new UnavailableException(message);
		}
		long left = until - System.currentTimeMillis();
		if (left > 0) {
			// The remaining time is rounded up to whole seconds: 1500 ms left reports 2 seconds,
			// and 1 ms left reports 1.
			throw new UnavailableException(message, (int) ((left + 999) / 1000));
		}
		// The time has passed, so the mark is cleared and later calls return at once.
		unavailableUntil = 0;
	}

	/**
	 * Destroys the instance; the next request makes a new one.
	 */
	public void destroyServlet() {
		Servlet servlet;
		synchronized (this) {
			// Cleared under the lock so that a later getServlet builds a new instance; destroy
			// then runs outside the lock and does not block those callers.
			servlet = instance;
			instance = null;
		}
		if (servlet == null) {
			return;
		}

		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Context context = servletManager.getContext();
		// The loader is switched only when the context and its loader exist; otherwise destroy
		// runs with the caller's loader.
		if (context != null && context.getContextLoader() != null) {
			Thread.currentThread().setContextClassLoader(context.getContextLoader());
		}
		try {
			servlet.destroy();
		} catch (Throwable t) {
			// A failing destroy is logged, not thrown, and the instance stays discarded.
			if (logger.isLoggable(JeusMessage_WebContainer4._4113_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4113_LEVEL, JeusMessage_WebContainer4._4113, getName(), t);
			}
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	// ------------------------------------------------------------------ execution

	@Override
	public void execute(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// Done before the chain is built, so the values are in place while the filters run.
		prepareExecutionContext();
		// A null chain means no filter applies, so the servlet runs directly.
		FilterChainImpl filterChain = FILTER_FACTORY.createFilterChain(this, request);
		if (filterChain != null) {
			filterChain.doFilter(request, response);
		} else {
			executeServlet(request, response);
		}
	}

	@Override
	public void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// A suspended servlet refuses the request with an UnavailableException of 0 seconds, which
		// the servlet API treats as unavailable for an unknown time; the instance is kept.
		if (suspended) {
			throw new UnavailableException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4112, getName()), 0);
		}

		// Set again here so the keys hold this servlet's values right before service, however this
		// method was reached.
		prepareExecutionContext();
		Servlet servlet = getServlet();
		if (servlet instanceof SingleThreadModel) {
			// One instance serves every request, so locking on it keeps a SingleThreadModel
			// servlet to one request at a time.
			synchronized (servlet) {
				servlet.service(request, response);
			}
		} else {
			servlet.service(request, response);
		}
	}

	/**
	 * Tells the request of this dispatch how the servlet handles multipart bodies and whether it
	 * allows asynchronous processing.
	 */
	private void prepareExecutionContext() {
		ExecutionContext executionContext = ExecutionContext.getExecutionContext();
		if (executionContext != null) {
			executionContext.put(MULTIPART_CONFIG_KEY, servletConfig.getMultipartConfig());
			executionContext.put(ASYNC_SUPPORTED_KEY, Boolean.valueOf(servletConfig.isAsyncSupported()));
		}
	}

	@Override
	public boolean isResourceServlet() {
		return false;
	}

	@Override
	public boolean isAsyncSupported() {
		return servletConfig.isAsyncSupported();
	}

	@Override
	public boolean isMandatory(HttpServletRequest request) {
		return WebModuleSecurityUtil.isMandatory(getSecurityPolicyID(), request);
	}

	@Override
	public ServletManager getServletManager() {
		return servletManager;
	}

	@Override
	public String getSecurityDomain() {
		return servletManager.getContext().getSecurityDomain();
	}

	@Override
	public String getSecurityPolicyID() {
		return servletManager.getContext().getPolicyID();
	}

	@Override
	public LoginConfig getLoginConfig() {
		return servletManager.getContext().getWebAppDesc().getLoginConfig();
	}

	public boolean execSuspend() {
		// Only the flag changes: requests already inside service finish, and new ones are refused
		// in executeServlet.
		suspended = true;
		return true;
	}

	public boolean execResume() {
		suspended = false;
		return true;
	}

	// ------------------------------------------------------------------ registration

	public synchronized ServletRegistrationImpl getServletRegistration() {
		// Made once under the wrapper lock, so every caller gets the same view object.
		if (servletRegistration == null) {
			servletRegistration = new ServletRegistrationImpl(servletConfig);
		}
		return servletRegistration;
	}

	public synchronized DynamicServletRegistrationImpl getServletRegistrationDynamic() {
		if (servletRegistrationDynamic == null) {
			servletRegistrationDynamic = new DynamicServletRegistrationImpl(servletConfig);
		}
		return servletRegistrationDynamic;
	}

	// ------------------------------------------------------------------ management

	public ServletInfo getServletInfo() {
		ServletInfo info = new ServletInfo();
		info.setServletName(getName());
		info.setServletClass(getClassName());
		// Copied, so the info does not change with later additions to the live pattern set.
		info.setUrlPatterns(new java.util.ArrayList<String>(servletConfig.getUrlPatterns()));
		info.setRegistrationType(servletConfig.getRegistrationType());
		return info;
	}

	/**
	 * Registers the servlet's management bean under the web module's bean, and its stand-in
	 * under the module's representative bean.
	 */
	public void registerMBean(WebModuleDeployer webModuleDeployer) {
		if (webModuleDeployer == null) {
			return;
		}
		J2EEDeployedObject module = webModuleDeployer.getJ2EEDeployedObject();
		if (module == null) {
			return;
		}

		try {
			servletMBean = (ServletInternal) ServletInternal.createMBean(getName(), module.getObjectName(), this);
		} catch (RuntimeException e) {
			if (logger.isLoggable(JeusMessage_WebContainer4._4106_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4106_LEVEL, JeusMessage_WebContainer4._4106, getName(), e);
			}
			return;
		}

		J2EEDeployedObjectMBean representativeMBean = webModuleDeployer.getRepresentativeMBean();
		if (representativeMBean != null) {
			ServletInternalDelegate delegate = makeServletInternalDelegate(representativeMBean);
			if (delegate != null) {
				servletManager.addRepresentativeServletMBean(getName(), delegate);
			}
		}
	}

	/**
	 * @return the stand-in bean that forwards to this servlet's bean, or null when it cannot be
	 *         registered
	 */
	public ServletInternalDelegate makeServletInternalDelegate(J2EEDeployedObjectMBean representativeMBean) {
		ObjectName parent = representativeMBean.getObjectName();
		ServletInternalDelegate delegate = new ServletInternalDelegate(parent);
		// Relies on servletMBean already being set, as registerMBean does before calling this.
		delegate.setRealMBeanReference(servletMBean);
		try {
			delegate.createMBean(getName(), "Servlet", parent, ServletInternal.parentKeyMap, null);
			return delegate;
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer4._4106_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4106_LEVEL, JeusMessage_WebContainer4._4106, getName(), e);
			}
			return null;
		}
	}

	public void destroyMBean() {
		ServletInternal mbean = servletMBean;
		// Cleared before the bean is destroyed, so later calls find null and do nothing.
		servletMBean = null;
		if (mbean != null) {
			mbean.destroyMBean();
		}
	}

	public void clearStatistic() {
		ServletInternal mbean = servletMBean;
		if (mbean != null) {
			// Replacing the holder resets the service-time statistic to a new holder.
			mbean.setStatistic(new TimeStatisticHolder(ServletStatsHolder.SERVICE_TIME, "millisecond",
					"the time spent serving requests"));
		}
	}

	@Override
	public void updateSuccessfulRequestStatistic(long processingTime) {
		ServletInternal mbean = servletMBean;
		if (mbean != null) {
			// The processing time is added as one data point to the statistic holder that the bean
			// returns.
			mbean.getALL_THREAD_COUNT().addData(processingTime);
		}
	}

	/**
	 * Unsuccessful requests leave the statistics unchanged.
	 */
	@Override
	public void updateUnsuccessfulRequestStatistic() {
	}

	@Override
	public String toString() {
		return "ServletWrapper[" + getName() + "(" + getClassName() + ")]";
	}
}
