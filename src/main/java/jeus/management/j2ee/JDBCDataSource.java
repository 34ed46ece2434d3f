/*
 * Publishes one JDBC connection pool as a JMX data source, delegating every query and control
 * operation to the wrapped ConnectionPoolImpl. Most operations first check a "control" resource
 * permission built in makePermissions; pooled-connection details need a separate
 * "getConnectionInfo" permission. It also tracks its JDBCDriver child MBeans, holds the pool
 * statistics, and supplies a monitor value for the number of waiting threads. Recovery of XA pools
 * runs on a separate daemon thread.
 */
package jeus.management.j2ee;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.naming.Reference;
import javax.naming.Referenceable;

import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.info.PooledConnectionInfo;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.monitor.DataProvider;
import jeus.management.j2ee.monitor.MonitorHandler;
import jeus.management.j2ee.statistics.JDBCConnectionPoolStatsImpl;
import jeus.management.j2ee.statistics.StatisticImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.transaction.RecoveryThread;
import jeus.transaction.logging.JEUSXAResourceFactory;
import jeus.util.message.JeusMessage_JDBC;

public class JDBCDataSource extends J2EEManagedObjectSupport implements JDBCDataSourceMBean {
    /**
     * Created in the constructor with the MBean name; setStatistic adds entries to it.
     */
    private JDBCConnectionPoolStatsImpl stats;
    private ResourcePermission          controlPermission;
    private ResourcePermission          connectionInfoPermission;
    /**
     * ObjectNames of the JDBCDriver children, in the order addChild received them.
     */
    private List                        jdbcDriver = new Vector();

    private ConnectionPoolImpl target = null;

    /**
     * Reads the pool's current waiting-thread count each time the monitor polls. The warning and
     * fatal messages quote the handler's observed value together with this MBean's name.
     */
    private DataProvider connectionWaitingProvider = new DataProvider() {
        public Object getMonitorValue() {
            return target.getWaitingThreadCount();
        }

        public String getFatalCause(MonitorHandler handler) {
            return "The number of waiting threads for the datasource " + myObjectName
                    + " exceeds the fatal number, waiting thread number : "
                    + handler.getObservedValue();
        }

        public String getWarningCause(MonitorHandler handler) {
            return "The number of waiting threads for the datasource " + myObjectName
                    + " exceeds the warning number, waiting thread number : "
                    + handler.getObservedValue();
        }
    };

    /**
     * Registers the data source under the type "JDBCDataSource". Unlike the JCA resource, a name
     * that is already registered surfaces as InstanceAlreadyExistsException.
     */
    public static J2EEManagedObject createMBean(String mBeanName,
            javax.management.ObjectName pParent, Object target) throws InstanceAlreadyExistsException {

        JDBCDataSource jdbcDSMBean = new JDBCDataSource(mBeanName, pParent, target);

        return jdbcDSMBean.createMBean(mBeanName, "JDBCDataSource", pParent, parentKeyMap,
                null);
    }

    public JDBCDataSource(String mBeanName, javax.management.ObjectName pParent,
            Object targetInput) {
        super(pParent);
        // The target must be a ConnectionPoolImpl; any other object fails this cast with
        // ClassCastException.
        this.target = (ConnectionPoolImpl) targetInput;
        stats = new JDBCConnectionPoolStatsImpl(mBeanName);
    }

    /**
     * Only children whose j2eeType is "JDBCDriver" are recorded locally; every child is still
     * passed to the base class.
     */
    public void addChild(javax.management.ObjectName pChild) {
        String lType = JMXUtility.getJ2eeType(pChild);

        if ("JDBCDriver".equals(lType)) {
            jdbcDriver.add(pChild);
        }

        super.addChild(pChild);
    }

