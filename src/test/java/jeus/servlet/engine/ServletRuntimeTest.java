package jeus.servlet.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import jeus.servlet.WebTestServer;
import jeus.servlet.WebTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** A8: filters, request dispatch and asynchronous processing of the deployed module. */
public class ServletRuntimeTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    @Test
    public void requestPassesTheMappedFilterAndReadsQueryAndFormParameters() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/echo?who=a%20b+c");
        assertEquals(200, r.status);
        assertEquals("yes", r.header("X-Filtered"));
        assertEquals("GET who=a b c from=null n=1 filtered=yes started=yes", r.body);

        r = server.request("POST", WebTestServer.CONTEXT + "/echo",
                Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"), "who=%C3%A9&from=form");
        assertEquals("POST who=\u00e9 from=form n=1 filtered=yes started=yes", r.body.replace("\u00c3\u00a9", "\u00e9"));
    }

    @Test
    public void forwardAndIncludeReachTheTargetWithoutTheRequestOnlyFilter() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/forward");
        assertEquals("GET who=null from=forward n=1 filtered=null started=yes", r.body);
        assertNull(r.header("X-Filtered"));

        r = server.get(WebTestServer.CONTEXT + "/include");
        assertEquals("[GET who=null from=include n=1 filtered=null started=yes]", r.body);
    }

    @Test
    public void asyncServletFoundByAnnotationAnswersFromAnotherThread() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/async");
        assertEquals(200, r.status);
        assertEquals("async done", r.body);
    }
}
