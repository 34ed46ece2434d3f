/*
 * Resolves certificates and private keys from the keystore and truststore fields set up by the
 * superclass. The three private-key lookups by issuer and serial, by DN and by subject key
 * identifier share one pattern. Each maps its input to a keystore alias through X509Util, asks the
 * caller's CallbackHandler for that alias's password through a WSPasswordCallback, and then reads
 * the key. A missing store, alias, handler or password gives null rather than an exception, and
 * other failures become a WSSecurityException. The secret-key and authenticate operations always
 * throw.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSPasswordCallback;
import com.renmeno.ws.security.WSSecurityException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import jeus.security.util.Base64Coder;
import jeus.security.util.PasswordVerifier;
import jeus.security.util.X509Util;

/**
 * Use this interface when will use the Default Crypto instead of
 *         WsSecuritySimpleItf.
 */
public class DefaultWSSecurityItf extends SimpleWSSecurityItf {
    /**
     * the constructor of the class. You must give a Properties variable with
     * some special parameters
     *
     * @param props
     * the configuration parameter of the interface
     * @param cl the class loader
     *
     * @throws CredentialException
     *             the exception it occurred in case of interface
     *             constitution's failure
     * @throws IOException
     *             if the configured stores can't be read
     */
    public DefaultWSSecurityItf(Hashtable props,ClassLoader cl)
            throws CredentialException,IOException {
        // Does nothing beyond the superclass constructor, so any setup of the keystore and
        // truststore happens there.
        super(props,cl);
    }

    /**
     * Recover one certificate with the User's name
     *
     * @param user the user's name
     *
     * @return an X509 certificate or null
     */
    public X509Certificate getCertificateWithUser(String user) throws WSSecurityException {
        X509Certificate cert = null;

        try {
            if(keystore != null) {
                // For a key entry, the first element of the chain is the entry's own certificate.
                // getCertificateChain returns null for trusted-certificate entries, which is why
                // getCertificate is tried next.
                Certificate[] certs = keystore.getCertificateChain(user);
                if(certs != null && certs.length > 0)
                    cert = (X509Certificate) certs[0];
                else
                    cert = (X509Certificate) keystore.getCertificate(user);
            }

            // if having not found certificate in keystore
            if(cert == null && truststore != null)
                cert = (X509Certificate) truststore.getCertificate(user);

        } catch(KeyStoreException ex) {
            // KeyStore throws this when the store has not been loaded.
            throw new WSSecurityException("The interesting certificate can't be recover",ex);
        }

        return cert;
    }

    /**
     * Recover a private key with an alias and a password from the keystore
     *
     * @param alias the alias of the private key
     * @param keypass
     * the password associated to the interesting private key
     *
     * @return a private key.
     */
    public PrivateKey getPrivateKeyWithUser(String alias,String keypass)
            throws WSSecurityException {
        try {
            // A null store or a null password gives null without querying the store.
            if ((keystore==null) || (keypass==null))
                return null;
            Key mykey = keystore.getKey(alias,keypass.toCharArray());
            // getKey yields null for an unknown alias. A secret-key entry fails the cast with a
            // ClassCastException, which the catch below turns into a WSSecurityException.
            return ((PrivateKey) mykey);
        } catch (Exception ex) {
            throw new WSSecurityException("The interesting privatekey can't be recover",ex);
        }
    }

