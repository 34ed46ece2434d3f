/*
 * Tests class download through jeuscftp URLs. Setup starts a ServerHost, makes its port the
 * JeusPort base port and starts the ClassFTP service. Teardown undoes these in reverse, restoring
 * the old base port so the global value is unchanged for later tests. One test compares a
 * downloaded JeusPort.class byte for byte with the local copy; the other expects an IOException
 * for a class that does not exist.
 */
package jeus.util.cnet.classftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import jeus.server.ServerHost;
import jeus.server.service.ClassFTPService;
import jeus.util.JeusPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A client downloads a class of the server through its EJB code base URL
 * (jeuscftp://host:classftp-port/JeusEJBApp/...), served by the server's ClassFTP service on its base
 * listener (here on loopback).
 */
public class ClassFTPConnectionTest {
    private ServerHost host;
    private int oldBase;

    @Before
    public void start() throws Throwable {
        host = new ServerHost();
        oldBase = JeusPort.JeusBase;
        // The base port is set before the service starts so that the service uses the host's
        // listener.
        JeusPort.setBasePort(host.port);
        ClassFTPService.getInstance().startService();
    }

    @After
    public void stop() throws Throwable {
        ClassFTPService.getInstance().stopService();
        JeusPort.setBasePort(oldBase);
        host.stop();
    }

    private static byte[] readAll(InputStream in, int length) throws IOException {
        byte[] b = new byte[length];
        int off = 0;
        // A single read may return fewer bytes than asked, so the loop keeps reading until length
        // bytes arrive or the stream ends; a short body then fails the assert below.
        for (int n; off < length && (n = in.read(b, off, length - off)) > 0;)
            off += n;
        assertEquals(length, off);
        return b;
    }

    @Test
    public void classOfTheServerIsDownloadedThroughItsCodeBase() throws Exception {
        URL url = new URL("jeuscftp://127.0.0.1:" + JeusPort.ClassFTP + "/JeusEJBApp/jeus/util/JeusPort.class");
        URLConnection c = url.openConnection();
        byte[] expected;
        try (InputStream local = JeusPort.class.getResourceAsStream("JeusPort.class")) {
            expected = local.readAllBytes();
        }
        try (InputStream in = c.getInputStream()) {
            // The reported content length must equal the class's size exactly, since it also sizes
            // the read below.
            assertEquals(expected.length, c.getContentLength());
            assertArrayEquals(expected, readAll(in, c.getContentLength()));
        }
    }

    @Test
    public void missingResourceFailsTheDownload() throws Exception {
        URL url = new URL("jeuscftp://127.0.0.1:" + JeusPort.ClassFTP + "/JeusEJBApp/no/such/Thing.class");
        try {
            // Opening the stream requests the class, so a missing resource must already fail here
            // with an IOException.
            url.openStream();
            fail("a missing resource was served");
        } catch (IOException expected) {
        }
    }
}
