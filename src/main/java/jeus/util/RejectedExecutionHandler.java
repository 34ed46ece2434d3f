package jeus.util;

/**
 * Handles a task that a {@link ThreadPoolExecutor} cannot take.
 */
public interface RejectedExecutionHandler {
	void rejectedExecution(Runnable r, ThreadPoolExecutor executor);
}
