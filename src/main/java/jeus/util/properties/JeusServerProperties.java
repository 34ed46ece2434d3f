package jeus.util.properties;

/**
 * Settings of server processes and of how the launcher starts them.
 */
public class JeusServerProperties extends JeusPropertyValues {
	/**
	 * "hotspot" adds -server to the server's JVM, "old" adds nothing, any other value -classic.
	 */
	public static final String JVM_VERSION = getSystemProperty("jeus.jvm.version", "hotspot");

	public static final boolean JVM_NATIVE = getBooleanSystemProperty("jeus.jvm.native", false);

	public static final boolean JVM_NT_SERVICE = getBooleanSystemProperty("jeus.jvm.ntservice", false);

	/**
	 * Turns off the JVM log file of a HotSpot server.
	 */
	public static final boolean NO_LOGGING_JVM = getBooleanSystemProperty("jeus.jvm.nologging", false);

	/**
	 * Comma-separated prefixes of the system properties a started server inherits; unset means
	 * "jeus.".
	 */
	public static final String REPLICATE_SYSTEM_PROPERTIES = getSystemProperty("jeus.replicate.properties", null);

	/**
	 * Backups kept of each configuration file; 0 or less keeps none.
	 */
	public static final int CONFIG_FILE_BACKUP_SIZE = getIntSystemProperty("jeus.config.backup.size", 10);

	/**
	 * Servers the admin server sends boot-time files to at once.
	 */
	public static final int DAS_CONCURRENT_SOCKET_NUM = getIntSystemProperty("jeus.das.concurrent.socket", 10);

	/**
	 * Whether the web administrator is deployed in the background after boot.
	 */
	public static final boolean BACKGROUND_WEBADMIN = getBooleanSystemProperty("jeus.server.webadmin.background", false);

	public static final String WEBADMIN_CONTEXT_PATH = getSystemProperty("jeus.server.webadmin.context-path", "/webadmin");
}
