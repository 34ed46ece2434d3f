/*
 * Tests that install domains from configuration snippets and check which accounts file and key
 * store each domain ends up with. keyStore is a public static helper, also called by other test
 * classes, that makes a JKS store by running the JDK's keytool. tearDown logs out, then closes fx
 * only if a test got as far as creating it.
 */
package jeus.security.impl.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;

import jeus.security.SecurityFixture;
import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Security domains built from the domain configuration: repository files named by config-file (its
 * filepath, the domain name, its filename), key
 * and trust stores of keystore-config.
 */
public class XMLSecurityConverterFromJeusDDTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        LoginService.logout();
        if (fx != null)
            fx.close();
    }

    /** A JKS key store with one self-signed key pair "CN=app", made by the JDK's keytool. */
    public static File keyStore(File f, String pass) throws Exception {
        // Uses keytool from the running JDK's java.home to make an RSA 2048 key pair that is valid
        // for 2 days, with store and key password both set to pass; keytool fails if the file
        // already exists.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
                "app", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=app", "-validity", "2", "-storetype",
                "JKS", "-keystore", f.getPath(), "-storepass", pass, "-keypass", pass).redirectErrorStream(true)
                .start();
        // Stderr is merged into stdout, and the output is read to the end so that keytool cannot
        // stall on a full pipe before waitFor.
        p.getInputStream().readAllBytes();
        // A non-zero keytool exit fails the test here, before a missing store could cause a less
        // clear error later.
        assertEquals(0, p.waitFor());
        return f;
    }

    @Test
    public void domainReadsItsOwnAccountFileAndKeyStore() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // The file sits at app/APP/app-accounts.xml: filepath is its grandparent folder app, APP
        // is the domain name and the last part is the filename, so the path is built as filepath,
        // domain, filename.
        File accounts = SecurityFixture.write(new File(tmp.getRoot(), "app/APP/app-accounts.xml"),
                "<accounts xmlns=\"" + SecurityFixture.NS + "\"><users><user><name>appuser</name>"
                        + "<password>{base64}YXBwcHc=</password></user></users></accounts>");
        File ks = keyStore(new File(tmp.getRoot(), "app.jks"), "storepw");
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>"
                + "<security-domain><name>APP</name><keystore-config><keystore-path>" + ks.getPath()
                + "</keystore-path><keystore-password>storepw</keystore-password></keystore-config>"
                + "<authentication><repository-service><xml-file-repository><config-file><filepath>"
                + accounts.getParentFile().getParent() + "</filepath><filename>app-accounts.xml</filename></config-file>"
                + "</xml-file-repository></repository-service></authentication></security-domain>");

        LoginService.login(Subject.makeSubject("APP", "appuser", "apppw"));
        assertEquals("appuser", LoginService.getCurrentPrincipal().getName());
        LoginService.logout();
        try {
            // administrator exists in SYSTEM_DOMAIN but not in APP's own file, so APP must refuse
            // it.
            LoginService.login(Subject.makeSubject("APP", "administrator", "adminpass"));
            fail("the APP domain has its own accounts");
        } catch (jeus.security.base.SecurityException expected) {
        }
        // SYSTEM_DOMAIN keeps its own accounts while APP uses another file.
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));

        Domain app = Domain.getDomain("APP");
        // APP's key store comes from its keystore-config, which names the store created above.
        assertNotNull(app.getKeyStore().getCertificate("app"));
    }

    @Test
    public void wrongKeyStorePasswordFailsTheInstall() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        File ks = keyStore(new File(tmp.getRoot(), "app.jks"), "storepw");
        try {
            // The password wrong does not open a store made with storepw, so install must throw.
            fx.install("<security-domain><name>SYSTEM_DOMAIN</name><keystore-config><keystore-path>" + ks.getPath()
                    + "</keystore-path><keystore-password>wrong</keystore-password></keystore-config>"
                    + "</security-domain>");
            fail("installed with a key store it cannot open");
        } catch (Exception expected) {
        }
    }
}
