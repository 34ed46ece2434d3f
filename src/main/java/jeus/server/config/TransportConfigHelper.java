/*
 * Builds a non-blocking unified transport configuration from a listener descriptor. Name, backlog,
 * reserved threads, timeouts, port, host and selectors are copied first. An SSL section, when set,
 * becomes an SSLConfig: its passwords are decrypted, and its key store, trust store and CRL paths
 * are resolved against the configuration directory when they are relative.
 */
package jeus.server.config;

import java.io.File;
import java.net.InetSocketAddress;

import jeus.descriptor.DomainDescriptorException;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.unification.UnifiedTransportConfig;
import jeus.transport.unification.UnifiedTransportFactory;
import jeus.transport.unification.UnifiedTransportIoType;
import jeus.util.protocol.ssl.SSLConfig;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClientAuthType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerSslType;

/**
 * Helper class for config mbean data.
 */
public class TransportConfigHelper {

	/**
	 * Create UnifiedTransportConfig from listenerType.
	 */
	public static UnifiedTransportConfig createTransportConfig(ListenerType listenerType) throws TransportException, DomainDescriptorException {
		UnifiedTransportFactory transportFactory = (UnifiedTransportFactory) TransportFactory.getTransportFactory("unification");
		UnifiedTransportConfig config = (UnifiedTransportConfig) transportFactory.createTransportConfig();

		config.setName(listenerType.getName());
		config.setBackLog(listenerType.getBacklog());
		config.setReservedThreads(listenerType.getReservedThreadNum());

		Long readTimeout = listenerType.getReadTimeout();
		// The read timeout is divided by 1000 with integer division, so 30500 becomes 30 and any
		// value below 1000 becomes 0.
		config.setReadTimeout(readTimeout.intValue() / 1000);

		if(listenerType.isSetKeepAliveTimeout()) {
			config.setKeepAliveTimeout(listenerType.getKeepAliveTimeout());
		}

		config.setPort(listenerType.getListenPort());
		// Without a listen address, the host name is the text form of the wildcard (any-local)
		// address of an unbound socket address.
		config.setHostName(listenerType.isSetListenAddress() ? listenerType.getListenAddress() : new InetSocketAddress(0).getAddress().getHostAddress());

		config.setSelectors(listenerType.getSelectors());
		config.setUseDualSelector(listenerType.getUseDualSelector());
		config.setIoType(UnifiedTransportIoType.NON_BLOCKING);

		if (listenerType.isSetSsl()) {
			ServerSslType sslType = listenerType.getSsl();
			SSLConfig ssl = new SSLConfig();

			// Only NEED and WANT are mapped; any other client-auth value leaves the SSLConfig
			// setting as it was when created.
			if(sslType.isSetClientAuth()) {
				if(sslType.getClientAuth_2().equals(ClientAuthType.NEED)) {
					ssl.setClientAuth(SSLConfig.ClientAuth.NEED);
				} else if(sslType.getClientAuth_2().equals(ClientAuthType.WANT)) {
					ssl.setClientAuth(SSLConfig.ClientAuth.WANT);
				}
			}
			ssl.setKeyAlias(sslType.getKeyAlias());

			if (sslType.isSetSslProtocol()) {
				// The list is split on commas as written, so "TLSv1.2,TLSv1.3" gives two protocol
				// names.
				ssl.setProtocols(sslType.getSslProtocol().split(","));   //Config register - null checking
			}
			ssl.setCipherSuites(sslType.getCipherSuite());
			if (sslType.isSetCrlFile()) {
				ssl.setCRLsFile(getAdjustedPath(sslType.getCrlFile()));
			}

			if (sslType.isSetKeystoreFile()) {
				ssl.setKeyStoreFile(getAdjustedPath(sslType.getKeystoreFile()));   //Config register - null checking
			}

			try {
				String keyStorePassphrase = EncryptionUtil.decryptPassword(sslType.getKeystorePass());
				ssl.setKeyStorePassphrase(keyStorePassphrase);
				// When no separate key password is set, the key passphrase reuses the decrypted
				// key store passphrase.
				ssl.setKeyStoreKeyPassphrase(sslType.isSetKeystoreKeypassword() ? EncryptionUtil.decryptPassword(sslType.getKeystoreKeypassword()) : keyStorePassphrase);
				ssl.setTrustStorePassphrase(EncryptionUtil.decryptPassword(sslType.getTruststorePass()));
			} catch (DecryptionException e) {
				// A password that cannot be decrypted aborts the whole configuration with a
				// DomainDescriptorException.
				throw new DomainDescriptorException("[ERROR] Unable to decrypt the configured password.");
			}
			
			ssl.setKeyStoreType(sslType.getKeystoreType());
			ssl.setKeyManagementAlgorithm(sslType.getKeyManagementAlgorithm());

			if (sslType.isSetTruststoreFile()) {
				ssl.setTrustStoreFile(getAdjustedPath(sslType.getTruststoreFile()));   //Config register - null checking
			}
			ssl.setTrustStoreType(sslType.getTruststoreType());
			ssl.setTrustManagementAlgorithm(sslType.getTrustManagementAlgorithm());

			config.setSSLConfig(ssl);
		}

		return config;
	}


	// Relative paths are resolved against the config directory.
	private static String getAdjustedPath(String original) {
		File originalFile = new File(original);
		// For example, "keystore.jks" becomes the configuration directory path, the platform
		// separator and "keystore.jks", while an absolute path is returned unchanged.
		if (originalFile.isAbsolute())
			return original;
		return JeusEnvironment.getConfigDirPath() + File.separator + original;
	}
}
