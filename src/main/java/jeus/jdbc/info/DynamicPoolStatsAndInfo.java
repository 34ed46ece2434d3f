/*
 * Keeps the live statistics of one connection pool. Two plain counters, the current pool size and
 * the idle connection count, change only inside synchronized methods, and each change is written
 * straight into the matching bounded-range holder, so the counter and what the MBean reads stay in
 * step. Creating or closing a physical connection moves both a count statistic and the pool size.
 * The waiting-thread range and the wait and use time holders are handed out for callers to update
 * themselves.
 */
package jeus.jdbc.info;

import javax.management.j2ee.statistics.Statistic;

import jeus.management.j2ee.statistics.BoundedRangeStatisticHolder;
import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.JDBCConnectionPoolStatsImpl;
import jeus.management.j2ee.statistics.RangeStatisticHolder;
import jeus.management.j2ee.statistics.StatisticHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;

/**
 * Live statistics of one connection pool: connections made and closed, pool size, idle
 * connections, waiting threads, and wait and use times.
 */
public class DynamicPoolStatsAndInfo {
	private final CountStatisticHolder createCount = new CountStatisticHolder(JDBCConnectionPoolStatsImpl.CREATE_COUNT,
			"connection", "the number of physical connections created");
	private final CountStatisticHolder closeCount = new CountStatisticHolder(JDBCConnectionPoolStatsImpl.CLOSE_COUNT,
			"connection", "the number of physical connections closed");
	/**
	 * Its range is the pool's min to max; BoundedRangeStatisticHolder takes the upper bound before
	 * the lower one, which is the order both the constructor and setBounds pass them in.
	 */
	private final BoundedRangeStatisticHolder poolSize;
	/**
	 * Its floor is 0 rather than min, since every connection can be in use at once.
	 */
	private final BoundedRangeStatisticHolder freePoolSize;
	private final RangeStatisticHolder waitingThreadCount = new RangeStatisticHolder(
			JDBCConnectionPoolStatsImpl.WAITING_THREAD_COUNT, "thread", "the number of threads waiting for a connection");
	private final TimeStatisticHolder waitTime = new TimeStatisticHolder(JDBCConnectionPoolStatsImpl.WAIT_TIME,
			"millisecond", "the time spent waiting for a connection");
	private final TimeStatisticHolder useTime = new TimeStatisticHolder(JDBCConnectionPoolStatsImpl.USE_TIME,
			"millisecond", "the time a connection was used");

	/**
	 * These counters are the real counts; they are guarded by this object's lock together with the
	 * holder writes that mirror them.
	 */
	private int currentPoolSize;
	private int idleConnections;

	public DynamicPoolStatsAndInfo(int min, int max) {
		poolSize = new BoundedRangeStatisticHolder(JDBCConnectionPoolStatsImpl.POOL_SIZE, "connection",
				"the number of physical connections in the pool", max, min);
		freePoolSize = new BoundedRangeStatisticHolder(JDBCConnectionPoolStatsImpl.FREE_POOL_SIZE, "connection",
				"the number of idle connections in the pool", max, 0);
	}

	/** Every statistic, for the data source MBean. */
	public StatisticHolder[] getStatistics() {
		// The array is new on each call, but its elements are the live holders, not copies.
		return new StatisticHolder[] { createCount, closeCount, poolSize, freePoolSize, waitingThreadCount, waitTime,
				useTime };
	}

	public synchronized int getCurrentPoolSize() {
		return currentPoolSize;
	}

	public synchronized int getIdleConnections() {
		return idleConnections;
	}

	public synchronized void incIdleConnections() {
		// The pre-increment hands the holder the new count: from 3 idle, this call stores 4 in
		// both the field and freePoolSize.
		freePoolSize.set(++idleConnections);
	}

	public synchronized void decIdleConnections() {
		freePoolSize.set(--idleConnections);
	}

	public synchronized void incCreateCount() {
		createCount.increase();
		// Example: two creates then one close leave createCount 2, closeCount 1 and
		// currentPoolSize 1.
		poolSize.set(++currentPoolSize);
	}

	public synchronized void incCloseCount() {
		closeCount.increase();
		poolSize.set(--currentPoolSize);
	}

	/** A snapshot of the create count. */
	public Statistic getCreatCountStat() {
		return createCount.toValueObject();
	}

	/**
	 * Used when the pool's min or max change; the idle range keeps 0 as its floor.
	 */
	public void setBounds(int min, int max) {
		poolSize.setBounds(max, min);
		freePoolSize.setBounds(max, 0);
	}

	/**
	 * These three holders are returned for the pool code to record into directly; this class keeps
	 * no copy of what they hold.
	 */
	public RangeStatisticHolder getWaitingThreadCount() {
		return waitingThreadCount;
	}

	public TimeStatisticHolder getWaitTime() {
		return waitTime;
	}

	public TimeStatisticHolder getUseTime() {
		return useTime;
	}

	/**
	 * Fills the current size and idle count into cpInfo.
	 */
	public synchronized void setCPInfo(CPInfo cpInfo) {
		// Both values are read under the lock that guards their updates, so cpInfo never gets a
		// pair from the middle of an inc or dec call.
		cpInfo.setSize(currentPoolSize);
		cpInfo.setIdle(idleConnections);
	}
}
