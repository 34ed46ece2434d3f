/*
 * Every search by certificate content runs findAlias over the store's aliases with a Match
 * predicate and stops at the first X509 certificate it accepts. The certificate getters read the
 * certificate at that alias, the private key getters pass the alias to key, and the getAliasFor
 * methods return it with failures wrapped in SecurityException. Lookups by user skip the scan and
 * use the alias aliasOf picks. The trust store and key store getters run the same code.
 */
package jeus.security.util;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import jeus.security.base.SKI;
import jeus.security.base.SecurityException;
import jeus.security.resource.UserCertInfo;

/**
 * Looks certificates and private keys up in key stores: by subject DN, by subject key identifier,
 * by issuer and serial number, by SHA-1 thumbprint, or by user through the user-to-certificate map
 * (user name to UserCertInfo; a user the map does not name is taken as the alias). A missing
 * store finds nothing.
 */
public class X509Util {
    private static final String SKI_OID = "2.5.29.14";

    private X509Util() {
    }

    private interface Match {
        boolean matches(X509Certificate cert) throws Exception;
    }

    /**
     * Returns the first alias, in the store's enumeration order, whose certificate is an
     * X509Certificate the match accepts. A null store, an empty store or no match gives null, and
     * entries with no certificate or a non-X509 one are passed over.
     */
    private static String findAlias(KeyStore store, Match match) throws KeyStoreException {
        if (store == null)
            return null;
        for (Enumeration<String> e = store.aliases(); e.hasMoreElements();) {
            String alias = e.nextElement();
            Certificate c = store.getCertificate(alias);
            try {
                if (c instanceof X509Certificate && match.matches((X509Certificate) c))
                    return alias;
            } catch (Exception ex) {
                // Keeps the original as cause, so a failing digest or an unparsable DN reaches
                // callers as a KeyStoreException.
                throw new KeyStoreException(ex.getMessage(), ex);
            }
        }
        return null;
    }

    private static boolean sameDN(Principal a, X500Principal b) {
        // Rebuilding the first name as an X500Principal lets any Principal compare by
        // X500Principal equality, which uses canonical form, so "CN=Server, O=Example" equals
        // "cn=server,o=example"; an unparsable name throws IllegalArgumentException.
        return new X500Principal(a.getName()).equals(b);
    }

    private static Match byDN(final Principal dn) {
        return new Match() {
            public boolean matches(X509Certificate cert) {
                return sameDN(dn, cert.getSubjectX500Principal());
            }
        };
    }

    private static Match bySKI(final byte[] ski) {
        return new Match() {
            public boolean matches(X509Certificate cert) {
                // A certificate without the extension yields null, which matches only a null ski.
                return java.util.Arrays.equals(ski, subjectKeyIdentifier(cert));
            }
        };
    }

    private static Match byIssuer(final Principal issuer, final BigInteger serial) {
        return new Match() {
            public boolean matches(X509Certificate cert) {
                // The serial is checked first, and the issuer DN only on a serial match; serial
                // numbers are unique only per issuer, so both must agree.
                return cert.getSerialNumber().equals(serial) && sameDN(issuer, cert.getIssuerX500Principal());
            }
        };
    }

    /**
     * @return the key identifier of the certificate's extension, or null
     */
    static byte[] subjectKeyIdentifier(X509Certificate cert) {
        byte[] ext = cert.getExtensionValue(SKI_OID);
        if (ext == null || ext.length < 4)
            return null;
        // an OCTET STRING that holds the OCTET STRING of the identifier
        byte[] inner = java.util.Arrays.copyOfRange(ext, 2, ext.length);
        // Example: a 24-byte value 04 16 04 14 followed by 20 identifier bytes gives inner 04 14
        // plus the 20 bytes, then the 20 bytes alone. Each header is taken as two bytes, so a
        // length of 128 or more is not handled; fewer than four bytes cannot hold both headers and
        // gives null.
        return java.util.Arrays.copyOfRange(inner, 2, inner.length);
    }

    private static X509Certificate cert(KeyStore store, Match match) throws KeyStoreException {
        String alias = findAlias(store, match);
        // The cast holds because findAlias returns only aliases whose certificate is an
        // X509Certificate.
        return alias == null ? null : (X509Certificate) store.getCertificate(alias);
    }

    public static X509Certificate getCertInTrustStore(KeyStore store, Principal subjectDN) throws KeyStoreException {
        return cert(store, byDN(subjectDN));
    }

    public static X509Certificate getCertInTrustStore(KeyStore store, SKI ski) throws KeyStoreException {
        // The SKI value is Base64 text; its decoded bytes must equal what subjectKeyIdentifier
        // extracts for a certificate to match.
        return cert(store, bySKI(Base64Coder.base64ToByteArray(ski.getValue())));
    }

    public static X509Certificate getCertInTrustStore(KeyStore store, Principal issuerDN, BigInteger serial)
            throws KeyStoreException {
        return cert(store, byIssuer(issuerDN, serial));
    }

    public static X509Certificate getCertInKeyStore(KeyStore store, Principal subjectDN) throws KeyStoreException {
        return cert(store, byDN(subjectDN));
    }

    public static X509Certificate getCertInKeyStore(KeyStore store, SKI ski) throws KeyStoreException {
        return cert(store, bySKI(Base64Coder.base64ToByteArray(ski.getValue())));
    }

    public static X509Certificate getCertInKeyStore(KeyStore store, Principal issuerDN, BigInteger serial)
            throws KeyStoreException {
        return cert(store, byIssuer(issuerDN, serial));
    }

