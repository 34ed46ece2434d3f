/*
 * Holds SSL settings as prefixed string properties, builds an SSLContext from them on first use,
 * and copies the same settings onto engines, server sockets and sockets. A static factory fills an
 * instance from an optional properties file merged into the JVM system properties, and prefers its
 * own keys over the standard javax.net.ssl ones. Unset values fall back to defaults, some chosen
 * by the VM vendor. Key and trust stores are read only when the context is first built, not when
 * their setters run, so setter calls made after that leave the built context unchanged.
 */
package jeus.util.protocol.ssl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.CRLException;
import java.security.cert.CertPathParameters;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.CertPathTrustManagerParameters;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

import jeus.util.config.Config;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;
import jeus.util.security.encrypt.EncryptionUtil;

/**
 * Values are stored under keys that start with PROPERTY_PREFIX. The single-value String setters
 * ignore null, so an earlier value or the getter's default stays in force.
 */
public class SSLConfig extends Config {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger(SSLConfig.class);

	private static final String PROPERTY_PREFIX = "jeus.io.protocol.ssl.";
	private static final String ENABLED_CIPHER_SUITES = PROPERTY_PREFIX + "enabled-cipher-suites";
	private static final String ENABLED_PROTOCOLS = PROPERTY_PREFIX + "enabled-protocols";
	private static final String USE_CLIENT_MODE = PROPERTY_PREFIX + "use-client-mode";
	private static final String CLIENT_AUTH = PROPERTY_PREFIX + "client-auth";
	private static final String ENABLE_SESSION_CREATION = PROPERTY_PREFIX + "enable-session-creation";
	private static final String KEY_STORE_TYPE = PROPERTY_PREFIX + "key-store-type";
	private static final String KEY_STORE_PASS = PROPERTY_PREFIX + "key-store-passphrase";
	private static final String KEY_STORE_KEY_PASS = PROPERTY_PREFIX + "key-store-key-passphrase";
	private static final String KEY_ALIAS = PROPERTY_PREFIX + "key-alias";
	private static final String KEY_STORE_FILE = PROPERTY_PREFIX + "key-store-file";
	private static final String KEY_MANAGEMENT_ALGORITHM = PROPERTY_PREFIX + "key-management-algorithm";
	private static final String CRLS_FILE = PROPERTY_PREFIX + "crls-file";
	private static final String TRUST_STORE_TYPE = PROPERTY_PREFIX + "trust-store-type";
	private static final String TRUST_STORE_PASS = PROPERTY_PREFIX + "trust-store-passphrase";
	private static final String TRUST_STORE_FILE = PROPERTY_PREFIX + "trust-store-file";
	private static final String TRUST_MANAGEMENT_ALGORITHM = PROPERTY_PREFIX + "trust-management-algorithm";
	private static final String PROTOCOL = PROPERTY_PREFIX + "protocol";

	private static final String DEFAULT_STORE_TYPE = "JKS";
	private static final String DEFAULT_STORE_PASS = "changeit";
	/**
	 * The pairs below are chosen by getProtocol and the management-algorithm getters: the second
	 * of each pair is used when the VM vendor string contains "ibm", and the first otherwise.
	 */
	private static final String DEFAULT_MANAGEMENT_ALGORITHM_SUN = "SunX509";
	private static final String DEFAULT_MANAGEMENT_ALGORITHM_IBM = "IbmX509";
	private static final String DEFAULT_PROTOCOL_SUN = "TLS";
	private static final String DEFAULT_PROTOCOL_IBM = "SSL";

	public static enum ClientAuth {
		NEED,
		WANT,
		UNNECESSARY;
	}

	/**
	 * The lock guards creation of sslContext. The volatile field lets getSSLContext read a built
	 * context without locking.
	 */
	private final Object lock = new Object();
	private volatile SSLContext sslContext;

