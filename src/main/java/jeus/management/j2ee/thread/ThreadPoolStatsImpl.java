package jeus.management.j2ee.thread;

import java.util.Hashtable;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.management.j2ee.statistics.StatsImpl;

/**
 * Statistics of a thread pool: task execution time and time spent waiting in the queue.
 */
public class ThreadPoolStatsImpl extends StatsImpl {
	private static final long serialVersionUID = 5398418402367829932L;

	public ThreadPoolStatsImpl(Hashtable<String, Statistic> statMap) {
		super(statMap);
	}

	public TimeStatistic getThreadExecutionTime() {
		return (TimeStatistic) getStatistic("ThreadExecutionTime");
	}

	public TimeStatistic getQueueWaitingTime() {
		return (TimeStatistic) getStatistic("QueueWaitingTime");
	}
}
