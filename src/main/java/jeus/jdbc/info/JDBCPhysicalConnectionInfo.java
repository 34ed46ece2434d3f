package jeus.jdbc.info;

/**
 * State of one physical connection, with the thread that holds it while it is in use.
 */
public class JDBCPhysicalConnectionInfo extends PooledConnectionInfo {
	private static final long serialVersionUID = 3355566826669211396L;

	private final String threadName;

	public JDBCPhysicalConnectionInfo(String connectionId, boolean active, int useCount, long stateChangedTime,
			String threadName) {
		super(connectionId, active, useCount, stateChangedTime);
		this.threadName = threadName;
	}

	/** The thread holding the connection, or null when it is idle. */
	public String getThreadName() {
		return threadName;
	}

	public String toString() {
		return super.toString() + (threadName == null ? "" : " by " + threadName);
	}
}
