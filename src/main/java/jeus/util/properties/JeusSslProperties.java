/*
 * Each store setting is read once, at class initialization, into a constant, so properties set
 * later in the process have no effect on these values.
 */
package jeus.util.properties;

/**
 * The process-wide key and trust stores: the jeus.ssl.* property, else the javax.net.ssl.* one.
 */
public class JeusSslProperties extends JeusPropertyValues {
	public static final String SSL_KEY_STORE_PATH = getValueFromTwoSystemProperty("jeus.ssl.keystore", "javax.net.ssl.keyStore", null);

	public static final String SSL_KEY_STORE_PASSWORD = getValueFromTwoSystemProperty("jeus.ssl.keypass", "javax.net.ssl.keyStorePassword", null);

	public static final String SSL_TRUST_STORE_PATH = getValueFromTwoSystemProperty("jeus.ssl.truststore", "javax.net.ssl.trustStore", null);

	public static final String SSL_TRUST_STORE_PASSWORD = getValueFromTwoSystemProperty("jeus.ssl.trustpass", "javax.net.ssl.trustStorePassword", null);

	/**
	 * Uses the standard JSSE property names for the factory algorithms; when they are unset, both
	 * factories get SunX509.
	 */
	public static final String SSL_KEY_MANAGEMENT_ALGO = getSystemProperty("ssl.KeyManagerFactory.algorithm", "SunX509");

	public static final String SSL_TRUST_MANAGEMENT_ALGO = getSystemProperty("ssl.TrustManagerFactory.algorithm", "SunX509");
}
