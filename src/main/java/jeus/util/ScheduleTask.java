package jeus.util;

import java.util.concurrent.Future;

/**
 * A task that ScheduledExecutor runs once or again and again, until it is cancelled.
 */
public abstract class ScheduleTask implements Runnable {
	private volatile Future<?> future;
	private volatile boolean cancelled;

	void setFuture(Future<?> future) {
		this.future = future;
		if (cancelled)
			future.cancel(false);
	}

	/**
	 * Stops further runs; a run in progress ends normally.
	 */
	public boolean cancel() {
		boolean wasCancelled = cancelled;
		cancelled = true;
		Future<?> f = future;
		if (f != null)
			f.cancel(false);
		return !wasCancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
