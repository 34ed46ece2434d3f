/*
 * Stand-in for com.sun.net.ssl.KeyManagerFactory, the pre-JSSE-1.4 name that JDK 9 removed. It
 * hands on to javax.net.ssl.KeyManagerFactory.
 */
package com.sun.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;

public class KeyManagerFactory {
    private final javax.net.ssl.KeyManagerFactory factory;

    private KeyManagerFactory(javax.net.ssl.KeyManagerFactory factory) {
        this.factory = factory;
    }

    public static KeyManagerFactory getInstance(String algorithm) throws NoSuchAlgorithmException {
        return new KeyManagerFactory(javax.net.ssl.KeyManagerFactory.getInstance(algorithm));
    }

    public void init(KeyStore ks, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        factory.init(ks, password);
    }

    /**
     * Returns javax.net.ssl key managers, where the removed class returned an array of its own
     * com.sun.net.ssl.KeyManager type.
     */
    public KeyManager[] getKeyManagers() {
        return factory.getKeyManagers();
    }
}
