package jeus.util.properties;

/**
 * Settings of the secret key that protects stored passwords.
 */
public class JeusSecurityProperties extends JeusPropertyValues {
	/**
	 * The master password that unlocks a protected secret key, when given on the command line.
	 */
	public static final String MASTER_PASSWORD = getSystemProperty("jeus.security.master", null);

	/**
	 * The directory of the secret key file; unset means the domain's security directory.
	 */
	public static final String SECRET_KEY_PATH = getSystemProperty("jeus.security.keypath", null);

	/**
	 * Set by the launcher when the secret key is protected by a master password.
	 */
	public static final boolean PROTECTKEY_MODE = getBooleanSystemProperty("jeus.server.protectmode", false);
}
