package jeus.servlet.sessionmanager.provider;

import jeus.sessionmanager.SessionAttributeListener;
import jeus.sessionmanager.WebSessionConfig;
import jeus.sessionmanager.session.StandardWebSession;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

/**
 * An HTTP session of the standalone session manager. Attribute events go to the listeners of the
 * context the session is used in at that moment. Invalidating the session, or its expiry, tells
 * the session listeners before the attributes are removed, and takes it out of its manager.
 */
public class JeusWebSession extends StandardWebSession implements WebSession {
	private final StandaloneWebSessionManager manager;
	private int accessCount;
	private boolean accessedOnce;
	private volatile boolean ending;
	private volatile boolean ended;

	JeusWebSession(jeus.sessionmanager.SessionConfig config, StandaloneWebSessionManager manager, String id) {
		super(config);
		this.manager = manager;
		setId(id);
		setAttributeListenerSupport(new CurrentContextAttributeListener());
	}

	/**
	 * The first access is the one of the request that made the session, which stays new; a later
	 * access starts a new request on it.
	 */
	@Override
	public synchronized void access() {
		accessCount++;
		if (!accessedOnce) {
			accessedOnce = true;
			return;
		}
		initialize(getCreationTime(), getThisAccessedTime(), System.currentTimeMillis(), getMaxInactiveInterval());
	}

	@Override
	public synchronized void endAccess() {
		if (accessCount > 0) {
			accessCount--;
		}
	}

	synchronized boolean isInUse() {
		return accessCount > 0;
	}

	@Override
	public void initServletContext(SessionConfig sessionConfig) {
		if (sessionConfig != null && sessionConfig.getServletContext() != null) {
			servletContext = sessionConfig.getServletContext();
		}
	}

	@Override
	public boolean validate() {
		return !isExpired();
	}

	/**
	 * While the session ends it still answers, so that the listeners told of its end can read it.
	 */
	@Override
	public boolean isExpired() {
		if (ending) {
			return false;
		}
		return ended || super.isExpired();
	}

	/**
	 * @return whether the idle time has passed at the given time
	 */
	boolean isTimedOut(long timeStamp) {
		int maxInactiveInterval = getMaxInactiveInterval();
		return maxInactiveInterval > 0 && timeStamp - getThisAccessedTime() > maxInactiveInterval * 1000L;
	}

	/**
	 * Invalidates the session.
	 */
	@Override
	public void destroy() {
		if (ended || ending) {
			super.destroy();
			return;
		}
		manager.endSession(this);
	}

	/**
	 * Tells the listeners, removes the attributes and marks the session ended; the manager calls
	 * it once.
	 */
	void end() {
		synchronized (this) {
			if (ended || ending) {
				return;
			}
			ending = true;
		}
		try {
			WebSessionConfig webConfig = getConfig();
			if (webConfig.getPreDestructionListenerSupport() != null) {
				webConfig.getPreDestructionListenerSupport().notifySessionDestruction(this);
			}
			super.destroy();
		} finally {
			ending = false;
			ended = true;
		}
	}

	/**
	 * Gives the attribute events to the listeners of the context current at the time of the
	 * event.
	 */
	private class CurrentContextAttributeListener implements SessionAttributeListener {
		private SessionAttributeListener current() {
			return getConfig().getAttributeListenerSupport();
		}

		@Override
		public void notifyAttibuteAddition(Object param) {
			SessionAttributeListener listener = current();
			if (listener != null) {
				listener.notifyAttibuteAddition(param);
			}
		}

		@Override
		public void notifyAttibuteReplacement(Object param) {
			SessionAttributeListener listener = current();
			if (listener != null) {
				listener.notifyAttibuteReplacement(param);
			}
		}

		@Override
		public void notifyAttibuteRemoval(Object param) {
			SessionAttributeListener listener = current();
			if (listener != null) {
				listener.notifyAttibuteRemoval(param);
			}
		}
	}
}
