package jeus.jdbc;

import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * The data source applications look up: it tells which database vendor it reaches.
 */
public interface JEUSDataSource extends DataSource {
	/**
	 * The product name of the database, as its driver reports it.
	 */
	public String getDriverVendorName() throws SQLException;
}