	@Override
	protected boolean accept(String name) {
		// A name is accepted only if it starts with the prefix after surrounding whitespace is
		// trimmed. Null is rejected.
		return name != null && name.trim().startsWith(PROPERTY_PREFIX);
	}

	/**
	 * Example: if "jeus.ssl.keystore" is set, its value is returned. If it is absent,
	 * "javax.net.ssl.keyStore" is used. If both are absent, the result is null.
	 */
	private static String getPropertyValue(Properties properties, String primaryKey, String secondaryKey) {
		String property = properties.getProperty(primaryKey);
		if (property == null) {
			property = properties.getProperty(secondaryKey);
		}
		return property;
	}

	/**
	 * @return SSL configuration built from the SSL properties file and system properties,
	 *         or null if there is no properties file and SSL is not enabled for clients.
	 */
	public static SSLConfig createWithSystemProperties() {
		// load from JeusNetProperties.SSL_PROPERTIES_FILE
		Properties properties = null;
		String propertiesFile = JeusNetProperties.SSL_PROPERTIES_FILE;
		if (propertiesFile != null) {
			try {
				// If reading the file fails here, properties stays null and the system-property
				// branch below is taken. If load fails after the Properties object is created,
				// whatever was loaded is kept and merged.
				String fileContent = FileUtils.readFile(propertiesFile);
				properties = new Properties();
				// Backslashes become forward slashes before parsing, so Windows paths are not read
				// as escape sequences by Properties.load.
				properties.load(new StringReader(fileContent.replace('\\', '/')));
			} catch (IOException e) {
				if (logger.isLoggable(JeusMessage_SSLConfig._300_LEVEL)) {
					logger.log(JeusMessage_SSLConfig._300_LEVEL, JeusMessage_SSLConfig._300);
				}
			}
		}
		// load from system property or use system property as last resort
		if (properties == null) {
			// With no usable file, no config is returned unless SSL is enabled for clients.
			if (!JeusNetProperties.SSL_FOR_CLIENT) {
				return null;
			}
			properties = System.getProperties();
		} else {
			Properties system = System.getProperties();
			// File entries are copied into the JVM-wide system properties and override existing
			// keys there. The rest of the method then reads the System object itself.
			system.putAll(properties);
			properties = system;
		}

		SSLConfig result = new SSLConfig();
		// Configs from this factory are always in client mode.
		result.setUseClientMode(true);
		try {
			Provider securityProvider = null;
			try {
				// An optional JCE provider is loaded by class name. If it is absent or fails to
				// load, the error is swallowed and the password-encryption setup below is skipped.
				Class c = SSLConfig.class.getClassLoader().loadClass("com.renmeno.jce.provider.TmaxProvider");
				securityProvider = (Provider) c.newInstance();
			} catch (Exception ignored) {}
			if (securityProvider != null) {
				EncryptionUtil.init(properties.getProperty("jeus.security.keypath"), securityProvider);
				String masterPassword = properties.getProperty("jeus.security.master");
				if (masterPassword != null) {
					EncryptionUtil.setMasterPassword(masterPassword);
				}
			}

			result.setKeyStoreFile(getPropertyValue(properties, "jeus.ssl.keystore", "javax.net.ssl.keyStore"));
			result.setKeyStorePassphrase(EncryptionUtil.decryptPassword(
					getPropertyValue(properties, "jeus.ssl.keypass", "javax.net.ssl.keyStorePassword")));
			// The key-entry passphrase has no standard fallback key. When it is unset,
			// getKeyStoreKeyPassphrase falls back to the store passphrase.
			result.setKeyStoreKeyPassphrase(EncryptionUtil.decryptPassword(properties.getProperty("jeus.ssl.keystorekeypass")));
			result.setKeyStoreType(properties.getProperty("javax.net.ssl.keyStoreType"));
			result.setKeyManagementAlgorithm(properties.getProperty("ssl.KeyManagerFactory.algorithm"));

			result.setTrustStoreFile(getPropertyValue(properties, "jeus.ssl.truststore", "javax.net.ssl.trustStore"));
			result.setTrustStorePassphrase(EncryptionUtil.decryptPassword(
					getPropertyValue(properties, "jeus.ssl.trustpass", "javax.net.ssl.trustStorePassword")));
			result.setTrustStoreType(properties.getProperty("javax.net.ssl.trustStoreType"));
			result.setTrustManagementAlgorithm(properties.getProperty("ssl.TrustManagerFactory.algorithm"));

			String protocols = properties.getProperty("jeus.ssl.enabledProtocols");
			if (protocols != null) {
				// Only spaces are stripped. "TLSv1.2, TLSv1.3" becomes ["TLSv1.2", "TLSv1.3"],
				// stored at indexes 0 and 1.
				result.setProtocols(protocols.replaceAll(" ", "").split(","));
			}
		} catch (Exception e){
			if (logger.isLoggable(JeusMessage_SSLConfig._303_LEVEL)) {
				logger.log(JeusMessage_SSLConfig._303_LEVEL, JeusMessage_SSLConfig._303, e);
			}
		}
		if (logger.isLoggable(JeusMessage_SSLConfig._302_LEVEL)) {
			logger.log(JeusMessage_SSLConfig._302_LEVEL, JeusMessage_SSLConfig._302, result);
		}
		return result;
	}

