/*
 * Starts the shared-port server on a free loopback port and registers a recognizer that accepts a
 * stream starting with the bytes J, E, U, S. A client then sends those bytes in two flushed writes
 * half a second apart. The recognizer reads byte by byte, so the server must wait for the second
 * segment rather than judge on the first. recognized() releases the latch the test waits on, and
 * unexport in finally frees the port either way.
 */
package jeus.util.oneport;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The shared port hands a connection to the recognizer of its protocol.
 */
public class OnePortServerTest {

    /** A client whose mark comes in two TCP segments is still recognized. */
    @Test
    public void markInTwoSegmentsIsRecognized() throws Exception {
        final CountDownLatch recognized = new CountDownLatch(1);
        // Port 0 lets the system choose a free port; the real one is read back through getAddress
        // when the client connects.
        OnePortServer server = OnePortServer.export(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        try {
            server.register(new ProtocolRecognizer() {
                public String getProtocol() {
                    return "TEST";
                }

                public boolean accept(OnePortInputStream in) throws IOException {
                    return in.read() == 'J' && in.read() == 'E' && in.read() == 'U' && in.read() == 'S';
                }

                public void recognized(Socket socket) {
                    recognized.countDown();
                }

                // Recognizers are ordered by their protocol names.
                public int compareTo(Object o) {
                    return getProtocol().compareTo(((ProtocolRecognizer) o).getProtocol());
                }
            });
            try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                // Turning off Nagle's algorithm makes each flushed write go out as its own
                // segment, so the mark really arrives split.
                client.setTcpNoDelay(true);
                OutputStream out = client.getOutputStream();
                out.write("JE".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(500);
                out.write("US".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                assertTrue(recognized.await(10, TimeUnit.SECONDS));
            }
        } finally {
            OnePortServer.unexport();
        }
    }
}
