package jeus.servlet.connection;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jeus.servlet.WebTestServer;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.engine.io.TmaxUtil;

import org.junit.Test;

/**
 * A6: the Tmax connector registers with the TMM of its Tmax system, connects its servant to the
 * CLH the TMM names and serves a service call with the servlet its dispatcher config names. The
 * test plays the Tmax system.
 */
public class TmaxConnectorTest {
    private static final TmaxHeader H = TmaxUtil.VER3_HEADER;

    @Test
    public void serviceCallIsServedThroughTheClhTheTmmNamed() throws Exception {
        WebTestServer server = WebTestServer.get();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket tmm = new ServerSocket(server.tmmPort, 5, loopback);
                ServerSocket clh = new ServerSocket(0, 5, loopback)) {
            tmm.setSoTimeout(30000);
            clh.setSoTimeout(30000);
            try (Socket control = tmm.accept()) {
                byte[] register = TmaxUtil.recvHeader(H, control.getInputStream());
                assertEquals(101, TmaxUtil.readInt(register, H.MSGTYPE_OFFSET()));
                byte[] reply = TmaxUtil.makeHeader(H, 1101);
                TmaxUtil.writeInt(reply, 7, H.SVCICD_OFFSET()); // server process id
                TmaxUtil.writeInt(reply, 1, H.RCODE_OFFSET()); // one CLH
                TmaxUtil.writeInt(reply, 1, H.ETC_OFFSET()); // one servant
                TmaxUtil.writeInt(reply, 4, H.SVCILEN_OFFSET());
                byte[] port = new byte[4];
                TmaxUtil.writeInt(port, clh.getLocalPort(), 0);
                send(control, reply, port);

                try (Socket servant = clh.accept()) {
                    servant.setSoTimeout(20000);
                    InputStream in = servant.getInputStream();
                    byte[] clhRegister = TmaxUtil.recvHeader(H, in);
                    assertEquals(101, TmaxUtil.readInt(clhRegister, H.MSGTYPE_OFFSET()));
                    assertEquals(7, TmaxUtil.readInt(clhRegister, H.SVCICD_OFFSET()));
                    send(servant, TmaxUtil.makeHeader(H, 1101), new byte[0]);

                    byte[] call = TmaxUtil.makeHeader(H, 1);
                    TmaxUtil.writeString(H, call, "ECHO", H.SVCINAME_OFFSET());
                    TmaxUtil.writeInt(call, 5, H.SVCILEN_OFFSET());
                    send(servant, call, "hello".getBytes(StandardCharsets.US_ASCII));

                    byte[] answer = TmaxUtil.recvHeader(H, in);
                    assertEquals(2001, TmaxUtil.readInt(answer, H.MSGTYPE_OFFSET()));
                    byte[] data = new byte[TmaxUtil.readInt(answer, H.SVCILEN_OFFSET())];
                    new DataInputStream(in).readFully(data);
                    assertEquals("olleh", new String(data, StandardCharsets.US_ASCII));
                }
            }
        }
    }

    private static void send(Socket s, byte[] header, byte[] data) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(header);
        out.write(data);
        out.flush();
    }
}
