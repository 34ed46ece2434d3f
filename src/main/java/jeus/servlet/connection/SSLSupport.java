package jeus.servlet.connection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Reads the TLS facts of a connection that the servlet specification exposes as request
 * attributes: cipher suite, key size, session id and the client certificate chain.
 */
public class SSLSupport {
	public static final String CIPHER_SUITE_ATTRIBUTE = "javax.servlet.request.cipher_suite";
	public static final String CERTIFICATE_ATTRIBUTE = "javax.servlet.request.X509Certificate";
	public static final String KEY_SIZE_ATTRIBUTE = "javax.servlet.request.key_size";
	public static final String SESSION_ID_ATTRIBUTE = "javax.servlet.request.ssl_session";
	public static final String SESSION_ID_ATTRIBUTE_30 = "javax.servlet.request.ssl_session_id";

	private final SSLSocket socket;

	public SSLSupport(SSLSocket socket) {
		this.socket = socket;
	}

	/** Whether the attribute name is one of the TLS request attributes. */
	public static boolean isSSLAttribute(String name) {
		if (name == null) {
			return false;
		}
		return CIPHER_SUITE_ATTRIBUTE.equals(name) || CERTIFICATE_ATTRIBUTE.equals(name)
				|| KEY_SIZE_ATTRIBUTE.equals(name) || SESSION_ID_ATTRIBUTE.equals(name)
				|| SESSION_ID_ATTRIBUTE_30.equals(name);
	}

	public SSLSocket getSocket() {
		return socket;
	}

	public String getCipherSuite() {
		SSLSession session = socket.getSession();
		return session == null ? null : session.getCipherSuite();
	}

	/**
	 * Returns the client certificate chain. When {@code force} is true and the client has not
	 * presented certificates yet, a new handshake that requires client authentication is started
	 * (this works only with protocols that allow renegotiation).
	 */
	public X509Certificate[] getPeerCertificateChain(boolean force) throws IOException {
		SSLSession session = socket.getSession();
		if (session == null) {
			return null;
		}
		X509Certificate[] certs = toX509(session);
		if (certs == null && force) {
			socket.setNeedClientAuth(true);
			session.invalidate();
			socket.startHandshake();
			session = socket.getSession();
			certs = toX509(session);
		}
		return certs;
	}

	private static X509Certificate[] toX509(SSLSession session) throws IOException {
		Certificate[] certs;
		try {
			certs = session.getPeerCertificates();
		} catch (SSLPeerUnverifiedException e) {
			return null;
		}
		if (certs == null || certs.length == 0) {
			return null;
		}
		X509Certificate[] x509 = new X509Certificate[certs.length];
		CertificateFactory factory = null;
		for (int i = 0; i < certs.length; i++) {
			if (certs[i] instanceof X509Certificate) {
				x509[i] = (X509Certificate) certs[i];
				continue;
			}
			try {
				if (factory == null) {
					factory = CertificateFactory.getInstance("X.509");
				}
				x509[i] = (X509Certificate) factory.generateCertificate(
						new ByteArrayInputStream(certs[i].getEncoded()));
			} catch (Exception e) {
				throw new IOException("cannot convert peer certificate " + i, e);
			}
		}
		return x509;
	}

	/** Effective key size of the negotiated cipher suite, in bits. */
	public Integer getKeySize() {
		String suite = getCipherSuite();
		if (suite == null) {
			return null;
		}
		return Integer.valueOf(keySizeOf(suite));
	}

	static int keySizeOf(String cipherSuite) {
		String s = cipherSuite.toUpperCase(Locale.ROOT);
		int with = s.indexOf("_WITH_");
		String cipher = with >= 0 ? s.substring(with + 6) : s;
		if (cipher.startsWith("NULL")) {
			return 0;
		}
		if (cipher.contains("AES_256") || cipher.contains("CHACHA20") || cipher.contains("CAMELLIA_256")
				|| cipher.contains("ARIA_256")) {
			return 256;
		}
		if (cipher.contains("AES_128") || cipher.contains("CAMELLIA_128") || cipher.contains("ARIA_128")
				|| cipher.contains("RC4_128") || cipher.contains("SEED") || cipher.contains("IDEA")) {
			return 128;
		}
		if (cipher.contains("3DES")) {
			return 168;
		}
		if (cipher.contains("DES40") || cipher.contains("RC4_40") || cipher.contains("RC2_CBC_40")) {
			return 40;
		}
		if (cipher.contains("DES_CBC")) {
			return 56;
		}
		return 0;
	}

	/** The TLS session id as a hex string. */
	public String getSessionId() {
		SSLSession session = socket.getSession();
		if (session == null) {
			return null;
		}
		byte[] id = session.getId();
		if (id == null || id.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder(id.length * 2);
		for (byte b : id) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
