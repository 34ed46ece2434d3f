/*
 * Supplies the session manager with session cookie settings and listener hooks for the web
 * application in use. Each cookie value is resolved from the request's context: the engine
 * request's own context, or else the thread's current web context. Where a value can be set at
 * runtime in the context's session cookie config, that wins. Otherwise the deployment descriptor's
 * value is used, and finally the SessionCookieConfigType default read through XmlUtils. Every
 * listener getter returns the current context's ListenerManager, which must therefore implement
 * all three listener types.
 */
package jeus.servlet.session;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import jeus.servlet.deployment.descriptor.SessionCookieDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.sessionmanager.AbstractSessionConfig;
import jeus.sessionmanager.Router;
import jeus.sessionmanager.SessionActivationListener;
import jeus.sessionmanager.SessionAttributeListener;
import jeus.sessionmanager.SessionListener;
import jeus.sessionmanager.WebRouterConfig;
import jeus.sessionmanager.WebSessionConfig;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.SessionCookieConfigType;

public class WebSessionConfigImpl extends AbstractSessionConfig implements WebSessionConfig, WebRouterConfig {

	public WebSessionConfigImpl(Router sessionRouter) {
        super(sessionRouter);
	}

	@Override
	public ServletContext getServletContext() {
		// Taken from the thread's current web context, not from any request.
		return WebAppContextSwitch.getCurrentWebContext();
	}

	@Override
	public SessionListener getPostCreationListenerSupport() {
		// All five listener getters return the same ListenerManager object, or null when no web
		// context is current.
		return getCurrentContextListenerSupport();
	}

	@Override
	public SessionListener getPreDestructionListenerSupport() {
		return getCurrentContextListenerSupport();
	}

	@Override
	public SessionActivationListener getPostActivationListenerSupport() {
		return getCurrentContextListenerSupport();
	}

	@Override
	public SessionActivationListener getPrePassivationListenerSupport() {
		return getCurrentContextListenerSupport();
	}

	@Override
	public SessionAttributeListener getAttributeListenerSupport() {
		return getCurrentContextListenerSupport();
	}

	@Override
	public String getSessionCookieName(HttpServletRequest request) {
		// Unlike the other cookie values, the name comes from the context's cached value, with no
		// config or descriptor lookup here.
		return getJeusSessionCookieName(request);
	}

	@Override
	public String getSessionUrlParamName(HttpServletRequest request) {
		// The URL parameter name is fixed and does not depend on the request or its context.
		return "jsessionid";
	}

	@Override
	public String getSessionCookiePath(HttpServletRequest request) {
		return getJeusCookiePath(request);
	}

	@Override
	public String getSessionCookieDomain(HttpServletRequest request) {
		return getJeusCookieDomain(request);
	}

	@Override
	public int getSessionCookieVersion(HttpServletRequest request) {
		return getJeusCookieVersion(request);
	}

	@Override
	public int getSessionCookieMaxAge(HttpServletRequest request) {
		return getJeusCookieMaxAge(request);
	}

	@Override
	public boolean isSessionCookieSecure(HttpServletRequest request) {
		return isJeusCookieSecure(request);
	}

	@Override
	public boolean isSessionCookieHttpOnly(HttpServletRequest request) {
		return isJeusCookieHttpOnly(request);
	}

