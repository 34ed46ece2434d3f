package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

/**
 * Statistics of a stand-alone session container; the container sets the values in updateStats.
 */
public class SessionContainerStatsImpl extends StatsImpl {
	private static final long serialVersionUID = 157149214313316378L;

	public SessionContainerStatsImpl() {
		setStatistic(new CountStatisticImpl("LocalSessionCount", "session", "the number of sessions kept in this server"));
	}

	public CountStatistic getLocalSessionCount() {
		return (CountStatistic) getStatistic("LocalSessionCount");
	}
}
