package jeus.spi.servlet.sessionmanager;

import jeus.spi.servlet.sessionmanager.monitoring.SessionManagerMonitoring;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

/**
 * The session manager of one or more web contexts (several when the session is shared): it makes,
 * finds, re-keys and ends the HTTP sessions, and scavenges the expired ones.
 */
public interface WebSessionManager extends SessionManagerMonitoring {

	void setName(String name);

	void setSessionConfig(SessionConfig sessionConfig);

	SessionConfig getSessionConfig();

	/**
	 * @param shared whether several contexts use this manager
	 */
	void setSharedSessionManager(boolean shared);

	void start();

	WebSession createSession();

	/**
	 * Makes a session whose id carries the index of the application version at the given position,
	 * so that the versions of a gracefully redeployed application do not share ids.
	 */
	WebSession createIndexedSession(int position, String applicationIndex);

	/**
	 * @return the live session of the id, or null
	 */
	WebSession getSession(String id);

	/**
	 * Writes back what a request changed in the session.
	 *
	 * @param force whether the session is written even when nothing changed
	 */
	void updateSession(WebSession session, boolean force);

	/**
	 * Gives the session a new id and keeps it under that id.
	 *
	 * @return the new id
	 */
	String changeSessionId(WebSession session);

	/**
	 * @return the idle time in seconds after which sessions expire; Integer.MAX_VALUE while unset
	 */
	int getMaxInactiveInterval();

	void setMaxInactiveInterval(int seconds);

	/**
	 * Ends the sessions that were idle too long at the given time.
	 */
	void scavenge(long timeStamp);

	/**
	 * Prepares the sessions for a reload of their context.
	 *
	 * @param invalidate whether the sessions are ended instead of kept in serialized form
	 */
	void backupLocalSessions(boolean invalidate);
}
