package jeus.util.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.security.SecurityFixture;
import jeus.server.ServerHost;
import jeus.util.ChildJvm;
import jeus.util.JeusVersion;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * jeusadmin (and the old jeusadmin) from their mains: the version and licence options, which need no
 * server; the licence display answers as with no licence installed.
 */
public class JeusadminConsoleTest {
    private static ChildJvm jeusadmin(String main, String... args) throws Exception {
        return ChildJvm.run(new String[] {"-Djeus.home=" + new File("home").getAbsolutePath()}, main, args);
    }

    /** A run over remote JMX; its connection now and then fails while it opens, so that is tried once more. */
    private static ChildJvm overJmx(String[] props, String main, String... args) throws Exception {
        ChildJvm r = ChildJvm.run(props, main, args);
        if (r.out.startsWith("[ERROR] java.io.IOException"))
            r = ChildJvm.run(props, main, args);
        return r;
    }

    @Test
    public void licenceDueAndInfoShowNoValidLicence() throws Exception {
        for (String main : new String[] {JeusadminConsole.class.getName(), JeusCommander.class.getName()}) {
            ChildJvm r = jeusadmin(main, "-licensedue");
            assertEquals(r.err, 0, r.exitCode);
            assertEquals("Invalid License", r.out.trim());
            r = jeusadmin(main, "-licenseinfo");
            assertTrue(r.out, r.out.startsWith("Invalid License"));
        }
    }

    @Test
    public void versionOptionsPrintTheVersion() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName(), "-version");
        assertEquals(r.err, 0, r.exitCode);
        assertEquals(JeusVersion.getVersion(), r.out.trim());
        r = jeusadmin(JeusCommander.class.getName(), "-fullversion");
        assertEquals(JeusVersion.getFullVersion(), r.out.trim());
    }

    @Test
    public void missingNodeNameIsRefused() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName());
        assertTrue(r.out + r.err, r.exitCode != 0 && r.exitCode != 2);
    }

    /**
     * A node's manager MBean belongs to the older node process that no longer exists, so a plain MBean
     * holds its name; the commands then reach the server's MBeans (here the JVM's memory and logging
     * MXBeans) over the real remote JMX connector of a server host in this JVM.
     */
    @Test
    public void oneStepCommandsRunOnTheNodeOverJMX() throws Throwable {
        TemporaryFolder tmp = new TemporaryFolder();
        tmp.create();
        SecurityFixture fx = new SecurityFixture(tmp.getRoot());
        ServerHost host = new ServerHost();
        ObjectName node = new ObjectName("JEUS:jeusType=JeusManager,name=node1,JMXManager=node1");
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        try {
            fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
            host.exportJMX();
            mbs.registerMBean(new StandardMBean(new Runnable() {
                public void run() {
                }
            }, Runnable.class), node);
            String[] props = {"-Djeus.home=" + new File("home").getAbsolutePath(), "-Djeus.vdns.node1=127.0.0.1:" + host.port};
            ChildJvm r = overJmx(props, JeusadminConsole.class.getName(), "node1", "-Uadministrator", "-Padminpass",
                    "meminfo");
            assertEquals(r.out + r.err, 0, r.exitCode);
            assertTrue(r.out, r.out.contains("heap") && r.out.contains("non-heap"));
            java.util.logging.Logger logger = java.util.logging.Logger.getLogger("jeus.test.level");
            r = overJmx(props, JeusadminConsole.class.getName(), "node1", "-Uadministrator", "-Padminpass",
                    "loglevel", "jeus.test.level", "FINE");
            assertEquals(r.out + r.err, 0, r.exitCode);
            assertEquals(java.util.logging.Level.FINE, logger.getLevel());
            r = overJmx(props, JeusadminConsole.class.getName(), "node2", "-Uadministrator", "-Padminpass",
                    "meminfo");
            assertEquals(1, r.exitCode);
            // the old jeusadmin
            r = overJmx(props, JeusCommander.class.getName(), "node1", "-Uadministrator", "-Padminpass", "meminfo");
            assertEquals(r.out + r.err, 0, r.exitCode);
            assertTrue(r.out, r.out.contains("non-heap"));
        } finally {
            mbs.unregisterMBean(node);
            host.stop();
            fx.close();
            tmp.delete();
        }
    }
}
