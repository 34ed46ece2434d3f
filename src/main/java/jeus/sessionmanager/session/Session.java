package jeus.sessionmanager.session;

import java.io.OutputStream;

/**
 * A session of the session manager: its id and times, its end, and its form as bytes for
 * storage or another server.
 */
public interface Session {

	String getId();

	long getCreationTime();

	long getLastAccessedTime();

	int getMaxInactiveInterval();

	/**
	 * @param secondsInterval the idle time in seconds after which the session expires; 0 or
	 *                        less: never
	 */
	void setMaxInactiveInterval(int secondsInterval);

	boolean isNew();

	boolean isExpired();

	/**
	 * Ends the session.
	 */
	void destroy();

	/**
	 * Gives the session a new id.
	 */
	void changeSessionId(String newSessionId);

	/**
	 * Keeps the contents in serialized form and drops what cannot be serialized.
	 */
	void backupSessions();

	/**
	 * Reports the contents that cannot be serialized.
	 */
	void checkAttributeSerialization();

	/**
	 * Restores the session from bytes written by writeSession.
	 * 
	 * @return the number of bytes read
	 */
	int readSession(byte[] inputBytes, int offset, int length) throws Exception;

	void writeSession(OutputStream outputStream) throws Exception;
}
