package jeus.servlet.connection.unified;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/** Messages of an application's own protocol, dispatched to a servlet by a TCP listener. */
public class TCPUnifiedConnectorTest {

    @Test
    public void messagesOnOnePersistentConnectionReachTheServletTheDispatcherNames() throws Exception {
        WebTestServer server = WebTestServer.get();
        try (Socket s = new Socket("127.0.0.1", server.tcpPort)) {
            s.setSoTimeout(20000);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            for (String message : new String[] {"hello", "second message"}) {
                byte[] body = message.getBytes(StandardCharsets.US_ASCII);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
                byte[] reply = new byte[body.length];
                in.readFully(reply);
                assertEquals(new StringBuilder(message).reverse().toString(), new String(reply, StandardCharsets.US_ASCII));
            }
        }
    }
}
