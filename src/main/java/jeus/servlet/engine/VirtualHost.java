package jeus.servlet.engine;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.security.base.Policy;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.ConfigUtil;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.management.WebEngineMoInternal;
import jeus.servlet.property.WebProperties;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.util.logging.JeusLogger;

/**
 * A virtual host of the web engine: the contexts deployed on it, keyed by context path, its
 * properties and its access log. The default host (DEFAULT_HOST) serves every request whose host
 * names no other virtual host.
 * <p>
 * While a context is redeployed gracefully, the new context is kept aside until it has started
 * ({@link #addDistributedContext}, {@link #startGracefullyDistributedContext}); the old one then
 * retires and still serves the requests of its own sessions until it is undeployed.
 */
public class VirtualHost {
	public static final String DEFAULT_HOST_NAME = "DEFAULT_HOST";
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");

	private final WebContainerManager containerManager;
	private final VirtualHostDescriptor descriptor;
	private final String name;
	private final WebProperties virtualHostProperties;
	private final AccessLogger accessLogger;

	/** context path ("/" for the root) to the active context */
	private final Map<String, Context> contexts = new ConcurrentHashMap<String, Context>();
	/** context path to the new context of a graceful redeployment, not yet started */
	private final Map<String, Context> distributedContexts = new ConcurrentHashMap<String, Context>();
	/** context path to the old context of a graceful redeployment */
	private final Map<String, Context> retiringContexts = new ConcurrentHashMap<String, Context>();

