/*
 * Builds the executor from the factory's arguments, with a queue chosen by size, threads named
 * after the pool and an AbortPolicy for tasks it cannot take; schedule submits a Work through
 * execute. When the stuck-thread watch is on, each detected thread goes to the Warning callback,
 * and getThreadPoolInfo reports the pool's counts and each worker's state.
 */
package jeus.util.pool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jeus.util.StuckThreadHandlingActionType;
import jeus.util.ThreadPoolExecutor;
import jeus.util.ThreadPoolInfo;
import jeus.util.ThreadPoolThreadFactory;

/**
 * A managed thread pool on {@link ThreadPoolExecutor}: tasks wait in a queue of the given size
 * (no bound when 0 or less) and threads over the minimum end after the keep-alive time.
 */
public class ManagedThreadPoolImpl extends ThreadPoolExecutor implements ManagedThreadPool {
	private final String name;
	private final Warning warning;

	public ManagedThreadPoolImpl(String name, int min, int max, long keepAliveTime, int queueSize, boolean daemon,
			long maxStuckThreadTime, StuckThreadHandlingActionType stuckAction, long stuckThreadCheckPeriod, Warning warning) {
		super(min, max, keepAliveTime, TimeUnit.MILLISECONDS, newQueue(queueSize), new ThreadPoolThreadFactory(name, daemon),
				new AbortPolicy());
		this.name = name;
		this.warning = warning;
		// The stuck-thread checker starts only for a positive time, so the 0 passed by the shorter
		// factory methods leaves it off.
		if (maxStuckThreadTime > 0)
			startStuckThreadChecker(maxStuckThreadTime, stuckAction, stuckThreadCheckPeriod);
	}

	private static BlockingQueue<Runnable> newQueue(int queueSize) {
		// E.g. queueSize 100 gives a bounded queue of 100, while 0, as the shorter factory methods
		// pass, gives an unbounded one.
		return queueSize > 0 ? new ArrayBlockingQueue<Runnable>(queueSize) : new LinkedBlockingQueue<Runnable>();
	}

	public String getName() {
		return name;
	}

	public void schedule(Work work) {
		execute(work);
	}

	@Override
	protected void stuckThreadDetected(Thread thread, long runningTime) {
		if (warning != null)
			warning.warn(thread, runningTime);
	}

	/**
	 * The pool and, with details, each of its threads and their stacks.
	 */
	public ThreadPoolInfo getThreadPoolInfo(boolean getStackTrace) {
		List<ThreadInfo> threads = new ArrayList<ThreadInfo>();
		long now = System.currentTimeMillis();
		for (Worker w : getWorkersSnapshot()) {
			Thread t = w.getThread();
			long begin = w.getBeginningTime();
			StackTraceElement[] stack = getStackTrace ? t.getStackTrace() : null;
			// A worker whose begin time is above 0 gets true and a running time of now minus
			// begin, e.g. begun at 1000 and read at 4000 gives 3000 ms; otherwise it gets false
			// and 0.
			threads.add(new ThreadInfo(t.getName(), t.getId(), t.getState().toString(), begin > 0, begin > 0 ? now - begin : 0, stack));
		}
		return new ThreadPoolInfo(name, getCorePoolSize(), getMaximumPoolSize(), getPoolSize(), getActiveCount(),
				getQueue().size(), getCompletedTaskCount(), threads);
	}
}
