package jeus.jdbc.info;

import java.io.Serializable;

/**
 * State of one physical connection of a pool: whether an application holds it, how often it was
 * handed out, and since when it is in its state.
 */
public class PooledConnectionInfo implements Serializable {
	private static final long serialVersionUID = -2418094305000950066L;

	private final String connectionId;
	private final boolean active;
	private final int useCount;
	private final long stateChangedTime;

	public PooledConnectionInfo(String connectionId, boolean active, int useCount, long stateChangedTime) {
		this.connectionId = connectionId;
		this.active = active;
		this.useCount = useCount;
		this.stateChangedTime = stateChangedTime;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public boolean isActive() {
		return active;
	}

	public int getUseCount() {
		return useCount;
	}

	public long getStateChangedTime() {
		return stateChangedTime;
	}

	public String toString() {
		return connectionId + (active ? " active" : " idle") + ", used " + useCount;
	}
}
