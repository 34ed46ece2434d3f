/*
 * Keeps a live map from names to timing holders and makes ThreadPoolStatsHolder snapshots from it.
 */
package jeus.management.j2ee.thread;

import java.util.HashMap;
import java.util.Map;

import jeus.management.j2ee.statistics.StatisticHolder;
import jeus.management.j2ee.statistics.TimeStatisticHolder;

public class ThreadPoolStatsImplHelper{

	private final Map<String,TimeStatisticHolder> statsMap;
	public ThreadPoolStatsImplHelper(Map<String, TimeStatisticHolder> statsMap) {
		this.statsMap = statsMap;
	}
	public StatisticHolder getStatistic(String pName) {
		return statsMap.get(pName);
	}

	/**
	 * Copies every current entry into a new HashMap. The holder objects themselves are shared, not
	 * copied. ThreadPoolStatsHolder then copies the map again into its own Hashtable.
	 */
	public ThreadPoolStatsHolder getStats() {
		Map<String,TimeStatisticHolder> snapShotMap=new HashMap<String, TimeStatisticHolder>();
		for( String key : statsMap.keySet()){
			snapShotMap.put(key, (TimeStatisticHolder)getStatistic(key));
		}
		
		return  new ThreadPoolStatsHolder(snapShotMap);
	}

}
