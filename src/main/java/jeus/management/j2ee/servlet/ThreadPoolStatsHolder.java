/*
 * Registers five live count holders for the web engine's thread pool under public name constants.
 * Typed getters read each one back by its constant and cast it to CountStatisticHolder.
 */
package jeus.management.j2ee.servlet;

import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;

/**
 * Live statistics of the web engine's thread pool; the pool sets the counts when asked for them.
 */
public class ThreadPoolStatsHolder extends StatsHolder {
	/**
	 * These names are the keys in the holder's statistic map and are public for use with
	 * getStatistic, so renaming one changes what every lookup finds.
	 */
	public static final String ACTIVE_THREAD_COUNT = "ActiveThreadCount";
	public static final String BLOCK_THREAD_COUNT = "BlockThreadCount";
	public static final String ALL_THREAD_COUNT = "AllThreadCount";
	public static final String MAX_THREAD_COUNT = "MaxThreadCount";
	public static final String WAIT_QUEUE_COUNT = "WaitQueueCount";

	/**
	 * Each holder starts at 0 until the pool sets it.
	 */
	public ThreadPoolStatsHolder() {
		setStatistic(new CountStatisticHolder(ACTIVE_THREAD_COUNT, "thread", "the number of threads serving requests"));
		setStatistic(new CountStatisticHolder(BLOCK_THREAD_COUNT, "thread", "the number of blocked threads"));
		setStatistic(new CountStatisticHolder(ALL_THREAD_COUNT, "thread", "the number of threads in the pool"));
		setStatistic(new CountStatisticHolder(MAX_THREAD_COUNT, "thread", "the maximum number of threads"));
		// WaitQueueCount counts requests rather than threads, so its unit differs from the other
		// four.
		setStatistic(new CountStatisticHolder(WAIT_QUEUE_COUNT, "request", "the number of requests waiting"));
	}

	public CountStatisticHolder getActiveThreadCount() {
		return (CountStatisticHolder) getStatistic(ACTIVE_THREAD_COUNT);
	}

	public CountStatisticHolder getBlockThreadCount() {
		return (CountStatisticHolder) getStatistic(BLOCK_THREAD_COUNT);
	}

	public CountStatisticHolder getAllThreadCount() {
		return (CountStatisticHolder) getStatistic(ALL_THREAD_COUNT);
	}

	public CountStatisticHolder getMaxThreadCount() {
		return (CountStatisticHolder) getStatistic(MAX_THREAD_COUNT);
	}

	public CountStatisticHolder getWaitQueueCount() {
		return (CountStatisticHolder) getStatistic(WAIT_QUEUE_COUNT);
	}
}
