/*
 * Serializable JSR-77 Stats over a Hashtable of statistics keyed by name. StatsHolder builds one
 * from its holders' snapshots, and getStatistics hands out the JEUS Statistic array type whenever
 * every entry allows it.
 */
package jeus.management.j2ee.statistics;

import java.io.Serializable;
import java.util.Hashtable;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.util.StringUtil;

/**
 * A set of statistics by name (JSR-77 Stats).
 */
public class StatsImpl implements Stats, Serializable {
	private static final long serialVersionUID = 8329640839405367420L;

	/**
	 * The map is kept as given, not copied.
	 */
	protected Hashtable<String, Statistic> statMap;

	public StatsImpl() {
		this(new Hashtable<String, Statistic>());
	}

	public StatsImpl(Hashtable<String, Statistic> statMap) {
		this.statMap = statMap;
	}

	public Statistic getStatistic(String statisticName) {
		return statMap.get(statisticName);
	}

	public String[] getStatisticNames() {
		// Names come in Hashtable iteration order, which follows no particular order.
		return statMap.keySet().toArray(new String[statMap.size()]);
	}

	/**
	 * The array is a jeus.management.j2ee.statistics.Statistic[] when every statistic is one, so
	 * callers may cast it to that type.
	 */
	public Statistic[] getStatistics() {
		// One entry that is not a JEUS Statistic is enough to return the plain array; with an
		// empty map the loop does nothing and a JEUS array of length 0 is returned.
		Statistic[] all = statMap.values().toArray(new Statistic[0]);
		for (Statistic statistic : all) {
			if (!(statistic instanceof jeus.management.j2ee.statistics.Statistic)) {
				return all;
			}
		}
		jeus.management.j2ee.statistics.Statistic[] result = new jeus.management.j2ee.statistics.Statistic[all.length];
		// arraycopy checks each element's type; the loop above ensures none of them causes an
		// ArrayStoreException.
		System.arraycopy(all, 0, result, 0, all.length);
		return result;
	}

	public void setStatistic(Statistic statistic) {
		// Keyed by getName; a statistic with the same name replaces the earlier one.
		statMap.put(statistic.getName(), statistic);
	}

	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// Each statistic's own toString, each followed by a line separator.
		for (Statistic statistic : statMap.values()) {
			buffer.append(statistic).append(StringUtil.lineSeparator);
		}
		return buffer.toString();
	}
}
