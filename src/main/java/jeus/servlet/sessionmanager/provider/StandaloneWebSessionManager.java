/*
 * Keeps each session in a map from id to session and hands sessions out by id. New sessions get an
 * id from newId, take the manager-wide inactive interval when one was set, and are announced to
 * the post-creation support and the container listeners of the current config. Expired sessions
 * found by getSession or scavenge, and all sessions on destroy, go through endSessionInContext.
 * That method runs endSession inside the session's own web context, and endSession takes the
 * session out of the map and tells the container listeners.
 */
package jeus.servlet.sessionmanager.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.Context;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.sessionmanager.SessionListener;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.util.logging.JeusLogger;

/**
 * The session manager that keeps the sessions of its contexts in the memory of this server. A
 * session that ends (invalidated, expired, or dropped for a reload) is taken out and its
 * listeners are told, inside the context the session belongs to.
 */
public class StandaloneWebSessionManager implements WebSessionManager {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.session");

	/**
	 * A concurrent map lets lookups, registration and scavenge run on different threads without a
	 * lock of their own.
	 */
	private final ConcurrentHashMap<String, JeusWebSession> sessions = new ConcurrentHashMap<String, JeusWebSession>();
	private String name;
	private volatile SessionConfig sessionConfig;
	private volatile boolean shared;
	/**
	 * Integer.MAX_VALUE means no manager-wide value was set, and register then leaves each
	 * session's own default in place.
	 */
	private volatile int maxInactiveInterval = Integer.MAX_VALUE;

