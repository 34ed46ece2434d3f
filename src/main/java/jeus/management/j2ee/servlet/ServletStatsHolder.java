/*
 * Holds a servlet's ServiceTime statistic in the StatsHolder's named entries. createSERVICE_TIME
 * builds and stores it, and getSERVICE_TIME reads back what was stored under the same name.
 */
package jeus.management.j2ee.servlet;

import jeus.management.j2ee.statistics.StatsHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;

/**
 * Live statistics of a servlet: its service time.
 */
public class ServletStatsHolder extends StatsHolder {
	public static final String SERVICE_TIME = "ServiceTime";

	public TimeStatisticHolder getSERVICE_TIME() {
		return (TimeStatisticHolder) getStatistic(SERVICE_TIME);
	}

	/**
	 * Measured in milliseconds; the new holder is returned so the caller can record into it at
	 * once.
	 */
	public TimeStatisticHolder createSERVICE_TIME() {
		TimeStatisticHolder stat = new TimeStatisticHolder(SERVICE_TIME, "millisecond",
				"the time spent serving requests");
		setStatistic(stat);
		return stat;
	}
}
