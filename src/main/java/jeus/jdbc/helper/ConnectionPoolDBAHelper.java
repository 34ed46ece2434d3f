package jeus.jdbc.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.jdbc.common.JeusPooledConnection;

/**
 * Keeps the database session of each pooled connection for the DBA data source of a pool, so a
 * connection that is destroyed is forgotten here too.
 */
public class ConnectionPoolDBAHelper {
	private final Map<JeusPooledConnection, String> sessions = new ConcurrentHashMap<JeusPooledConnection, String>();

	public void addSession(JeusPooledConnection pcon, String sessionId) {
		sessions.put(pcon, sessionId);
	}

	public String removeSession(JeusPooledConnection pcon) {
		return sessions.remove(pcon);
	}
}
