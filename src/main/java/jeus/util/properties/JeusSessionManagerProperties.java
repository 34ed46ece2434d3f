package jeus.util.properties;

public class JeusSessionManagerProperties extends JeusPropertyValues {
	/**
	 * The class name of the web session manager provider to use when several are found.
	 */
	public static final String SESSION_MANAGER_PROVIDER = getSystemProperty("jeus.sessionmanager.provider", null);

	/**
	 * Whether the admin server stays out of the session cluster.
	 */
	public static final boolean EXCLUDE_DAS_IN_CLUSTER = getBooleanSystemProperty("jeus.sessionmanager.exclude-das", false);
}
