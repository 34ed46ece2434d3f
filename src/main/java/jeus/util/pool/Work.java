package jeus.util.pool;

/**
 * A unit of work for a managed thread pool.
 */
public interface Work extends Runnable {
	/**
	 * Asks the work to end soon, e.g. when its pool stops.
	 */
	void release();
}
