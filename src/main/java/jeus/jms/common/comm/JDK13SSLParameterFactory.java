/*
 * Builds client and server SSL socket factories for messaging connections from string properties,
 * using defaults for everything except the store file paths. A key store is always loaded; a trust
 * store is loaded only when client authentication is needed. Both feed an SSLContext from the
 * com.sun.net.ssl API, and every failure comes back as an IllegalArgumentException.
 */
package jeus.jms.common.comm;

import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Properties;

public class JDK13SSLParameterFactory extends SSLParameterFactory {

	/**
	 * Builds socket factories from the configured key store and, when client
	 * authentication is needed, the configured trust store.
	 *
	 * @param properties SSL settings
	 * @param needClientAuth whether a trust store is loaded
	 * @return {@link SSLParameter}
	 *
	 * @see SSLParameterFactory#createSSLParameter(java.util.Properties, boolean)
	 */
	public SSLParameter createSSLParameter(Properties properties, boolean needClientAuth) {
		String keyStoreType = properties.getProperty("jeus.jms.ssl.keystore.type", "JKS");
		
		char[] keyStorePass = properties.getProperty("jeus.jms.ssl.keystore.passphrase", "changeit").toCharArray();
		
		// No default exists here; a missing property gives null, new File(null) throws
		// NullPointerException, and the catch below turns that into an IllegalArgumentException.
		String keyStorePath = properties.getProperty("jeus.jms.ssl.keystore.file");
		
		String keyManagementAlgorithm =
			properties.getProperty("jeus.jms.ssl.keymanagement.algorithm", "SunX509");
		
		String trustStoreType =	properties.getProperty("jeus.jms.ssl.truststore.type", "JKS");
		
		char[] trustStorePass =
			properties.getProperty("jeus.jms.ssl.truststore.passphrase", "changeit").toCharArray();
		
		// Read on every call but used only when needClientAuth is true, so an unset trust store
		// file matters only in that case.
		String trustStorePath = properties.getProperty("jeus.jms.ssl.truststore.file");
		
		String trustManagementAlgorithm =
			properties.getProperty("jeus.jms.ssl.trustmanagement.algorithm", "SunX509");
		
		String protocol = properties.getProperty("jeus.jms.ssl.protocol", "TLS");
		
		
		try {
			File keyStoreFile = new File(keyStorePath);
			if (!keyStoreFile.exists()) {
				throw new IllegalArgumentException("Key store path '"
					+ keyStorePath + "' does not exist.");
			}

			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			FileInputStream keyStoreInput = new FileInputStream(keyStoreFile);
			try {
				keyStore.load(keyStoreInput, keyStorePass);
			} finally {
				keyStoreInput.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory
					.getInstance(keyManagementAlgorithm);
			
			// The same passphrase opens the store and recovers the private keys, so the key
			// entries must share the store's password.
			kmf.init(keyStore, keyStorePass);
			
			TrustManagerFactory tmf = null;
			
			// Without client authentication, tmf stays null and ctx.init below gets null trust
			// managers.
			if (needClientAuth) {
				File trustStoreFile = new File(trustStorePath);
				
				if(!trustStoreFile.exists()) {
					throw new IllegalArgumentException(
						"Trust store path '" + trustStorePath + "' does not exist."
					);
				}
				
				KeyStore trustManagerStore =
					KeyStore.getInstance(trustStoreType);
				
				FileInputStream trustManagementStoreInput =
					new FileInputStream(trustStoreFile);
				
				try {
					trustManagerStore.load(trustManagementStoreInput, trustStorePass);
				} finally {
					trustManagementStoreInput.close();
				}
				tmf = TrustManagerFactory.getInstance(trustManagementAlgorithm);
				tmf.init(trustManagerStore);
			}

			SSLContext ctx = SSLContext.getInstance(protocol);
			
			// Null trust managers and a null random source leave both choices to the provider's
			// defaults.
			ctx.init(
				kmf.getKeyManagers(),
				((tmf != null) ? tmf.getTrustManagers() : null),
				null
			);
			
			return new SSLParameter(
				ctx.getSocketFactory(),
				ctx.getServerSocketFactory()
			);
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached as a cause, so its
			// type and stack trace are lost.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
