/*
 * Holds one listener of a web context and passes servlet context, request and session events to
 * it, each only when the instance implements the matching listener interface. init has to run
 * first: it loads the class through the context loader and builds a container-managed instance,
 * unless setInstance already supplied one. destroy runs the instance's pre-destroy callbacks and
 * drops it, after which every event method does nothing. While contextInitialized runs, the
 * supported flag is published in the current DeploymentContext and then removed. Start-up failures
 * become StartingException, shutdown and destroy failures are logged, and the other event methods
 * let exceptions reach their caller.
 */
package jeus.servlet.listener;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestAttributeEvent;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionIdListener;
import javax.servlet.http.HttpSessionListener;

import jeus.container.namingenv.NamingEnvironment;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.servlet.RegistrationType;
import jeus.servlet.ServletLoggers;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.engine.Context;
import jeus.servlet.loader.ContainerManagedInstanceReloader;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * One listener of a context: its instance, made with the injections of the module, and the
 * events it is given according to the listener types it implements. A listener that is not
 * "supported" (declared by a TLD or added through the API) may not use the configuration methods
 * of the ServletContext while its contextInitialized runs.
 */
public class ListenerWrapper {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener");
	/**
	 * contextInitialized stores the supported flag in the DeploymentContext under this key, and
	 * clears it again in a finally block, so the flag never outlasts one listener's call.
	 */
	private static final String IS_SUPPORTED_KEY = "jeus.servlet.listener.isSupported";

	/**
	 * The order of this array sets the order of the names in getTypeString, not the order in which
	 * the class declares its interfaces.
	 */
	private static final Class<?>[] LISTENER_TYPES = { ServletContextListener.class, ServletContextAttributeListener.class,
			ServletRequestListener.class, ServletRequestAttributeListener.class, HttpSessionListener.class,
			HttpSessionAttributeListener.class, HttpSessionIdListener.class, HttpSessionActivationListener.class };

	private final ContextLoader contextLoader;
	private final String className;
	private EventListener listener;
	/**
	 * Stays false until setAsSupported is called; only contextInitialized reads it.
	 */
	private boolean supported;
	/**
	 * Kept for callers only; nothing in this class reads it.
	 */
	private RegistrationType registrationType;

	public ListenerWrapper(ContextLoader contextLoader, String className) {
		this.contextLoader = contextLoader;
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public EventListener getListener() {
		return listener;
	}

	/**
	 * The given instance is used instead of a new one.
	 */
	public void setInstance(EventListener listener) {
		this.listener = listener;
	}

	public void setAsSupported() {
		this.supported = true;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	/**
	 * Makes the instance unless one was given.
	 *
	 * @return whether the listener exists and implements at least one listener type
	 */
	public boolean init() {
		try {
			// A preset instance skips loading and injection, but it still has to pass the
			// listener-type check below.
			if (listener == null) {
				Class<?> listenerClass = contextLoader.loadClass(className);
				Context context = contextLoader.getContext();
				// The instance is built through the container so it gets the module's injections;
				// a plain constructor call would skip them.
				Object instance = ContainerManagedInstanceReloader.getManagedInstance(listenerClass,
						context.getWebModuleDeployer(), context.getNamingEnvManager(), contextLoader);
				if (!(instance instanceof EventListener)) {
					// Returning here leaves listener null, so every event method stays a no-op.
					return false;
				}
				listener = (EventListener) instance;
			}
			// Returns true only when at least one of the eight types matches. An EventListener
			// that implements none of them yields false, yet listener stays set.
			return getTypeString() != null;
		} catch (Throwable t) {
			// Any Throwable, class-loading errors included, is logged and turned into false
			// instead of being thrown.
			if (logger.isLoggable(JeusMessage_WebContainer1._2409_LEVEL)) {
				logger.log(JeusMessage_WebContainer1._2409_LEVEL, JeusMessage_WebContainer1._2409, className, t);
			}
			return false;
		}
	}

	/**
	 * @return the listener types the instance implements, separated by commas, or null for none
	 */
	public String getTypeString() {
		if (listener == null) {
			return null;
		}
		List<String> types = new ArrayList<String>();
		for (Class<?> type : LISTENER_TYPES) {
			if (type.isInstance(listener)) {
				// For example, an instance implementing HttpSessionListener and
				// ServletContextListener gives "ServletContextListener, HttpSessionListener",
				// following the array order.
				types.add(type.getSimpleName());
			}
		}
		if (types.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (String type : types) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(type);
		}
		return builder.toString();
	}

	/**
	 * Runs the pre-destroy callbacks of the instance.
	 */
	public void destroy() {
		if (listener == null) {
			return;
		}
		try {
			Context context = contextLoader.getContext();
			// Pre-destroy callbacks run only when both the naming environment manager and its
			// environment exist; otherwise the instance is dropped without them.
			if (context.getNamingEnvManager() != null) {
				NamingEnvironment environment = context.getNamingEnvManager().getNamingEnvironment();
				if (environment != null) {
					environment.invokePreDestroy(listener);
				}
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer1._2411_LEVEL)) {
				logger.log(JeusMessage_WebContainer1._2411_LEVEL, JeusMessage_WebContainer1._2411, className, t);
			}
		}
		// The instance is cleared even when the callback failed, so every event method afterwards
		// does nothing and a later init builds a fresh instance.
		listener = null;
	}

	public void contextInitialized(ServletContextEvent event) throws StartingException {
		if (!(listener instanceof ServletContextListener)) {
			return;
		}
		DeploymentContext deploymentContext = DeploymentContext.currentContext();
		if (deploymentContext != null) {
			// The flag is published before the listener is called, so it is present in the current
			// DeploymentContext for the whole of the listener's contextInitialized.
			deploymentContext.setContextData(IS_SUPPORTED_KEY, Boolean.valueOf(supported));
		}
		try {
			((ServletContextListener) listener).contextInitialized(event);
		} catch (Throwable t) {
			// Any failure, errors included, becomes a StartingException naming the listener class,
			// so the caller sees the context start fail.
			throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer1._2410, className), t);
		} finally {
			if (deploymentContext != null) {
				deploymentContext.setContextData(IS_SUPPORTED_KEY, null);
			}
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		if (listener instanceof ServletContextListener) {
			try {
				((ServletContextListener) listener).contextDestroyed(event);
			} catch (Throwable t) {
				// Unlike start-up, a failure here is only logged and the method returns normally.
				if (logger.isLoggable(JeusMessage_WebContainer1._2411_LEVEL)) {
					logger.log(JeusMessage_WebContainer1._2411_LEVEL, JeusMessage_WebContainer1._2411, className, t);
				}
			}
		}
	}

