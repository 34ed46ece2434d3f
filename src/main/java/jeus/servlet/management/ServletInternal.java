/*
 * Exposes one servlet wrapper as a JMX managed object. Callers can read its info, statistics and
 * average service time, and can suspend or resume it or clear its statistics. The MBean operations
 * first check a resource permission whose name is derived from the parent MBean. They then act
 * either on the wrapper or on the local statistics holder.
 */
package jeus.servlet.management;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.ServletStatsHolder;
import jeus.management.j2ee.statistics.StatisticHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.servlet.engine.ServletWrapper;

public class ServletInternal extends J2EEManagedObjectSupport implements ServletInternalMBean {

	private final ServletWrapper target;
	private final ServletStatsHolder stats;
	
	private ResourcePermission servletInfoPermission;
	private ResourcePermission servletControlPermission;
	
	/**
	 * Wraps any exception from construction or registration in a RuntimeException, so callers need
	 * not declare it. The MBean type is fixed as Servlet.
	 */
	public static J2EEManagedObjectMBean createMBean(String mBeanName, ObjectName parent, Object target) {
		try {
			ServletInternal object = new ServletInternal(parent, target);
			return object.createMBean(mBeanName, "Servlet", parent, parentKeyMap, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The cast throws ClassCastException for anything other than a ServletWrapper. A null target
	 * passes the cast, and of the methods that use target, only getServletInfo checks for null.
	 */
	public ServletInternal(ObjectName parent, Object _target) {
		super(parent);
		this.target = (ServletWrapper)_target;
		this.stats = new ServletStatsHolder();
	}


	/**
	 * The parent's permission name is fetched through a proxy each time this runs. For example, a
	 * parent name P and servlet name s give P.servlet.s.
	 */
	protected String initPermissionName() {
		J2EEManagedObjectMBean module = JMXUtility.getProxy(
						mbs, parentObjectName, J2EEManagedObjectMBean.class, false );
		String name = module.getPermissionName();
		name += ".servlet." + myNameString;
		return name;
	}
	
	@Override
	protected void makePermissions() {
		// super runs first. The two permissions below read permissionName, which this method does
		// not set itself.
		super.makePermissions();
		servletInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "servletInfo");
		servletControlPermission = PermissionMaker.makeResourcePermission(permissionName, "servletControl");
	}

	
	@Override
	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		return stats.toValueObject();
	}

	/**
	 * This has no permission check, unlike the MBean getters and control operations.
	 */
	public void setStatistic(StatisticHolder statistic) {
		stats.setStatistic(statistic);
	}

	
	@Override
	public ServletInfo getServletInfo() {
		SecurityCommonService.checkPermissionWithRuntimeException(servletInfoPermission);
		if (target == null)
			return null;
		return target.getServletInfo();
	}

	@Override
	public long getAverageExecutionTime() {
		SecurityCommonService.checkPermissionWithRuntimeException(servletInfoPermission);
		// Reuses the lazily created service-time holder, so the average and getstats read the same
		// statistic.
		TimeStatisticHolder timeStat = getALL_THREAD_COUNT();
		long _count = timeStat.getCount();
		// Integer division truncates, so a total of 1000 over a count of 3 gives 333. A zero count
		// returns 0 instead of dividing by zero.
		if (_count == 0)
			return 0;
		
		return timeStat.getTotalTime() / timeStat.getCount();
	}

	@Override
	public boolean resumeServlet() {
		SecurityCommonService.checkPermissionWithRuntimeException(servletControlPermission);
		return target.execResume();
	}

	@Override
	public boolean suspendServlet() {
		SecurityCommonService.checkPermissionWithRuntimeException(servletControlPermission);
		return target.execSuspend();
	}

	@Override
	public void clearStatServlet() {
		SecurityCommonService.checkPermissionWithRuntimeException(servletControlPermission);
		target.clearStatistic();
	}

	
	/**
	 * Uses double-checked creation. The unlocked read is the fast path, and the second read under
	 * the stats lock keeps two threads from each creating a service-time holder.
	 */
	public TimeStatisticHolder getALL_THREAD_COUNT() {
		TimeStatisticHolder stat = stats.getSERVICE_TIME();
		if(stat != null) 
			return stat;
		
		synchronized (stats) {
			stat = stats.getSERVICE_TIME();
			if(stat != null) 
				return stat;
			
			return stats.createSERVICE_TIME();
		}
	}
}
