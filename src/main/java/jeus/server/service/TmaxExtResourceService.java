/*
 * Registers a TmaxDescriptor with JMX as a managed JEUS service and hands the descriptor back to
 * callers that hold the read-properties permission. The factories create an instance per export
 * name and register or re-register it under the "JeusService" type beneath the given parent. Its
 * permission name extends the parent's permission name with the export name.
 */
package jeus.server.service;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.util.LoginUtil;

public class TmaxExtResourceService extends J2EEManagedObjectSupport implements
		TmaxExtResourceServiceMBean {
	private String exportName;
	private TmaxDescriptor desc;

	public TmaxExtResourceService(String srvName, TmaxDescriptor info) {
		this.exportName = srvName;
		this.desc = info;
	}

	public static J2EEManagedObject createMBean(String srvName,
			ObjectName parent, TmaxDescriptor info) throws InstanceAlreadyExistsException {
		final TmaxExtResourceService mo = new TmaxExtResourceService(
				srvName, info);
		return mo.createMBean(srvName, "JeusService",
				parent, TmaxExtResourceServiceMBean.parentKeyMap, "TmaxExtResourceService");
	}

	public static J2EEManagedObject reCreateMBean(String srvName,
			ObjectName parent, TmaxDescriptor info) throws InstanceAlreadyExistsException {
		final TmaxExtResourceService mo = new TmaxExtResourceService(
				srvName, info);
		return mo.reCreateMBean(srvName,
				"JeusService", parent, TmaxExtResourceServiceMBean.parentKeyMap,
				"TmaxExtResourceService");
	}

	/**
	 * Combines the parent MBean's permission name, a dot and the export name. A parent of "p" and
	 * an export of "tx" give "p.tx".
	 */
	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = JMXUtility
				.getProxy(mbs, parentObjectName,
						J2EEManagedObjectMBean.class, false);

		return new StringBuffer().append(parent.getPermissionName()).append(
				".").append(exportName).toString();
	}

	/**
	 * Returns the same descriptor object that was passed to the constructor, but only after
	 * readPropertiesPermission passes; otherwise a runtime exception is thrown.
	 */
	public TmaxDescriptor getTmaxDescriptor() throws Exception {
		LoginUtil.checkPermissionWithRuntimeException(readPropertiesPermission);
		return desc;
	}

	
}
