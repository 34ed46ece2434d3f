package jeus.servlet.connection;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jeus.servlet.WebTestServer;

import org.junit.Test;
import tmax.peer.WebtoBPeer;

/**
 * The WebtoB connector registers with the web server it is configured for and serves the
 * requests that server forwards over WJP version 2; when that server goes, it fails over to the
 * backup server, and back when it returns. The stand-in WebtoBPeer plays both servers.
 */
public class WebtoBConnectorTest {

    private static String get(WebtoBPeer webServer) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + webServer.getHttpPort()
                + WebTestServer.CONTEXT + "/echo?who=wjp").openConnection();
        c.setReadTimeout(60000);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void connectorServesTheWebServerAndFailsOverToItsBackupAndBack() throws Exception {
        WebTestServer server = WebTestServer.get();
        WebtoBPeer backup = new WebtoBPeer(0, server.webtobBackupPort);
        WebtoBPeer primary = null;
        try {
            primary = new WebtoBPeer(0, server.webtobPort);
            String echo = "GET who=wjp from=null n=1 filtered=yes started=yes";
            assertEquals(echo, get(primary));
            int httpPort = primary.getHttpPort();
            primary.close();
            assertEquals(echo, get(backup));
            primary = new WebtoBPeer(httpPort, server.webtobPort);
            assertEquals(echo, get(primary));
        } finally {
            if (primary != null) {
                primary.close();
            }
            backup.close();
        }
    }
}