    public PrivateKey getPrivateKeyWithIssuerSerial(String issuerdn,BigInteger serial,CallbackHandler keypass) throws WSSecurityException {

        try {
            if (keystore==null) return null;

            String alias =null;
            alias=X509Util.getAliasForX509Cert(keystore,issuerdn,serial);
            // No matching alias or no handler gives null, so the caller cannot tell these cases
            // apart from a missing key.
            if (alias ==null || keypass ==null) return null;

            WSPasswordCallback cb = new WSPasswordCallback(
                                    alias, 1);
            // A single-element array holding the callback, so the password the handler sets can be
            // read back from cb afterwards.
            Callback[] callbacks = new Callback[1];
            callbacks[0] = cb;
            try {
                keypass.handle(callbacks);
            } catch (IOException e) {
                // This exception is itself inside the outer try, so the outer catch wraps it again
                // in the generic message.
                throw new WSSecurityException(WSSecurityException.FAILURE,
                        "noPassword", new Object[] {alias});
            }
            // A handler that sets no password for the alias gives null rather than an exception.
            if (cb.getPassword() == null) return null;
            Key mykey = keystore.getKey(alias,cb.getPassword().toCharArray());
            return ((PrivateKey) mykey);
        } catch (Exception ex) {
            throw new WSSecurityException("The interesting privatekey can't be recover",ex);
        }
    }

    /**
     * Treats keyname as a distinguished name when searching for the alias; otherwise it follows
     * the same password-callback steps as the issuer and serial lookup.
     */
    public PrivateKey getPrivateKeyWithKeyName(String keyname, CallbackHandler keypass) throws WSSecurityException {
        try {

            if (keystore==null) return null;

            String alias =null;
            alias=X509Util.getAliasForDN(keystore,keyname);
            if (alias ==null || keypass ==null) return null;

            WSPasswordCallback cb = new WSPasswordCallback(
                                    alias, 1);
            Callback[] callbacks = new Callback[1];
            callbacks[0] = cb;
            try {
                keypass.handle(callbacks);
            } catch (IOException e) {
                throw new WSSecurityException(WSSecurityException.FAILURE,
                        "noPassword", new Object[] {alias});
            }
            if (cb.getPassword() == null) return null;
            Key mykey = keystore.getKey(alias,cb.getPassword().toCharArray());
            return ((PrivateKey) mykey);
        } catch (Exception ex) {
            throw new WSSecurityException("The interesting privatekey can't be recover",ex);
        }
    }

    /**
     * The identifier arrives as Base64 text and is decoded to bytes before the alias search. Any
     * failure in that step is also caught and wrapped below.
     */
    public PrivateKey getPrivateKeyWithSubjectKeyId(String ski, CallbackHandler keypass) throws WSSecurityException {
        try {

            if (keystore==null) return null;

            String alias =null;
            alias=X509Util.getAliasForX509Cert(keystore,Base64Coder.base64ToByteArray(ski));
            if (alias ==null || keypass ==null) return null;

            WSPasswordCallback cb = new WSPasswordCallback(
                                    alias, 1);
            Callback[] callbacks = new Callback[1];
            callbacks[0] = cb;
            try {
                keypass.handle(callbacks);
            } catch (IOException e) {
                throw new WSSecurityException(WSSecurityException.FAILURE,
                        "noPassword", new Object[] {alias});
            }
            if (cb.getPassword() == null) return null;
            Key mykey = keystore.getKey(alias,cb.getPassword().toCharArray());
            return ((PrivateKey) mykey);
        } catch (Exception ex) {
            throw new WSSecurityException("The interesting privatekey can't be recover",ex);
        }
    }

    /**
     * Always throws, so callers needing secret keys must use another implementation such as
     * SecurityFWItf.
     */
    public WSSSecretKeyInfo getSecretKeyWithKeyName(String keyname)
            throws WSSecurityException {
        throw new WSSecurityException("DefaultWSSecurityItf.getSecretKeyWithKeyName is an unsupported operation");
    }

    /**
     * Always throws, like the key-name variant above.
     */
    public WSSSecretKeyInfo getSecretKeyWithUser(String user) throws
            WSSecurityException {
        throw new WSSecurityException("DefaultWSSecurityItf.getSecretKeyWithUser is an unsupported operation");
    }

    /**
     * Always throws; password authentication is not provided here.
     */
    public boolean authenticate(PasswordVerifier pv) throws
            WSSecurityException {
        throw new WSSecurityException("DefaultWSSecurityItf.authenticate is an unsupported operation");
    }

}
