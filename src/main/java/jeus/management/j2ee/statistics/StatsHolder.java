/*
 * Keeps live statistic holders by name and builds a StatsImpl snapshot on request by calling
 * toValueObject on each holder. The Hashtable locks each single get and put.
 */
package jeus.management.j2ee.statistics;

import java.util.Hashtable;
import java.util.Map;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

/**
 * Live statistics by name; toValueObject gives a serializable Stats snapshot.
 */
public class StatsHolder {
	protected final Hashtable<String, StatisticHolder> statMap;

	public StatsHolder() {
		this(new Hashtable<String, StatisticHolder>());
	}

	/**
	 * The map is kept as given, not copied, so setStatistic also writes into the caller's map.
	 */
	public StatsHolder(Hashtable<String, ? extends StatisticHolder> statMap) {
		this.statMap = (Hashtable<String, StatisticHolder>) statMap;
	}

	public StatisticHolder getStatistic(String statisticName) {
		return statMap.get(statisticName);
	}

	/**
	 * Keyed by getName, not the short name; a holder with the same name replaces the earlier one.
	 */
	public void setStatistic(StatisticHolder statistic) {
		statMap.put(statistic.getName(), statistic);
	}

	/**
	 * A snapshot of every statistic, by name.
	 */
	public Hashtable<String, Statistic> getStatisticImplMap() {
		Hashtable<String, Statistic> map = new Hashtable<String, Statistic>();
		// Each holder is copied on its own, so the snapshots are taken one after another rather
		// than at one instant.
		for (Map.Entry<String, StatisticHolder> entry : statMap.entrySet()) {
			map.put(entry.getKey(), entry.getValue().toValueObject());
		}
		return map;
	}

	public Stats toValueObject() {
		return new StatsImpl(getStatisticImplMap());
	}
}
