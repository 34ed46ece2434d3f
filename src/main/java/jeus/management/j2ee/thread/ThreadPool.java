/*
 * Presents a thread pool as a JEUS managed object. When the target is a ThreadPoolExecutor, pool
 * sizes, keep-alive, task counts and queue figures are read and set on it directly; otherwise
 * getters return 0 or null and setters do nothing. Statistics come from an optional map of
 * TimeStatisticHolders wrapped in a ThreadPoolStatsImplHelper, and getstats returns a snapshot of
 * them after a permission check. Thread lists, interrupts and stack traces work on the live
 * threads in the JVM whose names start with the pool name, looked up again on each call.
 */
package jeus.management.j2ee.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.statistics.StatsImpl;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.security.base.SecurityCommonService;

/**
 * Managed object of a thread pool. A ThreadPoolExecutor target is read and tuned directly; the
 * pool's threads are the live threads named after the pool.
 */
public class ThreadPool extends J2EEManagedObjectSupport implements ThreadPoolMBean {
	private final String poolName;
	private final ThreadPoolExecutor executor;
	private final ThreadPoolStatsImplHelper statsHelper;

	private ThreadPool(String poolName, ObjectName parent, Object target, Map<String, TimeStatisticHolder> statsMap) {
		super(parent);
		this.poolName = poolName;
		// null for any other target type; every executor method checks for null before use.
		this.executor = target instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) target : null;
		// null when no statistics map is given; getstats then returns an empty StatsImpl.
		this.statsHelper = statsMap == null ? null : new ThreadPoolStatsImplHelper(statsMap);
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		return createMBean(name, parent, target, null);
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target,
			Map<String, TimeStatisticHolder> statsMap) throws InstanceAlreadyExistsException {
		// The instance is built first, then registered through the inherited createMBean with the
		// pool name, parent and type keys; InstanceAlreadyExistsException passes through to the
		// caller.
		return new ThreadPool(name, parent, target, statsMap).createMBean(name, J2EE_TYPE, parent, parentKeyMap,
				JEUS_TYPE);
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public Stats getstats() {
		// Throws a runtime exception when permission is denied, before any statistic is copied.
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		// Copies the live statistics into a serializable snapshot, so the caller never holds the
		// holders that keep changing.
		return statsHelper == null ? new StatsImpl() : statsHelper.getStats().toValueObject();
	}

	public boolean allowsCoreThreadTimeOut() {
		return executor != null && executor.allowsCoreThreadTimeOut();
	}

	public void allowCoreThreadTimeOut(boolean enable) {
		if (executor != null) {
			executor.allowCoreThreadTimeOut(enable);
		}
	}

	public long getKeepAliveTime() {
		// Read in milliseconds, the same unit setKeepAliveTime takes.
		return executor == null ? 0 : executor.getKeepAliveTime(TimeUnit.MILLISECONDS);
	}

	public void setKeepAliveTime(long keepAliveTime) {
		if (executor != null) {
			// ThreadPoolExecutor throws IllegalArgumentException for a negative time, or for 0
			// while core threads may time out.
			executor.setKeepAliveTime(keepAliveTime, TimeUnit.MILLISECONDS);
		}
	}

	public int getMaximumPoolSize() {
		return executor == null ? 0 : executor.getMaximumPoolSize();
	}

	public void setMaximumPoolSize(int maximumPoolSize) {
		if (executor != null) {
			// ThreadPoolExecutor throws IllegalArgumentException for a value of 0 or less, or one
			// below the core size.
			executor.setMaximumPoolSize(maximumPoolSize);
		}
	}

	public int getCorePoolSize() {
		return executor == null ? 0 : executor.getCorePoolSize();
	}

	public void setCorePoolSize(int corePoolSize) {
		if (executor != null) {
			executor.setCorePoolSize(corePoolSize);
		}
	}

	public int getActiveCount() {
		// ThreadPoolExecutor gives this count, and the task counts below, only as approximations.
		return executor == null ? 0 : executor.getActiveCount();
	}

	public long getTaskCount() {
		return executor == null ? 0 : executor.getTaskCount();
	}

	public long getCompletedTaskCount() {
		return executor == null ? 0 : executor.getCompletedTaskCount();
	}

	public int getPoolSize() {
		return executor == null ? 0 : executor.getPoolSize();
	}

	public long getLargestPoolSize() {
		return executor == null ? 0 : executor.getLargestPoolSize();
	}

	public String getWorkQueueName() {
		// The class name of the work queue, for example java.util.concurrent.LinkedBlockingQueue.
		return executor == null ? null : executor.getQueue().getClass().getName();
	}

	public int getWorkQueueRemainingCapacity() {
		// An unbounded LinkedBlockingQueue reports Integer.MAX_VALUE here.
		return executor == null ? 0 : executor.getQueue().remainingCapacity();
	}

	public int getWorkQueueSize() {
		return executor == null ? 0 : executor.getQueue().size();
	}

	public List getActiveThreadInfo() {
		return getThreadInfoList();
	}

	public List<ThreadInfo> getThreadInfoList() {
		List<ThreadInfo> list = new ArrayList<ThreadInfo>();
		long now = System.currentTimeMillis();
		for (Thread thread : poolThreads()) {
			// The begin time is passed as 0, so ThreadInfo sets every elapsed time to 0.
			list.add(new ThreadInfo(thread.getName(), 0, now));
		}
		return list;
	}

	public List<ThreadInfo> getSnapshotOfThreads() {
		// A read-only wrapper around a newly built list.
		return Collections.unmodifiableList(getThreadInfoList());
	}

	public void interruptWorker(long threadId, boolean mayInterruptIfRunning) {
		for (Thread thread : poolThreads()) {
			// When mayInterruptIfRunning is false, only a thread that is WAITING or TIMED_WAITING
			// at the moment of the check is interrupted; RUNNABLE and BLOCKED threads are skipped.
			if (thread.getId() == threadId && (mayInterruptIfRunning || thread.getState() == Thread.State.WAITING
					|| thread.getState() == Thread.State.TIMED_WAITING)) {
				thread.interrupt();
			}
		}
	}

	public String getStackTrace(long threadId) {
		for (Thread thread : poolThreads()) {
			if (thread.getId() == threadId) {
				// Starts with Thread.toString and adds one "at" line per frame; the method returns
				// null when no pool thread has this id.
				StringBuilder sb = new StringBuilder(thread.toString());
				for (StackTraceElement e : thread.getStackTrace()) {
					sb.append("\n\tat ").append(e);
				}
				return sb.toString();
			}
		}
		return null;
	}

	private List<Thread> poolThreads() {
		List<Thread> threads = new ArrayList<Thread>();
		// getAllStackTraces covers every live thread. The match is by prefix, so for a pool named
		// "Pool" a thread named "Pool2-1" also counts.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith(poolName)) {
				threads.add(thread);
			}
		}
		return threads;
	}
}
