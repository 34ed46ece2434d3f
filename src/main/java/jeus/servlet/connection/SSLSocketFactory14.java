/*
 * Builds the server-side SSL socket factory for a connection from its descriptor. init() reads the
 * client-authentication mode and protocol, loads the key and trust stores into an SSLContext, and
 * keeps that context's server socket factory in sslProxy. configureClientAuth then applies the
 * parsed mode to each SSL server socket, while the per-socket overload leaves sockets unchanged.
 */
package jeus.servlet.connection;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

import jeus.servlet.deployment.descriptor.ConnectionDescriptor;

public class SSLSocketFactory14 extends jeus.servlet.connection.SSLSocketFactory {
    /**
     * Set by init(). The if/else there makes at most one of these true.
     */
    private boolean requireClientAuth = false;
    private boolean wantClientAuth = false;

    private static String defaultKeystoreType = "JKS";

    public SSLSocketFactory14(ConnectionDescriptor connDesc) {
        super(connDesc);
    }

    protected void init() throws IOException {
        try {
            String clientAuthStr = connDesc.getClientAuth();
            // "true" or "yes", in any case, demands a client certificate, and "want" asks for one.
            // Any other value, including null, leaves both flags false.
            if ("true".equalsIgnoreCase(clientAuthStr) ||
                    "yes".equalsIgnoreCase(clientAuthStr)) {

                requireClientAuth = true;
            } else if ("want".equalsIgnoreCase(clientAuthStr)) {
                wantClientAuth = true;
            }

            String protocol = connDesc.getSslProtocol();
            if (protocol == null) {
                // A null protocol setting falls back to DEFAULT_PROTOCOL before the SSLContext
                // lookup.
                protocol = DEFAULT_PROTOCOL;
            }
            SSLContext context = SSLContext.getInstance(protocol);

            context.init(getKeyManagers(connDesc.getKeyStoreType(),
                            connDesc.getKeyManagementAlgorithm(),
                            connDesc.getKeyStoreFile(),
                            connDesc.getKeyStorePass(),
                            connDesc.getKeyAlias(),
                            connDesc.getKeypassword()),
                    getTrustManagers(connDesc.getTrustStoreType(),
                            connDesc.getTrustManagementAlgorithm(),
                            connDesc.getTrustStoreFile(),
                            connDesc.getTrustStorePass()),
                    new SecureRandom());
            sslProxy = context.getServerSocketFactory();
        } catch (Exception e) {
            // Checked exceptions from the JSSE calls are rethrown as an IOException that carries
            // only the original message.
            if (e instanceof IOException) throw (IOException) e;
            else throw new IOException(e.getMessage());
        }
    }

    private KeyManager[] getKeyManagers(String keystoreType, String algorithm, String path, String pass, String keyAlias, String keypass) throws Exception {
        KeyManager[] kms = null;
        KeyStore ks = getStore(keystoreType, path, pass);

        if (keyAlias != null) {
            // Fails early with an IOException when the alias does not name a key entry in the
            // store.
            if (ks.isKeyEntry(keyAlias) == false)
                throw new IOException("key alias is no entry. alias=" + keyAlias);
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm);
        kmf.init(ks, keypass.toCharArray());
        kms = kmf.getKeyManagers();

        if (keyAlias != null) {
            // For the JKS store type the alias is lowercased before wrapping, so "MyKey" is passed
            // on as "mykey".
            if (defaultKeystoreType.equals(keystoreType)) {
                keyAlias = keyAlias.toLowerCase();
            }
            for (int i = 0; i < kms.length; i++) {
                kms[i] = new JSSEKeyManager((X509KeyManager) kms[i], keyAlias);
            }
        }
        return kms;
    }

    protected TrustManager[] getTrustManagers(String truststoreType, String algorithm, String path, String pass) throws Exception {
        TrustManager[] tms = null;
        KeyStore trustStore = getStore(truststoreType, path, pass);
        // When getStore yields no trust store the result stays null, and SSLContext.init then uses
        // the default trust managers.
        if (trustStore != null) {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init(trustStore);
            tms = tmf.getTrustManagers();
        }
        return tms;
    }

    protected void configureClientAuth(SSLServerSocket socket) {
        // Setting want or need on a JSSE socket clears the other, so only one call is made. With
        // neither flag set, setNeedClientAuth(false) turns client authentication off.
        if (wantClientAuth) {
            socket.setWantClientAuth(wantClientAuth);
        } else {
            socket.setNeedClientAuth(requireClientAuth);
        }
    }

    protected void configureClientAuth(SSLSocket socket) {
    }

}
