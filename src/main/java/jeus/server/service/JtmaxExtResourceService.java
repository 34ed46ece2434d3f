/*
 * Exposes an EJBListener as a JMX-managed JEUS service object. The static factories build an
 * instance around a context name and a listener, then register it through the inherited
 * createMBean or reCreateMBean with the type "JeusService". The lifecycle hooks forward start and
 * stop to the listener, and the request counter is read straight from it. The permission name is
 * built from the parent MBean's permission name plus the context name.
 */
package jeus.server.service;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;

import tmax.jtmax.engine.EJBListener;
import tmax.jtmax.engine.StartingException;

public class JtmaxExtResourceService extends J2EEManagedObjectSupport implements JtmaxExtResourceServiceMBean {
	private String contextName;
	private EJBListener service;

	public JtmaxExtResourceService(String contextName, EJBListener service) {
		this.contextName = contextName;
		this.service = service;
	}

	/**
	 * Builds a fresh instance and registers it under the context name, using the parent ObjectName
	 * and the interface's parentKeyMap to place it below that parent.
	 */
	public static J2EEManagedObject createMBean(String contextName,
			ObjectName parent, EJBListener service)
			throws InstanceAlreadyExistsException {
		final JtmaxExtResourceService mbean = new JtmaxExtResourceService(
				contextName, service);
		return mbean.createMBean(contextName,
				"JeusService", parent,
				JtmaxExtResourceServiceMBean.parentKeyMap, "JtmaxExtResourceService");
	}

	/**
	 * Takes the same arguments as createMBean but goes through the inherited reCreateMBean, with
	 * the same name, type, key map and class-name strings.
	 */
	public static J2EEManagedObject reCreateMBean(String contextName,
			ObjectName parent, EJBListener service)
			throws InstanceAlreadyExistsException {
		final JtmaxExtResourceService mbean = new JtmaxExtResourceService(
				contextName, service);
		return mbean.reCreateMBean(contextName,
				"JeusService", parent, JtmaxExtResourceServiceMBean.parentKeyMap,
				"JtmaxExtResourceService");
	}

	/**
	 * Gets a proxy to the parent MBean and appends "." and the context name to the parent's
	 * permission name. For example, parent "a.b" with context "ctx" gives "a.b.ctx".
	 */
	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = JMXUtility
				.getProxy(mbs, parentObjectName,
						J2EEManagedObjectMBean.class, false);
		return new StringBuffer().append(parent.getPermissionName()).append(
				".").append(contextName).toString();
	}

	public String getContextName() {
		return contextName;
	}

	public int getTotalRequests() {
		return service.getTotalRequests();
	}

	/**
	 * A StartingException thrown by startListener leaves this hook unchanged, so the listener's
	 * start failure reaches whoever runs the start sequence.
	 */
	protected void preStart() throws StartingException {
		service.startListener();
	}

	public void preStop() {
		service.shutdown();
	}
}
