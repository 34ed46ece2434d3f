/*
 * Wraps an arbitrary target object as a JDBC driver management bean under a parent bean.
 * createMBean builds the instance and registers it with the type "JDBCDriver", the parent and the
 * unqualified parentKeyMap; the permission name uses the default rule rather than one built from
 * the parent.
 */
package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;

public class JDBCDriver extends J2EEManagedObjectSupport implements JDBCDriverMBean {
	/**
	 * The object handed to the factory; it is only stored here, not read by this class.
	 */
	Object target = null;

	public static Object createMBean(String mBeanName, ObjectName parent, Object target) throws InstanceAlreadyExistsException {
		JDBCDriver jdbcDriverMBean = new JDBCDriver(target, parent);
		// Registration happens on the fresh instance, so the constructor's parent and target are
		// set before createMBean runs.
		return jdbcDriverMBean.createMBean(mBeanName, "JDBCDriver", parent, parentKeyMap, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public JDBCDriver(Object _target, ObjectName parent) {
		super(parent);
		target = _target;
	}
}