	public void contextAttributeAdded(ServletContextAttributeEvent event) {
		// From here on, the event methods have no catch, so an exception from the listener reaches
		// the caller. With no instance (before init or after destroy), the instanceof test is
		// false and nothing happens.
		if (listener instanceof ServletContextAttributeListener) {
			((ServletContextAttributeListener) listener).attributeAdded(event);
		}
	}

	public void contextAttributeRemoved(ServletContextAttributeEvent event) {
		if (listener instanceof ServletContextAttributeListener) {
			((ServletContextAttributeListener) listener).attributeRemoved(event);
		}
	}

	public void contextAttributeReplaced(ServletContextAttributeEvent event) {
		if (listener instanceof ServletContextAttributeListener) {
			((ServletContextAttributeListener) listener).attributeReplaced(event);
		}
	}

	public void requestInitialized(ServletRequestEvent event) {
		if (listener instanceof ServletRequestListener) {
			((ServletRequestListener) listener).requestInitialized(event);
		}
	}

	public void requestDestroyed(ServletRequestEvent event) {
		if (listener instanceof ServletRequestListener) {
			((ServletRequestListener) listener).requestDestroyed(event);
		}
	}

	public void requestAttributeAdded(ServletRequestAttributeEvent event) {
		if (listener instanceof ServletRequestAttributeListener) {
			((ServletRequestAttributeListener) listener).attributeAdded(event);
		}
	}

	public void requestAttributeRemoved(ServletRequestAttributeEvent event) {
		if (listener instanceof ServletRequestAttributeListener) {
			((ServletRequestAttributeListener) listener).attributeRemoved(event);
		}
	}

	public void requestAttributeReplaced(ServletRequestAttributeEvent event) {
		if (listener instanceof ServletRequestAttributeListener) {
			((ServletRequestAttributeListener) listener).attributeReplaced(event);
		}
	}

	public void sessionCreated(HttpSessionEvent event) {
		if (listener instanceof HttpSessionListener) {
			((HttpSessionListener) listener).sessionCreated(event);
		}
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		if (listener instanceof HttpSessionListener) {
			((HttpSessionListener) listener).sessionDestroyed(event);
		}
	}

	public void sessionAttributeAdded(HttpSessionBindingEvent event) {
		if (listener instanceof HttpSessionAttributeListener) {
			((HttpSessionAttributeListener) listener).attributeAdded(event);
		}
	}

	public void sessionAttributeRemoved(HttpSessionBindingEvent event) {
		if (listener instanceof HttpSessionAttributeListener) {
			((HttpSessionAttributeListener) listener).attributeRemoved(event);
		}
	}

	public void sessionAttributeReplaced(HttpSessionBindingEvent event) {
		if (listener instanceof HttpSessionAttributeListener) {
			((HttpSessionAttributeListener) listener).attributeReplaced(event);
		}
	}

	public void sessionDidActivate(HttpSessionEvent event) {
		// Activation events go only to an HttpSessionActivationListener. That type is in
		// LISTENER_TYPES, so a listener implementing only it still passes init.
		if (listener instanceof HttpSessionActivationListener) {
			((HttpSessionActivationListener) listener).sessionDidActivate(event);
		}
	}

	public void sessionWillPassivate(HttpSessionEvent event) {
		if (listener instanceof HttpSessionActivationListener) {
			((HttpSessionActivationListener) listener).sessionWillPassivate(event);
		}
	}

	@Override
	public String toString() {
		return "ListenerWrapper[" + className + "]";
	}
}
