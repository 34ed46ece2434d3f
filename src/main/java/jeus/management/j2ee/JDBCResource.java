/*
 * Exposes one engine container's JDBC resources as a management bean: it tracks child data-source
 * bean names, gathers connection-pool statistics pushed in by callers, and passes pool control
 * requests to ConnectionPoolManager and cluster data-source requests to the local server
 * descriptor. initPermissionName builds this bean's permission name from the parent bean's, and
 * makePermissions turns it into controlPermission. Every pool and cluster operation checks
 * controlPermission before doing anything, so permissions must be made before those operations are
 * called. Missing pools surface as RemoteException or ConnectionPoolException, depending on the
 * method.
 */
package jeus.management.j2ee;

import java.rmi.RemoteException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.JDBCConnectionPoolStats;
import javax.management.j2ee.statistics.Stats;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.jdbc.connectionpool.ClusterDataSourceFactory;
import jeus.jdbc.connectionpool.ClusteredConnectionPool;
import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.datasource.ClusterDSBindInfo;
import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.jdbc.info.CPInfo;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.statistics.JDBCStatsImpl;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.server.enginecontainer.EngineContainer;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JDBC;

public class JDBCResource extends J2EEResource implements JDBCResourceMBean {
	private EngineContainer target;

	/**
	 * ObjectNames of JDBCDataSource children only, kept in step with the parent's child list by
	 * addChild and removeChild.
	 */
	private List mDataSources = new ArrayList();
	/**
	 * One shared aggregate: addJDBCDataSourceStats adds to it, and getstats hands out this same
	 * instance rather than a snapshot.
	 */
	private JDBCStatsImpl stats = new JDBCStatsImpl();
	private Permission controlPermission;

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, EngineContainer target) throws InstanceAlreadyExistsException {
		JDBCResource jdbcRscMBean = new JDBCResource(target, parent);
		return jdbcRscMBean.createMBean(mBeanName, "JDBCResource", parent, JDBCResourceMBean.parentKeyMap, null);
	}

	public JDBCResource(EngineContainer _target, ObjectName parent) {
		super(parent);
		target = _target;
	}

	protected String initPermissionName() throws JMXManagerException {
		// The parent is reached through an MBean proxy, so it must already be registered in mbs.
		// With a parent permission name "server" and myNameString "A", the result is
		// "server.JDBCResourceA", with no separator before the name.
		J2EEManagedObjectMBean parent = JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
		return parent.getPermissionName() + "." + "JDBCResource" + myNameString;
	}

	protected void makePermissions() {
		super.makePermissions();
		// Built from the permissionName that initPermissionName produced; it guards every pool and
		// cluster operation below.
		controlPermission = PermissionMaker.makeResourcePermission(permissionName, "control");
	}

	public void addChild(ObjectName pChild) {
		// Children of any other j2ee type are dropped entirely, neither tracked here nor passed to
		// the superclass.
		String lType = JMXUtility.getJ2eeType(pChild);
		if ("JDBCDataSource".equals(lType)) {
			mDataSources.add(pChild);
			super.addChild(pChild);
		}
	}

	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJ2eeType(pChild);
		if ("JDBCDataSource".equals(lType)) {
			// Removing a name that is not tracked leaves the list unchanged, but the superclass is
			// still told.
			mDataSources.remove(pChild);
			super.removeChild(pChild);
		}
	}

	/**
	 * The container this resource is named after.
	 */
	public String getContainerName() {
		return myNameString;
	}

	public String[] getjdbcDataSources() {
		return JMXUtility.getAsStringArray(mDataSources);
	}

	public void addJDBCDataSourceStats(JDBCConnectionPoolStats stats) {
		this.stats.addJDBCConnectionPoolStats(stats);
	}

	public Stats getstats() {
		return stats;
	}

	//ConnectionPoolManager mediator methods
	public CPInfo[] getCPInfo() throws ConnectionPoolException {
		// Lists only pools that currently exist in the manager; getAllConnectionPoolInformation
		// also covers configured pools that are not running.
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		return ConnectionPoolManager.getCPInfo();
	}

	public CPInfo[] getAllConnectionPoolInformation() throws ConnectionPoolException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		CPInfo[] workingInfo = ConnectionPoolManager.getCPInfo();
		JeusMainDescriptor desc = JeusMainDescriptorJB.getLocalJeusMainDescriptor();
		// The descriptor lists every configured database, while workingInfo covers only pools the
		// manager has created.
		List<DBDSBindInfo> databaseList = desc.getAllDatabaseInformation();
		int databaseConfigurationNum = 0;

		for (DBDSBindInfo dbInfo : databaseList) {
			// Entries with data source type 0 are not counted and get no slot in the result.
			if (dbInfo.getDataSourceType() != 0)
				databaseConfigurationNum++;
		}

		// Equal counts are taken to mean every counted pool is running, so the manager's array is
		// returned as is, in the manager's order.
		if (databaseConfigurationNum == workingInfo.length) {
			return workingInfo;
		}

		assert (databaseConfigurationNum > workingInfo.length);

		// One slot per counted descriptor entry, filled in descriptor order. For example, 3
		// counted entries and 2 running pools give 3 slots, and the non-running one is built from
		// the descriptor.
		CPInfo[] allInfo = new CPInfo[databaseConfigurationNum];
		int idx = 0;

		for (DBDSBindInfo dbInfo : databaseList) {
			if (dbInfo.getDataSourceType() != 0) {
				for (CPInfo cpInfo : workingInfo) {
					// Pools are matched by name against the export name; if several match, the
					// last one wins.
					if (cpInfo.getName().equals(dbInfo.getExportName())) {
						allInfo[idx] = cpInfo;
					}
				}

				// configured but not running: build the info from the descriptor
				if (allInfo[idx] == null) {
					// Pool sizing comes from the descriptor's min, max, step and resizing period.
					CPInfo cpInfo = new CPInfo(dbInfo.getExportName(), dbInfo.getMin(), dbInfo.getMax(), dbInfo.getStep(),
							dbInfo.getResizingPeriod(), false);

					allInfo[idx] = cpInfo;
				}
				// idx only advances on counted entries, so it never exceeds the array length.
				idx++;
			}
		}
		return allInfo;
	}

	public void enableCP(String cpname) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		// pool throws RemoteException when the name has no pool, so nothing is enabled in that
		// case.
		pool(cpname).enable();
	}

	public void disableCP(String cpname) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		pool(cpname).disable();
	}

	public void shrinkCP(String cpname) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		pool(cpname).forcedShrink();
	}

	public void resyncCP(String cpname) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		// Resync logic lives in JDBCDataSource; this bean only finds the pool.
		JDBCDataSource.resync(pool(cpname));
	}

	public void updateCP(String cpname, Hashtable properties) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		update(pool(cpname), properties);
	}


	public void enableAll() throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		// Applies to every pool the manager holds; an exception from one pool stops the loop and
		// leaves later pools untouched.
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools())
			pool.enable();
	}

	public void disableAll() throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools())
			pool.disable();
	}

	public void shrinkAll() throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools())
			pool.forcedShrink();
	}

	public void resyncAll() throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools())
			JDBCDataSource.resync(pool);
	}

	public String[] updateAll(Hashtable properties) throws RemoteException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		List<String> updated = new ArrayList<String>();
		// If update fails on one pool, the RemoteException ends the loop; earlier pools stay
		// updated and their ids are not returned.
		for (ConnectionPoolImpl pool : ConnectionPoolManager.getConnectionPools()) {
			update(pool, properties);
			updated.add(pool.getDataSourceId());
		}
		return updated.toArray(new String[updated.size()]);
	}

	public void createConnectionPool(String poolName) throws ConnectionPoolException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		InitialContext ctx = null;
		try {
			// The pool name is only looked up through JNDI and the result is discarded; any
			// failure, including an unknown name, becomes ConnectionPoolException.
			ctx = new InitialContext();
			ctx.lookup(poolName);
		} catch (Exception e) {
			throw new ConnectionPoolException("Failed to create the connection pool[" + poolName + "]", e);
		} finally {
			// The context is closed in finally, and a close failure is ignored so it cannot
			// replace the real outcome.
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
		}
	}

	public void refreshConnectionPool(String poolName) throws ConnectionPoolException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		try {
			pool(poolName).refresh();
		} catch (RemoteException | jeus.connector.pool.ConnectionPoolException e) {
			throw new ConnectionPoolException(e.getMessage(), e);
		}
	}

	public String[] getDataSourceListOfClusterDataSource(String exportName) throws ConnectionPoolException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		JeusMainDescriptor desc = JeusMainDescriptorJB.getLocalJeusMainDescriptor();
		// Linear scan of the descriptor's cluster data sources. The first entry whose export name
		// matches wins, and a null exportName throws NullPointerException here.
		Enumeration e = desc.clusterDataSource.elements();
		while (e.hasMoreElements()) {
			ClusterDSBindInfo info = (ClusterDSBindInfo) e.nextElement();
			if (exportName.equals(info.getExportName())) {
				return info.getDSListAsStringArray();
			}
		}
		// Reached only when no cluster data source has this export name.
		throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._43, exportName));
	}

	public void failbackClusterDataSource(String exportName) throws ConnectionPoolException {
		LoginUtil.checkPermissionWithRuntimeException(controlPermission);
		// Resolution has two steps, each with its own error: message _43 when no cluster data
		// source has the export name, and _33 when it is configured but this container has no
		// clustered pool for its id.
		String dataSourceId = clusterDataSourceId(exportName);
		if (dataSourceId != null) {
			ClusteredConnectionPool pool = ClusterDataSourceFactory.getClusteredConnectionPool(dataSourceId);
			if(pool != null ){
				pool.failback();
			} else {
				throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._33, 
                        new String[]{exportName, getContainerName()}));
			}
		} else {
			throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._43, exportName));
		}
	}

	/**
	 * The running pool of the data source.
	 */
	private static ConnectionPoolImpl pool(String cpname) throws RemoteException {
		// A null result means the manager has no pool by that name in this process.
		ConnectionPoolImpl pool = ConnectionPoolManager.getConnectionPool(cpname);
		if (pool == null) {
			throw new RemoteException("The connection pool " + cpname + " is not created.");
		}
		return pool;
	}

	private static void update(ConnectionPoolImpl pool, Hashtable properties) throws RemoteException {
		try {
			// Wraps the connector exception in RemoteException, keeping the message and cause, so
			// pool-control callers see one exception type.
			pool.update(properties);
		} catch (jeus.connector.pool.ConnectionPoolException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * The data source id of the cluster data source with the export name, or null.
	 */
	private String clusterDataSourceId(String exportName) {
		// Same scan as getDataSourceListOfClusterDataSource, but it returns the id or null so the
		// caller can choose the error message.
		JeusMainDescriptor desc = JeusMainDescriptorJB.getLocalJeusMainDescriptor();
		Enumeration e = desc.clusterDataSource.elements();
		while (e.hasMoreElements()) {
			ClusterDSBindInfo info = (ClusterDSBindInfo) e.nextElement();
			if (exportName.equals(info.getExportName())) {
				return info.getDataSourceId();
			}
		}
		return null;
	}
}
