package jeus.schedule;

import java.util.Date;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Runs one registered task on the executor of its scope. A task with a period repeats at a
 * fixed rate or with a fixed delay between runs, until its end time has passed, it has run
 * maxcount times (maxcount 0 or less: no limit) or it is cancelled. A Schedule gives its own
 * times. An exception from a run is logged and the schedule goes on.
 */
class TaskHandler implements Runnable {

	private final SchedulerExecutor executor;
	private final ScheduleListener task;
	private final Schedule schedule;
	private final long delay;
	private final long period;
	private final Date endTime;
	private final long maxcount;
	private final boolean fixedRate;

	private long count;
	private boolean canceled;
	private ScheduledFuture<?> future;

	TaskHandler(SchedulerExecutor executor, Schedule task, boolean isDaemon, boolean fixedRate) {
		this(executor, task, task, 0L, 0L, null, -1L, fixedRate);
	}

	TaskHandler(SchedulerExecutor executor, ScheduleListener task, Date firstTime, long period, Date endTime,
			long maxcount, boolean isDaemon, boolean fixedRate) {
		this(executor, task, null, Math.max(0L, firstTime.getTime() - System.currentTimeMillis()), period,
				endTime, maxcount, fixedRate);
	}

	TaskHandler(SchedulerExecutor executor, ScheduleListener task, long delay, long period, Date endTime,
			long maxcount, boolean isDaemon, boolean fixedRate) {
		this(executor, task, null, delay, period, endTime, maxcount, fixedRate);
	}

	private TaskHandler(SchedulerExecutor executor, ScheduleListener task, Schedule schedule, long delay,
			long period, Date endTime, long maxcount, boolean fixedRate) {
		this.executor = executor;
		this.task = task;
		this.schedule = schedule;
		this.delay = delay;
		this.period = period;
		this.endTime = endTime;
		this.maxcount = maxcount;
		this.fixedRate = fixedRate;
	}

	synchronized void start() {
		if (canceled)
			return;
		try {
			if (schedule != null) {
				scheduleNext();
			} else if (period <= 0) {
				future = executor.schedule(this, delay, TimeUnit.MILLISECONDS);
			} else if (fixedRate) {
				future = executor.scheduleAtFixedRate(this, delay, period, TimeUnit.MILLISECONDS);
			} else {
				future = executor.scheduleWithFixedDelay(this, delay, period, TimeUnit.MILLISECONDS);
			}
		} catch (RejectedExecutionException e) {
			canceled = true;
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private void scheduleNext() {
		long next = schedule.getNextTime();
		if (next <= 0) {
			canceled = true;
			return;
		}
		future = executor.schedule(this, Math.max(0L, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
	}

	synchronized void cancel() {
		canceled = true;
		if (future != null)
			future.cancel(false);
	}

	@Override
	public void run() {
		synchronized (this) {
			if (canceled)
				return;
			if (endTime != null && System.currentTimeMillis() > endTime.getTime()) {
				cancel();
				return;
			}
			count++;
		}
		try {
			task.onTime();
		} catch (Throwable t) {
			Logger.logger.log(Level.WARNING, "The scheduled task " + task + " failed.", t);
		}
		synchronized (this) {
			if (maxcount > 0 && count >= maxcount) {
				cancel();
			} else if (schedule != null && !canceled && !future.isCancelled() && !executor.isShutdown()) {
				scheduleNext();
			}
		}
	}
}
