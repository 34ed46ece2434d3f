package jeus.jndi.jns.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The servers of a cluster where each clustered EJB is known to run, as the EJB references of
 * this JVM register them. When a server fails, the reference asks for another.
 */
public final class JNDIClientClusterManager {

	private static final JNDIClientClusterManager instance = new JNDIClientClusterManager();

	/** cluster id -> ejb id -> server names, first registered first */
	private final Map<String, Map<String, List<String>>> servers = new LinkedHashMap<String, Map<String, List<String>>>();

	private JNDIClientClusterManager() {
	}

	public static JNDIClientClusterManager getInstance() {
		return instance;
	}

	/**
	 * The same id as ClusterableUnicastRef.getClusterId: "domainId#clusterName".
	 */
	private static String clusterId(int domainId, String clusterName) {
		return domainId + "#" + clusterName;
	}

	/**
	 * Records that the EJB runs on server (whose address is host).
	 */
	public synchronized void registerClusterListener(int domainId, String clusterName, String ejbId, String server,
			String host) {
		Map<String, List<String>> cluster = servers.get(clusterId(domainId, clusterName));
		if (cluster == null) {
			cluster = new LinkedHashMap<String, List<String>>();
			servers.put(clusterId(domainId, clusterName), cluster);
		}
		List<String> list = cluster.get(ejbId);
		if (list == null) {
			list = new ArrayList<String>();
			cluster.put(ejbId, list);
		}
		if (!list.contains(server))
			list.add(server);
	}

	/**
	 * Drops the failed server for the EJB.
	 * 
	 * @return another server the EJB runs on, or null when there is none
	 */
	public synchronized String changeServer(String clusterId, String ejbId, String failedServer) {
		Map<String, List<String>> cluster = servers.get(clusterId);
		List<String> list = cluster == null ? null : cluster.get(ejbId);
		if (list == null)
			return null;
		list.remove(failedServer);
		return list.isEmpty() ? null : list.get(0);
	}
}