	StandaloneWebSessionManager(String name, SessionConfig sessionConfig) {
		this.name = name;
		this.sessionConfig = sessionConfig;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setSessionConfig(SessionConfig sessionConfig) {
		this.sessionConfig = sessionConfig;
	}

	@Override
	public SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	@Override
	public void setSharedSessionManager(boolean shared) {
		this.shared = shared;
	}

	@Override
	public void start() {
		if (logger.isLoggable(JeusMessage_WebContainer2._3990_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3990_LEVEL, JeusMessage_WebContainer2._3990, name, "STAND_ALONE",
					Boolean.valueOf(shared));
		}
	}

	@Override
	public WebSession createSession() {
		// A null application index makes newId ignore the position, so the id is the generated one
		// plus the routing suffix when the router is sticky.
		return register(newId(null, 0));
	}

	@Override
	public WebSession createIndexedSession(int position, String applicationIndex) {
		return register(newId(applicationIndex, position));
	}

	private JeusWebSession register(String id) {
		// Reads the volatile config once, so the session, the post-creation support and the
		// listeners all use the same config even if setSessionConfig runs meanwhile.
		SessionConfig config = sessionConfig;
		JeusWebSession session = new JeusWebSession(config, this, id);
		if (maxInactiveInterval != Integer.MAX_VALUE) {
			session.setMaxInactiveInterval(maxInactiveInterval);
		}
		// The session is put in the map before any listener is told, so a listener that looks it
		// up by id finds it.
		sessions.put(id, session);

		if (config.getPostCreationListenerSupport() != null) {
			config.getPostCreationListenerSupport().notifySessionCreation(session);
		}
		for (SessionListener listener : getContainerListeners(config)) {
			listener.notifySessionCreation(session);
		}
		if (logger.isLoggable(JeusMessage_WebContainer2._3994_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3994_LEVEL, JeusMessage_WebContainer2._3994, id, name);
		}
		return session;
	}

	/**
	 * A new id that no live session has, with the application index put in at the given
	 * position when there is one, and the routing name of this server.
	 */
	private String newId(String applicationIndex, int position) {
		// Repeats until the finished id, routing suffix included, is not the key of a held
		// session; a clash only costs another generated id.
		for (;;) {
			String id = SecureSessionIdGenerator.generateId();
			if (applicationIndex != null) {
				// Clamps the position into the id: for a 32-character id, a position of 40 gives
				// 32 and appends the index, and a negative position gives 0 and puts it first.
				int at = Math.max(0, Math.min(position, id.length()));
				id = id.substring(0, at) + applicationIndex + id.substring(at);
			}
			SessionConfig config = sessionConfig;
			if (config != null && config.getRouter() instanceof StickySessionRouter) {
				// The routing suffix is added after the index, so it stays last, where
				// StickySessionRouter.rerouteCookie looks for the last '.'.
				id = ((StickySessionRouter) config.getRouter()).attachRouting(id);
			}
			if (!sessions.containsKey(id)) {
				return id;
			}
		}
	}

	@Override
	public WebSession getSession(String id) {
		if (id == null) {
			return null;
		}
		JeusWebSession session = sessions.get(id);
		// An expired session found by id is ended here, in its own context, and the caller gets
		// null as if it had never existed.
		if (session != null && session.isExpired()) {
			endSessionInContext(session);
			return null;
		}
		return session;
	}

	/**
	 * Sessions live in memory, so nothing is written back.
	 */
	@Override
	public void updateSession(WebSession session, boolean force) {
	}

	@Override
	public String changeSessionId(WebSession session) {
		String oldId = session.getId();
		// The new id is made while the old id is still a key, so newId cannot return the old id.
		String newId = newId(null, 0);
		JeusWebSession jeusSession = sessions.remove(oldId);
		session.changeSessionId(newId);
		// Only a session this manager holds is put back under the new id; any other session only
		// has its id changed.
		if (jeusSession != null) {
			sessions.put(newId, jeusSession);
		}
		return newId;
	}

	@Override
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	@Override
	public void setMaxInactiveInterval(int seconds) {
		this.maxInactiveInterval = seconds;
	}

	@Override
	public void scavenge(long timeStamp) {
		// Works on a snapshot of the sessions, so removals made by endSessionInContext do not
		// change which sessions this pass checks.
		for (JeusWebSession session : new ArrayList<JeusWebSession>(sessions.values())) {
			// A session a request is using is skipped even when timed out, and is checked again on
			// a later call.
			if (!session.isInUse() && (session.isTimedOut(timeStamp) || session.isExpired())) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3991_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3991_LEVEL, JeusMessage_WebContainer2._3991, session.getId(), name);
				}
				endSessionInContext(session);
			}
		}
	}

	@Override
	public void backupLocalSessions(boolean invalidate) {
		for (JeusWebSession session : new ArrayList<JeusWebSession>(sessions.values())) {
			// With invalidate, every session ends whether expired or not; without it, no session
			// is removed and only unexpired ones are backed up.
			if (invalidate) {
				endSessionInContext(session);
			} else if (!session.isExpired()) {
				session.backupSessions();
			}
		}
	}

	/**
	 * Ends every session, as the manager goes away.
	 */
	void destroy() {
		backupLocalSessions(true);
		// Empties whatever is still in the map after each session has been ended.
		sessions.clear();
	}

	/**
	 * Ends a session the application invalidates, in the current context.
	 */
	void endSession(JeusWebSession session) {
		// The two-argument remove drops the entry only if it still maps to this session object, so
		// a different session under the same id stays.
		sessions.remove(session.getId(), session);
		try {
			session.end();
			for (SessionListener listener : getContainerListeners(sessionConfig)) {
				listener.notifySessionDestruction(session);
			}
		} catch (RuntimeException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3992_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3992_LEVEL, JeusMessage_WebContainer2._3992, session.getId(), name, e);
			}
			// The session is already out of the map when a failure in end or a listener is logged
			// and rethrown.
			throw e;
		}
		if (logger.isLoggable(JeusMessage_WebContainer2._3995_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3995_LEVEL, JeusMessage_WebContainer2._3995, session.getId(), name);
		}
	}

	/**
	 * Ends a session outside a request, inside the context the session belongs to, so that the
	 * context's listeners are told.
	 */
	private void endSessionInContext(JeusWebSession session) {
		Context context = (Context) session.getServletContext();
		boolean switched = false;
		if (context != null && context.getContextLoader() != null
				&& WebAppContextSwitch.getCurrentWebContext() != context) {
			WebAppContextSwitch.preContextSwitch(context.getContextLoader());
			switched = true;
		}
		try {
			endSession(session);
		} catch (RuntimeException e) {
			// logged by endSession; the other sessions still end
		} finally {
			if (switched) {
				WebAppContextSwitch.postContextSwitch();
			}
		}
	}

	private static List<SessionListener> getContainerListeners(SessionConfig config) {
		// Only a JeusWebSessionConfig carries container listeners; any other config gives an empty
		// list, so no container listener is called.
		if (config instanceof JeusWebSessionConfig) {
			return ((JeusWebSessionConfig) config).getContainerListeners();
		}
		return new ArrayList<SessionListener>();
	}

	@Override
	public int getActiveSessionCount() {
		// Expired sessions not yet ended are counted too, since only removal from the map lowers
		// the size.
		return sessions.size();
	}

	@Override
	public int getAllSessionCount() {
		return sessions.size();
	}

	@Override
	public int getPassivatedSessionCount() {
		// Sessions stay in memory here, so none is ever passivated.
		return 0;
	}

	@Override
	public String toString() {
		return "StandaloneWebSessionManager[" + name + "]";
	}
}
