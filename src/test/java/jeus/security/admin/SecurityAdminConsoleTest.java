/*
 * Runs the security administration console against a copy of the sample domain's security files
 * and against a started test domain. In-process runs capture standard output; the server cases
 * start the console in a child JVM and read its output. A user added in one run must log in on the
 * next. The asserttrue and assertfalse command prefixes let the console check results itself, and
 * the tests confirm this by the absence of "failed ****".
 */
package jeus.security.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import jeus.security.SecurityFixture;
import jeus.security.impl.installer.XMLSecurityConverterFromJeusDDTest;
import jeus.server.TestDomain;
import jeus.util.ChildJvm;
import jeus.util.console.JeusadminConsole;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * securityadmin on a copy of the sample domain's security files (administrator / adminpass).
 */
public class SecurityAdminConsoleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String home;
    private String domain;

    /**
     * Only the tests that copy the sample files set this; the server tests leave it null, which is
     * why tearDown checks it.
     */
    private SecurityFixture fixture;

    @After
    public void tearDown() {
        if (fixture != null)
            fixture.close();
    }

    /**
     * Returns the copied SYSTEM_DOMAIN directory, where the console saves accounts.xml.
     */
    private File copySampleSecurity(File home) throws IOException {
        fixture = new SecurityFixture(home);
        return new File(fixture.securityDir, "SYSTEM_DOMAIN");
    }

    /**
     * Swaps System.out for a buffer around main and restores it in finally, so a console that
     * throws does not leave the test's output captured.
     */
    private static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            SecurityAdminConsole.main(args);
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    public void administratorAddsAUserThatCanLogInAfterSaving() throws Exception {
        File dir = copySampleSecurity(tmp.getRoot());
        // One session adds a user and a group, links them, maps the group to a role, saves both
        // subjects and policy, then lists the subject names.
        String out = run("-noprompt", "-adminuser", "administrator", "-adminpwd", "adminpass", "-commands",
                "addsubject -username alice -password secret", "addgroup -groupname Operators",
                "addusertogroup -groupname Operators -username alice",
                "assignrole -role operator -principal Operators", "savesubject", "savepolicy",
                "getsubjectnames");
        assertTrue(out, out.contains("Security Administration Console"));
        assertTrue(out, out.contains("alice"));
        assertTrue(out, out.contains("Executed 8 commands during this session."));
        // Saving must reach the copied accounts.xml, with the user and its group membership.
        String accounts = new String(Files.readAllBytes(new File(dir, "accounts.xml").toPath()), "UTF-8");
        assertTrue(accounts, accounts.contains("<name>alice</name>"));
        assertTrue(accounts, accounts.contains("<group>Operators</group>"));

        // A second session as the new user: it can read its own name and holds the operator role,
        // but it may not add users or hold administrator.
        out = run("-noprompt", "-adminuser", "alice", "-adminpwd", "secret", "-commands",
                "asserttrue getcurrentsubjectname", "assertfalse addsubject -username bob -password x",
                "asserttrue authorizerole -role operator", "assertfalse authorizerole -role administrator");
        assertFalse(out, out.contains("failed ****"));
    }

    /**
     * Jeusadmin's security commands run on the server it names, so a user it adds is in the
     * server's repository and logs in to the server.
     */
    @Test
    public void jeusadminAddsAUserThatLogsInToTheServer() throws Exception {
        TestDomain domain = new TestDomain();
        TestDomain.ServerProcess server = domain.startAdminServer();
        try {
            // The child JVM gets the domain's home and maps the name adminServer to the started
            // server's port.
            String[] props = {"-Djeus.home=" + domain.home, "-Djeus.vdns.adminServer=127.0.0.1:" + server.port};
            String main = JeusadminConsole.class.getName();
            ChildJvm r = ChildJvm.run(props, main, "adminServer", "-Uadministrator", "-Padminpass", "addsubject",
                    "-username", "bob", "-password", "bobpw");
            // This run is made as the administrator; the next logs in as the new user, which shows
            // the user was stored on the server.
            assertTrue(r.out + r.err, r.out.contains("Added the user bob"));
            r = ChildJvm.run(props, main, "adminServer", "-Ubob", "-Pbobpw", "userexist", "-username", "administrator");
            assertTrue(r.out + r.err, r.out.startsWith("true"));
            // A direct connection to the server as the new user must also succeed.
            server.connect("bob", "bobpw").close();
        } finally {
            // The server is stopped and the domain deleted even when an assertion fails.
            server.down();
            domain.delete();
        }
    }

    /**
     * With -host and -port (a secure connection: the server's listener has SSL) the commands
     * run on that server, so a user added there logs in to the server from the console.
     */
    @Test
    public void remoteConsoleAddsAUserThatLogsInToTheServer() throws Exception {
        // The same keystore serves as the server's keystore and, through the trustStore
        // properties, as the client's truststore.
        File ks = XMLSecurityConverterFromJeusDDTest.keyStore(new File(tmp.getRoot(), "server.jks"), "storepw");
        TestDomain domain = new TestDomain();
        // Inserts an ssl element right after the use-dual-selector setting, which gives the
        // listener SSL.
        domain.edit("<use-dual-selector>false</use-dual-selector>", "<use-dual-selector>false</use-dual-selector><ssl>"
                + "<keystore-file>" + ks + "</keystore-file><keystore-pass>storepw</keystore-pass>"
                + "<truststore-pass>storepw</truststore-pass></ssl>");
        TestDomain.ServerProcess server = domain.startAdminServer();
        try {
            String[] props = {"-Djeus.home=" + domain.home, "-Djavax.net.ssl.trustStore=" + ks,
                    "-Djavax.net.ssl.trustStorePassword=storepw"};
            String main = SecurityAdminConsole.class.getName();
            // -host and -port point the console at the server, so the commands run there.
            ChildJvm r = ChildJvm.run(props, main, "-host", "127.0.0.1", "-port", "" + server.port, "-noprompt",
                    "-adminuser", "administrator", "-adminpwd", "adminpass", "-commands",
                    "addsubject -username carol -password secret");
            assertTrue(r.out + r.err, r.out.contains("Added the user carol"));
            r = ChildJvm.run(props, main, "-host", "127.0.0.1", "-port", "" + server.port, "-noprompt",
                    "-adminuser", "carol", "-adminpwd", "secret", "-commands", "userexist -username administrator");
            assertTrue(r.out + r.err, r.out.contains("true"));
        } finally {
            server.kill();
            domain.delete();
        }
    }

    @Test
    public void wrongPasswordLeavesTheConsoleAnonymous() throws Exception {
        copySampleSecurity(tmp.getRoot());
        String out = run("-noprompt", "-adminuser", "administrator", "-adminpwd", "wrong", "-commands",
                "getcurrentsubjectname", "assertfalse addsubject -username bob -password x");
        // The login fails, so no output names the administrator, and the add is refused as
        // assertfalse expects.
        assertFalse(out, out.contains("administrator"));
        assertFalse(out, out.contains("failed ****"));
    }

    @Test
    public void missingArgumentAndUnknownKeywordAreReported() throws Exception {
        copySampleSecurity(tmp.getRoot());
        // A command missing its arguments and an unknown keyword must both fail without "failed
        // ****", and help must print the addsubject usage.
        String out = run("-noprompt", "-adminuser", "administrator", "-adminpwd", "adminpass", "-commands",
                "assertfalse addsubject", "assertfalse nosuchcommand", "help addsubject");
        assertFalse(out, out.contains("failed ****"));
        assertTrue(out, out.contains("addsubject"));
    }
}
