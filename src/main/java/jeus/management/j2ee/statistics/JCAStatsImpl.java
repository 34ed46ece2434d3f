/*
 * Collects the statistics of a connector's connection pools; getConnections always gives an empty
 * array.
 */
package jeus.management.j2ee.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.j2ee.statistics.JCAConnectionPoolStats;
import javax.management.j2ee.statistics.JCAConnectionStats;
import javax.management.j2ee.statistics.JCAStats;

/**
 * Statistics of a connector resource: those of its connection pools.
 */
public class JCAStatsImpl extends StatsImpl implements JCAStats {
	private static final long serialVersionUID = -2286281457546541468L;

	/**
	 * Copy-on-write, so addStats can run while getConnectionPools copies the list, without a lock.
	 */
	private final List<JCAConnectionPoolStats> pools = new CopyOnWriteArrayList<JCAConnectionPoolStats>();

	public void addStats(JCAConnectionPoolStatsImpl stats) {
		pools.add(stats);
	}

	public JCAConnectionStats[] getConnections() {
		return new JCAConnectionStats[0];
	}

	/**
	 * Returns a new array on each call, in the order the pools were added.
	 */
	public JCAConnectionPoolStats[] getConnectionPools() {
		return pools.toArray(new JCAConnectionPoolStats[pools.size()]);
	}
}
