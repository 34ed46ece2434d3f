/*
 * Runs the engine-container consoles' main classes in child JVMs against the JMX connector
 * exported from this JVM. Setup installs a SYSTEM_DOMAIN security setup, exports the ServerHost's
 * JMX and registers two MBeans in the platform MBean server. One is a proxy under container
 * node1_c1's name that answers only getPermissionName; the other is a JTAResource for that
 * container. Each console gets jeus.home and a jeus.vdns.node1 property mapping node1 to the
 * host's loopback port, runs one command and is judged by exit code and output. Teardown
 * unregisters both MBeans, then stops the host and closes the fixture.
 */
package jeus.util.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.JTAResource;
import jeus.management.j2ee.JTAResourceMBean;
import jeus.security.SecurityFixture;
import jeus.server.ServerHost;
import jeus.util.ChildJvm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The consoles of an engine container (tmadmin, ejbadmin, dbpooladmin, webadmin) from their mains: each
 * logs in, reaches the container's MBeans over the server's remote JMX connector (real, on loopback, in
 * this JVM) and runs a one-step command. The engine container's own MBean needs a whole running server
 * of the older node generation, so a plain MBean holds its name.
 */
public class EngineContainerConsolesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;
    private ServerHost host;
    private ObjectName container;
    private ObjectName jta;

    @Before
    public void start() throws Throwable {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        host = new ServerHost();
        host.exportJMX();
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // node1_c1 contains the underscore the consoles require in a container name; a name
        // without one is refused, as unknownContainerIsRefused shows.
        container = new ObjectName("JEUS:j2eeType=J2EEServer,name=node1_c1,JMXManager=node1_c1");
        J2EEManagedObjectMBean server = (J2EEManagedObjectMBean) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {J2EEManagedObjectMBean.class},
                (p, m, a) -> m.getName().equals("getPermissionName") ? "jeus.server.node1_c1" : null);
        mbs.registerMBean(new StandardMBean(server, J2EEManagedObjectMBean.class), container);
        // the transaction manager's MBean, under the container's name whatever this JVM's MBean server is called
        jta = new ObjectName("JEUS:j2eeType=JTAResource,name=tm,J2EEServer=node1_c1,JMXManager=node1_c1");
        mbs.registerMBean(new StandardMBean(new JTAResource(container), JTAResourceMBean.class), jta);
    }

    @After
    public void stop() throws Throwable {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // Each null check skips a name that setup never reached, so a failed setup does not add a
        // second error here.
        if (jta != null)
            mbs.unregisterMBean(jta);
        if (container != null)
            mbs.unregisterMBean(container);
        host.stop();
        fx.close();
    }

    private ChildJvm console(Class<?> main, String... args) throws Exception {
        // jeus.home is resolved against the working directory so the child gets an absolute path
        // to the project's home folder.
        String[] props = {"-Djeus.home=" + new File("home").getAbsolutePath(), "-Djeus.vdns.node1=127.0.0.1:" + host.port};
        return ChildJvm.run(props, main.getName(), args);
    }

    private ChildJvm tmadmin(String... args) throws Exception {
        return console(TMController.class, args);
    }

    @Test
    public void resyncRunsOnTheContainersTransactionManager() throws Exception {
        ChildJvm r = tmadmin("node1_c1", "-Uadministrator", "-Padminpass", "resync");
        // Output and error text form the assertion message, so a wrong exit code shows what the
        // console printed.
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("the transactions of node1_c1 are resynced"));
    }

    @Test
    public void unknownContainerIsRefused() throws Exception {
        ChildJvm r = tmadmin("node1_c9", "-Uadministrator", "-Padminpass", "resync");
        // The unknown container node1_c9 gives exit code 1 and an [ERROR] line on standard output.
        assertEquals(1, r.exitCode);
        assertTrue(r.out, r.out.contains("[ERROR]"));
        // For a name without an underscore only the message is checked, not the exit code.
        r = tmadmin("nounderscore", "-Uadministrator", "-Padminpass", "resync");
        assertTrue(r.out, r.out.contains("Invalid Engine Container Name"));
    }

    @Test
    public void ejbadminListsTheModulesOfTheContainer() throws Exception {
        ChildJvm r = console(EJBServerCommander.class, "node1_c1", "-Uadministrator", "-Padminpass", "applist");
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("no deployed module is found"));
    }

    @Test
    public void dbpooladminShowsThePoolsOfTheContainer() throws Exception {
        ChildJvm r = console(ConnectionPoolController.class, "node1_c1", "-Uadministrator", "-Padminpass", "jdbcinfo");
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("no JDBC resource in node1_c1"));
    }

    @Test
    public void webadminAsksTheContainerForItsServletEngines() throws Exception {
        ChildJvm r = console(WebCommander.class, "node1_c1", "-Uadministrator", "-Padminpass", "wcinfo");
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("no servlet engine found in node1_c1"));
    }
}
