/*
 * Turns a JNDI Reference into a data source for a cluster. getObjectInstance reads the
 * ClusterDSInfo from the reference's first address and asks ClusterDataSourceManager for that
 * cluster's shared pool, creating the pool if needed. It then wraps the pool in a private data
 * source whose getConnection hands out the pool's connections. The static lookup by id only finds
 * a pool that some earlier lookup has created.
 */
package jeus.jdbc.connectionpool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import jeus.jdbc.JEUSDataSource;
import jeus.jdbc.info.ClusterDSInfo;

/**
 * JNDI object factory of cluster data sources: the reference carries the ClusterDSInfo, and the
 * data source made from it takes its connections from the cluster's pool.
 */
public class ClusterDataSourceFactory implements ObjectFactory {

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		// Any object that is not a Reference gives null, so other factories can be tried.
		if (!(obj instanceof Reference)) {
			return null;
		}
		// The content of the first address must be a ClusterDSInfo, or the cast throws.
		ClusterDSInfo info = (ClusterDSInfo) ((Reference) obj).get(0).getContent();
		// Every lookup with the same data source id gets the same pool, so the component in use is
		// shared across these data sources.
		return new ClusterDataSource(ClusterDataSourceManager.getClusteredConnectionPool(info));
	}

	/**
	 * The pool of the cluster data source with the id.
	 */
	public static ClusteredConnectionPool getClusteredConnectionPool(String dataSourceId) {
		// Gives null when no factory lookup has made this pool yet.
		return ClusterDataSourceManager.getClusteredConnectionPool(dataSourceId);
	}

	private static class ClusterDataSource implements JEUSDataSource {
		private final ClusteredConnectionPool pool;
		/**
		 * logWriter and loginTimeout are only kept for their getters; nothing here reads them.
		 */
		private PrintWriter logWriter;
		private int loginTimeout;

		ClusterDataSource(ClusteredConnectionPool pool) {
			this.pool = pool;
		}

		public Connection getConnection() throws SQLException {
			return pool.getConnection();
		}

		public Connection getConnection(String username, String password) throws SQLException {
			throw new SQLFeatureNotSupportedException("A cluster data source has no connections of other users.");
		}

		public String getDriverVendorName() throws SQLException {
			// A pool connection is borrowed only to read the metadata, and the finally block
			// closes it even when reading fails.
			Connection c = getConnection();
			try {
				DatabaseMetaData meta = c.getMetaData();
				return meta.getDatabaseProductName();
			} finally {
				c.close();
			}
		}

		public PrintWriter getLogWriter() {
			return logWriter;
		}

		public void setLogWriter(PrintWriter out) {
			this.logWriter = out;
		}

		public void setLoginTimeout(int seconds) {
			this.loginTimeout = seconds;
		}

		public int getLoginTimeout() {
			return loginTimeout;
		}

		public Logger getParentLogger() throws SQLFeatureNotSupportedException {
			throw new SQLFeatureNotSupportedException();
		}

		public <T> T unwrap(Class<T> iface) throws SQLException {
			if (iface.isInstance(this)) {
				return iface.cast(this);
			}
			throw new SQLException("not a wrapper of " + iface.getName());
		}

		public boolean isWrapperFor(Class<?> iface) {
			return iface.isInstance(this);
		}
	}
}