	/**
	 * Suites are stored at indexes .0, .1, and so on. getCipherSuites reads consecutive indexes
	 * from 0 and stops at the first missing one.
	 */
	public void setCipherSuites(List<String> suites) {
		int i = 0;
		for (String suite : suites) {
			setProperty(ENABLED_CIPHER_SUITES + '.' + i++, suite);
		}
	}

	public void setCipherSuites(String[] suites) {
		for (int i = 0; i < suites.length; i++) {
			setProperty(ENABLED_CIPHER_SUITES + '.' + i, suites[i]);
		}
	}

	/**
	 * Returns null rather than an empty array, so the setSSLProperties methods leave the socket's
	 * default suites in place.
	 */
	private String[] getCipherSuites() {
		List<String> suites = new ArrayList<String>();
		int i = 0;
		String suite;
		while ((suite = getProperty(ENABLED_CIPHER_SUITES + '.' + i)) != null) {
			suites.add(suite);
			i++;
		}
		if (suites.isEmpty()) {
			return null;
		} else {
			return suites.toArray(new String[suites.size()]);
		}
	}

	public void setProtocols(String[] protocols) {
		for (int i = 0; i < protocols.length; i++) {
			setProperty(ENABLED_PROTOCOLS + '.' + i, protocols[i]);
		}
	}

	/**
	 * Same indexed scheme as getCipherSuites: it reads from index 0 until a gap, and returns null
	 * when nothing is set.
	 */
	private String[] getProtocols() {
		List<String> protocols = new ArrayList<String>();
		int i = 0;
		String protocol;
		while ((protocol = getProperty(ENABLED_PROTOCOLS + '.' + i)) != null) {
			protocols.add(protocol);
			i++;
		}
		if (protocols.isEmpty()) {
			return null;
		} else {
			return protocols.toArray(new String[protocols.size()]);
		}
	}

	public void setUseClientMode(boolean useclientMode) {
		setBooleanProperty(USE_CLIENT_MODE, useclientMode);
	}

	public boolean isUseClientMode() {
		// Defaults to server mode when unset. The factory method sets it to true.
		return getBooleanProperty(USE_CLIENT_MODE, false);
	}

	public void setClientAuth(ClientAuth clientAuth) {
		setProperty(CLIENT_AUTH, clientAuth.name());
	}

	private boolean isWantClientAuth() {
		// An unset value counts as UNNECESSARY, so both this and isNeedClientAuth are false.
		return getProperty(CLIENT_AUTH, ClientAuth.UNNECESSARY.name()).equals(ClientAuth.WANT.name());
	}

