/*
 * Wraps a custom resource bound in JNDI as a managed object. The static createMBean builds an
 * instance and registers it in one step under the export name with the type JNDIResource.
 */
package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;

/**
 * Managed object of a custom resource bound in JNDI.
 */
public class JNDIResource extends J2EEResource implements JNDIResourceMBean {
	private final Object target;

	public JNDIResource(ObjectName parent, Object target) {
		super(parent);
		this.target = target;
	}

	public static J2EEManagedObject createMBean(String exportName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new JNDIResource(parent, target).createMBean(exportName, "JNDIResource", parent, parentKeyMap, null);
	}

	/**
	 * Uses the default permission name from the base class.
	 */
	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}
}
