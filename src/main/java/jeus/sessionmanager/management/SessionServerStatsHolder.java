/*
 * Holds one count statistic, the number of web server connections. The constructor registers it
 * under CONNECTION_COUNT, and getConnectionCount looks it up by that name and casts it back.
 */
package jeus.sessionmanager.management;

import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;

/**
 * The statistics of the central session server: its client connections.
 */
public class SessionServerStatsHolder extends StatsHolder {

	public static final String CONNECTION_COUNT = "ConnectionCount";

	public SessionServerStatsHolder() {
		setStatistic(new CountStatisticHolder(CONNECTION_COUNT, "COUNT", "the connections of web servers"));
	}

	public CountStatisticHolder getConnectionCount() {
		return (CountStatisticHolder) getStatistic(CONNECTION_COUNT);
	}
}
