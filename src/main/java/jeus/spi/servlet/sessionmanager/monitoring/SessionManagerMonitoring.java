package jeus.spi.servlet.sessionmanager.monitoring;

/**
 * The counts a session manager reports for monitoring.
 */
public interface SessionManagerMonitoring {

	/**
	 * @return the sessions in memory
	 */
	int getActiveSessionCount();

	/**
	 * @return all sessions, in memory and passivated
	 */
	int getAllSessionCount();

	int getPassivatedSessionCount();
}
