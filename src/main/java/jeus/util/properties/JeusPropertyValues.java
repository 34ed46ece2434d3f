package jeus.util.properties;

import java.io.File;

/**
 * The directory layout below JEUS_HOME and the system properties that a started server process
 * inherits from the process that starts it.
 */
public class JeusPropertyValues extends JeusBootstrapProperties {
	public static final String fs = File.separator;

	public static final String JEUS_CONFIG_HOME = getDirectorySystemProperty("jeus.config.home", JEUS_HOME + fs + "config");

	/**
	 * Properties outside the "jeus." prefix that the launcher and node manager pass on to a server
	 * they start, when set here and not given in the server's own options.
	 */
	public static final String[] propertiesForContainer = {
			"java.util.logging.manager",
			"java.library.path",
			"java.endorsed.dirs",
			"javax.net.ssl.keyStore",
			"javax.net.ssl.keyStorePassword",
			"javax.net.ssl.trustStore",
			"javax.net.ssl.trustStorePassword"
	};
}
