/*
 * Keeps one ClusteredConnectionPool for each data source id in a concurrent map shared by the
 * whole class.
 */
package jeus.jdbc.connectionpool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.jdbc.info.ClusterDSInfo;

/**
 * The pools of the cluster data sources of this server, by data source id.
 */
public class ClusterDataSourceManager {
	private static final Map<String, ClusteredConnectionPool> pools = new ConcurrentHashMap<String, ClusteredConnectionPool>();

	public static ClusteredConnectionPool getClusteredConnectionPool(ClusterDSInfo info) {
		// computeIfAbsent makes at most one pool per id, even under concurrent lookups. A later
		// info with an id already present gets the existing pool, and that info is ignored.
		return pools.computeIfAbsent(info.getDataSourceId(), id -> new ClusteredConnectionPool(info));
	}

	public static ClusteredConnectionPool getClusteredConnectionPool(String dataSourceId) {
		return pools.get(dataSourceId);
	}

	public static void removeClusteredConnectionPool(String dataSourceId) {
		pools.remove(dataSourceId);
	}

	public static void destroy() {
		// Only drops the map entries.
		pools.clear();
	}
}
