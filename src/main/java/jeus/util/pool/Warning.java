package jeus.util.pool;

/**
 * A user class that a thread pool calls when one of its threads is stuck (the user-warning-class
 * of the stuck thread handling settings). It needs a public constructor without arguments.
 */
public interface Warning {
	/**
	 * @param stuckThread the thread that has run one task too long
	 * @param runningTime how long it has run that task, in milliseconds
	 */
	void warn(Thread stuckThread, long runningTime);
}
