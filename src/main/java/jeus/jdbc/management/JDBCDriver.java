/*
 * Registers a management bean of type JDBCDriver under a parent; this is the same type string that
 * JDBCDataSourceInternal.addChild matches when recording driver children. The bean holds the given
 * target object without reading it in this class, and its permission name comes from the default
 * permission.
 */
package jeus.jdbc.management;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.JDBCDriverMBean;

public class JDBCDriver extends J2EEManagedObjectSupport implements JDBCDriverMBean {

    Object target = null;

    public static Object createMBean(String mBeanName, ObjectName parent, Object target)
            throws InstanceAlreadyExistsException {
        JDBCDriver jdbcDriverMBean = new JDBCDriver(target, parent);
        return jdbcDriverMBean.createMBean(mBeanName, "JDBCDriver", parent, parentKeyMap, null);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public JDBCDriver(Object _target, ObjectName parent) {
        super(parent);
        this.target = _target;
    }
}
