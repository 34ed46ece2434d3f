/*
 * Exports the JMX connector on a host and registers an MBean whose operation blocks for 30
 * seconds. That operation is called remotely over JMXMP from a separate thread. Once the latch
 * shows the call has reached the MBean, the host is stopped. The caller must then fail with
 * ConnectionClosedException within 10 seconds, and any later call on the same connection must
 * throw IOException.
 */
package jeus.management.remote.jmxmp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.ConnectionClosedException;

import org.junit.Test;

import jeus.management.JMXManager;
import jeus.server.ServerHost;

/**
 * A remote JMX call pending when the server closes the connection ends at once with
 * ConnectionClosedException (as the node manager expects of a server going down), not at the
 * connector's next connection check.
 */
public class JMXMPConnectorTest {
    public interface SlowMBean {
        void hang() throws InterruptedException;
    }

    public static class Slow implements SlowMBean {
        /**
         * Counted down on entry to hang, telling the test that the remote call is pending on the
         * server side.
         */
        final CountDownLatch called = new CountDownLatch(1);

        public void hang() throws InterruptedException {
            called.countDown();
            // The 30-second sleep outlasts both the 20-second join and the 10-second limit, so a
            // caller released in time was released by the closed connection, not by the operation
            // returning.
            Thread.sleep(30000);
        }
    }

    @Test
    public void pendingCallEndsWhenTheServerClosesTheConnection() throws Throwable {
        ServerHost host = new ServerHost();
        host.exportJMX();
        Slow slow = new Slow();
        ObjectName name = new ObjectName("test:type=Slow");
        JMXManager.getMbeanServer().registerMBean(slow, name);
        Map<String, Object> env = new HashMap<String, Object>();
        // This package setting is where JMXConnectorFactory looks for the jmxmp protocol
        // implementation.
        env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
        JMXConnector connector = JMXConnectorFactory.connect(
                new JMXServiceURL("service:jmx:jmxmp://127.0.0.1:" + host.port + "/JeusMBeanServer"), env);
        final MBeanServerConnection c = connector.getMBeanServerConnection();
        // A one-element array lets the lambda hand its exception back; the join gives the test
        // thread visibility of the write.
        final Throwable[] failure = new Throwable[1];
        Thread caller = new Thread(() -> {
            try {
                c.invoke(name, "hang", null, null);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        caller.start();
        assertTrue(slow.called.await(10, TimeUnit.SECONDS));
        // Timing starts just before stop, so took measures only the time from closing the
        // connection to the caller's release.
        long start = System.currentTimeMillis();
        host.stop();
        // The join waits at most 20 seconds; a caller still alive after that fails the test with
        // the elapsed time instead of waiting for the operation to end.
        caller.join(20000);
        long took = System.currentTimeMillis() - start;
        if (caller.isAlive())
            fail("the call still waits " + took + " ms after the server closed the connection");
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ConnectionClosedException);
        assertTrue("took " + took + " ms", took < 10000);
        try {
            c.getMBeanCount();
            fail("a call on the closed connection was answered");
        } catch (IOException expected) {
        }
    }
}
