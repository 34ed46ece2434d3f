package jeus.servlet.connection;

import static org.junit.Assert.assertEquals;

import jeus.servlet.WebTestServer;

import org.junit.Test;
import tmax.peer.TmmPeer;

/**
 * The Tmax connector registers with the TMM of its Tmax system, connects its servant to the
 * CLH the TMM names and serves a service call with the servlet its dispatcher config names. The
 * stand-in TmmPeer plays the Tmax system.
 */
public class TmaxConnectorTest {

    @Test
    public void serviceCallIsServedThroughTheClhTheTmmNamed() throws Exception {
        WebTestServer server = WebTestServer.get();
        TmmPeer tmax = new TmmPeer(server.tmmPort);
        try {
            assertEquals("olleh", tmax.call("ECHO", "hello", 30000));
        } finally {
            tmax.close();
        }
    }
}
