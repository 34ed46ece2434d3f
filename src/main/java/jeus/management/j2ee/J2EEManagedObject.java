package jeus.management.j2ee;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * A managed object registered in the server's MBean server. J2EEManagedObjectSupport does the
 * registration; this class holds its identity.
 */
public abstract class J2EEManagedObject implements J2EEManagedObjectMBean {
	protected MBeanServer mbs;
	protected ObjectName myObjectName;
	protected ObjectName parentObjectName;
	protected String myNameString;

	/**
	 * The managed objects of this process reach the MBeans of other processes through the MEJB
	 * utility (an engine container's parent, the node's manager, is in another process).
	 */
	protected static volatile boolean mejbUtilityEnabled;

	public static void setMEJBUtilityEnable() {
		mejbUtilityEnabled = true;
	}

	public ObjectName getObjectName() {
		return myObjectName;
	}

	public String getobjectName() {
		return myObjectName == null ? null : myObjectName.toString();
	}

	public ObjectName getParentObjectName() {
		return parentObjectName;
	}

	public boolean isstateManageable() {
		return this instanceof StateManageable;
	}

	public boolean isstatisticsProvider() {
		return this instanceof StatisticsProvider;
	}

	public boolean iseventProvider() {
		return this instanceof EventProvider;
	}

	/**
	 * Unregisters this object and the children registered under it.
	 */
	public abstract void destroyMBean();
}
