package jeus.schedule;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.descriptor.ThreadPoolingDescriptor;

/**
 * The threads that run the tasks of one scope. The pool keeps up to max threads (the min of a
 * descriptor without a max); idle threads end after the keep-alive time.
 */
class SchedulerExecutor extends ScheduledThreadPoolExecutor {

	private static final int DEFAULT_MAX = 10;
	private static final long DEFAULT_KEEP_ALIVE = 60000L;

	SchedulerExecutor(Integer scope, ThreadPoolingDescriptor desc) {
		this(scope, desc == null ? 0 : desc.getMin(), desc == null ? 0 : desc.getMax(),
				desc == null ? 0L : desc.getKeepAliveTime());
	}

	SchedulerExecutor(Integer scope, int min, int max, long keepAlive) {
		super(max > 0 ? max : (min > 0 ? min : DEFAULT_MAX), new SchedulerThreadFactory(scope));
		setKeepAliveTime(keepAlive > 0 ? keepAlive : DEFAULT_KEEP_ALIVE, TimeUnit.MILLISECONDS);
		allowCoreThreadTimeOut(true);
		setRemoveOnCancelPolicy(true);
		setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
	}

	/**
	 * The tasks handed to this executor that may still run.
	 */
	private final Set<Future<?>> tasks = Collections.newSetFromMap(new ConcurrentHashMap<Future<?>, Boolean>());

	@Override
	protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
		return track(task);
	}

	@Override
	protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
		return track(task);
	}

	private <V> RunnableScheduledFuture<V> track(RunnableScheduledFuture<V> task) {
		for (Iterator<Future<?>> i = tasks.iterator(); i.hasNext();)
			if (i.next().isDone())
				i.remove();
		tasks.add(task);
		return task;
	}

	/**
	 * Stops every task of this scope at once; running tasks are interrupted. The executor stays
	 * usable for the schedules registered after it.
	 */
	void cancel() {
		for (Iterator<Future<?>> i = tasks.iterator(); i.hasNext();) {
			i.next().cancel(true);
			i.remove();
		}
		purge();
	}

	private static class SchedulerThreadFactory implements ThreadFactory {
		private final String prefix;
		private final AtomicInteger count = new AtomicInteger();

		SchedulerThreadFactory(Integer scope) {
			prefix = "JEUSScheduler-" + scope + "-";
		}

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, prefix + count.incrementAndGet());
		}
	}
}
