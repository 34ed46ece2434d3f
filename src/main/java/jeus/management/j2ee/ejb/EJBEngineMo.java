/*
 * Registers a server's EJB engine as a managed object. The constructor is private, so instances
 * are made only by createMBean, which registers under the type JeusService with J2EEServer as the
 * only parent key.
 */
package jeus.management.j2ee.ejb;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;

/**
 * Managed object of the EJB engine of a server; the server counts it among its engines.
 */
public class EJBEngineMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
	private EJBEngineMo(ObjectName parent) {
		super(parent);
	}

	public static J2EEManagedObject createMBean(String engineName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		// An inline parent key array is passed instead of a parentKeyMap constant. The final
		// argument, null for the resource classes, is EJBEngine here.
		return new EJBEngineMo(parent).createMBean(engineName, "JeusService", parent,
				new String[] { "J2EEServer" }, "EJBEngine");
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}
}
