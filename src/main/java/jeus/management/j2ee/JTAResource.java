package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.transaction.TMService;

/**
 * Managed object of the server's transaction manager.
 */
public class JTAResource extends J2EEResource implements JTAResourceMBean {

	public JTAResource(ObjectName parent) {
		super(parent);
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent) throws InstanceAlreadyExistsException {
		return new JTAResource(parent).createMBean(name, "JTAResource", parent, parentKeyMap, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public void resync() throws Exception {
		TMService.startRecovery();
	}
}
