/*
 * Wraps a URL resource as a managed object. createMBean and reCreateMBean each build an instance
 * and register it under the export name with type URLResource, through the base class's matching
 * method. getuRLInfo renders the stored target as text.
 */
package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;

/**
 * Managed object of a URL resource; target is its descriptor.
 */
public class URLResource extends J2EEResource implements URLResourceMBean {
	private final Object target;

	public URLResource(ObjectName parent, Object target) {
		super(parent);
		this.target = target;
	}

	public static J2EEManagedObject createMBean(String exportName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new URLResource(parent, target).createMBean(exportName, "URLResource", parent, parentKeyMap, null);
	}

	public static J2EEManagedObject reCreateMBean(String exportName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new URLResource(parent, target).reCreateMBean(exportName, "URLResource", parent, parentKeyMap, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public String getuRLInfo() {
		// String.valueOf yields "null" for a null target instead of throwing.
		return String.valueOf(target);
	}
}
