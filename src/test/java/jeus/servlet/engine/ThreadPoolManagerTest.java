package jeus.servlet.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/** The container monitor finds a request thread that runs longer than its pool allows. */
public class ThreadPoolManagerTest {

    @Test
    public void threadHeldPastTheActiveTimeIsReportedAsStuck() throws Exception {
        WebTestServer server = WebTestServer.get();
        assertEquals("slept", server.get(WebTestServer.CONTEXT + "/sleep?ms=2500").body);
        String log = server.log();
        int at = log.indexOf("[WEB-4101]");
        assertTrue(log, at >= 0);
        String line = log.substring(at, log.indexOf('\n', at));
        assertTrue(line, line.contains("of thread pool http1 ") && line.endsWith("than the allowed 1000 ms"));
    }
}
