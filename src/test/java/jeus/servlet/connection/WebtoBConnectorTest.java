package jeus.servlet.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * A4: the WebtoB connector registers with the web server it is configured for and serves the
 * requests that server forwards over WJP version 2. The test plays the web server.
 */
public class WebtoBConnectorTest {

    @Test
    public void connectorRegistersAndServesAForwardedRequest() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (ServerSocket webServer = new ServerSocket(server.webtobPort, 5, InetAddress.getLoopbackAddress())) {
            webServer.setSoTimeout(30000);
            try (Socket s = webServer.accept()) {
                s.setSoTimeout(20000);
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());

                // registration: 12-byte header (magic, version 2, type 1, body length), then attributes
                byte[] header = new byte[12];
                in.readFully(header);
                assertEquals(5678, ((header[0] & 0xff) << 8) | (header[1] & 0xff));
                assertEquals(1, header[3] & 0x0f);
                byte[] registration = new byte[readInt(header, 4)];
                in.readFully(registration);
                assertTrue(new String(registration, StandardCharsets.ISO_8859_1).contains("webtest"));
                out.write(header(1, 0));

                // a GET request: header length, method, protocol, URI, attributes, HTTP headers
                ByteArrayOutputStream request = new ByteArrayOutputStream();
                DataOutputStream r = new DataOutputStream(request);
                r.writeByte(1); // GET
                r.writeByte(0);
                string(r, "HTTP/1.1");
                string(r, WebTestServer.CONTEXT + "/echo");
                r.writeShort(1);
                r.writeByte(12); // query string
                r.writeByte(0);
                string(r, "who=wjp");
                r.writeShort(1);
                r.writeByte(0);
                string(r, "host");
                string(r, "www.example");
                byte[] requestHeader = request.toByteArray();
                out.write(header(0x81, 4 + requestHeader.length));
                out.writeInt(requestHeader.length);
                out.write(requestHeader);
                out.flush();

                // response messages (type 8 or 9) until the last one
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                while (true) {
                    in.readFully(header);
                    byte[] body = new byte[readInt(header, 4)];
                    in.readFully(body);
                    response.write(body);
                    if ((header[3] & 0x80) != 0) {
                        break;
                    }
                }
                String text = new String(response.toByteArray(), StandardCharsets.ISO_8859_1);
                assertTrue(text, text.contains("HTTP/1.1 200 OK\r\n"));
                assertTrue(text, text.endsWith("\r\n\r\nGET who=wjp from=null n=1 filtered=yes started=yes"));
            }
        }
    }

    private static byte[] header(int flags, int length) {
        return new byte[] {(byte) (5678 >> 8), (byte) 5678, 2, (byte) flags, (byte) (length >> 24), (byte) (length >> 16),
                (byte) (length >> 8), (byte) length, 0, 0, 0, 0};
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void string(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.writeShort(b.length);
        out.write(b);
    }
}
