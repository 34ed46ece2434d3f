/*
 * A pooled connection in which every prepareStatement call gets a fresh driver statement, with the
 * pool's fetch size and query timeout applied through configure. Nothing is kept between calls, so
 * closing such a statement closes it at the driver.
 */
package jeus.jdbc.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.PooledConnection;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;

/**
 * Pooled connection without a statement cache: prepared statements are the driver's own.
 */
public class JeusNonCachePooledConnection extends JeusPooledConnection {

	public JeusNonCachePooledConnection(PooledConnection pooledConnection, String id, DynamicPoolStatsAndInfo stats,
			ConnectionPoolImpl pool, boolean disposable) throws SQLException {
		super(pooledConnection, id, stats, pool, disposable);
	}

	protected PreparedStatement prepareStatement(Connection physical, JeusConnection handle, String sql)
			throws SQLException {
		// The handle argument is not used; the statement is not tied to the application's
		// JeusConnection.
		return configure(physical.prepareStatement(sql));
	}
}
