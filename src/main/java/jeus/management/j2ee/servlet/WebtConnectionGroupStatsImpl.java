/*
 * Holds the three connection-count statistics, registering them by name in the constructor and
 * looking them up by the same names in the getters.
 */
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class WebtConnectionGroupStatsImpl extends StatsImpl
		implements
			WebtConnectionGroupStats {
	/**
	 * These names are the keys for both setStatistic and getStatistic, so a getter finds its
	 * statistic only because the constructor registered that exact name.
	 */
	public final static String TOTAL_CONNECTION_COUNT = "TotalConnectionCount";
	public final static String FREE_CONNECTION_COUNT = "FreeConnectionCount";
	public final static String USED_CONNECTION_COUNT = "UsedConnectionCount";

	public WebtConnectionGroupStatsImpl() {
		// Each statistic uses the unit "count". WebtConnectionGroupMo sets their values on each
		// read.
		CountStatisticImpl stat = new CountStatisticImpl(TOTAL_CONNECTION_COUNT, "count",
				"the number of connections in webt connection pool");
		setStatistic(stat);

		stat = new CountStatisticImpl(FREE_CONNECTION_COUNT, "count",
				"the number of free connections in webt connection pool");
		setStatistic(stat);

		stat = new CountStatisticImpl(USED_CONNECTION_COUNT, "count",
				"the number of in-use connections in webt connection pool");
		setStatistic(stat);
	}
	public CountStatistic getTotalConnectionCount() {
		// The stored object is a CountStatisticImpl, which WebtConnectionGroupMo casts back to in
		// order to set the value.
		return (CountStatisticImpl) getStatistic(TOTAL_CONNECTION_COUNT);
	}
	public javax.management.j2ee.statistics.CountStatistic getFreeConnectionCount(){			
		return (CountStatisticImpl) getStatistic(FREE_CONNECTION_COUNT);
	}
	public CountStatistic getUsedConnectionCount() {
		return (CountStatisticImpl) getStatistic(USED_CONNECTION_COUNT);
	}
}