	/**
	 * Public so callers outside this class can read the cookie name; with no context it falls back
	 * to the schema default "cookieName".
	 */
	public static String getJeusSessionCookieName(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "cookieName",
					String.class);
		} else {

			return jeusContext.getCachedSessionCookieName();
		}
	}

	/**
	 * Version has no runtime-config check: only the descriptor is consulted, then the schema
	 * default.
	 */
	private static int getJeusCookieVersion(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "version",
					Integer.class);
		}

		SessionCookieDescriptor sessionCookieDescriptor = jeusContext.getSessionCookieDescriptor();
		if (sessionCookieDescriptor == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "version",
					Integer.class);
		} else {
			return sessionCookieDescriptor.getVersion();
		}
	}

	private static String getJeusCookieDomain(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "domain",
					String.class);
		}

		// The value from the context's session cookie config takes precedence; the descriptor is
		// consulted only when no domain was set there.
		if (jeusContext.getSessionCookieConfig().isDomainSet()) {
			return jeusContext.getSessionCookieConfig().getDomain();
		} else {
			SessionCookieDescriptor sessionCookieDescriptor = jeusContext.getSessionCookieDescriptor();
			if (sessionCookieDescriptor == null) {
				return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "domain",
						String.class);
			} else {
				return sessionCookieDescriptor.getDomain();
			}
		}
	}

	/**
	 * Order: no context gives the schema default; a shared session gives "/" regardless of any
	 * setting. Otherwise the context's session cookie config, then the descriptor, then the
	 * context path is used.
	 */
	private static String getJeusCookiePath(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "path",
					String.class);
		} else if (jeusContext.isSessionShared()) {
            // session is shared, '/' path
			return "/";
		} else {
			// session is not shared.
			if (jeusContext.getSessionCookieConfig().isPathSet()) {
				return jeusContext.getSessionCookieConfig().getPath();
			} else {
				String cookiePath = null;

				if (jeusContext.getSessionCookieDescriptor() != null) {
					cookiePath = jeusContext.getSessionCookieDescriptor().getPath();
				}

				if (cookiePath == null) {
					// Falls back to the context path when neither the config nor the descriptor
					// gives a path.
					cookiePath = jeusContext.getContextPath();
				}

				// The root application's empty context path becomes "/", while "/shop" stays
				// "/shop". The result is null only if every source was null.
				if (cookiePath != null && cookiePath.isEmpty()) {
					cookiePath = "/";
				}
				return cookiePath;
			}
		}
	}

	private static int getJeusCookieMaxAge(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "maxAge",
					Integer.class);
		}

		// Same precedence as the domain: the value set in the context's session cookie config,
		// then the descriptor, then the schema default.
		if (jeusContext.getSessionCookieConfig().isMaxAgeSet()) {
			return jeusContext.getSessionCookieConfig().getMaxAge();
		} else {
			SessionCookieDescriptor sessionCookieDescriptor = jeusContext.getSessionCookieDescriptor();
			if (sessionCookieDescriptor == null) {
				return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "maxAge",
						Integer.class);
			} else {
				return sessionCookieDescriptor.getMaxAge();
			}
		}
	}

	private static boolean isJeusCookieSecure(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "secure",
					Boolean.class);
		}

		// Same precedence as the domain: the value set in the context's session cookie config,
		// then the descriptor, then the schema default.
		if (jeusContext.getSessionCookieConfig().isSecureSet()) {
			return jeusContext.getSessionCookieConfig().isSecure();
		} else {
			SessionCookieDescriptor sessionCookieDescriptor = jeusContext.getSessionCookieDescriptor();
			if (sessionCookieDescriptor == null) {
				return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "secure",
						Boolean.class);
			} else {
				return sessionCookieDescriptor.isSecure();
			}
		}
	}

	private static boolean isJeusCookieHttpOnly(HttpServletRequest request) {
		Context jeusContext = getJeusContext(request);
		if (jeusContext == null) {
			return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "httpOnly",
					Boolean.class);
		}

		// Same precedence as the domain: the value set in the context's session cookie config,
		// then the descriptor, then the schema default.
		if (jeusContext.getSessionCookieConfig().isHttpOnlySet()) {
			return jeusContext.getSessionCookieConfig().isHttpOnly();
		} else {

			SessionCookieDescriptor sessionCookieDescriptor = jeusContext.getSessionCookieDescriptor();
			if (sessionCookieDescriptor == null) {
				return XmlUtils.getDefaultValue(SessionCookieConfigType.class, "httpOnly",
						Boolean.class);
			} else {
				return sessionCookieDescriptor.isHttpOnly();
			}
		}
	}

	private static Context getJeusContext(HttpServletRequest request) {
		final Context jeusContext;

		// An engine request carries its own context; any other request, such as a wrapper, falls
		// back to the thread's current web context, which may be null.
		if (request instanceof HttpServletRequestImpl) {
			HttpServletRequestImpl jeusRequest = (HttpServletRequestImpl) request;
			jeusContext = jeusRequest.getContext();
		} else {
			jeusContext = WebAppContextSwitch.getCurrentWebContext();
		}

		return jeusContext;
	}

	private ListenerManager getCurrentContextListenerSupport() {
		final Context jeusContext = WebAppContextSwitch.getCurrentWebContext();
		if (jeusContext == null) {
			return null;
		} else {
			return jeusContext.getListenerManager();
		}
	}
}
