package jeus.jdbc.common;

import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Test;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.jdbc.info.JDBCConnectionPoolInfo;

/**
 * A pool with a statement cache hands a cached prepared statement out as a statement of the
 * connection that asks for it.
 */
public class JeusCachePooledConnectionTest {

	private static ConnectionPoolImpl pool(int cacheSize) throws SQLException {
		JDBCConnectionPoolInfo info = new JDBCConnectionPoolInfo();
		info.setConnectionPoolId("cachedds");
		info.setExportName("cachedds");
		info.setDataSourceType(DBDataSourceType.CONNECTION_POOL_DATA_SOURCE);
		info.setDataSourceClassName("org.postgresql.ds.PGConnectionPoolDataSource");
		info.setProperty("serverName", "localhost");
		info.setProperty("databaseName", "jeus");
		info.setProperty("user", "jeus");
		info.setProperty("password", "jeus");
		info.setMaxPoolSize(1);
		info.setStatementCacheSize(cacheSize);
		return ConnectionPoolManager.createConnectionPool(info);
	}

	@After
	public void destroyPool() {
		ConnectionPoolManager.destroyConnectionPool("cachedds");
	}

	@Test
	public void cachedStatementGivesTheConnectionThatPreparedItLast() throws Exception {
		ConnectionPoolImpl pool = pool(1);
		try (Connection c = pool.getConnection()) {
			c.prepareStatement("select 1").close();
		}
		try (Connection c = pool.getConnection()) {
			PreparedStatement statement = c.prepareStatement("select 1");
			assertSame(c, statement.getConnection());
			statement.close();
		}
	}
}
