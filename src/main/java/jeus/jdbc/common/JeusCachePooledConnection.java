package jeus.jdbc.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.PooledConnection;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;

/**
 * Pooled connection with a cache of prepared statements by SQL text, as many as the pool's
 * statement caching size, least recently used out first (one the application holds open stays
 * until it is free). A cached statement's close() keeps it open; it is closed when it leaves the
 * cache or the connection closes. While the application holds it open, a prepare of the same
 * SQL gets a statement of its own.
 */
public class JeusCachePooledConnection extends JeusPooledConnection {
	private final Map<String, JeusPreparedStatement> cache = new LinkedHashMap<String, JeusPreparedStatement>(16, 0.75f, true);

	public JeusCachePooledConnection(PooledConnection pooledConnection, String id, DynamicPoolStatsAndInfo stats,
			ConnectionPoolImpl pool, boolean disposable) throws SQLException {
		super(pooledConnection, id, stats, pool, disposable);
	}

	protected synchronized PreparedStatement prepareStatement(Connection physical, JeusConnection handle, String sql)
			throws SQLException {
		JeusPreparedStatement statement = cache.get(sql);
		if (statement != null && statement.isHeld()) {
			return configure(physical.prepareStatement(sql));
		}
		if (statement != null) {
			statement.clearParameters();
			statement.clearWarnings();
			statement.connection = handle;
			statement.inUse = true;
			return statement;
		}
		statement = new JeusPreparedStatement(configure(physical.prepareStatement(sql)), handle);
		statement.inUse = true;
		cache.put(sql, statement);
		int max = pool.getConnectionPoolInfo().getStmtCachingSize();
		Iterator<JeusPreparedStatement> it = cache.values().iterator();
		while (cache.size() > max && it.hasNext()) {
			JeusPreparedStatement oldest = it.next();
			if (oldest.isHeld()) {
				continue;
			}
			it.remove();
			try {
				oldest.realClose();
			} catch (SQLException ignore) {
			}
		}
		return statement;
	}

	protected synchronized void closeStatements() {
		for (JeusPreparedStatement statement : cache.values()) {
			try {
				statement.realClose();
			} catch (SQLException ignore) {
			}
		}
		cache.clear();
	}
}
