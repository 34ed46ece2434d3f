package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

/**
 * Statistics of the web engine: the JVM memory it sees.
 */
public interface WebEngineStats extends Stats {
	public CountStatistic getTotalMemory();

	public CountStatistic getFreeMemory();
}
