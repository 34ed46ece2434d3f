/*
 * Management interface for a container's JDBC data source. It exposes the export and container
 * names, the driver, the configuration text, pool and per-connection info and statistics, plus
 * enable, disable, shrink, resync and update operations on its pool.
 */
package jeus.management.j2ee;

import java.util.Hashtable;

import javax.management.j2ee.statistics.Stats;

import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.PooledConnectionInfo;

/**
 * A JDBC data source of a container and its connection pool (JSR-77 JDBCDataSource).
 */
public interface JDBCDataSourceMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "JDBCDataSource";
	/**
	 * Parent keys copied into the ObjectName are J2EEServer and JDBCResource, and JDBCResource
	 * takes the parent's name value when the parent itself is a JDBCResource.
	 */
	public static final String[] parentKeyMap = { "J2EEServer", "JDBCResource" };

	public String getExportName();

	public String getContainerName();

	public String getjdbcDriver();

	public Stats getstats();

	public String getconfig();

	public CPInfo getCPInfo();

	public PooledConnectionInfo[] getPooledConnectionInfo();

	public void enableCP();

	public void disableCP();

	public void shrink();

	public void resyncCP();

	public void updateCP(Hashtable properties) throws ConnectionPoolException;

	public boolean isWorking();
}
