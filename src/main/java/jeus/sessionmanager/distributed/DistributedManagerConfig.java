package jeus.sessionmanager.distributed;

import jeus.net.SocketID;

/**
 * The settings of a distributed session manager: the thread pool and timeouts of its transceiver,
 * and the transceiver of the server that keeps the backups of its sessions.
 */
public class DistributedManagerConfig {
	private final int poolMin;
	private final int poolMax;
	private final long poolPeriod;
	private final long connectTimeout;
	private final long readTimeout;
	private final boolean useNio;
	private final SocketID backupId;

	/**
	 * @param backupId the transceiver that keeps the backups; null keeps none
	 */
	public DistributedManagerConfig(int poolMin, int poolMax, long poolPeriod, long connectTimeout, long readTimeout,
			boolean useNio, SocketID backupId) {
		this.poolMin = poolMin;
		this.poolMax = poolMax;
		this.poolPeriod = poolPeriod;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.useNio = useNio;
		this.backupId = backupId;
	}

	public int getPoolMin() {
		return poolMin;
	}

	public int getPoolMax() {
		return poolMax;
	}

	public long getPoolPeriod() {
		return poolPeriod;
	}

	public long getConnectTimeout() {
		return connectTimeout;
	}

	public long getReadTimeout() {
		return readTimeout;
	}

	public boolean isUseNio() {
		return useNio;
	}

	public SocketID getBackupId() {
		return backupId;
	}
}
