/*
 * Each field is a constant read from system properties once, when the class initializes, so
 * properties set later in the process are not seen.
 */
package jeus.util.properties;

/**
 * Key and trust stores of the manager: the IIOP interoperation ones, and the common ones they fall
 * back to.
 */
public class JeusManagerProperties extends JeusManagerPropertyValues {
	/**
	 * Reads the same two property names as JeusSslProperties.SSL_KEY_STORE_PATH, so both classes
	 * give the same store for this process.
	 */
	public static final String SSL_KEYSTORE = getValueFromTwoSystemProperty("jeus.ssl.keystore", "javax.net.ssl.keyStore", null);

	public static final String SSL_KEYPASS = getValueFromTwoSystemProperty("jeus.ssl.keypass", "javax.net.ssl.keyStorePassword", null);

	public static final String SSL_TRUSTSTORE = getValueFromTwoSystemProperty("jeus.ssl.truststore", "javax.net.ssl.trustStore", null);

	public static final String SSL_TRUSTPASS = getValueFromTwoSystemProperty("jeus.ssl.trustpass", "javax.net.ssl.trustStorePassword", null);

	/**
	 * Only the jeus.interop.* property is read here, so an unset one stays null with no fallback.
	 */
	public static final String INTEROP_SSL_KEYSTORE = getSystemProperty("jeus.interop.ssl.keystore", null);

	public static final String INTEROP_SSL_KEYPASS = getSystemProperty("jeus.interop.ssl.keypass", null);

	public static final String INTEROP_SSL_TRUSTSTORE = getSystemProperty("jeus.interop.ssl.truststore", null);

	public static final String INTEROP_SSL_TRUSTPASS = getSystemProperty("jeus.interop.ssl.trustpass", null);
}
