/*
 * Declares the statistics view of a WebT connection pool on top of the J2EE Stats interface:
 * create and close counts, bounded total and free pool sizes, a waiting-thread range, and waiting
 * and using times.
 */
package jeus.management.j2ee.webt;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

/**
 * The <code>WebtSharedResourceStats</code> is interface 
 * that defines statistics for <code>WebtConnectionPool</code>.
 */
public interface WebtSharedResourceStats extends Stats 
{
	CountStatistic getCreateCount();
	
	CountStatistic getCloseCount();

	BoundedRangeStatistic getPoolSize();

	BoundedRangeStatistic getFreePoolSize();

	RangeStatistic getWaitingThreadCount();

	TimeStatistic getWaitingTime();
	
	TimeStatistic getUsingTime();
}
