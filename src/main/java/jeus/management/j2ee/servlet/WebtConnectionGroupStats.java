/*
 * Statistics view of a connection group, giving the total, free and in-use connection counts as
 * three count statistics.
 */
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

/**
 * 
 * <pre>
 * TotalConnectionCount,  FreeConnectionCount,    UsedConnectionCount
 * CountStatistic         CountStatistic          CountStatistic 
 * </pre>
 */
public interface WebtConnectionGroupStats extends Stats {
	public CountStatistic getTotalConnectionCount();
	public CountStatistic getFreeConnectionCount();
	public CountStatistic getUsedConnectionCount();
}
