package jeus.servlet.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import jeus.servlet.WebTestServer;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;

import org.junit.Test;

/** The allowed-server filter of a listener, and the licensed client count. */
public class ClientAccessTest {

    @Test
    public void listenerServesOnlyClientsItsPatternsAllow() throws Exception {
        WebTestServer server = WebTestServer.get();
        assertEquals(200, status(server.allowedPort, WebTestServer.CONTEXT + "/index.html"));
        int denied;
        try {
            denied = status(server.deniedPort, WebTestServer.CONTEXT + "/index.html");
        } catch (IOException closed) {
            denied = -1;
        }
        assertTrue("status " + denied, denied != 200);
    }

    @Test
    public void withoutALicenceNoClientLimitApplies() {
        WebContainerManager manager = newManager();
        for (int i = 0; i < 50; i++) {
            assertTrue(manager.checkAllowedClientCounts("10.0.0." + i));
        }
    }

    @Test
    public void licensedClientCountAdmitsOnlyThatManyDistinctClients() throws Exception {
        WebContainerManager manager = newManager();
        // the count a client-limited licence would give; the licence check itself is not passed
        Field count = WebContainerManager.class.getDeclaredField("licensedClientNum");
        count.setAccessible(true);
        count.setInt(manager, 2);
        assertTrue(manager.checkAllowedClientCounts("a"));
        assertTrue(manager.checkAllowedClientCounts("b"));
        assertFalse(manager.checkAllowedClientCounts("c"));
        assertTrue(manager.checkAllowedClientCounts("a"));
    }

    private static WebContainerManager newManager() {
        WebContainerDescriptor descriptor = new WebContainerDescriptor();
        descriptor.setDefaultVirtualHostDescriptor(new VirtualHostDescriptor(VirtualHost.DEFAULT_HOST_NAME));
        return new WebContainerManager(descriptor);
    }

    private static int status(int port, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setReadTimeout(20000);
        return c.getResponseCode();
    }
}
