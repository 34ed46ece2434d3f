/*
 * Speaks AJP13 to the AJP listener by hand. It builds one forward request packet with a single
 * host header and a query string attribute and sends it under the 0x1234 magic. It then reads
 * 0x4142 packets until the end-of-response packet, keeping the status from send-headers and the
 * text of each body chunk. The expected body is the echo servlet's answer for who=ajp.
 */
package jeus.servlet.connection.unified;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/** A web server's AJP13 forward request served by the AJP13 listener. */
public class AJP13UnifiedConnectorTest {

    @Test
    public void forwardRequestIsAnsweredWithHeadersBodyAndEnd() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (Socket s = new Socket("127.0.0.1", server.ajpPort)) {
            s.setSoTimeout(20000);
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(payload);
            p.writeByte(2); // forward request
            p.writeByte(2); // GET
            // Each string is a 16-bit length, the ISO-8859-1 bytes and a trailing zero; the fields
            // are protocol, URI, remote address, remote host, then server name.
            string(p, "HTTP/1.1");
            string(p, WebTestServer.CONTEXT + "/echo");
            string(p, "10.9.8.7");
            string(p, "client");
            string(p, "www.example");
            // Server port 80, not SSL, then a count of one request header.
            p.writeShort(80);
            p.writeBoolean(false);
            p.writeShort(1);
            p.writeShort(0xA00B); // host
            string(p, "www.example");
            p.writeByte(0x05); // query string attribute
            string(p, "who=ajp");
            // 0xFF ends the attribute list.
            p.writeByte(0xFF);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeShort(0x1234);
            // The length counts the payload only, not the four-byte packet header before it.
            out.writeShort(payload.size());
            out.write(payload.toByteArray());
            out.flush();

            DataInputStream in = new DataInputStream(s.getInputStream());
            int status = -1;
            StringBuilder body = new StringBuilder();
            while (true) {
                // Every packet from the server must start with 0x4142; packet types other than 3,
                // 4 and 5 are read and skipped.
                assertEquals(0x4142, in.readUnsignedShort());
                byte[] packet = new byte[in.readUnsignedShort()];
                in.readFully(packet);
                DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(packet));
                int type = d.readUnsignedByte();
                if (type == 4) { // send headers
                    status = d.readUnsignedShort();
                } else if (type == 3) { // body chunk
                    byte[] chunk = new byte[d.readUnsignedShort()];
                    d.readFully(chunk);
                    body.append(new String(chunk, StandardCharsets.UTF_8));
                } else if (type == 5) { // end of response
                    break;
                }
            }
            assertEquals(200, status);
            assertEquals("GET who=ajp from=null n=1 filtered=yes started=yes", body.toString());
        }
    }

    private static void string(DataOutputStream p, String v) throws IOException {
        byte[] b = v.getBytes(StandardCharsets.ISO_8859_1);
        p.writeShort(b.length);
        p.write(b);
        p.writeByte(0);
    }
}
