package jeus.servlet.connection;

/**
 * One entry of the WebtoB connector's request queue. It is either a request to open (or
 * reopen) a WJP connection for an HTH, or - when {@link #getRemoveConnectionRequestDequeNum()}
 * is positive - a request to drop that many pending connection requests of the HTH.
 */
public class WebtoBConnectionRequest {
	private final int hthId;
	private final int connectionId;
	private final int svri;
	private final long interval;
	private final boolean needFailOver;
	private int reconnectCountForBackup;
	private final int phase;
	private final int removeConnectionRequestDequeNum;

	/** A request that only wakes the connector thread (used with hthId -1 on destroy). */
	public WebtoBConnectionRequest(int hthId) {
		this(hthId, -1, 0, 0L, false, 0, 0, 0);
	}

	/** A request to remove {@code decrease} pending connection requests of the HTH. */
	public WebtoBConnectionRequest(int hthId, int phase, int decrease) {
		this(hthId, -1, 0, 0L, false, 0, phase, decrease);
	}

	public WebtoBConnectionRequest(int hthId, int connectionId, int svri, long interval, boolean needFailOver,
			int reconnectCountForBackup, int phase) {
		this(hthId, connectionId, svri, interval, needFailOver, reconnectCountForBackup, phase, 0);
	}

	private WebtoBConnectionRequest(int hthId, int connectionId, int svri, long interval, boolean needFailOver,
			int reconnectCountForBackup, int phase, int removeConnectionRequestDequeNum) {
		this.hthId = hthId;
		this.connectionId = connectionId;
		this.svri = svri;
		this.interval = interval;
		this.needFailOver = needFailOver;
		this.reconnectCountForBackup = reconnectCountForBackup;
		this.phase = phase;
		this.removeConnectionRequestDequeNum = removeConnectionRequestDequeNum;
	}

	public int getHthId() {
		return hthId;
	}

	/** The previous connection id when reconnecting, -1 for a new connection. */
	public int getConnectionId() {
		return connectionId;
	}

	public int getSvri() {
		return svri;
	}

	/** How long the connector waits after a failed attempt, in milliseconds. */
	public long getInterval() {
		return interval;
	}

	public boolean needFailOver() {
		return needFailOver;
	}

	public synchronized int getReconnectCountForBackup() {
		return reconnectCountForBackup;
	}

	public synchronized void setReconnectCountForBackup(int reconnectCountForBackup) {
		this.reconnectCountForBackup = reconnectCountForBackup;
	}

	public synchronized void decrementReconnectCountForBackup() {
		if (reconnectCountForBackup > 0) {
			reconnectCountForBackup--;
		}
	}

	public int getPhase() {
		return phase;
	}

	public int getRemoveConnectionRequestDequeNum() {
		return removeConnectionRequestDequeNum;
	}

	@Override
	public String toString() {
		return "WebtoBConnectionRequest[hth=" + hthId + ", connectionId=" + connectionId + ", phase=" + phase
				+ (removeConnectionRequestDequeNum > 0 ? ", remove=" + removeConnectionRequestDequeNum : "") + "]";
	}
}
