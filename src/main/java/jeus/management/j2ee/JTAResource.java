/*
 * Exposes the transaction manager to JMX. Some timeouts come from TMService and the rest from
 * static JeusTMProperties fields, while resync starts recovery. Statistics and the average
 * execution time are derived from TMService's stats. Only getstats checks a permission before
 * answering.
 */
package jeus.management.j2ee;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.security.base.SecurityCommonService;
import jeus.transaction.TMService;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.properties.JeusTMProperties;

/**
 * Managed object of the server's transaction manager.
 */
public class JTAResource extends J2EEResource implements JTAResourceMBean {

	public JTAResource(ObjectName parent) {
		super(parent);
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent) throws InstanceAlreadyExistsException {
		return new JTAResource(parent).createMBean(name, "JTAResource", parent, parentKeyMap, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public void resync() throws Exception {
		// Recovery is started through TMService; this class keeps no state of its own.
		TMService.startRecovery();
	}

	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		// The permission check runs first, so a caller without it gets a runtime exception and
		// reads no statistics.
		return TMService.getStats().toValueObject();
	}

	public long getActiveTimeout() {
		// Unlike the other timeouts, this one is asked of TMService instead of read from a
		// property field.
		return TMService.getActiveTimeout();
	}

	public long getPrepareTimeout() {
		return JeusTMProperties.prepareTO;
	}

	public long getPreparedTimeout() {
		return JeusTMProperties.preparedTO;
	}

	public long getCommitTimeout() {
		return JeusTMProperties.commitTO;
	}

	public long getRecoveryTimeout() {
		return JeusTMProperties.recoveryTO;
	}

	public long getIncompleteTimeout() {
		return JeusTMProperties.incompleteTO;
	}

	public String getThreadPool() {
		ManagedThreadPool pool = TMService.getTMThreadPool();
		// Yields null when TMService has no pool, instead of throwing.
		return pool == null ? null : pool.getName();
	}

	public long getAverageExecutionTime() {
		TimeStatisticHolder time = TMService.getStats().getExecutionTime();
		long count = time.getCount();
		// Integer division of total time by count, e.g. 1000 ms over 3 transactions gives 333; a
		// zero count returns 0, so no division by zero.
		return count == 0 ? 0 : time.getTotalTime() / count;
	}
}
