package jeus.util.properties;

/**
 * Settings for applications: class loading, the application compiler and bean timeouts.
 */
public class JeusAppProperties extends JeusPropertyValues {
	/**
	 * "ISOLATED" or "SHARED".
	 */
	public static final String DEFAULT_CLASSLOADING = getSystemProperty("jeus.classloading", "ISOLATED");

	/**
	 * "exception" makes a failed compile check fail the application compiler.
	 */
	public static final String APP_COMPILER_FAILCHECK = getSystemProperty("jeus.appcompiler.failcheck", "warning");

	public static final String APP_COMPILER_ERROR_REPORT = getSystemProperty("jeus.appcompiler.errorreport", "false");

	/**
	 * Whether descriptors of older versions are read.
	 */
	public static final boolean ALLOW_DEPRECATED_DD = getBooleanSystemProperty("jeus.deploy.allow-deprecated-dd", true);

	/**
	 * Whether the registered applications are distributed in parallel at boot.
	 */
	public static final boolean CONCURRENT_BOOT_DEPLOY = getBooleanSystemProperty("jeus.deploy.concurrent-boot", false);

	/**
	 * Timeouts in milliseconds for every bean and for stateful session beans; null where unset.
	 */
	public static final Long EJB_PASSIVATE_TIMEOUT = getLongObject("jeus.ejb.all.passivate");

	public static final Long EJB_STATEFUL_PASSIVATE_TIMEOUT = getLongObject("jeus.ejb.stateful.passivate");

	public static final Long EJB_DISCONNECT_TIMEOUT = getLongObject("jeus.ejb.all.disconnect");

	public static final Long EJB_STATEFUL_DISCONNECT_TIMEOUT = getLongObject("jeus.ejb.stateful.disconnect");

	private static Long getLongObject(String key) {
		String value = getSystemProperty(key, null);
		if (value == null)
			return null;
		try {
			return Long.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
