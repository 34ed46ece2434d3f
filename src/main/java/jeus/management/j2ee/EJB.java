package jeus.management.j2ee;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.statistics.StatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;
import jeus.security.base.SecurityCommonService;

/**
 * Base of the managed objects of enterprise beans. The bean's container puts its live statistics
 * in with setStatistic.
 */
public abstract class EJB extends J2EEManagedObjectSupport implements EJBMBean {
	protected final StatsImpl stats = new StatsImpl();

	public EJB(ObjectName parent) {
		super(parent);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public void setStatistic(StatisticImpl statistic) {
		stats.setStatistic(statistic);
	}

	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		return stats;
	}
}
