/*
 * Stand-in for com.renmeno.ws.security.util.WSSecurityUtil, the maker's copy of org.apache.ws.security.util.WSSecurityUtil:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 * The maker moved the certificate helpers of the original's AbstractCrypto here.
 */
package com.renmeno.ws.security.util;

import com.renmeno.ws.security.WSSecurityException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WSSecurityUtil extends org.apache.ws.security.util.WSSecurityUtil {

    private static final String SKI_OID = "2.5.29.14";

    private static CertificateFactory certFact;

    public static synchronized CertificateFactory getCertificateFactory() throws WSSecurityException {
        if (certFact == null) {
            try {
                certFact = CertificateFactory.getInstance("X.509");
            } catch (Exception e) {
                throw new WSSecurityException(WSSecurityException.SECURITY_TOKEN_UNAVAILABLE, "unsupportedCertType", null);
            }
        }
        return certFact;
    }

    public static X509Certificate loadCertificate(InputStream in) throws WSSecurityException {
        try {
            return (X509Certificate) getCertificateFactory().generateCertificate(in);
        } catch (Exception e) {
            throw new WSSecurityException(WSSecurityException.SECURITY_TOKEN_UNAVAILABLE, "parseError", null);
        }
    }

    /** Reads a PkiPath-encoded chain. */
    public static X509Certificate[] getX509Certificates(byte[] data, boolean reverse) throws WSSecurityException {
        try {
            CertPath path = getCertificateFactory().generateCertPath(new ByteArrayInputStream(data), "PkiPath");
            List l = path.getCertificates();
            X509Certificate[] certs = new X509Certificate[l.size()];
            for (int i = 0; i < certs.length; i++) {
                certs[reverse ? certs.length - 1 - i : i] = (X509Certificate) l.get(i);
            }
            return certs;
        } catch (Exception e) {
            throw new WSSecurityException(WSSecurityException.SECURITY_TOKEN_UNAVAILABLE, "parseError", null);
        }
    }

    /** Writes a chain PkiPath-encoded. */
    public static byte[] getCertificateData(boolean reverse, X509Certificate[] certs) throws WSSecurityException {
        List l = Arrays.asList(certs.clone());
        if (reverse) {
            Collections.reverse(l);
        }
        try {
            return getCertificateFactory().generateCertPath(l).getEncoded("PkiPath");
        } catch (Exception e) {
            throw new WSSecurityException(WSSecurityException.SECURITY_TOKEN_UNAVAILABLE, "encodeError", null);
        }
    }

    /**
     * The SubjectKeyIdentifier extension value; for a certificate without one, the SHA-1 of the
     * RSA public key bits (the key's encoding less its 22-byte algorithm header).
     */
    public static byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException {
        byte[] der = cert.getExtensionValue(SKI_OID);
        if (cert.getVersion() < 3 || der == null) {
            PublicKey key = cert.getPublicKey();
            if (!(key instanceof java.security.interfaces.RSAPublicKey)) {
                throw new WSSecurityException(1, "noSKIHandling", new Object[] {"Support for RSA key only"});
            }
            byte[] encoded = key.getEncoded();
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-1");
                sha.update(encoded, 22, encoded.length - 22);
                return sha.digest();
            } catch (Exception e) {
                throw new WSSecurityException(1, "noSKIHandling", new Object[] {"Wrong certificate version (<3) and no SHA1 message digest availabe"});
            }
        }
        // the extension value is an OCTET STRING holding the KeyIdentifier OCTET STRING
        byte[] ski = new byte[der.length - 4];
        System.arraycopy(der, 4, ski, 0, ski.length);
        return ski;
    }
}
