/*
 * Gives applications a data source that forwards every connection request to one pool and carries
 * the shareable flag and authentication type it was bound with. The log writer and login timeout
 * are only stored on the wrapper and are not passed to the pool. Unwrapping yields only the
 * wrapper itself, never the pool or a vendor data source.
 */
package jeus.jdbc.connectionpool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.annotation.Resource;

import jeus.jdbc.JEUSDataSource;

/**
 * The data source an application gets from JNDI for a pooled data source: connections come from
 * the pool, and connections of another user are made for the caller.
 */
public class DataSourceWrapper implements JEUSDataSource {
	private final ConnectionPoolImpl pool;
	private final boolean shareable;
	private final Resource.AuthenticationType authenticationType;
	private PrintWriter logWriter;
	private int loginTimeout;

	public DataSourceWrapper(ConnectionPoolImpl pool, boolean shareable, Resource.AuthenticationType authenticationType) {
		this.pool = pool;
		this.shareable = shareable;
		this.authenticationType = authenticationType;
	}

	public Connection getConnection() throws SQLException {
		return pool.getConnection();
	}

	public Connection getConnection(String username, String password) throws SQLException {
		return pool.getConnection(username, password);
	}

	public String getDriverVendorName() throws SQLException {
		// The name is read from the database metadata of a connection borrowed from the pool, so
		// this call fails like any getConnection when no connection can be had. The finally block
		// closes the connection even when the metadata call throws.
		Connection c = getConnection();
		try {
			DatabaseMetaData meta = c.getMetaData();
			return meta.getDatabaseProductName();
		} finally {
			c.close();
		}
	}

	public boolean isShareable() {
		return shareable;
	}

	public Resource.AuthenticationType getAuthenticationType() {
		return authenticationType;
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
		// Succeeds only when the wrapper itself is an instance of iface, such as DataSource or
		// JEUSDataSource; any other interface throws.
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		throw new SQLException("not a wrapper of " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}

	public String toString() {
		return "DataSourceWrapper[" + pool.getDataSourceId() + "]";
	}
}
