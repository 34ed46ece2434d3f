/*
 * Tests that install security domains through a SecurityFixture rooted in a fresh temporary
 * folder, log subjects in and out through LoginService, and check what the authentication
 * repositories and the user-certificate map then give back. Every test assigns its own fixture to
 * fx before anything else, and tearDown logs out and closes it afterwards. The first test also
 * uninstalls and reinstalls security within one run, so that the second install has to read what
 * the first saved to accounts.xml. installCertificateOfAdministrator is public and static and
 * works with any fixture and directory passed in.
 */
package jeus.security.impl.atnrep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

import jeus.security.SecurityFixture;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Domain;
import jeus.security.base.NetworkMessage;
import jeus.security.base.SecurityNetworkServer;
import jeus.security.base.Subject;
import jeus.security.impl.installer.XMLSecurityConverterFromJeusDDTest;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.spi.UserCertMappingService;
import jeus.security.util.SecurityNetUtil;
import jeus.server.TestDomain;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file repository (accounts.xml of the domain, else of SYSTEM_DOMAIN), a memory repository, and the
 * user-to-certificate mapping of a domain's key store.
 */
public class FileRealmAuthenticationRepositoryServiceTest {
    /**
     * JUnit makes a new folder before each test and deletes it after, so files written by one test
     * are never seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        LoginService.logout();
        LoginService.logout();
        fx.close();
    }

    @Test
    public void domainWithoutFilesUsesSystemDomainAccountsAndSavesChanges() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        // The repository changes below are made while administrator is logged in.
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        Domain d = Domain.getDomain("SYSTEM_DOMAIN");
        AuthenticationRepositoryService.addSubject(d, Subject.makeSubject("SYSTEM_DOMAIN", "bob", "bobpw"));
        AuthenticationRepositoryService.addGroup(d, new GroupPrincipalImpl("Operators"));
        AuthenticationRepositoryService.addUserToGroup(d, "Operators", new PrincipalImpl("bob"));
        // save writes the added user, group and membership to SYSTEM_DOMAIN/accounts.xml under the
        // fixture's security directory; the check reads that file back as UTF-8 and passes the
        // whole text as the failure message.
        AuthenticationRepositoryService.save(d);
        String accounts = new String(Files.readAllBytes(new File(fx.securityDir, "SYSTEM_DOMAIN/accounts.xml")
                .toPath()), "UTF-8");
        assertTrue(accounts, accounts.contains("<name>bob</name>"));
        // Logging out before uninstalling means the second install starts with no subject logged
        // in.
        LoginService.logout();
        SecurityInstaller.uninstallSecurity();

        // the next start reads the saved file; a domain with no files of its own falls back to it
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>"
                + "<security-domain><name>OTHER</name></security-domain>");
        // bob's password was only ever added in SYSTEM_DOMAIN, so this login succeeds only if
        // OTHER reads the saved SYSTEM_DOMAIN accounts.
        LoginService.login(Subject.makeSubject("OTHER", "bob", "bobpw"));
        // The group membership added before the restart is visible from OTHER as well.
        assertTrue(AuthenticationRepositoryService.isMember(Domain.getDomain("OTHER"), "Operators",
                new PrincipalImpl("bob")));
    }

    @Test
    public void loginOfAnUnknownUserKeepsTheUnsavedUsers() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        // The code subject is logged in only to add bob, and is logged out before the logins under
        // test.
        LoginService.loginCodeSubject();
        AuthenticationRepositoryService.addSubject(Domain.getDomain("SYSTEM_DOMAIN"),
                Subject.makeSubject("SYSTEM_DOMAIN", "bob", "bobpw"));
        LoginService.logout();
        try {
            // Any Exception counts as the expected failure, whatever type login throws for an
            // unknown name.
            LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "nobody", "pw"));
            fail("an unknown user logs in");
        } catch (Exception expected) {
        }
        // bob was added but never saved, so this login succeeds only if the failed lookup above
        // left the accounts held in memory as they were.
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "bob", "bobpw"));
        assertEquals("bob", LoginService.getCurrentPrincipal().getName());
    }

    @Test
    public void memoryRepositoryKeepsWhatIsAddedAtRunTime() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // MEM names MemoryAuthenticationRepositoryService as its custom repository, so it gets no
        // accounts file.
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>MEM</name>"
                + "<authentication><repository-service><custom-repository><classname>"
                + MemoryAuthenticationRepositoryService.class.getName()
                + "</classname></custom-repository></repository-service></authentication></security-domain>");
        try {
            // administrator exists in SYSTEM_DOMAIN's accounts but not in MEM, so this login must
            // fail.
            LoginService.login(Subject.makeSubject("MEM", "administrator", "adminpass"));
            fail("the memory repository starts empty");
        } catch (Exception expected) {
        }
        LoginService.loginCodeSubject();
        AuthenticationRepositoryService.addSubject(Domain.getDomain("MEM"), Subject.makeSubject("MEM", "m", "mpw"));
        LoginService.logout();
        // m is found only because the memory repository kept what addSubject put in it at run
        // time.
        LoginService.login(Subject.makeSubject("MEM", "m", "mpw"));
        assertEquals("m", LoginService.getCurrentPrincipal().getName());
    }

    /**
     * Installs SYSTEM_DOMAIN with a key store (app.jks under dir) whose certificate "app" the
     * user-cert map gives to administrator.
     */
    public static void installCertificateOfAdministrator(SecurityFixture fx, File dir) throws Exception {
        // keyStore runs keytool and creates app.jks with the alias app and subject CN=app, with
        // store and key password storepw.
        File ks = XMLSecurityConverterFromJeusDDTest.keyStore(new File(dir, "app.jks"), "storepw");
        // The user-cert map is written before install so that the installed domain reads it; it
        // maps user administrator to the key store alias app.
        SecurityFixture.write(new File(fx.securityDir, "SYSTEM_DOMAIN/user-cert-map.xml"),
                "<user-cert-map xmlns=\"" + SecurityFixture.NS + "\"><user-cert><user>administrator</user>"
                        + "<cert>app</cert></user-cert></user-cert-map>");
        // The key store password here must match the storepw used to create the store; the other
        // test class shows that a wrong one makes install throw.
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name><keystore-config><keystore-path>" + ks.getPath()
                + "</keystore-path><keystore-password>storepw</keystore-password></keystore-config>"
                + "</security-domain>");
    }

    @Test
    public void userIsMappedToItsCertificateAndKeyInTheKeyStore() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        installCertificateOfAdministrator(fx, tmp.getRoot());
        // The lookup goes from the user name through the map to alias app, and the certificate
        // found there has the subject CN=app.
        X509Certificate cert = UserCertMappingService.getCertInKeyStore("administrator");
        assertEquals("CN=app", cert.getSubjectX500Principal().getName());
        // No one is logged in yet, so the private key must be refused.
        try {
            UserCertMappingService.getPrivateKey("administrator");
            fail("the private key is given to an anonymous caller");
        } catch (Exception expected) {
        }
        // Once administrator is logged in, the same call returns the key.
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        assertNotNull(UserCertMappingService.getPrivateKey("administrator"));
    }

    /**
     * A subject that brings only a certificate, read from its serialized form (as a remote client
     * sends it, here also to the domain's security server), is the user that the
     * certificate-user map (a file with a DOCTYPE) names.
     */
    @Test
    public void certificateLoginIsMappedToItsUser() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        File ks = XMLSecurityConverterFromJeusDDTest.keyStore(new File(tmp.getRoot(), "app.jks"), "storepw");
        // Unlike the user-cert map, this map is keyed by the certificate's subject name CN=app,
        // not by its alias.
        SecurityFixture.write(new File(fx.securityDir, "SYSTEM_DOMAIN/cert-user-map.xml"), "<?xml version=\"1.0\"?>"
                + "<!DOCTYPE cert-user-map><cert-user-map xmlns=\"" + SecurityFixture.NS + "\"><cert-user>"
                + "<cert>CN=app</cert><user>administrator</user></cert-user></cert-user-map>");
        // The free port is set as the base security port before install, so that the domain's
        // security server listens there for the send below.
        int port = TestDomain.freePort();
        fx.env.baseSecurityPort = port;
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name><keystore-config><keystore-path>" + ks.getPath()
                + "</keystore-path><keystore-password>storepw</keystore-password></keystore-config>"
                + "<identity-assertion><default-identity-assertion-service><x509-identity-assertion/>"
                + "</default-identity-assertion-service></identity-assertion><credential-verification>"
                + "<custom-credential-verification-service><classname>"
                + "jeus.security.impl.verification.X509CertificateVerificationService</classname>"
                + "</custom-credential-verification-service></credential-verification></security-domain>");
        // The subject carries only a public credential, with no name and no password, so the login
        // has to rely on the certificate.
        Subject cert = new Subject("SYSTEM_DOMAIN");
        // The certificate is taken from the installed domain's key store, so it is the one keytool
        // made.
        cert.getPublicCredentials().add(Domain.getDomain("SYSTEM_DOMAIN").getKeyStore().getCertificate("app"));

        // The serialize and deserialize round trip gives the login the same form a remote client
        // would send.
        LoginService.login(Subject.deserialize(cert.serialize()));
        assertEquals("administrator", LoginService.getCurrentPrincipal().getName());
        // The VALIDATE_SUBJECT message goes to the local security server with the anonymous
        // subject as sender and the certificate subject as its single argument, and Boolean.TRUE
        // is expected back.
        assertEquals(Boolean.TRUE, SecurityNetUtil.send(new NetworkMessage(SecurityNetworkServer.VALIDATE_SUBJECT,
                AnonymousSubject.singleton, new Serializable[] {cert}), "127.0.0.1", port, false));
    }
}