    public void removeChild(ObjectName pChild) {
        String lType = JMXUtility.getJ2eeType(pChild);

        if ("JDBCDriver".equals(lType)) {
            jdbcDriver.remove(pChild);
        }

        super.removeChild(pChild);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    /**
     * The base permissions are built first; both extra permissions are then derived from
     * permissionName with the actions "control" and "getConnectionInfo".
     */
    protected void makePermissions() {
        super.makePermissions();

        controlPermission = PermissionMaker.makeResourcePermission(permissionName, "control");
        connectionInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getConnectionInfo");
    }

    public String getExportName() {
        return target.getConnectionPoolInfo().getExportName();
    }

    /**
     * The container of the JDBC resource this data source is under.
     */
    public String getContainerName() {
        return parentObjectName.getKeyProperty("name");
    }

    /**
     * Returns the first recorded driver child's ObjectName as a string. When no driver child has
     * been added, List.get(0) throws IndexOutOfBoundsException.
     */
    public String getjdbcDriver() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        return jdbcDriver.get(0).toString();
    }

    public void setStatistic(StatisticImpl statistic) {
        stats.setStatistic(statistic);
    }

    public Stats getstats() {
        return stats;
    }


    /**
     * Produces one summary line, for example "pool1 (jdbc/ds1): some.DataSourceClass, min 2, max
     * 10, step 1, period ..." followed by the pool properties.
     */
    public String getconfig() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        JDBCConnectionPoolInfo info = target.getConnectionPoolInfo();
        return info.getConnectionPoolId() + " (" + info.getExportName() + "): " + info.getDataSourceClassName()
                + ", min " + info.getMinPoolSize() + ", max " + info.getMaxPoolSize() + ", step "
                + info.getIncreaseStep() + ", period " + info.getPoolPeriod() + ", " + info.getProperties();
    }

    public CPInfo getCPInfo() {
        return target.getCPInfo();
    }

    public PooledConnectionInfo[] getPooledConnectionInfo() {
        LoginUtil.checkPermissionWithRuntimeException(connectionInfoPermission);

        return target.getPhysicalConnectionInfoArray();
    }

    public void enableCP() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        target.enable();
    }

    public void disableCP() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        target.disable();
    }

    public void shrink() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        target.forcedShrink();
    }

    public void resyncCP() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        // Recovery runs asynchronously, so this returns before any pending branch is resolved.
        resync(target);
    }

    /**
     * Has the transaction manager recover the pending branches of the pool's XA data source (the
     * vendor's, by its naming reference); other pools have none.
     */
    static void resync(ConnectionPoolImpl target) {
        // Every Throwable, including a data source that is not Referenceable, is only logged with
        // the pool id, so callers never see a recovery failure.
        try {
            // only XA data sources (type 2) take part in recovery
            if (target.getConnectionPoolInfo().getPoolType() != 2) {

                return;
            }
            Reference ref = ((Referenceable) target.getConnectionPoolInfo().getDataSource()).getReference();

            RecoveryThread t = new RecoveryThread(new JEUSXAResourceFactory(ref));
            // Marked as a daemon so that a long recovery does not keep the JVM running.
            t.setDaemon(true);
            t.start();
        } catch (Throwable e) {
            if (logger.isLoggable(JeusMessage_JDBC._95_LEVEL)) {
                logger.log(JeusMessage_JDBC._95_LEVEL, JeusMessage_JDBC._95, target.getDataSourceId(), e);
            }
        }
    }

    /**
     * Update ConnectionPool
     */
    public void updateCP(Hashtable properties) throws ConnectionPoolException {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        try {
            // The connector-level pool exception is rethrown as the JDBC ConnectionPoolException,
            // keeping its message and cause.
            target.update(properties);
        } catch (jeus.connector.pool.ConnectionPoolException e) {
            throw new ConnectionPoolException(e.getMessage(), e);
        }
    }

    public boolean isWorking() {
        LoginUtil.checkPermissionWithRuntimeException(controlPermission);

        return target.isWorking();
    }

	/**
	 * Starts from a null list and lets addHandler build it with the waiting-thread warning and
	 * fatal ratio keys. The result replaces the current monitor list.
	 */
	public void refreshMonitoring() {
		List monitorList = null;

		monitorList = addHandler(monitorList, "connection-waiting-warning-ratio",
				"connection-waiting-fatal-ratio", connectionWaitingProvider);

		setMonitorList(monitorList);
	}
}