	public boolean isNeedClientAuth() {
		return getProperty(CLIENT_AUTH, ClientAuth.UNNECESSARY.name()).equals(ClientAuth.NEED.name());
	}

	public void setEnableSessionCreation(boolean enableSessionCreation) {
		setBooleanProperty(ENABLE_SESSION_CREATION, enableSessionCreation);
	}

	private boolean isEnableSessionCreation() {
		// Consulted only after the setSSLProperties methods confirm the property is present.
		return getBooleanProperty(ENABLE_SESSION_CREATION);
	}

	public void setKeyStoreType(String keyStoreType) {
		if (keyStoreType != null) {
			setProperty(KEY_STORE_TYPE, keyStoreType);
		}
	}

	private String getKeyStoreType() {
		return getProperty(KEY_STORE_TYPE, DEFAULT_STORE_TYPE);
	}

	public void setKeyStorePassphrase(String keyStorePassphrase) {
		if (keyStorePassphrase != null) {
			setProperty(KEY_STORE_PASS, keyStorePassphrase);
		}
	}

	private String getKeyStorePassphrase() {
		return getProperty(KEY_STORE_PASS, DEFAULT_STORE_PASS);
	}

	public void setKeyStoreKeyPassphrase(String keyStoreKeyPassphrase) {
		if (keyStoreKeyPassphrase != null) {
			setProperty(KEY_STORE_KEY_PASS, keyStoreKeyPassphrase);
		}
	}

	private String getKeyStoreKeyPassphrase() {
		// Fallback chain: the key passphrase, else the store passphrase, else DEFAULT_STORE_PASS.
		return getProperty(KEY_STORE_KEY_PASS, getKeyStorePassphrase());
	}

	public void setKeyAlias(String keyAlias) {
		if (keyAlias != null) {
			setProperty(KEY_ALIAS, keyAlias);
		}
	}

	private String getKeyAlias() {
		// Null means the key managers are used as the factory returns them, without alias
		// wrapping.
		return getProperty(KEY_ALIAS);
	}

	public void setKeyStoreFile(String keyStoreFile) {
		if (keyStoreFile != null) {
			setProperty(KEY_STORE_FILE, keyStoreFile);
		}
	}

	private String getKeyStoreFile() {
		// A null here makes getStore throw FileNotFoundException, so a key store file is required
		// for context creation.
		return getProperty(KEY_STORE_FILE);
	}

	public void setKeyManagementAlgorithm(String keyManagementAlgorithm) {
		if (keyManagementAlgorithm != null) {
			setProperty(KEY_MANAGEMENT_ALGORITHM, keyManagementAlgorithm);
		}
	}

	private String getKeyManagementAlgorithm() {
		// When unset, it resolves to SunX509 on most VMs, or IbmX509 when the vendor string
		// contains "ibm".
		return getProperty(KEY_MANAGEMENT_ALGORITHM, isIbmJDK() ? DEFAULT_MANAGEMENT_ALGORITHM_IBM : DEFAULT_MANAGEMENT_ALGORITHM_SUN);
	}

	public void setCRLsFile(String crlsFile) {
		if (crlsFile != null) {
			setProperty(CRLS_FILE, crlsFile);
		}
	}

	private String getCRLsFile() {
		return getProperty(CRLS_FILE);
	}

	public void setProtocol(String protocol) {
		if (protocol != null) {
			setProperty(PROTOCOL, protocol);
		}
	}

	private String getProtocol() {
		// When unset, it resolves to "TLS", or "SSL" when the vendor string contains "ibm".
		return getProperty(PROTOCOL, isIbmJDK() ? DEFAULT_PROTOCOL_IBM : DEFAULT_PROTOCOL_SUN);
	}

	public void setTrustStoreType(String trustStoreType) {
		if (trustStoreType != null) {
			setProperty(TRUST_STORE_TYPE, trustStoreType);
		}
	}

