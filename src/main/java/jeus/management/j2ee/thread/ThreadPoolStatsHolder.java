/*
 * Wraps the thread pool's timing statistics, each kept under a fixed string key, and turns them
 * into a ThreadPoolStatsImpl value object.
 */
package jeus.management.j2ee.thread;

import java.util.Hashtable;
import java.util.Map;

import jeus.management.j2ee.statistics.RangeStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;

public class ThreadPoolStatsHolder extends StatsHolder {

	public ThreadPoolStatsHolder(Map<String, TimeStatisticHolder> statsMap) {
		// The map is copied into a Hashtable, so later changes to the caller's map don't reach
		// this holder. Hashtable throws NullPointerException for a null key or value.
		super(new Hashtable(statsMap));
	}

	public TimeStatisticHolder getThreadExecutionTime() {
		return (TimeStatisticHolder) getStatistic("ThreadExecutionTime");
	}

	public TimeStatisticHolder getQueueWaitingTime() {
		return (TimeStatisticHolder) getStatistic("QueueWaitingTime");
	}

	public RangeStatisticHolder getWaitingQueueSize() {
		return null;
	}

	/**
	 * Builds the value object from the implementation map that StatsHolder keeps.
	 */
	public ThreadPoolStatsImpl toValueObject() {
		return new ThreadPoolStatsImpl(this.getStatisticImplMap());
	}
}
