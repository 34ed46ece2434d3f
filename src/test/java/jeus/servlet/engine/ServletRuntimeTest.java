package jeus.servlet.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import jeus.servlet.WebTestServer;
import jeus.servlet.WebTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** Filters, request dispatch, asynchronous processing and the naming environment of the deployed module. */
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
    public void servletLooksUpItsEnvEntryUnderJavaCompEnv() throws Exception {
        assertEquals("greeting=hello", server.get(WebTestServer.CONTEXT + "/env").body);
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
    public void multipartFormIsSplitIntoPartsWithinTheConfiguredSizeLimit() throws Exception {
        String form = "--B\r\nContent-Disposition: form-data; name=\"field\"\r\n\r\nvalue\r\n"
                + "--B\r\nContent-Disposition: form-data; name=\"doc\"; filename=\"a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n0123456789\r\n--B--\r\n";
        Response r = server.request("POST", WebTestServer.CONTEXT + "/upload",
                Collections.singletonMap("Content-Type", "multipart/form-data; boundary=B"), form);
        assertEquals(200, r.status);
        assertEquals("field=null:5;doc=a.txt:10;field=value", r.body);

        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            big.append('x');
        }
        r = server.request("POST", WebTestServer.CONTEXT + "/upload",
                Collections.singletonMap("Content-Type", "multipart/form-data; boundary=B"),
                form.replace("0123456789", big));
        assertTrue(String.valueOf(r.status), r.status >= 400);
    }

    @Test
    public void asyncServletFoundByAnnotationAnswersFromAnotherThread() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/async");
        assertEquals(200, r.status);
        assertEquals("async done", r.body);
    }
}
