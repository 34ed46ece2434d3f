package jeus.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jeus.server.LauncherBootstrapper;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.util.ChildJvm;

import org.junit.Test;

/**
 * The launcher (the first step of a start) refuses to boot: with no valid licence installed it exits with 1
 * before it writes the password file or starts a server JVM. From just behind that check it starts
 * the admin server in a JVM of its own and ends with 10 once the server runs.
 */
public class LauncherTest {
    @Test
    public void refusesWithoutLicence() throws Exception {
        TestDomain domain = new TestDomain();
        try {
            ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home}, LauncherBootstrapper.class.getName(),
                    "-domain", "domain1", "-u", TestDomain.USER, "-p", TestDomain.PASSWORD);
            assertEquals(r.out + r.err, 1, r.exitCode);
            assertTrue(r.err, r.err.contains("INVALID LICENSE"));
            assertFalse(new File(domain.home, "domains/domain1/config/security/adminServer.password.temp").exists());
            assertFalse(new File(domain.home, "domains/domain1/servers/adminServer").exists());
        } finally {
            domain.delete();
        }
    }

    @Test
    public void startsTheAdminServerFromJustBehindTheCheck() throws Exception {
        TestDomain domain = new TestDomain();
        try {
            domain.startableByProgram("adminServer");
            ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home}, LauncherBehindLicence.class.getName(),
                    "-domain", "domain1", "-u", TestDomain.USER, "-p", TestDomain.PASSWORD);
            assertEquals(r.out + r.err, 10, r.exitCode);
            assertFalse("the password file is gone",
                    new File(domain.home, "domains/domain1/config/security/adminServer.password.temp").exists());
            ServerProcess das = new ServerProcess("adminServer", domain.port("adminServer"), null, null, 0);
            assertEquals("RUNNING", das.serverMBean().getCurrentStatus().name());
            ProcessHandle server = ProcessHandle.of(das.serverMBean().getPID()).get();
            try {
                das.serverMBean().down(10);
            } catch (RuntimeException closedByTheServer) {
                // the server went down before it answered
            }
            server.onExit().get(60, TimeUnit.SECONDS);
        } finally {
            domain.delete();
        }
    }
}
