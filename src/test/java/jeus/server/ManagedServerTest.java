/*
 * Builds a TestDomain with one managed server, server1, and starts the admin server and server1 as
 * separate processes. The first test follows server1's state through the admin server's J2EEDomain
 * MBean, and waitAlive polls that MBean's alive-server list until server1 appears or disappears.
 * The second test starts server1 with -independent and no admin server. It counts server1's epoll
 * descriptors under /proc before and after many short connections. tearDown kills any process
 * still referenced and deletes the domain. A test clears a field once its server has gone down on
 * request.
 */
package jeus.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.j2ee.J2EEDomainMBean;
import jeus.server.TestDomain.ServerProcess;

import org.junit.After;
import org.junit.Test;

/**
 * A managed server started on its own: it finds the admin server by the domain's configuration,
 * joins the domain, deploys the application registered for it and leaves the domain when
 * it goes down on request; started independent, it runs with no admin server at all, and the
 * management connections made to it leave nothing open when they end.
 */
public class ManagedServerTest {
    private TestDomain domain;
    private ServerProcess das;
    private ServerProcess server1;

    @After
    public void tearDown() throws Exception {
        // server1 is killed before das. A field is null when its process has already gone down.
        for (ServerProcess p : new ServerProcess[] {server1, das})
            if (p != null)
                p.kill();
        domain.delete();
    }

    @Test
    public void joinsTheDomainAndLeavesItOnDown() throws Exception {
        domain = new TestDomain();
        domain.addServer("server1");
        File app = new File(domain.home, "apps/hello");
        new File(app, "WEB-INF").mkdirs();
        Files.write(new File(app, "WEB-INF/web.xml").toPath(), ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" "
                + "version=\"3.0\"/>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "index.html").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // The deployed-applications element is inserted right after servers and targets server1 at
        // context path /hello.
        domain.edit("\n    </servers>", "\n    </servers>\n    <deployed-applications><deployed-application><path>" + app
                + "</path><id>hello</id><type>WAR</type><target-server><name>server1</name></target-server>"
                + "<context-path>/hello</context-path></deployed-application></deployed-applications>");
        das = domain.startAdminServer();
        server1 = domain.startManagedServer("server1");
        assertEquals("RUNNING", server1.state);
        // The admin server may list server1 as alive only some time after server1 reports RUNNING,
        // so the test waits for it.
        assertTrue(waitAlive(true));
        assertEquals("RUNNING", domainMBean().getServerState("server1"));
        // the application registered for it is distributed to it at boot
        try (InputStream in = new URL("http://127.0.0.1:" + server1.port + "/hello/index.html").openStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }


        // down returns 0 on a clean shutdown. The field is then cleared so that tearDown does not
        // kill the process again.
        assertEquals(0, server1.down());
        server1 = null;
        assertTrue(waitAlive(false));
        assertEquals("SHUTDOWN", domainMBean().getServerState("server1"));
    }

    @Test
    public void runsIndependentWithoutTheAdminServer() throws Exception {
        domain = new TestDomain();
        domain.addServer("server1");
        server1 = domain.startManagedServer("server1", "-independent");
        assertEquals("RUNNING", server1.state);
        assertEquals("RUNNING", server1.serverMBean().getCurrentStatus().name());
        // a remote management connection that ends leaves no selector open on the server
        int selectors = selectors(server1.pid);
        for (int i = 0; i < 30; i++)
            server1.connect(TestDomain.USER, TestDomain.PASSWORD).close();
        Thread.sleep(1000);
        // The margin of 10 allows for selectors the server opens for other reasons. A leak of one
        // selector per connection would add 30 and exceed it.
        assertTrue(selectors(server1.pid) + " after " + selectors, selectors(server1.pid) < selectors + 10);
        assertEquals(0, server1.down());
        server1 = null;
    }

    /**
     * Built anew on each call over the admin server's JMX connection, using the first J2EEDomain
     * MBean found.
     */
    private J2EEDomainMBean domainMBean() throws Exception {
        return MBeanServerInvocationHandler.newProxyInstance(das.jmx(),
                das.jmx().queryNames(new ObjectName("JEUS:j2eeType=J2EEDomain,*"), null).iterator().next(),
                J2EEDomainMBean.class, false);
    }

    /**
     * Counts the process's file descriptors whose link target contains eventpoll, which is how
     * Linux shows an epoll instance. It needs a /proc file system.
     */
    private static int selectors(int pid) throws Exception {
        int count = 0;
        for (File fd : new File("/proc/" + pid + "/fd").listFiles()) {
            try {
                // A descriptor closed between the listing and the readlink is skipped instead of
                // failing the count.
                if (Files.readSymbolicLink(fd.toPath()).toString().contains("eventpoll"))
                    count++;
            } catch (java.nio.file.NoSuchFileException closedMeanwhile) {
            }
        }
        return count;
    }

    private boolean waitAlive(boolean alive) throws Exception {
        // Polls up to 150 times, 200 ms apart (about 30 seconds), then returns false.
        for (int i = 0; i < 150; i++) {
            if (domainMBean().getAliveServerNames().contains("server1") == alive)
                return true;
            Thread.sleep(200);
        }
        return false;
    }
}
