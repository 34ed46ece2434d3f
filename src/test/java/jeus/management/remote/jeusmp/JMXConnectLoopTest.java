/*
 * Starts an admin server and has four pool threads each open a connection, run a J2EEServer query
 * and close it, up to 150 times. The threads stop early once 150 seconds have passed on a deadline
 * they share. Each thread returns its failures as text, so the test passes only when the joined
 * text of all threads is empty. The finally block stops the pool and the server and deletes the
 * domain whatever the outcome.
 */
package jeus.management.remote.jeusmp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import org.junit.Test;

import jeus.server.TestDomain;

/**
 * Remote JMX connections to a running server, opened, used and closed many times, a few at a
 * time: every one must connect (issue: handshakes were now and then closed by the server).
 */
public class JMXConnectLoopTest {
    @Test
    public void everyConnectionConnects() throws Exception {
        TestDomain domain = new TestDomain();
        TestDomain.ServerProcess server = domain.startAdminServer();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            // The deadline is computed once and captured by every thread, so the limit covers the
            // whole run, not each thread separately.
            final long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(150);
            List<Future<String>> runs = new ArrayList<Future<String>>();
            for (int t = 0; t < 4; t++) {
                runs.add(pool.submit(() -> {
                    StringBuilder failures = new StringBuilder();
                    for (int i = 0; i < 150 && System.currentTimeMillis() < end; i++) {
                        try (JMXConnector c = server.connect(TestDomain.USER, TestDomain.PASSWORD)) {
                            c.getMBeanServerConnection().queryNames(new ObjectName("JEUS:j2eeType=J2EEServer,*"), null);
                        } catch (Exception e) {
                            // Failures are collected, not thrown, so one failed connect does not
                            // end the thread's loop and every failure shows in the assertion
                            // message.
                            failures.append(i).append(": ").append(e).append('\n');
                        }
                    }
                    return failures.toString();
                }));
            }
            StringBuilder all = new StringBuilder();
            // Each get blocks until its thread finishes; an unexpected exception inside a thread
            // is rethrown here wrapped in ExecutionException.
            for (Future<String> run : runs)
                all.append(run.get());
            assertEquals("", all.toString());
        } finally {
            pool.shutdownNow();
            server.down();
            domain.delete();
        }
    }
}
