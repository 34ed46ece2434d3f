/*
 * Serves node manager connections over TLS. initialize builds an SSL context from the key store
 * and trust store files named in the node manager configuration, and createServerSocket then makes
 * a server socket from that context, so initialize must run first or sslContext is still null.
 */
package jeus.nodemanager.listener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import jeus.nodemanager.JeusNodeManager;
import jeus.nodemanager.NodeManagerConfig;

/**
 * A listener over SSL, with the key store and trust store of the node manager's configuration.
 */
public class SSLListener extends Listener {
    private SSLContext sslContext;

    public SSLListener(SocketAddress socketAddress) {
        super(socketAddress);
    }

    public void initialize() throws Exception {
        NodeManagerConfig config = JeusNodeManager.getInstance().getConfig();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key store's own password is also used as the password of its private keys.
        keyManagers.init(load(config.getKeystoreFile(), config.getKeystorePass()), password(config.getKeystorePass()));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(load(config.getTruststoreFile(), config.getTruststorePass()));
        sslContext = SSLContext.getInstance("TLS");
        // A null random source lets the SSL context use its default one.
        sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
    }

    public void createServerSocket() throws IOException {
        SSLServerSocket socket = (SSLServerSocket) sslContext.getServerSocketFactory().createServerSocket();
        try {
            socket.setReuseAddress(true);
            socket.bind(socketAddress);
        } catch (IOException e) {
            // The unbound socket is closed before the error is rethrown, and serverSocket is
            // assigned only after a successful bind.
            socket.close();
            throw e;
        }
        serverSocket = socket;
    }

    private static KeyStore load(String path, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password(password));
        }
        return store;
    }

    /**
     * A null password becomes a null array, which KeyStore.load accepts, skipping the store's
     * integrity check.
     */
    private static char[] password(String password) {
        return password == null ? null : password.toCharArray();
    }
}
