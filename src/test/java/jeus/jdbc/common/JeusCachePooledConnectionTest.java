/*
 * Checks the statement cache of a pool built from JDBCResourceInternalTest.postgres() with a
 * maximum of one connection and a cache size chosen by each test. pool() registers the pool as
 * "cachedds" and destroyPool() removes it after every test, so each test starts with a new pool
 * and an empty cache.
 */
package jeus.jdbc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Test;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.management.JDBCResourceInternalTest;

/**
 * A pool with a statement cache hands a cached prepared statement out as a statement of the
 * connection that asks for it, and neither hands out again nor closes one that the application
 * holds open.
 */
public class JeusCachePooledConnectionTest {

	/**
	 * With at most one connection, the second borrow in a test gets the same pooled connection,
	 * and with it the statements that connection cached.
	 */
	private static ConnectionPoolImpl pool(int cacheSize) throws SQLException {
		JDBCConnectionPoolInfo info = JDBCResourceInternalTest.postgres("cachedds");
		info.setMaxPoolSize(1);
		info.setStatementCacheSize(cacheSize);
		return ConnectionPoolManager.createConnectionPool(info);
	}

	/**
	 * Reads the first column of the first row; each query here yields exactly one row.
	 */
	private static int value(PreparedStatement statement) throws SQLException {
		ResultSet rs = statement.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@After
	public void destroyPool() {
		ConnectionPoolManager.destroyConnectionPool("cachedds");
	}

	@Test
	public void sameSqlPreparedTwiceKeepsEachStatementsParameters() throws Exception {
		try (Connection c = pool(2).getConnection()) {
			// The first statement is still open when the same SQL is prepared again, so the second
			// must be a separate statement; the values 1 and 2 show neither took the other's
			// parameter.
			PreparedStatement first = c.prepareStatement("select ?::int");
			first.setInt(1, 1);
			PreparedStatement second = c.prepareStatement("select ?::int");
			second.setInt(1, 2);
			assertEquals(1, value(first));
			assertEquals(2, value(second));
			first.close();
			second.close();
		}
	}

	@Test
	public void openStatementStaysOpenWhenTheCacheIsFull() throws Exception {
		// With room for one statement, the second prepare must leave the first statement open and
		// usable.
		try (Connection c = pool(1).getConnection()) {
			PreparedStatement first = c.prepareStatement("select 1");
			PreparedStatement second = c.prepareStatement("select 2");
			assertEquals(1, value(first));
			assertEquals(2, value(second));
			first.close();
			second.close();
		}
	}

	@Test
	public void cachedStatementGivesTheConnectionThatPreparedItLast() throws Exception {
		ConnectionPoolImpl pool = pool(1);
		try (Connection c = pool.getConnection()) {
			// Closing returns the statement to the cache for the next borrower.
			c.prepareStatement("select 1").close();
		}
		try (Connection c = pool.getConnection()) {
			PreparedStatement statement = c.prepareStatement("select 1");
			// The cached statement must report the connection of the second borrow, not the one
			// that first prepared it.
			assertSame(c, statement.getConnection());
			statement.close();
		}
	}
}
