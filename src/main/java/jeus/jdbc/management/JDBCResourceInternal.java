/*
 * Singleton MBean for the server's JDBC resource that forwards operations, by data source id, to
 * ConnectionPoolManager and ClusterDataSourceManager. Each operation that changes a pool first
 * checks the control permission built in makePermissions, then finds the pool through pool or
 * clusterPool, which turn a missing pool into ConnectionPoolNotCreatedException. createMBean
 * registers this resource first and then each existing pool's MBean under its object name. Queries
 * such as isConnectionPoolCreated, getCPInfo and getAllConnectionPoolInformation do not check the
 * permission.
 */
package jeus.jdbc.management;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.connector.pool.ConnectionPoolNotCreatedException;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.bind.DatabaseResourceJaxbHelper;
import jeus.jdbc.connectionpool.ClusterDataSourceManager;
import jeus.jdbc.connectionpool.ClusteredConnectionPool;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.service.JDBCResourceService;
import jeus.server.service.JEUSService;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.ResourcesType;

/**
 * The JDBC resource of this server: JEUS:j2eeType=JDBCResource,J2EEServer=&lt;server&gt;. It
 * operates the connection pools of ConnectionPoolManager and the cluster data sources; the data
 * source MBeans of the pools are its children.
 */
public class JDBCResourceInternal extends JEUSService implements JDBCResourceInternalMBean {
	/**
	 * The instance is built eagerly, and the private constructor keeps it the only one.
	 */
	private static final JDBCResourceInternal instance = new JDBCResourceInternal();

	private ResourcePermission controlPermission;

	private JDBCResourceInternal() {
		setParentType(2);
	}

	public static JDBCResourceInternal getInstance() {
		return instance;
	}

