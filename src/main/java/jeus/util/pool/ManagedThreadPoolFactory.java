package jeus.util.pool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.util.StuckThreadHandlingActionType;
import jeus.util.ThreadPoolInfo;
import jeus.util.properties.JeusClientProperties;

/**
 * Makes and keeps the named thread pools of the process. The server sets a delegated factory
 * that makes pools with statistics (it overrides newManagedThreadPool); pools made before that
 * are plain ones. The pool named "threadpool.System" is the system thread pool.
 */
public class ManagedThreadPoolFactory {
	public static final String SYSTEM_THREAD_POOL_NAME = "threadpool.System";

	private static final long DEFAULT_KEEP_ALIVE_TIME = 60 * 1000L;

	private static final Map<String, ManagedThreadPool> pools = new ConcurrentHashMap<String, ManagedThreadPool>();

	private static volatile ManagedThreadPoolFactory delegatedFactory = new ManagedThreadPoolFactory();

	public static void setDelegatedFactory(ManagedThreadPoolFactory factory) {
		delegatedFactory = factory;
	}

	/**
	 * A pool of as many threads as a client pool may have.
	 */
	public static ManagedThreadPool createManagedThreadPool(String name) {
		return createManagedThreadPool(name, JeusClientProperties.CLIENT_THREAD_POOL_MAX_SIZE);
	}

	/**
	 * A pool that grows to the given number of threads and keeps them; more tasks wait.
	 */
	public static ManagedThreadPool createManagedThreadPool(String name, int max) {
		return createManagedThreadPool(name, max, max, DEFAULT_KEEP_ALIVE_TIME, 0, true);
	}

	public static ManagedThreadPool createManagedThreadPool(String name, int min, int max, long keepAliveTime, int queueSize,
			boolean daemon) {
		return createManagedThreadPool(name, min, max, keepAliveTime, queueSize, daemon, 0, StuckThreadHandlingActionType.ACTION_NONE, 0, null);
	}

	/**
	 * @param maxStuckThreadTime a thread that runs one task this long (ms) is stuck; 0 or less
	 *                           turns the watch off
	 * @param warning            called for each stuck thread, or null
	 */
	public static ManagedThreadPool createManagedThreadPool(String name, int min, int max, long keepAliveTime, int queueSize,
			boolean daemon, long maxStuckThreadTime, StuckThreadHandlingActionType stuckAction, long stuckThreadCheckPeriod,
			Warning warning) {
		ManagedThreadPool pool = delegatedFactory.newManagedThreadPool(name, Math.min(min, max), max, keepAliveTime, queueSize, daemon,
				maxStuckThreadTime, stuckAction, stuckThreadCheckPeriod, warning);
		pools.put(name, pool);
		return pool;
	}

	/**
	 * Makes the pool; a delegated factory makes pools of its own kind.
	 */
	protected ManagedThreadPoolImpl newManagedThreadPool(String name, int min, int max, long keepAliveTime, int queueSize,
			boolean daemon, long maxStuckThreadTime, StuckThreadHandlingActionType stuckAction, long stuckThreadCheckPeriod,
			Warning warning) {
		return new ManagedThreadPoolImpl(name, min, max, keepAliveTime, queueSize, daemon, maxStuckThreadTime, stuckAction,
				stuckThreadCheckPeriod, warning);
	}

	/**
	 * The pool made last under this name, or null.
	 */
	public static ManagedThreadPool getManagedThreadPool(String name) {
		return pools.get(name);
	}

	/**
	 * The system thread pool; outside a server, where none is configured, a default one is made
	 * on first use.
	 */
	public static synchronized ManagedThreadPool getSystemThreadPool() {
		ManagedThreadPool pool = pools.get(SYSTEM_THREAD_POOL_NAME);
		if (pool == null)
			pool = createManagedThreadPool(SYSTEM_THREAD_POOL_NAME, 0, JeusClientProperties.CLIENT_THREAD_POOL_MAX_SIZE,
					DEFAULT_KEEP_ALIVE_TIME, 0, true);
		return pool;
	}

	public static List<ThreadPoolInfo> getAllThreadPoolInfo(boolean getStackTrace) {
		List<ThreadPoolInfo> list = new ArrayList<ThreadPoolInfo>();
		for (ManagedThreadPool pool : pools.values()) {
			if (pool instanceof ManagedThreadPoolImpl)
				list.add(((ManagedThreadPoolImpl) pool).getThreadPoolInfo(getStackTrace));
		}
		return list;
	}
}
