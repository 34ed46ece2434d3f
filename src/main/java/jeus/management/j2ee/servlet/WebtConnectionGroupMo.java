/*
 * Exposes a WebtConnectionGroup as a JMX managed object. The static createMBean overloads choose a
 * wrapper class by the target's type and register it under the parent as "WebtConnectionGroup".
 * getstats checks permission, refreshes three count statistics from the group's pool info and
 * returns them, and the remaining methods delegate to the wrapped group.
 */
package jeus.management.j2ee.servlet;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.webt.WebtClusteredResource;
import jeus.management.j2ee.webt.WebtSharedResource;
import jeus.security.util.LoginUtil;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.io.AbstractSharedConnectionGroup;
import tmax.webt.io.ClusteredWebtConnectionGroup;
import tmax.webt.io.WebtConnectionPoolInfo;

public class WebtConnectionGroupMo extends J2EEManagedObjectSupport
		implements
			WebtConnectionGroupMoMBean {
	private final WebtConnectionGroup target;
	/**
	 * One stats object per MBean, overwritten on each getstats call, so a Stats reference returned
	 * earlier shows the newest values.
	 */
	private final WebtConnectionGroupStatsImpl connStats = new WebtConnectionGroupStatsImpl();
	protected void makePermissions() {
		super.makePermissions();
	}
	public WebtConnectionGroupMo(WebtConnectionGroup target,
			ObjectName parent) {
		super(parent);
		this.target = target;
	}

	/**
	 * Java picks the overload by the static type of target. A shared or clustered group passed as
	 * Object therefore reaches this plain wrapper, and a target of any other type fails the cast.
	 */
	public static J2EEManagedObject createMBean(String mBeanName,
			ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {

		WebtConnectionGroupMo object = new WebtConnectionGroupMo(
				(WebtConnectionGroup) target, parent);
		return (object.createMBean(mBeanName, "JeusService", parent,
				parentKeyMap, "WebtConnectionGroup"));
	}
	
	public static J2EEManagedObject createMBean(String mBeanName,
			ObjectName parent, AbstractSharedConnectionGroup target)
			throws InstanceAlreadyExistsException {

		// WebtSharedResource is assigned to this type, so it is a WebtConnectionGroupMo subclass.
		WebtConnectionGroupMo object = new WebtSharedResource(
				target, parent);
		return (object.createMBean(mBeanName, "JeusService", parent,
				parentKeyMap, "WebtConnectionGroup"));
	}
	
	
	public static J2EEManagedObject createMBean(String mBeanName,
			ObjectName parent, ClusteredWebtConnectionGroup target)
	throws InstanceAlreadyExistsException {

WebtConnectionGroupMo object = new WebtClusteredResource(
		target, parent);

return (object.createMBean(mBeanName, "JeusService", parent,
		parentKeyMap, "WebtConnectionGroup"));
}

	/**
	 * 
	 * @return {@link javax.management.j2ee.statistics.Stats Stats} for this
	 *         MBean.
	 */
	public Stats getstats() {
		
        // The permission check runs before any pool data is read and throws a runtime exception
        // when it fails.
        LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
        
		// These casts need the CountStatisticImpl instances that WebtConnectionGroupStatsImpl
		// registers, because only they offer setValue.
		CountStatisticImpl total = (CountStatisticImpl) connStats
				.getTotalConnectionCount();
		CountStatisticImpl free = (CountStatisticImpl) connStats
				.getFreeConnectionCount();
		CountStatisticImpl used = (CountStatisticImpl) connStats
				.getUsedConnectionCount();

		// All three counts come from this single pool-info snapshot.
		WebtConnectionPoolInfo info = target.getConnectionPoolInfo();

		total.setValue(info.getCurrentPoolSize());
		free.setValue(info.getFreeConnectionNum());
		used.setValue(info.getActiveConnectionNum());

		return connStats;
	}

	protected String initPermissionName() throws JMXManagerException {
		// The name is the parent's permission name plus "." plus the group name. For example,
		// parent "p" and group "g1" give "p.g1".
		J2EEManagedObjectMBean parent = JMXUtility
				.getProxy(mbs, parentObjectName,
						J2EEManagedObjectMBean.class, false);
		return parent.getPermissionName() + "." + target.getName();
	}

	public int size() {
		return target.size();
	}

	public int available() {
		return target.available();
	}

	public String getName() {
		return target.getName();
	}

	public String getType() {
		return target.getType();
	}

	public boolean isActive() {
		return target.isActive();
	}

	public void checkConnections(boolean checkAlive) {
		// Always passes false as the second argument.
		target.checkConnections(checkAlive, false);
	}

	public WebtConnectionPoolInfo getConnectionPoolInfo() {
		return target.getConnectionPoolInfo();
	}
}
