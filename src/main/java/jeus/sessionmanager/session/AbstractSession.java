package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jeus.sessionmanager.SessionConfig;
import jeus.util.logging.JeusLogger;

/**
 * The id, times and state of a session. In its byte form the times come first: creation, last
 * access and this access (longs) and the idle limit in seconds (int).
 */
public abstract class AbstractSession implements Session {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");

	/** The size of the times in the byte form. */
	protected static final int SESSION_TIMES_SIZE = 28;

	protected final SessionConfig config;

	private String id;
	private long creationTime;
	private long lastAccessedTime;
	private long thisAccessedTime;
	private int maxInactiveInterval;
	private boolean isNew = true;
	private volatile boolean expired;
	private volatile boolean needUpdate;

	protected AbstractSession(SessionConfig config) {
		this.config = config;
		long now = System.currentTimeMillis();
		creationTime = now;
		lastAccessedTime = now;
		thisAccessedTime = now;
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the id of a session made for stored data.
	 */
	protected void initialize(String internalId) {
		this.id = internalId;
	}

	/**
	 * Sets the times of a session made for stored data.
	 */
	protected void initialize(long creationTime, long lastAccessedTime, long thisAccessedTime, int maxInactiveInterval) {
		this.creationTime = creationTime;
		this.lastAccessedTime = lastAccessedTime;
		this.thisAccessedTime = thisAccessedTime;
		this.maxInactiveInterval = maxInactiveInterval;
		this.isNew = false;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public long getLastAccessedTime() {
		return lastAccessedTime;
	}

	public long getThisAccessedTime() {
		return thisAccessedTime;
	}

	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public void setMaxInactiveInterval(int secondsInterval) {
		this.maxInactiveInterval = secondsInterval;
		setNeedUpdate(true);
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isExpired() {
		if (expired)
			return true;
		return maxInactiveInterval > 0
				&& System.currentTimeMillis() - thisAccessedTime > maxInactiveInterval * 1000L;
	}

	public void destroy() {
		expired = true;
	}

	public void changeSessionId(String newSessionId) {
		setId(newSessionId);
		setNeedUpdate(true);
	}

	public void backupSessions() {
	}

	public void checkAttributeSerialization() {
	}

	/**
	 * @return whether the session changed since it was last stored
	 */
	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	/**
	 * @return the number of bytes read
	 */
	protected int readSessionTimes(DataInputStream in) throws IOException {
		creationTime = in.readLong();
		lastAccessedTime = in.readLong();
		thisAccessedTime = in.readLong();
		maxInactiveInterval = in.readInt();
		isNew = false;
		return SESSION_TIMES_SIZE;
	}

	protected void writeSessionTimes(DataOutputStream out) throws IOException {
		out.writeLong(creationTime);
		out.writeLong(lastAccessedTime);
		out.writeLong(thisAccessedTime);
		out.writeInt(maxInactiveInterval);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + "]";
	}
}
