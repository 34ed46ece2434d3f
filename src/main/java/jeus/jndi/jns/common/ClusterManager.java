package jeus.jndi.jns.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The naming servers a client failed to reach. A server stays in the fail list for
 * jeus.jndi.jns.failtime ms (default 30000) after the failure, and clients that use the fail
 * list try another server meanwhile.
 */
public final class ClusterManager {

	private static final long FAIL_TIME = Long.getLong("jeus.jndi.jns.failtime", 30000L);

	private static final ConcurrentHashMap<String, Long> failList = new ConcurrentHashMap<String, Long>();

	private ClusterManager() {
	}

	public static void addServerToFailList(String host, int port) {
		failList.put(host + ":" + port, System.currentTimeMillis());
	}

	public static boolean isServerInFailList(String host, int port) {
		String key = host + ":" + port;
		Long failed = failList.get(key);
		if (failed == null)
			return false;
		if (System.currentTimeMillis() - failed < FAIL_TIME)
			return true;
		failList.remove(key, failed);
		return false;
	}
}
