/*
 * Checks SecurityFWItf.isValid against the "app" certificate of the SYSTEM_DOMAIN key store, which
 * the fixture and installCertificateOfAdministrator place under a temporary folder. The certStore
 * helper signs a revocation list with BouncyCastle's X509V2CRLGenerator and puts it in a
 * Collection CertStore inside WSSProperties. The test builds two such property sets, one revoking
 * a neighbouring serial number and one revoking the certificate's own, and expects valid and then
 * not valid. tearDown closes the fixture after each test.
 */
package com.renmeno.ws.security.components.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import jeus.security.SecurityFixture;
import jeus.security.base.Domain;
import jeus.security.impl.atnrep.FileRealmAuthenticationRepositoryServiceTest;
import jeus.webservices.wssecurity.WSSProperties;

import org.bouncycastle.x509.X509V2CRLGenerator;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The crypto of the security framework: a certificate of the domain's key store is valid unless a revocation
 * list of the cert store in its properties revokes it.
 */
public class SecurityFWItfTest {
    /**
     * A new root for each test, deleted after it, so key stores and domain files from one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Assigned inside the test body, not in a setup method, and closed by tearDown.
     */
    private SecurityFixture fx;

    @After
    public void tearDown() {
        fx.close();
    }

    @Test
    public void certificateRevokedByItsIssuerIsNotValid() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        FileRealmAuthenticationRepositoryServiceTest.installCertificateOfAdministrator(fx, tmp.getRoot());
        // The same certificate is later the CRL's issuer and the certificate being checked, so the
        // CRL's issuer DN equals the certificate's subject.
        KeyStore store = Domain.getDomain("SYSTEM_DOMAIN").getKeyStore();
        X509Certificate cert = (X509Certificate) store.getCertificate("app");
        PrivateKey key = (PrivateKey) store.getKey("app", "storepw".toCharArray());

        // Revoking serial + 1 leaves the certificate out of the list: with serial 1000 the only
        // entry is 1001, so it stays valid.
        assertTrue(new SecurityFWItf(certStore(cert, key, cert.getSerialNumber().add(BigInteger.ONE)), null).isValid(cert));
        // Now the entry equals the certificate's own serial, so the same check must fail.
        assertFalse(new SecurityFWItf(certStore(cert, key, cert.getSerialNumber()), null).isValid(cert));
    }

    /** Properties with a cert store holding the issuer's revocation list of the given serial number. */
    private static WSSProperties certStore(X509Certificate issuer, PrivateKey key, BigInteger revoked) throws Exception {
        X509V2CRLGenerator crl = new X509V2CRLGenerator();
        crl.setIssuerDN(issuer.getSubjectX500Principal());
        crl.setThisUpdate(new Date());
        crl.setSignatureAlgorithm("SHA256withRSA");
        // One revoked entry dated now; no next-update time is set.
        crl.addCRLEntry(revoked, new Date(), 0);
        WSSProperties props = new WSSProperties();
        // generate(key) signs the list with SHA256withRSA, so the key from the store has to be an
        // RSA private key.
        props.addCertValidator(CertStore.getInstance("Collection",
                new CollectionCertStoreParameters(Collections.singleton(crl.generate(key)))));
        return props;
    }
}
