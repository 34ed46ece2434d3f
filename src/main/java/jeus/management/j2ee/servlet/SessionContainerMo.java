/*
 * Exposes a session container's statistics through JMX by calling the container reflectively. The
 * static createMBean builds the object with its statistics and registers it as type
 * SessionContainer under the parent server. getstats then checks the permission and lets the
 * target fill the shared statistics object.
 */
package jeus.management.j2ee.servlet;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.statistics.StatsImpl;
import jeus.security.base.SecurityCommonService;

/**
 * Managed object of a stand-alone session container. The container fills the statistics in its
 * updateStats(stats) method, which getstats calls.
 */
public class SessionContainerMo extends J2EEManagedObjectSupport implements SessionContainerMoMBean {
	protected final Object target;
	protected final StatsImpl stats;

	protected SessionContainerMo(ObjectName parent, Object target, StatsImpl stats) {
		super(parent);
		this.target = target;
		this.stats = stats;
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return new SessionContainerMo(parent, target, new SessionContainerStatsImpl()).createMBean(name, J2EE_TYPE,
				parent, parentKeyMap, "SessionContainer");
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		try {
			// getMethod matches the parameter type exactly, so the target must declare a public
			// updateStats that takes the runtime class of stats. If the lookup or the call fails,
			// the unfilled stats are returned.
			return (Stats) target.getClass().getMethod("updateStats", stats.getClass()).invoke(target, stats);
		} catch (Exception e) {
			return stats;
		}
	}
}
