package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import javax.servlet.SessionTrackingMode;

import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.SessionCookieConfigType;

/**
 * The session settings of one context. They start from the schema defaults (30 minutes, no
 * session limit, the COOKIE and URL tracking modes) and take, in this order, the container's
 * web.xml, the session-config of the web engine, the session-config of jeus-web-dd.xml and the
 * application's web.xml.
 */
public class SessionDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean shared = false;
	/** in minutes */
	private int timeout = 30;
	private int maximumSessionCount = -1;
	private boolean reloadPersistent = false;
	private SessionCookieDescriptor sessionCookieDescriptor = new SessionCookieDescriptor();
	private final Set<SessionTrackingMode> trackingModes = EnumSet.of(SessionTrackingMode.COOKIE, SessionTrackingMode.URL);

	/**
	 * Lays the session-config of the web engine and then the one of the context over the given
	 * descriptor; each value counts only where it is set.
	 *
	 * @param sessionDesc the descriptor to fill
	 * @param contextConfig the session-config of jeus-web-dd.xml, or null
	 * @param containerConfig the session-config of the web engine, or null
	 * @return the given descriptor
	 */
	public static SessionDescriptor getSessionDescriptor(SessionDescriptor sessionDesc, SessionConfigType contextConfig,
			SessionConfigType containerConfig) {
		apply(sessionDesc, containerConfig);
		apply(sessionDesc, contextConfig);
		return sessionDesc;
	}

	private static void apply(SessionDescriptor desc, SessionConfigType config) {
		if (config == null) {
			return;
		}
		if (config.isSetShared()) {
			desc.shared = config.getShared();
		}
		if (config.isSetTimeout()) {
			desc.timeout = config.getTimeout();
		}
		if (config.isSetMaxSessionCount()) {
			desc.maximumSessionCount = config.getMaxSessionCount();
		}
		if (config.isSetReloadPersistent()) {
			desc.reloadPersistent = config.getReloadPersistent();
		}
		if (config.isSetSessionCookie()) {
			SessionCookieConfigType cookie = config.getSessionCookie();
			SessionCookieDescriptor cookieDesc = new SessionCookieDescriptor(desc.sessionCookieDescriptor);
			if (cookie.isSetCookieName()) {
				cookieDesc.setCookieName(cookie.getCookieName());
			}
			if (cookie.isSetVersion()) {
				cookieDesc.setVersion(cookie.getVersion());
			}
			if (cookie.isSetDomain()) {
				cookieDesc.setDomain(cookie.getDomain());
			}
			if (cookie.isSetPath()) {
				cookieDesc.setPath(cookie.getPath());
			}
			if (cookie.isSetMaxAge()) {
				cookieDesc.setMaxAge(cookie.getMaxAge());
			}
			if (cookie.isSetSecure()) {
				cookieDesc.setSecure(cookie.getSecure());
			}
			if (cookie.isSetHttpOnly()) {
				cookieDesc.setHttpOnly(cookie.getHttpOnly());
			}
			desc.sessionCookieDescriptor = cookieDesc;
		}
	}

	/**
	 * @return the lines the context's descriptor dump shows for a session-config, or null when
	 *         there is none
	 */
	public static String getSessionDescriptorTypeInformation(SessionConfigType config) {
		if (config == null) {
			return null;
		}
		StringBuilder buffer = new StringBuilder();
		if (config.isSetShared()) {
			buffer.append("- session shared      : ").append(config.getShared()).append('\n');
		}
		if (config.isSetTimeout()) {
			buffer.append("- session timeout     : ").append(config.getTimeout()).append('\n');
		}
		if (config.isSetMaxSessionCount()) {
			buffer.append("- max session count   : ").append(config.getMaxSessionCount()).append('\n');
		}
		if (config.isSetReloadPersistent()) {
			buffer.append("- reload persistent   : ").append(config.getReloadPersistent()).append('\n');
		}
		if (config.isSetSessionCookie()) {
			SessionCookieConfigType cookie = config.getSessionCookie();
			buffer.append("- session cookie      : ").append(cookie.getCookieName()).append('\n');
		}
		return buffer.toString();
	}

	public boolean isShared() {
		return shared;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getMaximumSessionCount() {
		return maximumSessionCount;
	}

	public boolean isReloadPersistent() {
		return reloadPersistent;
	}

	public SessionCookieDescriptor getSessionCookieDescriptor() {
		return sessionCookieDescriptor;
	}

	public void setSessionCookieDescriptor(SessionCookieDescriptor sessionCookieDescriptor) {
		this.sessionCookieDescriptor = sessionCookieDescriptor;
	}

	/**
	 * @return the live set of tracking modes
	 */
	public Set<SessionTrackingMode> getTrackingModes() {
		return trackingModes;
	}

	@Override
	public String toString() {
		return "Session[shared=" + shared + ", timeout=" + timeout + ", max-session-count=" + maximumSessionCount
				+ ", reload-persistent=" + reloadPersistent + ", tracking-modes=" + trackingModes + ", "
				+ sessionCookieDescriptor + "]";
	}
}
