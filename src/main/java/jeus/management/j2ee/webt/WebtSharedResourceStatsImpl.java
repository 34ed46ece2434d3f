/*
 * Answers each typed pool statistic by looking up the statistic stored under a WebtPoolReference
 * key in the inherited StatsImpl and casting it to the type the interface declares.
 */
package jeus.management.j2ee.webt;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.external.tmax.WebtPoolReference;
import jeus.management.j2ee.statistics.StatsImpl;

/**
 * The <code>WebtSharedResourceStatsImpl</code> represents statistic information of WebT Connection Pool.
 */
public class WebtSharedResourceStatsImpl extends StatsImpl 
	implements WebtSharedResourceStats 
{
	public CountStatistic getCreateCount()
	{
		// The cast holds only if what was stored under this key is a CountStatistic; a statistic
		// of another type stored here makes the getter throw ClassCastException.
		return (CountStatistic)getStatistic(WebtPoolReference.CREATE_COUNT);
	}

	public CountStatistic getCloseCount()
	{
		return (CountStatistic)getStatistic(WebtPoolReference.CLOSE_COUNT);
	}

	public BoundedRangeStatistic getPoolSize()
	{
		// Pool size is read from the total-connections key, and free pool size from the
		// idle-connections key.
		return (BoundedRangeStatistic)getStatistic(WebtPoolReference.TOTAL_CONNECTIONS);
	}

	public BoundedRangeStatistic getFreePoolSize()
	{
		return (BoundedRangeStatistic)getStatistic(WebtPoolReference.IDLE_CONNECTIONS);
	}
	
	public RangeStatistic getWaitingThreadCount()
	{
		return (RangeStatistic)	getStatistic(WebtPoolReference.WAITING_THREADS);
	}

	public TimeStatistic getWaitingTime()
	{
		return (TimeStatistic)getStatistic(WebtPoolReference.WAITING_TIME);
	}

	public TimeStatistic getUsingTime()
	{
		return (TimeStatistic)getStatistic(WebtPoolReference.USING_TIME);
	}
}
