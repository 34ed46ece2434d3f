/*
 * Manages one data-source connection pool as a management bean. It exposes the pool's id,
 * statistics and physical connections, and lets a client enable, disable, shrink or reconfigure
 * the pool. The static createMBean wraps the pool and registers the bean as type JDBCDataSource,
 * and a stats holder named after the bean collects statistics pushed in through setStatistic.
 * Child beans of type JDBCDriver are tracked separately so the driver name can be reported. Pool
 * operations check either the control or the getConnectionInfo permission, both built in
 * makePermissions, and refreshMonitoring installs a monitor on the pool's waiting-thread count.
 */
package jeus.jdbc.management;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.monitor.DataProvider;
import jeus.management.j2ee.monitor.MonitorHandler;
import jeus.management.j2ee.statistics.JDBCConnectionPoolStatsHolder;
import jeus.management.j2ee.statistics.StatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;

public class JDBCDataSourceInternal extends J2EEManagedObjectSupport implements JDBCDataSourceInternalMBean {

    /**
     * Created in the constructor with the MBean name. setStatistic feeds it, and getstats returns
     * a snapshot of it as a value object.
     */
    private JDBCConnectionPoolStatsHolder stats;

    private ResourcePermission controlPermission;
    private ResourcePermission connectionInfoPermission;

    /**
     * ObjectNames of JDBCDriver children, kept in the order they were added; getjdbcDriver reports
     * only the first.
     */
    private List<ObjectName> jdbcDriver = new ArrayList<ObjectName>();

    private ConnectionPoolImpl target = null;

    public static J2EEManagedObject createMBean(String mBeanName, ObjectName pParent, Object target)
            throws InstanceAlreadyExistsException {
        JDBCDataSourceInternal jdbcDSMBean = new JDBCDataSourceInternal(mBeanName, pParent, target);
        return jdbcDSMBean.createMBean(mBeanName, "JDBCDataSource", pParent, parentKeyMap, null);
    }

    public JDBCDataSourceInternal(String mBeanName, ObjectName pParent, Object targetInput) {
        super(pParent);
        this.target = (ConnectionPoolImpl) targetInput;
        stats = new JDBCConnectionPoolStatsHolder(mBeanName);
    }

    @Override
    public void addChild(final ObjectName pChild) {
        // Only children whose j2eeType is JDBCDriver are recorded here, but every child, of any
        // type, is still passed on to the superclass.
        String lType = JMXUtility.getJ2eeType(pChild);
        if ("JDBCDriver".equals(lType)) {
            jdbcDriver.add(pChild);
        }
        super.addChild(pChild);
    }

    @Override
    public void removeChild(ObjectName pChild) {
        String lType = JMXUtility.getJ2eeType(pChild);
        if ("JDBCDriver".equals(lType)) {
            // List.remove drops the first equal name, and does nothing if that driver was never
            // recorded.
            jdbcDriver.remove(pChild);
        }
        super.removeChild(pChild);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    @Override
    protected void makePermissions() {
        super.makePermissions();
        controlPermission = PermissionMaker.makeResourcePermission(permissionName, "control");
        connectionInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getConnectionInfo");
    }

    @Override
    public String getId() {
        return target.getDataSourceId();
    }

    @Override
    public String getjdbcDriver() {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        // If no driver child has been recorded, get(0) throws IndexOutOfBoundsException. If there
        // are several, only the first one added is returned.
        return jdbcDriver.get(0).toString();
    }

    public void setStatistic(StatisticHolder statistic) {
        stats.setStatistic(statistic);
    }

    @Override
    public Stats getstats() {
        return stats.toValueObject();
    }

    public StatsHolder getStatsHolder() {
        return stats;
    }

    @Override
    public JDBCPhysicalConnectionInfo[] getPooledConnectionInfo() {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        return target.getPhysicalConnectionInfoArray();
    }

    @Override
    public void enableCP() {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        target.enable();
    }

    @Override
    public void disableCP() {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        target.disable();
    }

    @Override
    public void shrink() {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        target.forcedShrink();
    }

    @Override
    public void updateCP(Hashtable input) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        // The Hashtable of new settings is handed to the pool unchanged, and any
        // ConnectionPoolException it raises propagates to the caller.
        target.update(input);
    }

    @Override
	public boolean isWorking() {
        SecurityCommonService.checkPermissionWithRuntimeException(controlPermission);
        return target.isWorking();				
	}

    /**
     * Supplies the pool's current waiting-thread count to the monitor, and builds the fatal and
     * warning messages from this bean's ObjectName and the value the handler observed.
     */
    private DataProvider connectionWaitingProvider = new DataProvider() {
        public Object getMonitorValue() {
            return target.getWaitingThreadCount();
        }

        public String getFatalCause(MonitorHandler handler) {
            return "The number of waiting threads for the datasource " + myObjectName
                    + " exceeds the fatal number, waiting thread number : " + handler.getObservedValue();
        }

        public String getWarningCause(MonitorHandler handler) {
            return "The number of waiting threads for the datasource " + myObjectName
                    + " exceeds the warning number, waiting thread number : " + handler.getObservedValue();
        }
    };

    public void refreshMonitoring() {
        // Starts from null and keeps whatever addHandler returns after it registers the
        // waiting-thread provider under the warning and fatal ratio keys, then installs that list.
        List monitorList = null;
        monitorList = addHandler(monitorList, "connection-waiting-warning-ratio", "connection-waiting-fatal-ratio",
                connectionWaitingProvider);
        setMonitorList(monitorList);
    }

}
