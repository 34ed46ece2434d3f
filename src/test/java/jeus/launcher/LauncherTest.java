package jeus.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import jeus.server.LauncherBootstrapper;
import jeus.server.TestDomain;
import jeus.util.ChildJvm;

import org.junit.Test;

/**
 * The launcher (C1's first step) refuses to boot: with no valid licence installed it exits with 1
 * before it writes the password file or starts a server JVM.
 */
public class LauncherTest {
    @Test
    public void refusesWithoutLicence() throws Exception {
        TestDomain domain = new TestDomain();
        try {
            ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home}, LauncherBootstrapper.class.getName(),
                    "-domain", "domain1", "-u", TestDomain.USER, "-p", TestDomain.PASSWORD);
            assertEquals(r.out + r.err, 1, r.exitCode);
            assertFalse(new File(domain.home, "domains/domain1/config/security/adminServer.password.temp").exists());
            assertFalse(new File(domain.home, "domains/domain1/servers/adminServer").exists());
        } finally {
            domain.delete();
        }
    }
}
