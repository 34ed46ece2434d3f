/*
 * Declares the management operations on a container's JDBC connection pools: commands on one pool
 * chosen by name, the same commands applied to every pool, creation and refresh of a pool, and
 * lookups and failback on cluster data sources by export name. Pool statistics come through
 * getstats from StatisticsProvider.
 */
package jeus.management.j2ee;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.management.j2ee.statistics.Stats;

import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.jdbc.info.CPInfo;

/**
 * The JDBC connection pools of a container (JSR-77 JDBCResource).
 */
public interface JDBCResourceMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "JDBCResource";
	/**
	 * Only the server key is listed, while the driver's map also names JDBCResource and
	 * JDBCDataSource.
	 */
	public static final String[] parentKeyMap = { "J2EEServer" };

	public String getContainerName();

	public String[] getjdbcDataSources();

	public Stats getstats();

	public CPInfo[] getCPInfo() throws ConnectionPoolException;

	public CPInfo[] getAllConnectionPoolInformation() throws ConnectionPoolException;

	public void enableCP(String cpname) throws RemoteException;

	public void disableCP(String cpname) throws RemoteException;

	public void shrinkCP(String cpname) throws RemoteException;

	public void resyncCP(String cpname) throws RemoteException;

	/**
	 * The new settings arrive as a raw Hashtable, so nothing here fixes the key or value types.
	 */
	public void updateCP(String cpname, Hashtable properties) throws RemoteException;

	public void enableAll() throws RemoteException;

	public void disableAll() throws RemoteException;

	public void shrinkAll() throws RemoteException;

	public void resyncAll() throws RemoteException;

	/**
	 * Unlike updateCP, this returns a String array; what it holds is up to the implementation.
	 */
	public String[] updateAll(Hashtable properties) throws RemoteException;

	public void createConnectionPool(String poolName) throws ConnectionPoolException;

	public void refreshConnectionPool(String poolName) throws ConnectionPoolException;

	/**
	 * Takes the export name of a cluster data source, not a pool name as the CP methods do.
	 */
	public String[] getDataSourceListOfClusterDataSource(String exportName) throws ConnectionPoolException;

	public void failbackClusterDataSource(String exportName) throws ConnectionPoolException;
}
