/*
 * Presents one shared WebT connection group as a management object. Connection settings come from
 * the group's data source, while pool tuning and connection checks go to the group itself.
 * Statistics live in a holder that setStatistic fills and getPoolStats returns after checking the
 * inherited statistics permission. makePermissions must run before getexportName, because the
 * permission that method checks is built there. The methods that take a name look a pool up in the
 * WebtConnectionPool registry instead of using this object's own group.
 */
package jeus.management.j2ee.webt;

import java.security.Permission;
import java.util.Collections;
import java.util.List;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.servlet.WebtConnectionGroupMo;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.util.message.JeusMessage_WebT;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtConnectionPool;
import tmax.webt.io.AbstractSharedConnectionGroup;
import tmax.webt.io.WebtConnectionPoolInfo;
import tmax.webt.jeus.WebtXADataSource;

/**
 * The <code>WebtSharedResource</code> is management implementation class of
 * <code>WebtSharedResourceMBean</code> MBean.
 */
public class WebtSharedResource extends WebtConnectionGroupMo
		implements WebtSharedResourceMBean
{
	private final AbstractSharedConnectionGroup target;
	/**
	 * Read once at construction; every connection-setting getter asks this reference, not the
	 * group.
	 */
	private final WebtXADataSource datasource;
	/**
	 * Null until makePermissions runs, which is why it is not final.
	 */
	private Permission webtPermission;
	private final WebtSharedResourceStatsImpl stats;
	
	public WebtSharedResource(AbstractSharedConnectionGroup target, ObjectName parent)
	{
		super(target, parent);
		
		this.target = target;
		this.datasource = target.getDataSource();
		this.stats = new WebtSharedResourceStatsImpl();
	}

	protected String initPermissionName()
	{
		// The parent is reached through a JMX proxy built from mbs and parentObjectName, so both
		// must already be set when this runs.
		J2EEManagedObjectMBean parent = JMXUtility.getProxy(
				mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
		
		// For a parent permission name a.b and a myNameString of pool1, this gives
		// a.b.JeusService.pool1.
		return parent.getPermissionName() + '.' +
			"JeusService" + '.' + myNameString;
	}

	protected void makePermissions()
	{
		super.makePermissions();
		
		// Resource permission on this object's permission name with the external_webt action,
		// checked by getexportName.
		webtPermission = PermissionMaker.makeResourcePermission(permissionName, "external_webt");
	}

    public Stats getPoolStats()
    {
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
    	return this.stats;
    }

	public void setStatistic(Statistic statistic)
	{
		stats.setStatistic(statistic);
	}

	public String getMainAddress()
	{
		return datasource.getMainAddress();
	}

	public String getBackupAddress()
	{
		return datasource.getBackupAddress();
	}

	public String getUserName()
	{
		return datasource.getUserName();
	}

	public String getUserPassword()
	{
		return datasource.getUserPassword();
	}

	public String getDomainName()
	{
		return datasource.getDomainName();
	}

	public String getDomainPassword()
	{
		return datasource.getDomainPassword();
	}

	public int getTpTimeout()
	{
		return datasource.getTpTimeout();
	}

	public int getTxTimeout()
	{
		return datasource.getTxTimeout();
	}

	public int getTxBlockTimeout()
	{
		return datasource.getTxBlockTimeout();
	}

	public int getConnectTimeout()
	{
		return datasource.getConnectTimeout();
	}

	public int getEventFlag()
	{
		return datasource.getEventFlag();
	}

	public String getHandlerName()
	{
		return datasource.getHandlerName();
	}

	public boolean isSupportXA()
	{
		return datasource.isSupportXA();
	}

	public int getRate()
	{
		return target.getRate();
	}

	public void setRate(int rate)
	{
		target.setRate(rate);
	}

	public long getIdleTime()
	{
		return target.getIdleTime();
	}

	public void setIdleTime(long idleTime)
	{
		target.setIdleTime(idleTime);
	}

	public List webtConAddressPortInfo()
	{
		return target.webtConAddressPortInfo();
	}

	public WebtConnectionPoolInfo getWebtConnectionPooInfo()
	{
		return target.getConnectionPoolInfo();
	}

	/**
	 * This and webtShrink call the same group check and differ only in the flag: true here, false
	 * for shrink.
	 */
	public void webtFailback()
	{
		target.checkConnections(true);
	}

	public void webtShrink()
	{
		target.checkConnections(false);
	}

	public String getexportName()
	{
		LoginUtil.checkPermissionWithRuntimeException(webtPermission);
		return target.getName();
	}

	public WebtConnectionPoolInfo getWebtConnectionPooInfo(String cpname)
	{
		// Looked up by name in the static pool registry, not on this object's group; an unknown
		// name is logged and null is returned.
		WebtConnectionPoolInfo ret = WebtConnectionPool.getWebtConnectionPooInfo(cpname);
		if (ret == null)
		{
			logger.log(JeusMessage_WebT._1253_LEVEL, JeusMessage_WebT._1253, cpname);
		}

		return ret;
	}

	/**
	 * The shared pool of that name. A name of no shared pool is logged and gives null.
	 */
	private AbstractSharedConnectionGroup sharedGroup(String cpname)
	{
		WebtConnectionGroup cg = WebtConnectionPool.getGroup(cpname);
		// instanceof is false for null too, so both an unknown name and a group that is not shared
		// take the logging path.
		if (!(cg instanceof AbstractSharedConnectionGroup))
		{
			logger.log(JeusMessage_WebT._1253_LEVEL, JeusMessage_WebT._1253, cpname);
			return null;
		}
		return (AbstractSharedConnectionGroup) cg;
	}

	/**
	 * A name of no shared pool is logged and the call does nothing.
	 */
	public void webtFailback(String cpname)
	{
		AbstractSharedConnectionGroup cg = sharedGroup(cpname);
		if (cg != null)
			cg.checkConnections(true);
	}

	public void webtShrink(String cpname)
	{
		AbstractSharedConnectionGroup cg = sharedGroup(cpname);
		if (cg != null)
			cg.checkConnections(false);
	}

	public List webtConAddressPortInfo(String cpname)
	{
		AbstractSharedConnectionGroup cg = sharedGroup(cpname);
		// An unknown name gives an empty immutable list rather than null.
		return cg == null ? Collections.EMPTY_LIST : cg.webtConAddressPortInfo();
	}
}
