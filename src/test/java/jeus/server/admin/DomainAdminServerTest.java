package jeus.server.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;

import org.junit.After;
import org.junit.Test;

/**
 * The admin server of the sample domain started as the README starts it (C1): it reaches RUNNING,
 * reports so on stderr, writes its bin scripts on the first boot (C18), refuses a wrong password at
 * the JMX login, and goes down with exit 0 when asked to (C5).
 */
public class DomainAdminServerTest {
    private TestDomain domain;

    @After
    public void deleteHome() throws IOException {
        if (domain != null)
            domain.delete();
    }

    @Test
    public void startsRunningAndGoesDownOnRequest() throws Exception {
        domain = new TestDomain();
        ServerProcess das = domain.startAdminServer();
        try {
            assertEquals("RUNNING", das.state);
            assertEquals(das.process.pid(), das.pid);
            assertFalse("the password file is read and deleted",
                    new File(domain.home, "domains/domain1/config/security/adminServer.password.temp").exists());
            File bin = new File(domain.home, "domains/domain1/servers/adminServer/bin");
            String start = new String(Files.readAllBytes(new File(bin, "startDomainAdminServer").toPath()));
            assertTrue(start, start.contains("-domain domain1 -server adminServer"));
            assertTrue(new String(Files.readAllBytes(new File(bin, "stopServer").toPath())).contains("adminServer"));
            assertEquals("RUNNING", das.serverMBean().getCurrentStatus().name());
            try {
                das.connect(TestDomain.USER, "wrong").close();
                fail("a wrong password is refused");
            } catch (SecurityException | IOException expected) {
            }
        } catch (Throwable t) {
            das.kill();
            throw t;
        }
        assertEquals(0, das.down());
    }
}
