package jeus.util.properties;

/**
 * Settings of client processes: their log directory and thread pool.
 */
public class JeusClientProperties extends JeusPropertyValues {
	/**
	 * The directory of client logs; unset means the working directory.
	 */
	public static final String LOG_ROOT = getDirectorySystemProperty("jeus.client.log.root", null);

	public static final int CLIENT_THREAD_POOL_MAX_SIZE = getIntSystemProperty("jeus.client.threadpool.max", 20);

	public static final long CLIENT_THREAD_POOL_KEEP_ALIVE_TIME = getLongSystemProperty("jeus.client.threadpool.keepalive", 60000);
}
