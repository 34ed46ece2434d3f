package jeus.net;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import jeus.io.helper.IOComponentCreator;
import jeus.io.helper.JeusIOComponentCreator;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.net.helper.MsgSync;
import jeus.net.impl.NodeInfo;
import jeus.net.impl.SocketStream14;

import org.junit.Test;

/**
 * Socket streams between two endpoints, over the NIO selector and over blocking sockets, plain and
 * SSL: requests with replies, one-way objects and closing.
 */
public class EndpointTest {
    static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    static SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = EndpointTest.class.getResourceAsStream("test.jks");
        try {
            ks.load(in, "changeit".toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    private static IOComponentCreator creator(boolean nio, String name) {
        return nio ? JeusIOComponentCreator.createNIOCreator(name) : JeusIOComponentCreator.createBlockingCreator(name, 0);
    }

    /** A server that answers each request with its bytes and one more, and keeps the objects it gets. */
    private static Endpoint server(boolean nio, SocketID id, SSLContext ssl, final BlockingQueue<Object> objects) {
        return new Endpoint("server", creator(nio, "server"), id, new ContentHandlerCreator(), new ConnectionListenerFactory() {
            public ConnectionListener createConnectionListener(Socket socket, SocketID socketID) {
                return new AcceptorConnectionListenerSupport() {
                    public void receiveMessage(Object message, SocketStream stream, Object request) throws Exception {
                        if (message instanceof byte[]) {
                            byte[] in = (byte[]) message;
                            SocketStream14 s = (SocketStream14) stream;
                            ByteBuffer reply = s.getReplyByteBuffer(in.length + 1);
                            reply.put(in).put((byte) '!');
                            s.writeReply(reply, request);
                        } else {
                            objects.add(message);
                        }
                    }
                };
            }
        }, ssl);
    }

    private static Endpoint client(boolean nio, SSLContext ssl) {
        return new Endpoint("client", creator(nio, "client"), new NoListenID(), new ContentHandlerCreator(),
                new ConnectionListenerFactory() {
                    public ConnectionListener createConnectionListener(Socket socket, SocketID socketID) {
                        return new AcceptorConnectionListenerSupport() {
                            public void receiveMessage(Object message, SocketStream stream, Object request) {
                            }
                        };
                    }
                }, ssl);
    }

    private static void exchange(boolean nio, SocketID id, SSLContext ssl, int size) throws Exception {
        BlockingQueue<Object> objects = new LinkedBlockingQueue<Object>();
        Endpoint server = server(nio, id, ssl, objects);
        server.export();
        Endpoint client = client(nio, ssl);
        client.export();
        try {
            SocketStream14 stream = (SocketStream14) client.getSocketStream(id, 1, new Object[0], 5000, 5000);
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++)
                data[i] = (byte) i;
            ByteBuffer request = stream.getReqeustByteBuffer(size);
            request.put(data);
            MsgSync reply = new MsgSync(10000);
            stream.write(request, reply);
            byte[] expected = Arrays.copyOf(data, size + 1);
            expected[size] = '!';
            assertArrayEquals(expected, (byte[]) reply.waitReply());

            stream.write(new Date(0));
            assertEquals(new Date(0), objects.poll(5, TimeUnit.SECONDS));
            assertEquals(1, server.getSocketStreams().length);
        } finally {
            client.unexport();
        }
        for (int i = 0; i < 50 && server.getSocketStreams().length > 0; i++)
            Thread.sleep(20);
        assertEquals(0, server.getSocketStreams().length);
        server.unexport();
    }

    @Test
    public void requestsRepliesAndObjectsOverNioAndBlockingStreams() throws Exception {
        int port = freePort();
        exchange(true, new NodeInfo("127.0.0.1", port, "nio"), null, 5);
        exchange(false, new NodeInfo("127.0.0.1", port, "blocking"), null, 5);
    }

    /** A frame header with a negative length ends the connection instead of leaving it stuck. */
    @Test
    public void negativeFrameLengthClosesTheConnection() throws Exception {
        SocketID id = new NodeInfo("127.0.0.1", freePort());
        Endpoint server = server(true, id, null, new LinkedBlockingQueue<Object>());
        server.export();
        try (Socket socket = new Socket("127.0.0.1", id.getBasePort())) {
            socket.setSoTimeout(10000);
            socket.getOutputStream().write(ByteBuffer.allocate(ContentHandlerCreator.HEADER_SIZE).putInt(-1).array());
            assertEquals(-1, socket.getInputStream().read());
        } finally {
            server.unexport();
        }
    }

    /** An object frame of a class that is neither a JDK value or collection nor the server's own ends the connection. */
    @Test
    public void objectFrameOfAnotherClassClosesTheConnection() throws Exception {
        SocketID id = new NodeInfo("127.0.0.1", freePort());
        Endpoint server = server(true, id, null, new LinkedBlockingQueue<Object>());
        server.export();
        try (Socket socket = new Socket("127.0.0.1", id.getBasePort())) {
            socket.setSoTimeout(5000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(new File("x"));
            }
            byte[] payload = bytes.toByteArray();
            socket.getOutputStream().write(ByteBuffer.allocate(ContentHandlerCreator.HEADER_SIZE + payload.length)
                    .putInt(payload.length).put(ContentHandlerCreator.OBJECT).putInt(0).put(payload).array());
            assertEquals(-1, socket.getInputStream().read());
        } finally {
            server.unexport();
        }
    }

    @Test
    public void largeRequestsOverSsl() throws Exception {
        SSLContext ssl = ssl();
        exchange(true, new NodeInfo("127.0.0.1", freePort()), ssl, 200000);
        exchange(false, new NodeInfo("127.0.0.1", freePort()), ssl, 200000);
    }

    /** An endpoint with a virtual ID that starts the listener of its base port itself listens with its SSL context. */
    @Test
    public void ownListenerOfAVirtualIdUsesSsl() throws Exception {
        SSLContext ssl = ssl();
        SocketID id = new NodeInfo("127.0.0.1", freePort(), "ssl");
        Endpoint server = server(true, id, ssl, new LinkedBlockingQueue<Object>());
        server.export();
        Endpoint client = client(true, ssl);
        client.export();
        try {
            assertNotNull(client.getSocketStream(id, 1, new Object[0], 5000, 5000));
        } finally {
            client.unexport();
            server.unexport();
        }
    }
}
