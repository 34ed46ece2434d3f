package jeus.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Makes the thread pools of engines and session services, as java.util.concurrent
 * ThreadPoolExecutors with named daemon threads. A process may set its own factory.
 */
public class PooledExecutorFactory {
	private static final long DEFAULT_KEEP_ALIVE_TIME = 60 * 1000L;

	private static volatile PooledExecutorFactory factory = new PooledExecutorFactory();

	public static void setPooledExecutorFactory(PooledExecutorFactory pooledExecutorFactory) {
		factory = pooledExecutorFactory;
	}

	public static Executor createPooledExecutor(String name, int max) {
		return createPooledExecutor(name, max, max, DEFAULT_KEEP_ALIVE_TIME);
	}

	/**
	 * A pool of up to max threads; tasks wait when all are busy. When min is below max, threads
	 * idle for keepAliveTime milliseconds end.
	 */
	public static Executor createPooledExecutor(String name, int max, int min, long keepAliveTime) {
		return factory.newPooledExecutor(name, max, min, keepAliveTime);
	}

	protected ThreadPoolExecutor newPooledExecutor(String name, int max, int min, long keepAliveTime) {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(max, max, keepAliveTime, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadPoolThreadFactory(name, true));
		if (min < max)
			executor.allowCoreThreadTimeOut(true);
		return executor;
	}
}
