package jeus.util.properties;

public class JeusThreadPoolProperties extends JeusPropertyValues {
	/**
	 * Size of the work queue of a thread pool; 0 or less means no bound.
	 */
	public static final int THREAD_POOL_QUEUE_SIZE = getIntSystemProperty("jeus.threadpool.queuesize", 4096);
}
