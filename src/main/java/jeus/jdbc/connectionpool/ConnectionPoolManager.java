/*
 * Keeps one connection pool per id in a static concurrent map that all callers share. Lookups read
 * the map without a lock. Creation is serialized and checks the map again, so two first lookups of
 * one id make only one pool. A new pool is initialized before it enters the map. Removal takes a
 * pool out of the map before destroying it.
 */
package jeus.jdbc.connectionpool;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.util.logging.JeusLogger;

/**
 * The connection pools of this server by data source id. A pool is made the first time an
 * application looks up its data source, or when an administrator creates it.
 */
public class ConnectionPoolManager {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jdbc");

	private static final Map<String, ConnectionPoolImpl> pools = new ConcurrentHashMap<String, ConnectionPoolImpl>();

	/**
	 * The pool of the configuration, made and filled on first use.
	 */
	public static ConnectionPoolImpl getApplicationConnectionPool(JDBCConnectionPoolInfo poolInfo, Hashtable env)
			throws SQLException {
		// Fast path with no lock; a miss falls through to the synchronized create, which checks
		// again.
		ConnectionPoolImpl pool = pools.get(poolInfo.getConnectionPoolId());
		if (pool != null) {
			return pool;
		}
		return createConnectionPool(poolInfo);
	}

	public static synchronized ConnectionPoolImpl createConnectionPool(JDBCConnectionPoolInfo poolInfo)
			throws SQLException {
		// Checked again under the class lock, because another thread may have made this pool after
		// the caller's unlocked miss.
		ConnectionPoolImpl pool = pools.get(poolInfo.getConnectionPoolId());
		if (pool == null) {
			pool = new ConnectionPoolImpl(poolInfo);
			// If init throws, the pool never enters the map, so the next lookup tries again.
			pool.init();
			pools.put(poolInfo.getConnectionPoolId(), pool);
			JDBCResourceInternal resource = JDBCResourceInternal.getInstance();
			// The MBean is registered only when the JDBC resource already has an object name.
			if (resource.getObjectName() != null) {
				pool.registerMBean(resource.getObjectName());
			}
			if (logger.isLoggable(Level.CONFIG)) {
				logger.log(Level.CONFIG, "The connection pool " + poolInfo.getConnectionPoolId() + " is created.");
			}
		}
		return pool;
	}

	public static ConnectionPoolImpl getConnectionPool(String dataSourceId) {
		return pools.get(dataSourceId);
	}

	public static List<ConnectionPoolImpl> getConnectionPools() {
		// A copy, so callers can iterate it while pools are added or removed.
		return new ArrayList<ConnectionPoolImpl>(pools.values());
	}

	public static void destroyConnectionPool(String dataSourceId) {
		ConnectionPoolImpl pool = pools.remove(dataSourceId);
		if (pool != null) {
			pool.destroy();
		}
	}

	public static CPInfo[] getCPInfo() {
		List<CPInfo> infos = new ArrayList<CPInfo>();
		for (ConnectionPoolImpl pool : pools.values()) {
			infos.add(pool.getCPInfo());
		}
		return infos.toArray(new CPInfo[infos.size()]);
	}

	/**
	 * Destroys every pool, at server shutdown.
	 */
	public static void destroy() {
		// Works from a snapshot of the ids, taken before any pool is removed.
		for (String id : new ArrayList<String>(pools.keySet())) {
			destroyConnectionPool(id);
		}
	}
}