	private String getTrustStoreType() {
		return getProperty(TRUST_STORE_TYPE, DEFAULT_STORE_TYPE);
	}

	public void setTrustStorePassphrase(String trustStorePassphrase) {
		if (trustStorePassphrase != null) {
			setProperty(TRUST_STORE_PASS, trustStorePassphrase);
		}
	}

	private String getTrustStorePassphrase() {
		return getProperty(TRUST_STORE_PASS, DEFAULT_STORE_PASS);
	}

	public void setTrustStoreFile(String trustStoreFile) {
		if (trustStoreFile != null) {
			setProperty(TRUST_STORE_FILE, trustStoreFile);
		}
	}

	private String getTrustStoreFile() {
		// When null, getTrustManagers returns null and SSLContext.init falls back to the installed
		// default trust managers.
		return getProperty(TRUST_STORE_FILE);
	}

	public void setTrustManagementAlgorithm(String trustManagementAlgorithm) {
		if (trustManagementAlgorithm != null) {
			setProperty(TRUST_MANAGEMENT_ALGORITHM, trustManagementAlgorithm);
		}
	}

	private String getTrustManagementAlgorithm() {
		return getProperty(TRUST_MANAGEMENT_ALGORITHM, isIbmJDK() ? DEFAULT_MANAGEMENT_ALGORITHM_IBM : DEFAULT_MANAGEMENT_ALGORITHM_SUN);
	}

	private static boolean isIbmJDK() {
		// The vendor string is lowercased, so any capitalisation of "ibm" matches.
		return System.getProperty("java.vm.vendor").toLowerCase().contains("ibm");
	}

	/**
	 * Does nothing once a context exists. If store loading fails, the exception propagates and
	 * sslContext stays null, so the next call tries again.
	 */
	public void initSSLContext() throws Exception {
		synchronized (lock) {
			if (sslContext == null) {
				SSLContext ctx = SSLContext.getInstance(getProtocol());

				// Key managers are built before trust managers, so a missing key store fails
				// before the trust store is opened.
				ctx.init(getKeyManagers(), getTrustManagers(), new SecureRandom());
				sslContext = ctx;
			}
		}
	}

	public SSLContext getSSLContext() {
		// Double-checked locking: the unlocked read avoids the lock after the first build.
		// initSSLContext locks the same monitor again, which is allowed because Java monitors are
		// reentrant.
		if (sslContext == null) {
			synchronized (lock) {
				if (sslContext == null) {
					try {
						initSSLContext();
					} catch (Exception e) {
						// Checked exceptions are wrapped, so callers of this getter see only
						// unchecked ones.
						throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
					}
				}
			}
		}
		return sslContext;
	}

	private KeyManager[] getKeyManagers() throws GeneralSecurityException, IOException {
		KeyStore ks = getStore(getKeyStoreType(), getKeyStoreFile(), getKeyStorePassphrase());
		String keyAlias = getKeyAlias();
		// An alias that names only a trusted-certificate entry fails isKeyEntry and is rejected
		// before the factory is initialised.
		if ((ks == null) || (keyAlias != null && !ks.isKeyEntry(keyAlias))) {
			throw new KeyStoreException("Given key alias " + keyAlias + " does not exist in KeyStore's key entry.");
		}

		KeyManagerFactory kmf=KeyManagerFactory.getInstance(getKeyManagementAlgorithm());
		// The key-entry passphrase recovers private keys and may differ from the store passphrase
		// used to load the file.
		kmf.init(ks, getKeyStoreKeyPassphrase().toCharArray());

		KeyManager[] kms = kmf.getKeyManagers();
		if (keyAlias != null) {
			// JKS stores aliases in lowercase, so the alias is lowercased to match. Other store
			// types keep the given case.
			if ("JKS".equals(getKeyStoreType())) {
				keyAlias = keyAlias.toLowerCase();
			}
			for (int i = 0; i < kms.length; i++) {
				// Each key manager is wrapped so it presents the configured alias. The cast
				// requires the factory to return X509KeyManager instances.
				kms[i] = new X509KeyManagerImpl((X509KeyManager) kms[i], keyAlias);
			}
		}
		return kms;
	}

