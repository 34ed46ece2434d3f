package jeus.nodemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.node.Node;
import jeus.node.NodeHandler;
import jeus.node.exception.NodeManagerCommandException;
import jeus.server.NodemanagerBootstrapper;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.util.ChildJvm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The node manager refuses to boot without a licence; from just behind that check it reads
 * jeusnm.xml, listens, and over its TCP commands starts the admin server, reports its state,
 * restarts it when its process dies, and stops with its servers; it runs and watches an
 * external process of the node.
 */
public class JeusNodeManagerTest {
    private static final String AUTH = " domain1 adminServer " + TestDomain.USER + " " + TestDomain.PASSWORD;

    private TestDomain domain;
    private Process nodeManager;

    @Before
    public void setUp() throws Exception {
        domain = new TestDomain();
    }

    @After
    public void tearDown() throws Exception {
        if (nodeManager != null)
            nodeManager.destroyForcibly();
        domain.delete();
    }

    @Test
    public void refusesWithoutLicence() throws Exception {
        ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home}, NodemanagerBootstrapper.class.getName());
        assertEquals(r.out + r.err, 1, r.exitCode);
        assertTrue(!new File(domain.home, "nodemanager").exists());
    }

    /**
     * Starts a node manager on the home, from just behind its licence check.
     */
    private NodeHandler startNodeManager(TestDomain home) throws Exception {
        return startNodeManager(home, "");
    }

    private NodeHandler startNodeManager(TestDomain home, String processList) throws Exception {
        int port = TestDomain.freePort();
        File nmHome = new File(home.home, "nodemanager");
        nmHome.mkdirs();
        Files.write(new File(nmHome, "jeusnm.xml").toPath(), ("<nodeManager><useNodeManager>true</useNodeManager>"
                + "<host>127.0.0.1</host><port>" + port + "</port><serverMonitoringPeriod>500</serverMonitoringPeriod>"
                + "<serverAutoRestart>true</serverAutoRestart><serverRestartTryCount>2</serverRestartTryCount>"
                + "<serverRestartDurationTime>60000</serverRestartDurationTime><serverRetryRestart>false</serverRetryRestart>"
                + "<useSSLListener>false</useSSLListener><logFileName>" + nmHome + "/logs/JeusNodeManager.log</logFileName>"
                + processList + "</nodeManager>").getBytes(StandardCharsets.UTF_8));
        nodeManager = home.java(Collections.<String>emptyList(), NodeManagerBehindLicence.class.getName(),
                Collections.<String>emptyList(), new File(nmHome, "console.out"));
        return connect(new Node("node1", "127.0.0.1", port));
    }

    @Test
    public void startsMonitorsRestartsAndStopsTheAdminServer() throws Exception {
        domain.startableByProgram("adminServer");
        NodeHandler handler = startNodeManager(domain);
        assertEquals(jeus.util.JeusVersion.getVersion(), handler.getJeusVersion());
        try {
            handler.executeCommand("STATE_SERVER" + AUTH);
            fail("the server is not known yet");
        } catch (NodeManagerCommandException expected) {
        }

        assertEquals("RUNNING", handler.executeCommand("START_ADMIN_SERVER" + AUTH));
        assertEquals("RUNNING", handler.executeCommand("STATE_SERVER" + AUTH));
        File pidFile = new File(domain.home, "domains/domain1/servers/adminServer/nodemanager/adminServer.pid");
        long pid = Long.parseLong(new String(Files.readAllBytes(pidFile.toPath())).trim());
        ProcessHandle server = ProcessHandle.of(pid).get();
        server.destroyForcibly();
        server.onExit().get(30, TimeUnit.SECONDS);

        long restarted = pid;
        for (int i = 0; i < 120 && (restarted == pid || !"RUNNING".equals(state(handler))); i++) {
            Thread.sleep(500);
            restarted = Long.parseLong(new String(Files.readAllBytes(pidFile.toPath())).trim());
        }
        assertNotEquals(pid, restarted);
        assertEquals("RUNNING", state(handler));

        handler.executeCommand("STOP_NODE_MANAGER true");
        assertTrue(nodeManager.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, nodeManager.exitValue());
        ProcessHandle stopped = ProcessHandle.of(restarted).orElse(null);
        if (stopped != null)
            stopped.onExit().get(30, TimeUnit.SECONDS);
    }

    /**
     * A managed server on a node that has no configuration of the domain: the node
     * manager fetches it from the admin server and starts the server in standby; the admin server
     * sees it join; asked to, it goes running; killed, it is started again and the admin
     * server shows it running; the node manager stops it.
     */
    @Test
    public void startsAManagedServerWithTheAdminServersConfiguration() throws Exception {
        domain.addServer("server1");
        domain.startableByProgram("server1");
        ServerProcess das = domain.startAdminServer();
        TestDomain node = new TestDomain();
        try {
            deleteTree(new File(node.home, "domains/domain1"));
            NodeHandler handler = startNodeManager(node);
            String ms = " domain1 server1 " + TestDomain.USER + " " + TestDomain.PASSWORD;
            assertEquals("STANDBY", handler.executeCommand("START_MANAGED_SERVER" + ms + " 127.0.0.1:" + das.port + " false true"));
            assertEquals(domain.read(), node.read());
            J2EEDomainMBean domainMBean = MBeanServerInvocationHandler.newProxyInstance(das.jmx(),
                    das.jmx().queryNames(new ObjectName("JEUS:j2eeType=J2EEDomain,*"), null).iterator().next(),
                    J2EEDomainMBean.class, false);
            assertTrue(domainMBean.getAliveServerNames().contains("server1"));
            assertEquals("STANDBY", domainMBean.getServerState("server1"));

            ServerProcess server1 = new ServerProcess("server1", domain.port("server1"), null, null, 0);
            assertTrue(server1.serverMBean().startOnStandby(false));
            assertEquals("RUNNING", server1.serverMBean().getCurrentStatus().name());
            // the node manager learns the state by its monitoring, the admin server by a message
            for (int i = 0; i < 50 && !("RUNNING".equals(handler.executeCommand("STATE_SERVER" + ms))
                    && "RUNNING".equals(domainMBean.getServerState("server1"))); i++)
                Thread.sleep(100);
            assertEquals("RUNNING", handler.executeCommand("STATE_SERVER" + ms));
            assertEquals("RUNNING", domainMBean.getServerState("server1"));

            // the admin server keeps the new process's state when it sees the old one fail
            File pidFile = new File(node.home, "domains/domain1/servers/server1/nodemanager/server1.pid");
            long pid = Long.parseLong(new String(Files.readAllBytes(pidFile.toPath())).trim());
            ProcessHandle killed = ProcessHandle.of(pid).get();
            killed.destroyForcibly();
            killed.onExit().get(30, TimeUnit.SECONDS);
            for (int i = 0; i < 150 && (ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(pidFile.toPath()))
                    .trim())).isEmpty() || !"RUNNING".equals(handler.executeCommand("STATE_SERVER" + ms))); i++)
                Thread.sleep(200);
            for (int i = 0; i < 100 && !"FAILED".equals(domainMBean.getServerState("server1")); i++)
                Thread.sleep(200);
            assertEquals("RUNNING", domainMBean.getServerState("server1"));

            handler.executeCommand("STOP_SERVER" + ms);
            for (int i = 0; i < 100 && domainMBean.getAliveServerNames().contains("server1"); i++)
                Thread.sleep(200);
            assertEquals("SHUTDOWN", domainMBean.getServerState("server1"));
            handler.executeCommand("STOP_NODE_MANAGER");
            assertTrue(nodeManager.waitFor(30, TimeUnit.SECONDS));
        } finally {
            das.kill();
            node.delete();
        }
    }

    /**
     * A patch file of the admin server's machine is fetched as the given user into the node's
     * lib/jext.
     */
    @Test
    public void appliesAPatchFetchedFromTheAdminServer() throws Exception {
        ServerProcess das = domain.startAdminServer();
        TestDomain node = new TestDomain();
        try {
            File patch = new File(domain.home, "jext_fix.jar");
            Files.write(patch.toPath(), "patch".getBytes(StandardCharsets.UTF_8));
            NodeHandler handler = startNodeManager(node);
            handler.executeCommand("APPLY_PATCH domain1 127.0.0.1:" + das.port + " " + TestDomain.USER + " "
                    + TestDomain.PASSWORD + " " + patch.getAbsolutePath());
            assertEquals("patch", new String(Files.readAllBytes(new File(node.home, "lib/jext/jext_fix.jar").toPath()),
                    StandardCharsets.UTF_8));
            // the node has no domain home to look in
            assertTrue(!new String(Files.readAllBytes(new File(node.home, "nodemanager/console.out").toPath()),
                    StandardCharsets.UTF_8).contains("accounts.xml"));
        } finally {
            das.kill();
            node.delete();
        }
    }

    /**
     * Without a file name, the patch bundle of the admin server's lib/jext is fetched and unpacked
     * into the node's lib.
     */
    @Test
    public void appliesThePatchBundleWhenNoFileIsNamed() throws Exception {
        ServerProcess das = domain.startAdminServer();
        TestDomain node = new TestDomain();
        try {
            File jext = new File(domain.home, "lib/jext");
            jext.mkdirs();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                    new java.io.FileOutputStream(new File(jext, "patch.zip")))) {
                zip.putNextEntry(new java.util.zip.ZipEntry("jext/jext_fix.jar"));
                zip.write("patch".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            NodeHandler handler = startNodeManager(node);
            handler.executeCommand("APPLY_PATCH domain1 127.0.0.1:" + das.port + " " + TestDomain.USER + " "
                    + TestDomain.PASSWORD);
            assertEquals("patch", new String(Files.readAllBytes(new File(node.home, "lib/jext/jext_fix.jar").toPath()),
                    StandardCharsets.UTF_8));
        } finally {
            das.kill();
            node.delete();
        }
    }

    /**
     * Starts the node manager with one external process, rqs1: an RqsProcess that adds its pid
     * to starts at each connect of the monitor; args go after its own arguments.
     */
    private NodeHandler startNodeManagerWithRqs(File starts, String args) throws Exception {
        int port = TestDomain.freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return startNodeManager(domain, "<processList><rqs><domainName>domain1</domainName>"
                + "<processName>rqs1</processName><path>" + java + "</path><option>-cp " + System.getProperty("java.class.path")
                + " " + RqsProcess.class.getName() + " " + port + " " + starts + args + "</option><port>" + port + "</port>"
                + "<retryCount>1</retryCount><monitoringPeriod>200</monitoringPeriod></rqs></processList>");
    }

    /**
     * An external process of the node: the node manager starts it at boot, starts it again
     * when it dies, and stops it for good on STOP_PROCESS; an unknown process is refused.
     */
    @Test
    public void startsRestartsAndStopsAnExternalProcess() throws Exception {
        File starts = new File(domain.home, "rqs-starts.txt");
        NodeHandler handler = startNodeManagerWithRqs(starts, "");
        ProcessHandle first = ProcessHandle.of(started(starts, 1)).get();
        first.destroyForcibly();
        ProcessHandle second = ProcessHandle.of(started(starts, 2)).get();

        handler.executeCommand("STOP_PROCESS domain1 rqs1");
        try {
            handler.executeCommand("STOP_PROCESS domain1 nosuch");
            fail("no such process");
        } catch (NodeManagerCommandException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nosuch"));
        }
        second.onExit().get(10, TimeUnit.SECONDS);
        Thread.sleep(2000);
        assertEquals(2, Files.readAllLines(starts.toPath()).size());
    }

    /**
     * A heart beat of an external process that fails once (its connection dropped) is followed by
     * a new connection to the same process, not by a restart.
     */
    @Test
    public void reconnectsToAnExternalProcessThatDroppedTheConnection() throws Exception {
        File starts = new File(domain.home, "rqs-starts.txt");
        NodeHandler handler = startNodeManagerWithRqs(starts, " drop");
        long first = started(starts, 1);
        try {
            assertEquals(first, started(starts, 2));
        } finally {
            handler.executeCommand("STOP_PROCESS domain1 rqs1");
            for (String pid : Files.readAllLines(starts.toPath()))
                ProcessHandle.of(Long.parseLong(pid)).ifPresent(ProcessHandle::destroyForcibly);
        }
    }

    /**
     * @return the pid of the n-th start, once the node manager watches it
     */
    private static long started(File starts, int n) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (starts.exists()) {
                java.util.List<String> lines = Files.readAllLines(starts.toPath());
                if (lines.size() >= n)
                    return Long.parseLong(lines.get(n - 1));
            }
            Thread.sleep(100);
        }
        throw new AssertionError("start " + n + " of the process was not watched");
    }

    private static void deleteTree(File dir) throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    private static String state(NodeHandler handler) throws Exception {
        try {
            return handler.executeCommand("STATE_SERVER" + AUTH);
        } catch (NodeManagerCommandException e) {
            return e.getMessage();
        }
    }

    private static NodeHandler connect(Node node) throws Exception {
        for (int i = 0;; i++) {
            try {
                return node.getNodeHandler();
            } catch (java.net.ConnectException e) {
                if (i == 100)
                    throw e;
                Thread.sleep(100);
            }
        }
    }
}
