package jeus.servlet.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import jeus.servlet.WebTestServer;

import org.junit.BeforeClass;
import org.junit.Test;

/** The server's boot creates the web engine, which starts its listeners. */
public class WebContainerTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    @Test
    public void bootCreatesTheEngineAndStartsBothListeners() throws Exception {
        assertTrue(server.log().contains("[SERVER-112]"));
        // the admin listener shares the base port with the server's other protocols
        assertEquals(404, status(server.basePort, "/none"));
        assertEquals(404, status(server.httpPort, "/none"));
        assertEquals(200, status(server.httpPort, WebTestServer.CONTEXT + "/echo"));
    }

    private static int status(int port, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setReadTimeout(20000);
        return c.getResponseCode();
    }
}
