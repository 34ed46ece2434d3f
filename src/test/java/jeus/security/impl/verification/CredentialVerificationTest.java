/*
 * Each verification test writes accounts for domain V into the fixture's security directory and
 * installs a configuration with SYSTEM_DOMAIN and V. It then logs in through the accepted and
 * refused helpers, which always use domain V. The certificate tests call the two certificate
 * verification services directly, on subjects built from JKS resources, and install nothing. For
 * that reason tearDown closes the fixture only when a test created one.
 */
package jeus.security.impl.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Map;

import jeus.security.SecurityFixture;
import jeus.security.admin.command.LockSubjectCommand;
import jeus.security.admin.command.SetSubjectExpirationCommand;
import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Subject;
import jeus.security.resource.Certificate;
import jeus.security.spi.LoginService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A login checks the given password against the stored one through the domain's credential verification
 * services: stored plain, {base64} or {SHA} by default, a hash of the custom service's algorithm; a locked
 * or expired user is refused. A certificate is verified only against the same reference certificate;
 * one of a type other than X.509 is refused.
 */
public class CredentialVerificationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        LoginService.logout();
        if (fx != null)
            fx.close();
    }

    /**
     * Replaces V's accounts file with the given user elements. Every test calls it before install.
     */
    private void accounts(String users) throws Exception {
        SecurityFixture.write(new File(fx.securityDir, "V/accounts.xml"), "<accounts xmlns=\"" + SecurityFixture.NS
                + "\"><users>" + users + "</users></accounts>");
    }

    /**
     * Builds one user element. The password is written exactly as given, so prefixes such as
     * {base64} or {SHA} stay in the stored value.
     */
    private static String user(String name, String password) {
        return "<user><name>" + name + "</name><password>" + password + "</password></user>";
    }

    /**
     * Any exception from the login counts as a refusal, whether the password is wrong or the user
     * is unknown, locked or expired. Only a login that returns normally fails the test.
     */
    private static void refused(String user, String password) {
        try {
            LoginService.login(Subject.makeSubject("V", user, password));
            fail(user + "/" + password + " accepted");
        } catch (Exception expected) {
        }
    }

    /**
     * Logs out after the check, so the next login starts with no subject on the thread.
     */
    private static void accepted(String user, String password) throws Exception {
        LoginService.login(Subject.makeSubject("V", user, password));
        assertEquals(user, LoginService.getCurrentPrincipal().getName());
        LoginService.logout();
    }

    @Test
    public void storedPasswordFormsOfTheDefaultService() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // The {SHA} value is the Base64 of the SHA-1 digest of the UTF-8 bytes of pw3. The test
        // expects the default service to match pw3 against it, and the {base64} entry against pw2.
        accounts(user("plain", "pw1") + user("enc", "{base64}cHcy") + user("sha", "{SHA}"
                + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest("pw3".getBytes("UTF-8")))));
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>V</name>"
                + "</security-domain>");
        accepted("plain", "pw1");
        accepted("enc", "pw2");
        accepted("sha", "pw3");
        // The SHA entry does not accept another user's password, and a name that is not in the
        // accounts is refused.
        refused("sha", "pw1");
        refused("nobody", "pw1");
    }

    @Test
    public void lockedOrExpiredUserIsRefused() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        accounts(user("a", "pw") + user("b", "pw"));
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>V</name>"
                + "</security-domain>");
        // The lock and expiration commands run with V as the current domain and the code subject
        // logged in. Both are undone afterwards, so the logins below start from nothing.
        Domain.setCurrentDomain("V");
        LoginService.loginCodeSubject();
        Map<String, Object> args = new Hashtable<String, Object>();
        args.put("username", "a");
        new LockSubjectCommand().run(args);
        args.put("username", "b");
        // The map is reused: username is overwritten with b and expiration is added, so the second
        // command receives b with an expiration date long past.
        args.put("expiration", "2000-01-01");
        new SetSubjectExpirationCommand().run(args);
        LoginService.logout();
        Domain.unsetCurrentDomain();
        refused("a", "pw");
        refused("b", "pw");
    }

    @Test
    public void customServiceComparesTheHashOfItsAlgorithm() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // The stored password is the Base64 of the SHA-256 digest of pw. The custom service
        // receives SHA-256 through its hash-algorithm property.
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest("pw".getBytes("UTF-8")));
        accounts(user("h", hash));
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>V</name>"
                + "<credential-verification><custom-credential-verification-service><classname>"
                + CustomPasswordVerificationService.class.getName() + "</classname><property><name>hash-algorithm"
                + "</name><value>SHA-256</value></property></custom-credential-verification-service>"
                + "</credential-verification></security-domain>");
        accepted("h", "pw");
        // Passing the stored hash itself as the password is refused. This shows the service hashes
        // the given text before comparing it, rather than comparing the strings directly.
        refused("h", hash);
    }

    @Test
    public void certificateServicesAcceptOnlyTheReferenceCertificate() throws Exception {
        // The two certificates come from different keystores and aliases, which gives one matching
        // pair and one non-matching pair.
        Subject ref = certSubject("/jeus/uddi/dsig/publisher.jks", "publisher");
        Subject other = certSubject("/jeus/net/test.jks", "test");
        // Each service takes the reference subject first and the subject to check second. A
        // subject checked against itself passes.
        new JeusCertificateVerificationService().doVerifyCredentials(ref, ref);
        new SunCertificateVerificationService().doVerifyCredentials(ref, ref);
        try {
            new JeusCertificateVerificationService().doVerifyCredentials(ref, other);
            fail("another certificate accepted");
        } catch (SecurityException expected) {
        }
        try {
            new SunCertificateVerificationService().doVerifyCredentials(ref, other);
            fail("another certificate accepted");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void certificateOfAnotherTypeIsRefused() throws Exception {
        Subject ref = certSubject("/jeus/uddi/dsig/publisher.jks", "publisher");
        Subject encoded = new Subject("V");
        // This credential declares the type PGP instead of X.509, and both services must refuse it
        // with SecurityException.
        encoded.getPublicCredentials().add(new Certificate("PGP", new byte[1]));
        try {
            new JeusCertificateVerificationService().doVerifyCredentials(ref, encoded);
            fail("a certificate of another type accepted");
        } catch (SecurityException expected) {
        }
        try {
            new SunCertificateVerificationService().doVerifyCredentials(ref, encoded);
            fail("a certificate of another type accepted");
        } catch (SecurityException expected) {
        }
    }

    /**
     * Loads a JKS keystore from the classpath with the store password given here. It puts the
     * certificate stored under the alias into a new subject's public credentials, and the cast
     * fails if that entry is not an X.509 certificate.
     */
    private static Subject certSubject(String keyStore, String alias) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = CredentialVerificationTest.class.getResourceAsStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        Subject s = new Subject("V");
        s.getPublicCredentials().add((X509Certificate) ks.getCertificate(alias));
        return s;
    }
}
