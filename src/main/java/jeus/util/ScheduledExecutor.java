/*
 * Runs delayed and periodic jobs on one shared ScheduledThreadPoolExecutor whose daemon-flagged
 * threads come from ThreadPoolThreadFactory. The "jeus.scheduled-executor.threads" property sets
 * the thread count (default 4). Every schedule call passes its future through track, so a
 * ScheduleTask can cancel itself.
 */
package jeus.util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the periodic and delayed jobs of the process (pool resizing, monitors, retries) on a few
 * daemon threads. Times without a unit are milliseconds.
 */
public class ScheduledExecutor {
	private static final ScheduledExecutor instance = new ScheduledExecutor();

	private final ScheduledThreadPoolExecutor executor;

	/**
	 * Protected; getInstance returns the single static instance.
	 */
	protected ScheduledExecutor() {
		executor = new ScheduledThreadPoolExecutor(
				JeusBootstrapPropertyValues.getIntSystemProperty("jeus.scheduled-executor.threads", 4),
				new ThreadPoolThreadFactory("ScheduledExecutor", true));
		// Cancelled jobs leave the queue at once instead of waiting for their delay to expire.
		executor.setRemoveOnCancelPolicy(true);
	}

	public static ScheduledExecutor getInstance() {
		return instance;
	}

	public ScheduledFuture<?> schedule(Runnable task, long delay) {
		return track(task, executor.schedule(task, delay, TimeUnit.MILLISECONDS));
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period) {
		return track(task, executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS));
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay) {
		return scheduleWithFixedDelay(task, initialDelay, delay, TimeUnit.MILLISECONDS);
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
		return track(task, executor.scheduleWithFixedDelay(task, initialDelay, delay, unit));
	}

	/**
	 * If the ScheduleTask was cancelled before it was scheduled, setFuture cancels the new future
	 * right away.
	 */
	private static ScheduledFuture<?> track(Runnable task, ScheduledFuture<?> future) {
		if (task instanceof ScheduleTask)
			((ScheduleTask) task).setFuture(future);
		return future;
	}

	/**
	 * Cancels every job that is scheduled now.
	 */
	public void cancelAll() {
		// Copies the queue to an array first, because cancelling removes entries from the queue
		// during the loop; cancel(false) lets a run in progress finish.
		for (Runnable r : executor.getQueue().toArray(new Runnable[0])) {
			if (r instanceof ScheduledFuture)
				((ScheduledFuture<?>) r).cancel(false);
		}
		// Drops any cancelled entries still left in the queue.
		executor.purge();
	}
}