	private TrustManager[] getTrustManagers() throws IOException, GeneralSecurityException {
		if (getTrustStoreFile() == null) {
			return null;
		}
		KeyStore trustStore = getStore(getTrustStoreType(), getTrustStoreFile(), getTrustStorePassphrase());
		String crlf = getCRLsFile();
		TrustManager[] result = null;
		if (trustStore != null) {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(getTrustManagementAlgorithm());
			// With a CRL file, the factory is initialised with certificate-path parameters instead
			// of the bare store, so revocation is checked against those CRLs.
			if (crlf != null) {
				CertPathParameters params = getParameters(getTrustManagementAlgorithm(), crlf, trustStore);
				ManagerFactoryParameters mfp = new CertPathTrustManagerParameters(params);
				tmf.init(mfp);
			} else {
				tmf.init(trustStore);
			}
			result = tmf.getTrustManagers();
		}
		return result;
	}

	private CertPathParameters getParameters(String algorithm, String crlf,
			KeyStore trustStore) throws IOException, GeneralSecurityException {

		// Only PKIX is accepted. With the default SunX509 algorithm, setting a CRL file throws
		// CRLException, so trust-management-algorithm must be "PKIX" when CRLs are used.
		if ("PKIX".equalsIgnoreCase(algorithm)) {
			PKIXBuilderParameters xparams =
				new PKIXBuilderParameters(trustStore, new X509CertSelector());
			Collection crls = getCRLs(crlf);
			CertStoreParameters csp = new CollectionCertStoreParameters(crls);
			CertStore store = CertStore.getInstance("Collection", csp);
			xparams.addCertStore(store);
			// Revocation checking is enabled, so path validation consults the CRLs held in the
			// Collection store.
			xparams.setRevocationEnabled(true);
			return xparams;

		} else {
			throw new CRLException("Unsupported CRLs type : " + algorithm);
		}
	}

