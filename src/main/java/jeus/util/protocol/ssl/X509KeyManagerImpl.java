/*
 * Wraps a key manager so that a configured alias, when there is one, wins every alias choice for
 * both sockets and SSL engines. Chains, private keys and alias lists always come from the wrapped
 * manager unchanged. Extending X509ExtendedKeyManager lets connections built on SSLEngine reach
 * the engine methods.
 */
package jeus.util.protocol.ssl;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509KeyManager;

/**
 * A key manager that presents the key of the configured alias, for sockets and engines alike;
 * without an alias it leaves the choice to the key manager it wraps.
 */
class X509KeyManagerImpl extends X509ExtendedKeyManager {
	private final X509KeyManager keyManager;
	/**
	 * Null means no fixed alias. A set alias is returned whatever key type or issuers are asked
	 * for; it is never checked against them.
	 */
	private final String keyAlias;

	X509KeyManagerImpl(X509KeyManager keyManager, String keyAlias) {
		this.keyManager = keyManager;
		this.keyAlias = keyAlias;
	}

	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		return keyAlias != null ? keyAlias : keyManager.chooseClientAlias(keyType, issuers, socket);
	}

	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return keyAlias != null ? keyAlias : keyManager.chooseServerAlias(keyType, issuers, socket);
	}

	/**
	 * A plain X509KeyManager has no engine methods, so its socket method is called with a null
	 * socket.
	 */
	public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
		if (keyAlias != null)
			return keyAlias;
		return keyManager instanceof X509ExtendedKeyManager
				? ((X509ExtendedKeyManager) keyManager).chooseEngineClientAlias(keyType, issuers, engine)
				: keyManager.chooseClientAlias(keyType, issuers, null);
	}

	public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
		if (keyAlias != null)
			return keyAlias;
		return keyManager instanceof X509ExtendedKeyManager
				? ((X509ExtendedKeyManager) keyManager).chooseEngineServerAlias(keyType, issuers, engine)
				: keyManager.chooseServerAlias(keyType, issuers, null);
	}

	/**
	 * The alias given here comes from the choose methods, so a fixed alias must name an entry in
	 * the wrapped manager's store.
	 */
	public X509Certificate[] getCertificateChain(String alias) {
		return keyManager.getCertificateChain(alias);
	}

	public String[] getClientAliases(String keyType, Principal[] issuers) {
		return keyManager.getClientAliases(keyType, issuers);
	}

	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return keyManager.getServerAliases(keyType, issuers);
	}

	public PrivateKey getPrivateKey(String alias) {
		return keyManager.getPrivateKey(alias);
	}
}
