/*
 * Looks up a data source id's configuration and makes one physical connection the way the
 * configured class allows. It runs the check query if one is set, then closes everything. Any
 * SQLException along the way, including one from closing, is rethrown as a DBDataSourceException
 * that names the id.
 */
package jeus.jdbc.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.PooledConnection;
import javax.sql.XADataSource;

import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.server.service.JDBCResourceService;

/**
 * Checks a data source configuration by making one physical connection with it (and running the
 * check query, if one is set).
 */
public class DataSourceConfigurationTester {

	public static void testDataSourceConfiguration(String dataSourceId) throws DBDataSourceException {
		JDBCConnectionPoolInfo info = JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceId);
		if (info == null) {
			throw new DBDataSourceException("The data source " + dataSourceId + " is not configured.");
		}
		try {
			Object ds = info.createDataSource();
			PooledConnection pooled = null;
			Connection connection;
			// An XADataSource is used as XA only when the pool type is 2. Otherwise the later
			// checks decide, and a class that is neither kind of data source throws.
			if (ds instanceof XADataSource && info.getPoolType() == 2) {
				pooled = ((XADataSource) ds).getXAConnection();
				connection = connectionOf(pooled);
			} else if (ds instanceof ConnectionPoolDataSource) {
				pooled = ((ConnectionPoolDataSource) ds).getPooledConnection();
				connection = connectionOf(pooled);
			} else if (ds instanceof DataSource) {
				connection = ((DataSource) ds).getConnection();
			} else {
				throw new DBDataSourceException("The class " + info.getDataSourceClassName() + " is not a data source.");
			}
			try {
				if (info.getCheckQuery() != null) {
					Statement s = connection.createStatement();
					try {
						s.execute(info.getCheckQuery());
					} finally {
						s.close();
					}
				}
			} finally {
				// The logical connection is closed before the pooled connection that produced it.
				connection.close();
				if (pooled != null) {
					pooled.close();
				}
			}
		} catch (SQLException e) {
			throw new DBDataSourceException("The data source " + dataSourceId + " cannot connect: " + e.getMessage(), e);
		}
	}

	private static Connection connectionOf(PooledConnection pooled) throws SQLException {
		try {
			return pooled.getConnection();
		} catch (SQLException e) {
			// Closes the pooled connection when no logical connection can be got from it, since
			// the caller's finally is never reached then. A failure of this close is dropped so
			// that the original error is rethrown.
			try {
				pooled.close();
			} catch (SQLException ignored) {
			}
			throw e;
		}
	}
}
