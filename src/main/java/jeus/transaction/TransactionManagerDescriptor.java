package jeus.transaction;

import java.io.Serializable;

/**
 * The settings of the transaction manager of a server (tm-config): the log directory, the
 * default transaction timeout and whether another server of the cluster recovers this one's
 * transactions when it fails.
 */
public class TransactionManagerDescriptor implements Serializable {

	private static final long serialVersionUID = -2183957313920541772L;

	private String txLogDir;
	private boolean automaticRecovery;
	private long activeTimeout;

	public String getTxLogDir() {
		return txLogDir;
	}

	public void setTxLogDir(String txLogDir) {
		this.txLogDir = txLogDir;
	}

	public boolean isAutomaticRecovery() {
		return automaticRecovery;
	}

	public void setAutomaticRecovery(boolean automaticRecovery) {
		this.automaticRecovery = automaticRecovery;
	}

	/**
	 * @return the default transaction timeout in milliseconds; 0 leaves jeus.tm.activeto
	 */
	public long getActiveTimeout() {
		return activeTimeout;
	}

	public void setActiveTimeout(long activeTimeout) {
		this.activeTimeout = activeTimeout;
	}
}
