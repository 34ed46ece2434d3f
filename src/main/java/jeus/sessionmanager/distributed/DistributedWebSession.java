package jeus.sessionmanager.distributed;

import jeus.sessionmanager.WebSessionConfig;
import jeus.sessionmanager.session.DistributableWebSession;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

/**
 * An HTTP session of the distributed session manager. Its times and attributes are written to the
 * backup server whenever the manager updates it; invalidating it takes it out of its manager and
 * the backup.
 */
public class DistributedWebSession extends DistributableWebSession implements WebSession {
	private final DistributedSessionManager manager;
	private int accessCount;
	private boolean accessedOnce;
	private volatile boolean ending;
	private volatile boolean ended;

	DistributedWebSession(SessionConfig config, DistributedSessionManager manager, String id) {
		super(config);
		this.manager = manager;
		setId(id);
	}

	/**
	 * The first access is the one of the request that made (or took over) the session.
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
	 * Tells the listeners and removes the attributes; the manager calls it once.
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
}
