package jeus.servlet.connection;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;

/**
 * Makes the TLS client sockets a WebtoB connector uses when the connection to WebtoB is secured.
 * The trust store decides which WebtoB certificates are accepted; a key store is optional and
 * used only when WebtoB asks for a client certificate. Passwords in the descriptor are already
 * decrypted.
 */
public class WebtoBSecureClientSocketFactory {
	private static final String DEFAULT_PROTOCOL = "TLS";

	private final WebtoBConnectionDescriptor descriptor;
	private volatile SSLContext sslContext;

	public WebtoBSecureClientSocketFactory(WebtoBConnectionDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	/** Builds the SSL context; must be called before any other method. */
	public synchronized void create() throws IOException, GeneralSecurityException {
		KeyManager[] keyManagers = null;
		if (descriptor.getKeyStoreFilePath() != null) {
			KeyStore keyStore = load(descriptor.getKeyStoreFilePath(), descriptor.getKeyStoreFileType(),
					descriptor.getKeyStorePassword());
			String algorithm = descriptor.getKeyManagerFactoryAlgorithm() != null
					? descriptor.getKeyManagerFactoryAlgorithm() : KeyManagerFactory.getDefaultAlgorithm();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm);
			String keyPassword = descriptor.getPrivateKeyPassword() != null
					? descriptor.getPrivateKeyPassword() : descriptor.getKeyStorePassword();
			kmf.init(keyStore, keyPassword == null ? null : keyPassword.toCharArray());
			keyManagers = kmf.getKeyManagers();
		}

		TrustManager[] trustManagers = null;
		if (descriptor.getTrustStoreFilePath() != null) {
			KeyStore trustStore = load(descriptor.getTrustStoreFilePath(), descriptor.getTrustStoreFileType(),
					descriptor.getTrustStorePassword());
			String algorithm = descriptor.getTrustManagerFactoryAlgorithm() != null
					? descriptor.getTrustManagerFactoryAlgorithm() : TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
			tmf.init(trustStore);
			trustManagers = tmf.getTrustManagers();
		}

		String protocol = descriptor.getSecureProtocol() != null ? descriptor.getSecureProtocol() : DEFAULT_PROTOCOL;
		SSLContext context = SSLContext.getInstance(protocol);
		context.init(keyManagers, trustManagers, null);
		this.sslContext = context;
	}

	private static KeyStore load(String path, String type, String password)
			throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance(type != null ? type : KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(path)) {
			store.load(in, password == null ? null : password.toCharArray());
		}
		return store;
	}

	public SSLContext getSSLContext() {
		if (sslContext == null) {
			throw new IllegalStateException("WebtoB secure socket factory is not created");
		}
		return sslContext;
	}

	/**
	 * A new, not yet connected TLS client socket. The handshake runs on the first read or write
	 * after the caller connects it.
	 */
	public Socket getSocket() throws IOException {
		SSLSocket socket = (SSLSocket) getSSLContext().getSocketFactory().createSocket();
		socket.setUseClientMode(true);
		int send = descriptor.getSocketSendBufferSize();
		if (send > 0) {
			socket.setSendBufferSize(send);
		}
		int receive = descriptor.getSocketReceiveBufferSize();
		if (receive > 0) {
			socket.setReceiveBufferSize(receive);
		}
		return socket;
	}
}
