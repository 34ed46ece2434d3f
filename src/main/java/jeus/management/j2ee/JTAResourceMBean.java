package jeus.management.j2ee;

/**
 * The server's transaction manager (JSR-77 JTAResource): its timeout settings (milliseconds), its
 * thread pool and the statistics of its transactions.
 */
public interface JTAResourceMBean extends J2EEResourceMBean, StatisticsProvider {
	/**
	 * Recovers the in-doubt transactions of the manager in its resources (tmadmin's resync).
	 */
	void resync() throws Exception;

	long getActiveTimeout();

	long getPrepareTimeout();

	long getPreparedTimeout();

	long getCommitTimeout();

	long getRecoveryTimeout();

	long getIncompleteTimeout();

	/**
	 * @return the name of the manager's thread pool, null before the manager starts
	 */
	String getThreadPool();

	/**
	 * @return the average time from begin to end of the transactions that ended, 0 before one ended
	 */
	long getAverageExecutionTime();
}
