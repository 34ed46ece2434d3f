/*
 * Registers a distributed session container as type SessionRouter. Passing a
 * SessionRouterStatsImpl makes the inherited getstats look for a target updateStats that takes
 * that class.
 */
package jeus.management.j2ee.servlet;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.j2ee.J2EEManagedObject;

/**
 * Managed object of a distributed session container (session router).
 */
public class SessionRouterMo extends SessionContainerMo {

	/**
	 * Private, so instances come only from createMBean.
	 */
	private SessionRouterMo(ObjectName parent, Object target) {
		super(parent, target, new SessionRouterStatsImpl());
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new SessionRouterMo(parent, target).createMBean(name, J2EE_TYPE, parent, parentKeyMap, "SessionRouter");
	}
}
