package jeus.util.properties;

/**
 * Network settings: the NIO selector's limits, socket buffers and the SSL settings file for
 * clients.
 */
public class JeusNetProperties extends JeusNetPropertyValues {
	/**
	 * Consecutive failed selects before the selector is rebuilt.
	 */
	public static final int SELECT_FAIL_LIMIT = getIntSystemProperty("jeus.net.select.fail-limit", 10);

	/**
	 * Empty wake-ups of a selector after which it sleeps between selects.
	 */
	public static final int SELECT_WAKE_LIMIT = getIntSystemProperty("jeus.net.select.wake-limit", 1000);

	public static final long SELECT_WAKE_SLEEP = getLongSystemProperty("jeus.net.select.wake-sleep", 10);

	public static final int CHECK_TIMEOUT = getIntSystemProperty("jeus.server.checktmout", 1000 * 60);

	public static final int TCP_BUFFER_SIZE = getIntSystemProperty("jeus.net.tcp.buffersize", 8192);

	/**
	 * A properties file with the jeus.ssl.* and javax.net.ssl.* settings for SSL clients.
	 */
	public static final String SSL_PROPERTIES_FILE = getSystemProperty("jeus.ssl.properties.file", null);

	/**
	 * Whether clients use SSL with the settings of the system properties when no file is given.
	 */
	public static final boolean SSL_FOR_CLIENT = getBooleanSystemProperty("jeus.ssl.client", false);
}
