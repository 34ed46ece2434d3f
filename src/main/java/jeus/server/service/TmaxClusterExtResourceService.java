/*
 * Publishes a TmaxClusterDescriptor as a JMX-managed JEUS service object. The static factories
 * wrap the export name and descriptor in a new instance and register it under the "JeusService"
 * type, either fresh or through reCreateMBean. The permission name is the parent MBean's
 * permission name with "." and the export name appended. Reading the descriptor back requires the
 * inherited read-properties permission.
 */
package jeus.server.service;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.util.LoginUtil;

public class TmaxClusterExtResourceService extends J2EEManagedObjectSupport implements
		TmaxClusterExtResourceServiceMBean {
	private String exportName;
	private TmaxClusterDescriptor desc;

	public TmaxClusterExtResourceService(String srvName, TmaxClusterDescriptor info) {
		this.exportName = srvName;
		this.desc = info;
	}

	/**
	 * The srvName given here becomes both the registered MBean name and the last segment of the
	 * permission name.
	 */
	public static J2EEManagedObject createMBean(String srvName,
			ObjectName parent, TmaxClusterDescriptor info) throws InstanceAlreadyExistsException {
		final TmaxClusterExtResourceService mo = new TmaxClusterExtResourceService(
				srvName, info);
		return mo.createMBean(srvName, "JeusService",
				parent, TmaxClusterExtResourceServiceMBean.parentKeyMap, "TmaxClusterExtResourceService");
	}

	public static J2EEManagedObject reCreateMBean(String srvName,
			ObjectName parent, TmaxClusterDescriptor info) throws InstanceAlreadyExistsException {
		final TmaxClusterExtResourceService mo = new TmaxClusterExtResourceService(
				srvName, info);
		return mo.reCreateMBean(srvName,
				"JeusService", parent, TmaxClusterExtResourceServiceMBean.parentKeyMap,
				"TmaxClusterExtResourceService");
	}

	/**
	 * Asks the parent MBean, through a proxy, for its permission name and appends the export name.
	 * For example, "server.svc" with export "tc1" yields "server.svc.tc1".
	 */
	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = JMXUtility
				.getProxy(mbs, parentObjectName,
						J2EEManagedObjectMBean.class, false);

		return new StringBuffer().append(parent.getPermissionName()).append(
				".").append(exportName).toString();
	}

	/**
	 * The permission check runs before the descriptor is returned. If it fails, a runtime
	 * exception is thrown and the caller gets no descriptor.
	 */
	public TmaxClusterDescriptor getTmaxDescriptor() throws Exception {
		LoginUtil.checkPermissionWithRuntimeException(readPropertiesPermission);
		return desc;
	}
}
