package jeus.jdbc.datasource;

import java.sql.SQLException;

import jeus.jdbc.info.JDBCConnectionPoolInfo;

/**
 * Makes the vendor's own data source for a data source of type DataSource (not pooled).
 */
public class DataSourceGenerator {

	public static Object getDataSource(JDBCConnectionPoolInfo poolInfo) throws DBDataSourceException {
		try {
			return poolInfo.createDataSource();
		} catch (SQLException e) {
			throw new DBDataSourceException(e.getMessage(), e);
		}
	}
}
