/*
 * Management interface of a WebT connection group: its size, free connections, name, type, active
 * state, pool information and statistics, plus a connection check.
 */
package jeus.management.j2ee.servlet;

import javax.management.Description;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

import tmax.webt.io.WebtConnectionPoolInfo;

/**
 * A WebT connection group (pool of connections to a Tmax or WebtoB peer).
 */
@Description("WebT 커넥션 그룹")
public interface WebtConnectionGroupMoMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "JeusService";
	public static final String JEUS_TYPE = "WebtConnectionGroup";
	public static final String[] parentKeyMap = { "J2EEServer" };

	/**
	 * size and available do not follow getter naming, so JMX exposes them as operations, not
	 * attributes.
	 */
	public int size();

	public int available();

	public String getName();

	public String getType();

	public boolean isActive();

	public void checkConnections(boolean checkAlive);

	public WebtConnectionPoolInfo getConnectionPoolInfo();
}