    private static String aliasOf(Map userCertMap, String user) {
        UserCertInfo info = (UserCertInfo) userCertMap.get(user);
        // A null map throws NullPointerException. If the user has no entry, or the entry's alias
        // is null, the user name is the alias: "admin" mapped to alias "adminKey" gives
        // "adminKey", while unmapped "guest" gives "guest".
        return info != null && info.getAlias() != null ? info.getAlias() : user;
    }

    public static X509Certificate getCertInKeyStore(Map userCertMap, KeyStore store, String user) throws KeyStoreException {
        if (store == null)
            return null;
        Certificate c = store.getCertificate(aliasOf(userCertMap, user));
        return c instanceof X509Certificate ? (X509Certificate) c : null;
    }

    /**
     * @return the certificate chain of the user's key, or an empty list
     */
    public static List getCertificates(Map userCertMap, KeyStore store, String user, char[] password)
            throws KeyStoreException {
        List result = new ArrayList();
        if (store == null)
            return result;
        // getCertificateChain returns null for an absent alias or an entry with no chain, such as
        // a trusted certificate entry, and both give an empty list.
        Certificate[] chain = store.getCertificateChain(aliasOf(userCertMap, user));
        if (chain != null) {
            for (Certificate c : chain)
                result.add(c);
        }
        return result;
    }

    private static PrivateKey key(KeyStore store, String alias, char[] password) throws KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // A null alias means the scan found no match, so null is returned without reading the
        // store.
        if (store == null || alias == null)
            return null;
        // getKey gives null for an absent alias or a trusted certificate entry, and throws
        // UnrecoverableKeyException for a wrong password; a secret key is not a PrivateKey, so it
        // also gives null.
        Key k = store.getKey(alias, password);
        return k instanceof PrivateKey ? (PrivateKey) k : null;
    }

    public static PrivateKey getPrivateKey(Map userCertMap, KeyStore store, String user, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        return key(store, aliasOf(userCertMap, user), password);
    }

    public static PrivateKey getPrivateKey(Map userCertMap, KeyStore store, Principal subjectDN, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        // The key is read under the alias of the matching certificate, so only a key entry whose
        // chain heads with that certificate yields a key.
        return key(store, findAlias(store, byDN(subjectDN)), password);
    }

    public static PrivateKey getPrivateKey(Map userCertMap, KeyStore store, SKI ski, char[] password) throws KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        return key(store, findAlias(store, bySKI(Base64Coder.base64ToByteArray(ski.getValue()))), password);
    }

    public static PrivateKey getPrivateKey(Map userCertMap, KeyStore store, Principal issuerDN, BigInteger serial,
                                           char[] password) throws KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        return key(store, findAlias(store, byIssuer(issuerDN, serial)), password);
    }

    /**
     * A certificate is valid when it is within its validity period and it is in one of the stores
     * or its issuer there, a certificate authority (or a version 1 or 2 certificate, which cannot
     * say) within its own validity period, has signed it. Revocation lists are not consulted.
     */
    public static boolean isValid(KeyStore trustStore, KeyStore keyStore, X509Certificate cert, boolean checkCRL)
            throws KeyStoreException {
        try {
            // Checked against the current time; a certificate that is expired or not yet valid
            // gives false before any store is read.
            cert.checkValidity();
        } catch (Exception e) {
            return false;
        }
        for (KeyStore store : new KeyStore[] { trustStore, keyStore }) {
            if (store == null)
                continue;
            // An entry whose certificate equals this one accepts it without any signature check.
            if (store.getCertificateAlias(cert) != null)
                return true;
            // Only the first certificate whose subject DN equals this issuer DN is tried; another
            // certificate of that name in the same store is never reached.
            X509Certificate issuer = getCertInTrustStore(store, cert.getIssuerX500Principal());
            // getBasicConstraints returns -1 unless the certificate is a CA, so a version 3
            // end-entity issuer is refused, while a CA with path length 0 returns 0 and passes.
            if (issuer != null && (issuer.getVersion() < 3 || issuer.getBasicConstraints() >= 0)) {
                try {
                    issuer.checkValidity();
                    cert.verify(issuer.getPublicKey());
                    return true;
                } catch (Exception e) {
                    // issuer out of its validity period, or signed by another key of the same name
                }
            }
        }
        return false;
    }

    private static String alias(KeyStore store, Match match) throws SecurityException {
        try {
            return findAlias(store, match);
        } catch (Exception e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public static String getAliasForX509Cert(KeyStore store, byte[] ski) throws SecurityException {
        return alias(store, bySKI(ski));
    }

    public static String getAliasForX509Cert(KeyStore store, String issuerDN, BigInteger serial) throws SecurityException {
        // A DN string that X500Principal cannot parse throws IllegalArgumentException here, before
        // alias is entered, so that exception is not wrapped.
        return alias(store, byIssuer(new X500Principal(issuerDN), serial));
    }

    public static String getAliasForDN(KeyStore store, String subjectDN) throws SecurityException {
        return alias(store, byDN(new X500Principal(subjectDN)));
    }

    /**
     * @param thumbprint the SHA-1 digest of the encoded certificate
     */
    public static String getAliasForX509CertThumb(KeyStore store, final byte[] thumbprint) throws SecurityException {
        return alias(store, new Match() {
            public boolean matches(X509Certificate cert) throws Exception {
                // Each certificate gets a fresh SHA-1 digest of its encoded form, so only the
                // 20-byte digest of that encoding matches; a failure to encode or digest ends the
                // scan as a SecurityException.
                return java.util.Arrays.equals(thumbprint, MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
            }
        });
    }
}
