/*
 * Immutable carrier for a session received from another server, holding its id, its three times,
 * its idle limit in seconds and its content bytes, which are not yet decoded. Getters return each
 * value exactly as the constructor received it.
 */
package jeus.sessionmanager.session;

/**
 * A session as it arrived from another server: its id, its times and its contents still in
 * bytes (as DistributableSession.writeContent writes them).
 */
public class ByteArraySession {

	private final String internalId;
	private final long creationTime;
	private final long lastAccessedTime;
	private final long thisAccessedTime;
	private final int maxInactiveInterval;
	/**
	 * The array is stored and returned without copying, so a change a caller makes to it also
	 * changes this session's contents.
	 */
	private final byte[] bytesData;

	public ByteArraySession(String internalId, long creationTime, long lastAccessedTime, long thisAccessedTime,
			int maxInactiveInterval, byte[] bytesData) {
		this.internalId = internalId;
		this.creationTime = creationTime;
		this.lastAccessedTime = lastAccessedTime;
		this.thisAccessedTime = thisAccessedTime;
		this.maxInactiveInterval = maxInactiveInterval;
		this.bytesData = bytesData;
	}

	public String getInternalId() {
		return internalId;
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

	public byte[] getBytesData() {
		return bytesData;
	}
}
