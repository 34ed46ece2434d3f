package jeus.management.j2ee.servlet;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.j2ee.J2EEManagedObject;

/**
 * Managed object of a session container that keeps its sessions on a central session server.
 */
public class SessionContainerCentralMo extends SessionContainerMo {

	private SessionContainerCentralMo(ObjectName parent, Object target) {
		super(parent, target, new SessionContainerCentralStatsImpl());
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new SessionContainerCentralMo(parent, target).createMBean(name, J2EE_TYPE, parent, parentKeyMap,
				"SessionContainerCentral");
	}
}
