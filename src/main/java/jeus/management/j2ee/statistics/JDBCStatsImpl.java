/*
 * Collects the statistics of a JDBC resource's connection pools; getConnections always gives an
 * empty array.
 */
package jeus.management.j2ee.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.j2ee.statistics.JDBCConnectionPoolStats;
import javax.management.j2ee.statistics.JDBCConnectionStats;
import javax.management.j2ee.statistics.JDBCStats;

/**
 * Statistics of a JDBC resource: the statistics of its connection pools.
 */
public class JDBCStatsImpl extends StatsImpl implements JDBCStats {
	private static final long serialVersionUID = 6913217069633916395L;

	/**
	 * Copy-on-write, so adding a pool's statistics and copying the list can overlap without a
	 * lock.
	 */
	private final List<JDBCConnectionPoolStats> pools = new CopyOnWriteArrayList<JDBCConnectionPoolStats>();

	public void addJDBCConnectionPoolStats(JDBCConnectionPoolStats stats) {
		pools.add(stats);
	}

	public JDBCConnectionStats[] getConnections() {
		return new JDBCConnectionStats[0];
	}

	/**
	 * Gives a new array on each call, in the order the pools were added.
	 */
	public JDBCConnectionPoolStats[] getConnectionPools() {
		return pools.toArray(new JDBCConnectionPoolStats[pools.size()]);
	}
}
