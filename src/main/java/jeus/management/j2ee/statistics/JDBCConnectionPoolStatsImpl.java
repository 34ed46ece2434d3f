/*
 * Serializable JSR-77 view of one JDBC connection pool. It is built either empty for a data source
 * or from the statistic map of a JDBCConnectionPoolStatsHolder. Each typed getter looks up its
 * statistic under one of the name constants and casts it to the JSR-77 type.
 */
package jeus.management.j2ee.statistics;

import java.util.Hashtable;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JDBCConnectionPoolStats;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

/**
 * Statistics of one JDBC connection pool (JSR-77 JDBCConnectionPoolStats), keyed by the names
 * below.
 */
public class JDBCConnectionPoolStatsImpl extends StatsImpl implements JDBCConnectionPoolStats {
	private static final long serialVersionUID = -4650216316569925349L;

	/**
	 * Keys are compared as exact, case-sensitive strings. The pool must store each statistic under
	 * these names with a matching type, or the getter's cast throws ClassCastException.
	 */
	public static final String CREATE_COUNT = "CreateCount";
	public static final String CLOSE_COUNT = "CloseCount";
	public static final String POOL_SIZE = "PoolSize";
	public static final String FREE_POOL_SIZE = "FreePoolSize";
	public static final String WAITING_THREAD_COUNT = "WaitingThreadCount";
	/**
	 * ReConnectCount has no typed getter here, so read it with getStatistic.
	 */
	public static final String RECONNECT_COUNT = "ReConnectCount";
	public static final String WAIT_TIME = "WaitTime";
	public static final String USE_TIME = "UseTime";

	private final String dataSource;

	public JDBCConnectionPoolStatsImpl(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Used by JDBCConnectionPoolStatsHolder.toValueObject, which passes getStatisticImplMap().
	 */
	public JDBCConnectionPoolStatsImpl(String dataSource, Hashtable<String, Statistic> statMap) {
		super(statMap);
		this.dataSource = dataSource;
	}

	public String getJdbcDataSource() {
		return dataSource;
	}

	public TimeStatistic getWaitTime() {
		return (TimeStatistic) getStatistic(WAIT_TIME);
	}

	public TimeStatistic getUseTime() {
		return (TimeStatistic) getStatistic(USE_TIME);
	}

	public CountStatistic getCreateCount() {
		return (CountStatistic) getStatistic(CREATE_COUNT);
	}

	public CountStatistic getCloseCount() {
		return (CountStatistic) getStatistic(CLOSE_COUNT);
	}

	/**
	 * PoolSize and FreePoolSize must be bounded range statistics, and WaitingThreadCount must be a
	 * range statistic.
	 */
	public BoundedRangeStatistic getPoolSize() {
		return (BoundedRangeStatistic) getStatistic(POOL_SIZE);
	}

	public BoundedRangeStatistic getFreePoolSize() {
		return (BoundedRangeStatistic) getStatistic(FREE_POOL_SIZE);
	}

	public RangeStatistic getWaitingThreadCount() {
		return (RangeStatistic) getStatistic(WAITING_THREAD_COUNT);
	}
}
