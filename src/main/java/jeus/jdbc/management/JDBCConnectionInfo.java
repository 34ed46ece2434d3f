/*
 * Exposes one connection pool through a management bean, so a client can list the pool's physical
 * connections and either force chosen connections back into the pool or disconnect them. The
 * static createMBean wraps the pool object and registers the bean under the JDBCConnectionInfo
 * type, using the parent key names from JDBCConnectionInfoMBean. Every operation first checks the
 * single getConnectionInfo permission built in makePermissions, then validates its argument and
 * delegates to the pool.
 */
package jeus.jdbc.management;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JDBC;

public class JDBCConnectionInfo extends J2EEManagedObjectSupport implements JDBCConnectionInfoMBean {
    /**
     * Every operation delegates to this pool. The constructor casts the untyped target into it, so
     * passing any other object fails there with ClassCastException.
     */
    private ConnectionPoolImpl target;

    public static final String J2EE_TYPE = "JDBCConnectionInfo";
    /**
     * Set only in makePermissions, so each operation's permission check relies on that method
     * having run before the bean is used.
     */
    private ResourcePermission connectionInfoPermission;

    public static Object createMBean(String mBeanName, ObjectName parent, Object target)
            throws InstanceAlreadyExistsException {
        JDBCConnectionInfo jdbcConnectionMbean = new JDBCConnectionInfo(target, parent);
        return jdbcConnectionMbean.createMBean(mBeanName, J2EE_TYPE, parent, parentKeyMap, null);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    @Override
    protected void makePermissions() {
        super.makePermissions();
        // The getConnectionInfo action is used here, so reading connection info, returning
        // connections and destroying them are all governed by this one permission.
        connectionInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getConnectionInfo");
    }

    public JDBCConnectionInfo(Object target, ObjectName parent) {
        super(parent);
        this.target = (ConnectionPoolImpl) target;
    }

    @Override
    public JDBCPhysicalConnectionInfo[] getPooledConnectionInfo() {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        return target.getPhysicalConnectionInfoArray();
    }

    @Override
    public void putConnectionBackForcibly(String connectionId) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        // A null id is rejected with IllegalArgumentException, carrying the localized message for
        // key _440, before the pool is touched.
        if (connectionId == null) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._440));
        }
        target.putPooledConnectionBackForcibly(connectionId);
    }

    @Override
    public List<String> putConnectionsBackForcibly(List<String> connectionIds) {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        if (connectionIds == null) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._440));
        }
        if (connectionIds == null) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._440));
        }
        // An empty list returns a fresh empty list without calling the pool. Otherwise the list
        // the pool produces is returned as is.
        if (connectionIds.isEmpty()) {
            return new ArrayList<String>();
        } else {
            return target.putConnectionsBackForcibly(connectionIds);
        }
    }

    @Override
    public void destroyConnectionForcibly(String connectionId) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        // Here a null id is reported as ConnectionPoolException, whereas the return operations
        // report it as IllegalArgumentException.
        if (connectionId == null) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._440));
        }
        target.destroyConnectionForcibly(connectionId);
    }

    @Override
    public List<String> destroyConnectionForcibly(List<String> connectionIds) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(connectionInfoPermission);
        if (connectionIds == null) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._440));
        }
        // Uses the same empty-list shortcut as putConnectionsBackForcibly, and delegates to the
        // pool's plural destroyConnectionsForcibly.
        if (connectionIds.isEmpty()) {
            return new ArrayList<String>();
        } else {
            return target.destroyConnectionsForcibly(connectionIds);
        }
    }
}
