/*
 * Stands in for a ServletInternal and forwards every operation to it, with no permission checks of
 * its own; the checks run inside the target's methods. setRealMBeanReference must be called before
 * anything else, or any forwarded call throws NullPointerException.
 */
package jeus.servlet.management;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.ServletInfo;

public class ServletInternalDelegate extends J2EEManagedObjectSupport implements ServletInternalDelegateMBean {

	/**
	 * volatile so that a reference set on one thread is visible to other threads that later call
	 * through the delegate.
	 */
	private volatile ServletInternal realMBeanRef;

	public ServletInternalDelegate(ObjectName parent) {
		super(parent);
	}

	public void setRealMBeanReference(ServletInternal realMBeanRef) {
		this.realMBeanRef = realMBeanRef;
	}
	
	protected String initPermissionName() throws JMXManagerException {
		// Returns the target's permission name, so the delegate's permission name is the same as
		// the real MBean's.
		return realMBeanRef.initPermissionName();
	}

	@Override
	public ServletInfo getServletInfo() {
		return realMBeanRef.getServletInfo();
	}

	@Override
	public long getAverageExecutionTime() {
		return realMBeanRef.getAverageExecutionTime();
	}

	@Override
	public boolean resumeServlet() {
		return realMBeanRef.resumeServlet();
	}

	@Override
	public boolean suspendServlet() {
		return realMBeanRef.suspendServlet();
	}

	@Override
	public void clearStatServlet() {
		realMBeanRef.clearStatServlet();
	}

	@Override
	public Stats getstats() {
		return realMBeanRef.getstats();
	}
}