	public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
		// The resource's MBean is created before the loop because each pool registers with
		// getObjectName() as its parent.
		instance.createMBean(srvName, "JDBCResource", parent, parentKeyMap, null);
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools()) {
			pool.registerMBean(getObjectName());
		}
	}

	protected String initPermissionName() throws JMXManagerException {
		// The permission name nests under the parent's when the parent MBean is registered: a
		// parent permission "p" gives "p.resource.jdbc". Otherwise the default name is used.
		if (parentObjectName != null && mbs.isRegistered(parentObjectName)) {
			J2EEManagedObjectMBean parent = jeus.management.JMXUtility.getProxy(mbs, parentObjectName,
					J2EEManagedObjectMBean.class, false);
			return parent.getPermissionName() + ".resource.jdbc";
		}
		return initDefaultPermission();
	}

	protected void makePermissions() {
		super.makePermissions();
		// Built from the name that initPermissionName settled; every control operation below
		// checks it.
		controlPermission = PermissionMaker.makeResourcePermission(permissionName, "control");
	}

	/**
	 * Shared lookup for single pools; destroyConnectionPool calls it only for the check and
	 * discards the result.
	 */
	private static ConnectionPoolImpl pool(String dataSourceId) throws ConnectionPoolException {
		ConnectionPoolImpl pool = ConnectionPoolManager.getConnectionPool(dataSourceId);
		if (pool == null) {
			throw new ConnectionPoolNotCreatedException("The connection pool " + dataSourceId + " is not created.");
		}
		return pool;
	}

	private static ClusteredConnectionPool clusterPool(String dataSourceId) throws ConnectionPoolException {
		ClusteredConnectionPool pool = ClusterDataSourceManager.getClusteredConnectionPool(dataSourceId);
		if (pool == null) {
			throw new ConnectionPoolNotCreatedException("The cluster data source " + dataSourceId + " is not created.");
		}
		return pool;
	}

	public void createConnectionPool(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		// The configuration comes from JDBCResourceService, so an id it does not know fails before
		// any pool is made; a SQLException from creation is rewrapped with the id and message.
		JDBCConnectionPoolInfo info = JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceId);
		if (info == null) {
			throw new ConnectionPoolException("The data source " + dataSourceId + " is not configured.");
		}
		try {
			ConnectionPoolManager.createConnectionPool(info);
		} catch (SQLException e) {
			throw new ConnectionPoolException("The connection pool " + dataSourceId + " cannot be created: "
					+ e.getMessage(), e);
		}
	}

	public void destroyConnectionPool(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		// An unknown id raises ConnectionPoolNotCreatedException here, before the manager is asked
		// to destroy anything.
		pool(dataSourceId);
		ConnectionPoolManager.destroyConnectionPool(dataSourceId);
	}

	public void enableCP(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		pool(dataSourceId).enable();
	}

	public void disableCP(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		pool(dataSourceId).disable();
	}

	public void refreshConnectionPool(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		pool(dataSourceId).refresh();
	}

	public void shrinkCP(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		pool(dataSourceId).forcedShrink();
	}

	public void enableAll() {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		// Covers every pool the manager returns; an exception from one pool ends the loop and
		// leaves the later pools as they were.
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools()) {
			pool.enable();
		}
	}

	public void disableAll() {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools()) {
			pool.disable();
		}
	}

	public boolean isConnectionPoolCreated(String dataSourceId) {
		// Null from the manager means there is no pool.
		return ConnectionPoolManager.getConnectionPool(dataSourceId) != null;
	}

	public boolean isClusterConnectionPoolCreated(String dataSourceId) {
		return ClusterDataSourceManager.getClusteredConnectionPool(dataSourceId) != null;
	}

	public void failbackClusterDataSource(String dataSourceId) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		clusterPool(dataSourceId).failback();
	}

	public String[] getDataSourceListOfClusterDataSource(String dataSourceId) throws ConnectionPoolException {
		return clusterPool(dataSourceId).getDataSourceList();
	}

	public List<ConnectionPoolMonitoringInfo> getCPInfo() {
		// The entries are copied into a new list typed by the monitoring interface, so callers may
		// add to it, as getAllConnectionPoolInformation does.
		List<ConnectionPoolMonitoringInfo> infos = new ArrayList<ConnectionPoolMonitoringInfo>();
		for (CPInfo info : ConnectionPoolManager.getCPInfo()) {
			infos.add(info);
		}
		return infos;
	}

	/**
	 * The running pools, and a stopped entry for each configured data source without a pool.
	 */
	public List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation() throws ConnectionPoolException {
		List<ConnectionPoolMonitoringInfo> infos = getCPInfo();
		// Walks the data sources in the domain descriptor; a domain with no resources or no data
		// source section returns only the running pools.
		ResourcesType resources = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType().getResources();
		if (resources == null || resources.getDataSource() == null) {
			return infos;
		}
		for (DatabaseType database : resources.getDataSource().getDatabase()) {
			// Only configured ids without a running pool get an entry, so no pool is listed twice.
			// A descriptor that cannot be converted aborts the whole listing with
			// ConnectionPoolException.
			if (ConnectionPoolManager.getConnectionPool(database.getDataSourceId()) == null) {
				JDBCConnectionPoolInfo info;
				try {
					info = DatabaseResourceJaxbHelper.getJDBCConnectionPoolInfo(database);
				} catch (DBDataSourceException e) {
					throw new ConnectionPoolException(e.getMessage(), e);
				}
				infos.add(new CPInfo(info.getExportName(), info.getMinPoolSize(), info.getMaxPoolSize(),
						info.getIncreaseStep(), info.getPoolPeriod(), false));
			}
		}
		return infos;
	}

	/**
	 * The map is passed to the pool unchanged; which keys it accepts is up to the pool's update.
	 */
	public void updateCP(String dataSourceId, Map properties) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		pool(dataSourceId).update(properties);
	}

	/**
	 * Applies DataSourceSelector, DataSourceList, UseFailback, UseFastFailOver and
	 * UseLoadbalancing to a running cluster data source.
	 */
	public void updateClusterCP(String dataSourceId, Map properties) throws ConnectionPoolException {
		SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
		ClusterDSInfo info = clusterPool(dataSourceId).getClusterDSInfo();
		for (Object o : properties.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			// Null becomes the empty string and other values become trimmed text, so each case
			// below sees a non-null string.
			String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue()).trim();
			switch (String.valueOf(entry.getKey())) {
				case "DataSourceSelector" :
					// An empty value clears the selector to null.
					info.setDataSourceSelectorFQCN(value.length() == 0 ? null : value);
					break;
				case "DataSourceList" :
					List<String> list = new ArrayList<String>();
					// Accepts "a, b" as well as the bracketed form "[a, b]" that List.toString
					// gives; blank items are dropped, so "[]" or "" sets an empty list and "a,,b"
					// gives a and b.
					for (String id : value.replace("[", "").replace("]", "").split(",")) {
						if (id.trim().length() > 0) {
							list.add(id.trim());
						}
					}
					info.setDataSourceList(list);
					break;
				case "UseFailback" :
					// parseBoolean is true only for "true", ignoring case; any other text turns
					// the option off.
					info.setUseFailback(Boolean.parseBoolean(value));
					break;
				case "UseFastFailOver" :
					// The key UseFastFailOver is stored as the pre-made backup connection setting.
					info.setPreMakeBackupConnection(Boolean.parseBoolean(value));
					break;
				case "UseLoadbalancing" :
					info.setUseLoadBalacing(Boolean.parseBoolean(value));
					break;
				default :
					// An unknown key throws, but the entries handled before it in the map's
					// iteration order are already applied to info.
					throw new ConnectionPoolException("The property " + entry.getKey() + " of " + dataSourceId
							+ " cannot be changed while it runs.");
			}
		}
	}
}