	private Collection getCRLs(String crlf) throws IOException, GeneralSecurityException {
		Collection crls = null;
		InputStream is = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			is = new FileInputStream(crlf);
			// generateCRLs reads every CRL in the file, so a single file may hold several.
			crls = cf.generateCRLs(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return crls;
	}



	private KeyStore getStore(String type, String path, String pass)
		throws IOException, GeneralSecurityException {

		// The passphrase is never null from the callers, because both passphrase getters have
		// non-null defaults.
		if (path == null)
			throw new FileNotFoundException("KeyStore file is not set.");

		InputStream istream = null;
		try {
			KeyStore ks = KeyStore.getInstance(type);
			istream = new FileInputStream(path);
			ks.load(istream, pass.toCharArray());
			return ks;
		} catch (IOException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw e;
		} catch (Exception e) {
			// IOException and GeneralSecurityException pass through unchanged. Anything else, such
			// as a runtime error from the store, is wrapped in IOException.
			throw new IOException(e);
		} finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Example: a request of [" A", "X", "B"] with supported [A, B, C] gives [A, B]. Names are
	 * trimmed, and unsupported or blank names are dropped.
	 */
	private String[] getEnabledCiphers(String[] requestedCiphers, String[] supportedCiphers) {
		if (requestedCiphers == null) {
			return supportedCiphers;
		}

		String[] enabledCiphers;
		Vector<String> vec = null;
		for (String cipher : requestedCiphers) {
			cipher = cipher.trim();
			if (cipher.length() > 0) {
				// Output follows the requested order. A name repeated in the request is added once
				// per occurrence.
				for (int i = 0; supportedCiphers != null && i < supportedCiphers.length; i++) {
					if (supportedCiphers[i].equals(cipher)) {
						if (vec == null)
							vec = new Vector<String>();
						vec.addElement(cipher);
						break;
					}
				}
			}
		}
		if (vec != null) {
			enabledCiphers = new String[vec.size()];
			vec.copyInto(enabledCiphers);
		} else {
			// If no requested name is supported, the full supported list is enabled rather than an
			// empty one.
			enabledCiphers = supportedCiphers;
		}
		return enabledCiphers;
	}

	public void setSSLPropertiesOnEngine(SSLEngine engine) throws IOException {
		// The mode is set first. The client-auth flags below are applied only in server mode.
		engine.setUseClientMode(isUseClientMode());
		if (getCipherSuites() != null) {
			// Reading the supported suites triggers lazy context creation, which can throw a
			// RuntimeException if a store cannot be loaded.
			engine.setEnabledCipherSuites(getEnabledCiphers(getCipherSuites(), getSSLContext()
					.getSupportedSSLParameters().getCipherSuites()));
		}
		if (getProtocols() != null) {
			// Protocols are passed as stored, without being filtered against the supported ones.
			// An unknown name makes the engine throw IllegalArgumentException.
			engine.setEnabledProtocols(getProtocols());
		}
		if (getProperty(ENABLE_SESSION_CREATION) != null) {
			// Session creation is changed only when explicitly configured, so the engine's default
			// is kept otherwise.
			engine.setEnableSessionCreation(isEnableSessionCreation());
		}
		if (!isUseClientMode()) {
			// WANT is checked before NEED. Each call passes true, because its branch is entered
			// only when that check holds.
			if (isWantClientAuth()) {
				engine.setWantClientAuth(isWantClientAuth());
			} else if (isNeedClientAuth()) {
				engine.setNeedClientAuth(isNeedClientAuth());
			}
		}
	}

	public void setSSLPropertiesOnServerSocket(SSLServerSocket serverSocket) throws IOException {
		// Applies the same steps as setSSLPropertiesOnEngine, in the same order, to a server
		// socket.
		serverSocket.setUseClientMode(isUseClientMode());
		if (getCipherSuites() != null) {
			serverSocket.setEnabledCipherSuites(getEnabledCiphers(getCipherSuites(), getSSLContext()
					.getSupportedSSLParameters().getCipherSuites()));
		}
		if (getProtocols() != null) {
			serverSocket.setEnabledProtocols(getProtocols());
		}
		if (getProperty(ENABLE_SESSION_CREATION) != null) {
			serverSocket.setEnableSessionCreation(isEnableSessionCreation());
		}
		if (!isUseClientMode()) {
			if (isWantClientAuth()) {
				serverSocket.setWantClientAuth(isWantClientAuth());
			} else if (isNeedClientAuth()) {
				serverSocket.setNeedClientAuth(isNeedClientAuth());
			}
		}
	}

	public void setSSLPropertiesOnSocket(SSLSocket socket) throws IOException {

		// Applies the same steps as setSSLPropertiesOnEngine, in the same order, to a socket. The
		// client-auth flags matter only when this socket acts as the server side.
		socket.setUseClientMode(isUseClientMode());
		if (getCipherSuites() != null) {
			socket.setEnabledCipherSuites(getEnabledCiphers(getCipherSuites(), getSSLContext()
					.getSupportedSSLParameters().getCipherSuites()));
		}
		if (getProtocols() != null) {
			socket.setEnabledProtocols(getProtocols());
		}
		if (getProperty(ENABLE_SESSION_CREATION) != null) {
			socket.setEnableSessionCreation(isEnableSessionCreation());
		}
		if (!isUseClientMode()) {
			if (isWantClientAuth()) {
				socket.setWantClientAuth(isWantClientAuth());
			} else if (isNeedClientAuth()) {
				socket.setNeedClientAuth(isNeedClientAuth());
			}
		}
	}
}
