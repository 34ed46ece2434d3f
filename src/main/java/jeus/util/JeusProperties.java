package jeus.util;

import jeus.util.properties.JeusPropertyValues;

/**
 * Homes of the node-based layout (config, logs and the webhome directories below JEUS_HOME) and
 * the switches for compatibility test runs.
 */
public class JeusProperties extends JeusPropertyValues {
	public static final String JEUS_LOG_HOME = getDirectorySystemProperty("jeus.log.home", JEUS_HOME + fs + "logs");

	private static final String JEUS_WEBHOME = getDirectorySystemProperty("jeus.webhome", JEUS_HOME + fs + "webhome");

	public static final String JEUS_APP_HOME = getDirectorySystemProperty("jeus.app.home", JEUS_WEBHOME + fs + "app_home");

	public static final String JEUS_EJB_HOME = getDirectorySystemProperty("jeus.ejb.home", JEUS_WEBHOME + fs + "ejb_home");

	public static final String JEUS_CLIENT_HOME = getDirectorySystemProperty("jeus.client.home", JEUS_WEBHOME + fs + "client_home");

	public static final String AUTO_DEPLOY_DIR = getDirectorySystemProperty("jeus.autodeploy.dir", JEUS_WEBHOME + fs + "autodeploy");

	public static final String DEPLOY_HOME = getDirectorySystemProperty("jeus.deploy.home", JEUS_WEBHOME + fs + "deploy_home");

	/**
	 * Set for compatibility test runs; the web container then follows the specification to the
	 * letter where it otherwise eases things.
	 */
	public static final boolean CTS_ENABLED = getBooleanSystemProperty("jeus.cts", false);

	/**
	 * Set for the design verification tests of the web container.
	 */
	public static final boolean DVT_ENABLED = getBooleanSystemProperty("jeus.dvt", false);
}
