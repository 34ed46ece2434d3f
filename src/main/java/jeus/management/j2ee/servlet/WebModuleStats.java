/*
 * Typed view of a web module's statistics: four request figures and four session sizes, each given
 * as a CountStatistic.
 */
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

/**
 * Statistics of a web module: requests and sessions.
 */
public interface WebModuleStats extends Stats {
	public CountStatistic getRequestCount();

	public CountStatistic getSuccessfulRequestCount();

	/**
	 * Processing time is reported as a count, not as a TimeStatistic.
	 */
	public CountStatistic getProcessingTime();

	public CountStatistic getAsynchronousProcessingCount();

	public CountStatistic getAllSessionsSize();

	public CountStatistic getActiveSessionsSize();

	public CountStatistic getPassivateSessionsSize();

	public CountStatistic getLocalSessionsSize();
}
