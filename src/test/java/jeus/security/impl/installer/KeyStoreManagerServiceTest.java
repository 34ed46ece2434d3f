/*
 * Checks that KeyStoreManagerService opens a keytool-made store when the password is given in the
 * {base64} form, and that the store then holds the alias app.
 */
package jeus.security.impl.installer;

import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The key store of the SSL key store service, opened with the configured password.
 */
public class KeyStoreManagerServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anEncodedStorePasswordOpensTheStore() throws Exception {
        File ks = XMLSecurityConverterFromJeusDDTest.keyStore(new File(tmp.getRoot(), "app.jks"), "storepw");
        KeyStoreManagerService service = new KeyStoreManagerService();
        service.setKeyStoreURL(ks.getPath());
        // The store opens only if the service turns this encoded form back into the password the
        // store was made with.
        service.setKeyStorePass("{base64}c3RvcmVwdw==");

        // The store is loaded here, after both setters; doGetKeyStore then returns the loaded
        // store.
        service.reloadKeyAndTrustStore();
        assertNotNull(service.doGetKeyStore().getCertificate("app"));
    }
}
