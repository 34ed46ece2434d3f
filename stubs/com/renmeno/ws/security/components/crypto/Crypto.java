/*
 * Stand-in for com.renmeno.ws.security.components.crypto.Crypto, the maker's own form of WSS4J's
 * crypto interface: keys and certificates are looked up by user, issuer and serial, key name or
 * subject key identifier, and the provider also holds secret keys and checks passwords.
 * Written from its implementors (AbstractCrypto, SimpleWSSecurityItf, SecurityFWItf).
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSSecurityException;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.callback.CallbackHandler;

import jeus.security.util.PasswordVerifier;

public interface Crypto {

    X509Certificate loadCertificate(InputStream in) throws WSSecurityException;

    X509Certificate[] getX509Certificates(byte[] data, boolean reverse) throws WSSecurityException;

    byte[] getCertificateData(boolean reverse, X509Certificate[] certs) throws WSSecurityException;

    byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException;

    CertificateFactory getCertificateFactory() throws WSSecurityException;

    X509Certificate getCertificateWithUser(String user) throws WSSecurityException;

    PrivateKey getPrivateKeyWithUser(String user, String keypass) throws WSSecurityException;

    X509Certificate getCertificateWithIssuerSerial(String issuer, BigInteger serial) throws WSSecurityException;

    PrivateKey getPrivateKeyWithIssuerSerial(String issuer, BigInteger serial, CallbackHandler keypass) throws WSSecurityException;

    X509Certificate getCertificateWithKeyName(String keyName) throws WSSecurityException;

    PrivateKey getPrivateKeyWithKeyName(String keyName, CallbackHandler keypass) throws WSSecurityException;

    X509Certificate getCertificateWithSubjectKeyId(String ski) throws WSSecurityException;

    PrivateKey getPrivateKeyWithSubjectKeyId(String ski, CallbackHandler keypass) throws WSSecurityException;

    WSSSecretKeyInfo getSecretKeyWithKeyName(String keyName) throws WSSecurityException;

    WSSSecretKeyInfo getSecretKeyWithUser(String user) throws WSSecurityException;

    boolean authenticate(PasswordVerifier verifier) throws WSSecurityException;

    boolean isValid(X509Certificate cert) throws WSSecurityException;
}
