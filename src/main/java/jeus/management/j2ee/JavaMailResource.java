/*
 * Wraps a JavaMail session as a managed object. createMBean registers a new instance under the
 * export name with type JavaMailResource; reCreateMBean does the same through the base class's
 * reCreateMBean. getproperty renders the stored target as text.
 */
package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;

/**
 * Managed object of a JavaMail session; target is its descriptor.
 */
public class JavaMailResource extends J2EEResource implements JavaMailResourceMBean {
	private final Object target;

	public JavaMailResource(ObjectName parent, Object target) {
		super(parent);
		this.target = target;
	}

	public static J2EEManagedObject createMBean(String exportName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new JavaMailResource(parent, target).createMBean(exportName, "JavaMailResource", parent, parentKeyMap,
				null);
	}

	public static J2EEManagedObject reCreateMBean(String exportName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new JavaMailResource(parent, target).reCreateMBean(exportName, "JavaMailResource", parent,
				parentKeyMap, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public String getproperty() {
		// String.valueOf yields "null" for a null target instead of throwing.
		return String.valueOf(target);
	}
}
