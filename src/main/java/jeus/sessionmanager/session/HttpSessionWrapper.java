/*
 * Adapts a web session to the servlet HttpSession interface, with nearly every call going straight
 * to the wrapped session. The deprecated value methods map onto the attribute methods, and
 * invalidate ends the session through its destroy. Only getSessionContext and the context fallback
 * add behavior of their own.
 */
package jeus.sessionmanager.session;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * The HttpSession that applications get for a web session; each call goes to the session.
 */
public class HttpSessionWrapper implements HttpSession {

	/**
	 * The wrapper holds no state of its own, so each call sees the session as it is at that
	 * moment.
	 */
	private final WebSession session;

	public HttpSessionWrapper(WebSession session) {
		this.session = session;
	}

	public long getCreationTime() {
		return session.getCreationTime();
	}

	public String getId() {
		return session.getId();
	}

	public long getLastAccessedTime() {
		return session.getLastAccessedTime();
	}

	/**
	 * The session's servlet context, or its configuration's while the session is being made.
	 */
	public ServletContext getServletContext() {
		ServletContext context = session.getServletContext();
		return context != null ? context : session.getConfig().getServletContext();
	}

	public void setMaxInactiveInterval(int interval) {
		session.setMaxInactiveInterval(interval);
	}

	public int getMaxInactiveInterval() {
		return session.getMaxInactiveInterval();
	}

	@Deprecated
	public HttpSessionContext getSessionContext() {
		// The deprecated session context is not supported, so callers always get null.
		return null;
	}

	public Object getAttribute(String name) {
		return session.getAttribute(name);
	}

	/**
	 * This and the other deprecated name-value methods return or change exactly what the matching
	 * attribute methods do.
	 */
	@Deprecated
	public Object getValue(String name) {
		return session.getAttribute(name);
	}

	public Enumeration<String> getAttributeNames() {
		return session.getAttributeNames();
	}

	@Deprecated
	public String[] getValueNames() {
		return session.getValueNames();
	}

	public void setAttribute(String name, Object value) {
		session.setAttribute(name, value);
	}

	@Deprecated
	public void putValue(String name, Object value) {
		session.setAttribute(name, value);
	}

	public void removeAttribute(String name) {
		session.removeAttribute(name);
	}

	@Deprecated
	public void removeValue(String name) {
		session.removeAttribute(name);
	}

	public void invalidate() {
		// Invalidation is mapped onto destroy of the wrapped session, and no separate invalid flag
		// is kept here.
		session.destroy();
	}

	public boolean isNew() {
		return session.isNew();
	}
}
