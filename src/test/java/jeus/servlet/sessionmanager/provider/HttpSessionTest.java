package jeus.servlet.sessionmanager.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import jeus.servlet.WebTestServer;
import jeus.servlet.WebTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** HTTP sessions of the deployed module through the session manager provider. */
public class HttpSessionTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    @Test
    public void sessionCookieKeepsStateUntilTheSessionIsInvalidated() throws Exception {
        Response r = server.get(WebTestServer.CONTEXT + "/echo");
        String cookie = r.sessionCookie();
        assertNotNull(cookie);
        assertTrue(r.header("Set-Cookie").contains("Path=" + WebTestServer.CONTEXT));
        assertTrue(r.body.contains(" n=1 "));

        r = server.request("GET", WebTestServer.CONTEXT + "/echo", Collections.singletonMap("Cookie", cookie), null);
        assertNull(r.sessionCookie());
        assertTrue(r.body.contains(" n=2 "));

        r = server.request("GET", WebTestServer.CONTEXT + "/invalidate", Collections.singletonMap("Cookie", cookie), null);
        assertEquals("invalidated true", r.body);

        r = server.request("GET", WebTestServer.CONTEXT + "/echo", Collections.singletonMap("Cookie", cookie), null);
        assertTrue(r.body.contains(" n=1 "));
        assertNotNull(r.sessionCookie());
        assertTrue(!cookie.equals(r.sessionCookie()));
    }

    @Test
    public void unknownSessionIdGetsANewSession() throws Exception {
        Response r = server.request("GET", WebTestServer.CONTEXT + "/echo",
                Collections.singletonMap("Cookie", "JSESSIONID=nosuchsession"), null);
        assertTrue(r.body.contains(" n=1 "));
        assertNotNull(r.sessionCookie());
    }
}
