package jeus.servlet.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Collections;

import jeus.servlet.WebTestServer;
import jeus.servlet.WebTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** Static files with validators and ranges, welcome files, and a JSP page. */
public class ResourceServletTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    @Test
    public void staticFileIsServedWithValidatorsAndRanges() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/index.html");
        assertEquals(200, r.status);
        assertEquals("<html>static page</html>", r.body);
        String etag = r.header("ETag");
        assertNotNull(etag);

        r = server.request("GET", WebTestServer.CONTEXT + "/index.html", Collections.singletonMap("If-None-Match", etag),
                null);
        assertEquals(304, r.status);
        assertEquals("", r.body);

        r = server.request("GET", WebTestServer.CONTEXT + "/index.html", Collections.singletonMap("Range", "bytes=6-11"),
                null);
        assertEquals(206, r.status);
        assertEquals("static", r.body);

        assertEquals(404, server.get(WebTestServer.CONTEXT + "/missing.html").status);
    }

    @Test
    public void directoryRequestGetsTheWelcomeFile() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/");
        assertEquals(200, r.status);
        assertEquals("<html>static page</html>", r.body);
    }

    @Test
    public void directoryWithoutSlashIsRedirectedToAnEncodedLocation() throws Exception {
        Files.createDirectories(server.appDir.resolve("a b"));
        Response r = server.get(WebTestServer.CONTEXT + "/a%20b");
        assertEquals(302, r.status);
        assertTrue(r.header("Location"), r.header("Location").endsWith(WebTestServer.CONTEXT + "/a%20b/"));
    }

    @Test
    public void jspPageIsTranslatedCompiledAndRun() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/sum.jsp");
        assertEquals(200, r.status);
        assertEquals("sum=3", r.body.trim());
    }
}
