/*
 * Serializable JSR-77 view of one connector connection pool. The connection factory name is fixed
 * at construction and the managed connection factory name is set afterwards. Each getter looks up
 * a statistic by its name string and casts it to the JSR-77 type.
 */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JCAConnectionPoolStats;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

/**
 * Statistics of one connector connection pool (JSR-77 JCAConnectionPoolStats). The pool puts its
 * live statistics in under the names below.
 */
public class JCAConnectionPoolStatsImpl extends StatsImpl implements JCAConnectionPoolStats {
	private static final long serialVersionUID = 1804326394385720127L;

	private final String connectionFactory;
	/**
	 * Null until setManagedConnectionFactoryName is called.
	 */
	private String managedConnectionFactory;

	public JCAConnectionPoolStatsImpl(String connectionFactory) {
		this.connectionFactory = connectionFactory;
	}

	public void setManagedConnectionFactoryName(String name) {
		this.managedConnectionFactory = name;
	}

	public String getConnectionFactory() {
		return connectionFactory;
	}

	public String getManagedConnectionFactory() {
		return managedConnectionFactory;
	}

	/**
	 * The pool must store each statistic under these exact names and with a matching type, or the
	 * cast throws ClassCastException; e.g. FreePoolSize must be a BoundedRangeStatistic.
	 */
	public TimeStatistic getWaitTime() {
		return (TimeStatistic) getStatistic("WaitTime");
	}

	public TimeStatistic getUseTime() {
		return (TimeStatistic) getStatistic("UseTime");
	}

	public CountStatistic getCloseCount() {
		return (CountStatistic) getStatistic("CloseCount");
	}

	public CountStatistic getCreateCount() {
		return (CountStatistic) getStatistic("CreateCount");
	}

	public BoundedRangeStatistic getFreePoolSize() {
		return (BoundedRangeStatistic) getStatistic("FreePoolSize");
	}

	public BoundedRangeStatistic getPoolSize() {
		return (BoundedRangeStatistic) getStatistic("PoolSize");
	}

	public RangeStatistic getWaitingThreadCount() {
		return (RangeStatistic) getStatistic("WaitingThreadCount");
	}
}