	public VirtualHost(WebContainerManager containerManager, VirtualHostDescriptor descriptor) {
		this.containerManager = containerManager;
		this.descriptor = descriptor;
		this.name = descriptor.getName();

		WebProperties containerProperties = containerManager.getContainerProperties();
		this.virtualHostProperties = new WebProperties(containerProperties == null ? null : containerProperties.properties);
		this.virtualHostProperties.init(descriptor.getProperties());

		AccessLogger vhostAccessLogger = null;
		if (descriptor.getAccessLogType() != null && !isDefault()) {
			try {
				vhostAccessLogger = ConfigUtil.configureAccessLog(descriptor.getAccessLogType(), name);
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_WebContainer0._1000_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1000_LEVEL, JeusMessage_WebContainer0._1000, t);
				}
			}
		}
		this.accessLogger = vhostAccessLogger;
	}

	public String getName() {
		return name;
	}

	public boolean isDefault() {
		return DEFAULT_HOST_NAME.equals(name);
	}

	public VirtualHostDescriptor getDescriptor() {
		return descriptor;
	}

	public WebContainerManager getContainerManager() {
		return containerManager;
	}

	public WebProperties getVirtualHostProperties() {
		return virtualHostProperties;
	}

	/** the engine's JSP settings, which every context of the host starts from */
	public Map<String, String> getJSPConfig() {
		return containerManager.getJspConfig();
	}

	/**
	 * @param useContainerLogger give the engine's access logger when the host has none
	 */
	public AccessLogger getAccessLogger(boolean useContainerLogger) {
		if (accessLogger == null && useContainerLogger) {
			return containerManager.getAccessLogger();
		}
		return accessLogger;
	}

	public void addHostName(String hostName) {
		descriptor.addHostNameAndPort(hostName);
		containerManager.addVirtualHostToHostNameMap(hostName, this);
	}

	public void removeHostName(String hostName) {
		descriptor.getHostNameAndPortList().remove(hostName);
		containerManager.removeVirtualHostFromHostNameMap(hostName);
	}

	// ------------------------------------------------------------------ deployment

	/**
	 * Makes and initializes the context of a web module on this host. Except during a graceful
	 * redeployment, it serves its path at once; otherwise it waits until
	 * {@link #startGracefullyDistributedContext}.
	 */
	public Context deployContext(WebEngineMoInternal webEngineMo, ContextDescriptor contextDescriptor, Policy appPolicy,
			ClassLoader classLoader, WebModuleDeployer webModuleDeployer) throws StartingException {
		Context context = new Context(this, webModuleDeployer, contextDescriptor);
		context.init(appPolicy, classLoader);

		J2EEDeployedObject module = webModuleDeployer.getJ2EEDeployedObject();
		if (webEngineMo != null && module != null) {
			webEngineMo.addWebModuleObjectName(contextDescriptor.getContextName(), module.getObjectName());
		}

		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		boolean graceful = deploymentContext != null && deploymentContext.isGracefulRedeploymentProgressing();
		if (!graceful) {
			contexts.put(toKey(contextDescriptor.getContextPath()), context);
		}
		return context;
	}

	/**
	 * Serves a context deployed on another host on this one too. With a graceful redeployment,
	 * the context that served the path retires.
	 */
	public void addContext(String contextPath, Context context, boolean gracefulRedeployment) {
		String key = toKey(contextPath);
		Context old = contexts.put(key, context);
		if (gracefulRedeployment && old != null && old != context) {
			retiringContexts.put(key, old);
		}
	}

	/**
	 * Keeps the new context of a graceful redeployment until it has started.
	 */
	public void addDistributedContext(String contextPath, Context context) {
		distributedContexts.put(toKey(contextPath), context);
	}

	/**
	 * The started new context takes over the path; the old one retires.
	 */
	public void startGracefullyDistributedContext(String contextPath) {
		String key = toKey(contextPath);
		Context newContext = distributedContexts.remove(key);
		if (newContext == null) {
			return;
		}
		Context old = contexts.put(key, newContext);
		if (old != null && old != newContext) {
			retiringContexts.put(key, old);
		}
	}

	/**
	 * Terminates the context of the given application at the path.
	 *
	 * @param mappedApplicationIndex the application index of the context to undeploy
	 * @param gracefulTimeout how long running requests may take, in ms
	 * @return whether the path is free now
	 */
	public boolean undeployContext(String contextPath, String mappedApplicationIndex, long gracefulTimeout) {
		String key = toKey(contextPath);
		Context target = null;

		Context retiring = retiringContexts.get(key);
		if (retiring != null && Objects.equals(retiring.getMappedApplicationIndex(), mappedApplicationIndex)) {
			target = retiring;
			retiringContexts.remove(key);
		}

		if (target == null) {
			Context distributed = distributedContexts.get(key);
			if (distributed != null && Objects.equals(distributed.getMappedApplicationIndex(), mappedApplicationIndex)) {
				target = distributed;
				distributedContexts.remove(key);
			}
		}

		if (target == null) {
			Context active = contexts.get(key);
			if (active != null && (mappedApplicationIndex == null
					|| Objects.equals(active.getMappedApplicationIndex(), mappedApplicationIndex))) {
				target = active;
				contexts.remove(key);
				// the retired context takes the path back when the new one is undeployed first
				Context stillRetiring = retiringContexts.remove(key);
				if (stillRetiring != null) {
					contexts.put(key, stillRetiring);
				}
			}
		}

		if (target != null) {
			target.execTerminate(gracefulTimeout);
		}
		return !contexts.containsKey(key) && !distributedContexts.containsKey(key);
	}

	/**
	 * Stops serving the path on this host, for a context that another host undeploys. A retiring
	 * context goes first.
	 */
	public void removeContext(String contextPath) {
		String key = toKey(contextPath);
		if (retiringContexts.remove(key) == null) {
			contexts.remove(key);
		}
	}

	// ------------------------------------------------------------------ lookup

	/**
	 * Finds the context whose path is the longest prefix of the given path. A request that
	 * carries a session of a retiring context is served by that context.
	 *
	 * @param request the request being mapped, or null
	 * @param earName the application the context must belong to, or null for any
	 * @param applicationIndex the index of that application, or null for any
	 */
	public Context getContextByPath(String path, HttpServletRequestImpl request, String earName, String applicationIndex) {
		if (path == null) {
			return null;
		}

		String candidate = toKey(path);
		for (;;) {
			Context context = contexts.get(candidate);
			if (context != null) {
				Context retiring = retiringContexts.get(candidate);
				if (retiring != null && request != null && ownsRequestedSession(retiring, request)) {
					context = retiring;
				}
				if (belongsTo(context, earName, applicationIndex)) {
					return context;
				}
			}

			if (candidate.equals("/")) {
				return null;
			}
			int slash = candidate.lastIndexOf('/');
			candidate = (slash <= 0) ? "/" : candidate.substring(0, slash);
		}
	}

	private static boolean ownsRequestedSession(Context retiring, HttpServletRequestImpl request) {
		String sessionId;
		try {
			sessionId = request.getRequestedSessionId();
		} catch (RuntimeException e) {
			return false;
		}
		if (sessionId == null || sessionId.isEmpty()) {
			return false;
		}
		WebSessionManager sessionManager = retiring.getWebSessionManager();
		return sessionManager != null && sessionManager.getSession(sessionId) != null;
	}

	private static boolean belongsTo(Context context, String earName, String applicationIndex) {
		if (earName == null) {
			return true;
		}
		WebModuleDeployer deployer = context.getWebModuleDeployer();
		return deployer != null && deployer.isBelongToEAR() && earName.equals(deployer.getApplicationName())
				&& (applicationIndex == null || applicationIndex.equals(deployer.getApplicationIndex()));
	}

	/**
	 * @return every context of the host, retiring and not yet started ones included
	 */
	public Collection<Context> getSnapshotContextList() {
		Collection<Context> list = new LinkedHashSet<Context>(contexts.values());
		list.addAll(retiringContexts.values());
		list.addAll(distributedContexts.values());
		return list;
	}

	public void destroy() {
		contexts.clear();
		retiringContexts.clear();
		distributedContexts.clear();
		if (accessLogger != null) {
			accessLogger.close();
		}
	}

	/**
	 * "/app/" and "/app" give "/app"; the root context ("", "/") gives "/".
	 */
	private static String toKey(String contextPath) {
		if (contextPath == null || contextPath.isEmpty() || contextPath.equals("/")) {
			return "/";
		}
		String key = contextPath.startsWith("/") ? contextPath : "/" + contextPath;
		if (key.length() > 1 && key.endsWith("/")) {
			key = key.substring(0, key.length() - 1);
		}
		return key;
	}

	@Override
	public String toString() {
		return "VirtualHost[" + name + "]";
	}
}
