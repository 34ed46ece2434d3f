package jeus.util.pool;

import java.util.concurrent.ExecutorService;

/**
 * A named thread pool of the server, made by {@link ManagedThreadPoolFactory}.
 */
public interface ManagedThreadPool extends ExecutorService {
	String getName();

	/**
	 * Runs the work on a thread of the pool.
	 */
	void schedule(Work work);
}
