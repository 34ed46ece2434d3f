/*
 * Stand-in for the maker's web server (WebtoB), which this machine lacks, as the web engine's
 * WebtoB connector (jeus.servlet.connection.WebtoBConnector) meets it, written from what that
 * connector reads and writes (WJP version 2). On its WJP port it takes the connector's
 * registrations (a 12-byte header: magic 5678, version 2, type 1 and the body length, then the
 * attributes) and answers each with an empty registration reply. On its HTTP port (loopback) it
 * passes each HTTP/1.x request to a registered connection as a WJP request message (method,
 * protocol and URI as strings; query string, content length and client address as attributes;
 * the headers by name; the body) and writes the response messages that come back, up to the one
 * marked last and without the response attributes the first one starts with, to the client, then
 * closes the client connection. A second instance on other ports is the backup server of the
 * connector's fail-over and fail-back. Start: java tmax.peer.WebtoBPeer HTTP_PORT WJP_PORT
 */
package tmax.peer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WebtoBPeer {
    private static final int MAGIC = 5678;

    private final ServerSocket http;
    private final ServerSocket wjp;
    /** Registered connections that carry no request now. */
    private final BlockingQueue<Socket> idle = new LinkedBlockingQueue<Socket>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean closed;

    public WebtoBPeer(int httpPort, int wjpPort) throws IOException {
        http = listen(httpPort);
        try {
            wjp = listen(wjpPort);
        } catch (IOException e) {
            http.close();
            throw e;
        }
        daemon("WebtoBPeer-wjp-" + wjp.getLocalPort(), () -> accept(wjp, true));
        daemon("WebtoBPeer-http-" + http.getLocalPort(), () -> accept(http, false));
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return s;
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    public int getHttpPort() {
        return http.getLocalPort();
    }

    public int getWjpPort() {
        return wjp.getLocalPort();
    }

    private void accept(ServerSocket server, boolean registration) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                if (closed) {
                    close(s); // accepted while closing
                    continue;
                }
                daemon("WebtoBPeer-" + s.getPort(), () -> {
                    try {
                        if (registration) {
                            register(s);
                        } else {
                            serve(s);
                        }
                    } catch (IOException e) {
                        close(s);
                    }
                });
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Reads a registration of the connector and answers it; the connection then waits for requests. */
    private void register(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] header = new byte[12];
        in.readFully(header);
        if (readShort(header, 0) != MAGIC || header[2] != 2 || (header[3] & 0x0f) != 1) {
            throw new IOException("not a WJP 2 registration");
        }
        byte[] body = new byte[readInt(header, 4)];
        in.readFully(body);
        String name = "";
        int at = 2;
        for (int i = readShort(body, 0); i > 0 && at < body.length; i--) {
            int id = body[at++];
            int type = body[at++];
            int length = type == 0 ? 2 + readShort(body, at) : type == 2 ? 2 : type == 3 ? 4 : type == 4 ? 8 : 1;
            if (id == 3) { // server name
                name = new String(body, at + 2, length - 2, StandardCharsets.ISO_8859_1);
            }
            at += length;
        }
        OutputStream out = s.getOutputStream();
        out.write(header(1, 0));
        out.flush();
        System.out.println("WebtoBPeer " + getWjpPort() + ": registered " + name);
        idle.add(s);
    }

    /** One HTTP request of a client, passed to a registered connection; its response goes back. */
    private void serve(Socket client) throws IOException {
        try {
            InputStream in = client.getInputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 3) {
                return;
            }
            List<String[]> headers = new ArrayList<String[]>();
            long contentLength = -1;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.add(new String[] { h.substring(0, colon).trim(), h.substring(colon + 1).trim() });
                if (headers.get(headers.size() - 1)[0].equalsIgnoreCase("content-length")) {
                    contentLength = Long.parseLong(headers.get(headers.size() - 1)[1]);
                }
            }
            byte[] body = new byte[(int) Math.max(0, contentLength)];
            new DataInputStream(in).readFully(body);
            byte[] request = request(line, headers, contentLength, body, client);
            byte[] response = null;
            while (response == null) {
                Socket s;
                try {
                    s = idle.poll(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    s = null;
                }
                if (s == null) {
                    response = "HTTP/1.0 503 No WebtoB connector registered\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
                    break;
                }
                try {
                    response = exchange(s, request);
                    idle.add(s);
                } catch (IOException e) {
                    close(s); // the connector left; another registration may take the request
                }
            }
            client.getOutputStream().write(response);
            client.getOutputStream().flush();
        } finally {
            close(client);
        }
    }

    private static byte[] request(String[] line, List<String[]> headers, long contentLength, byte[] body,
            Socket client) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(b);
        String uri = line[1];
        int q = uri.indexOf('?');
        h.writeByte(0); // the method, as a string
        string(h, line[0]);
        h.writeByte(0); // the protocol, as a string
        string(h, line[2]);
        string(h, q < 0 ? uri : uri.substring(0, q));
        h.writeShort(q < 0 ? 3 : 4);
        h.writeByte(3); // remote address
        h.writeByte(0);
        string(h, client.getInetAddress().getHostAddress());
        h.writeByte(4); // remote port
        h.writeByte(3);
        h.writeInt(client.getPort());
        h.writeByte(11); // content length
        h.writeByte(4);
        h.writeLong(contentLength);
        if (q >= 0) {
            h.writeByte(12); // query string
            h.writeByte(0);
            string(h, uri.substring(q + 1));
        }
        h.writeShort(headers.size());
        for (String[] header : headers) {
            h.writeByte(0); // the name, as a string
            string(h, header[0]);
            string(h, header[1]);
        }
        byte[] requestHeader = b.toByteArray();
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(m);
        out.write(header(0x81, 4 + requestHeader.length + body.length));
        out.writeInt(requestHeader.length);
        out.write(requestHeader);
        out.write(body);
        return m.toByteArray();
    }

    /** Sends the request and reads the response messages up to the last one. */
    private static byte[] exchange(Socket s, byte[] request) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(request);
        out.flush();
        DataInputStream in = new DataInputStream(s.getInputStream());
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        byte[] header = new byte[12];
        boolean first = true;
        while (true) {
            in.readFully(header);
            int type = header[3] & 0x0f;
            if (type == 0) {
                continue; // a control message (suspend, resume, shutdown) has no body
            }
            byte[] body = new byte[readInt(header, 4)];
            in.readFully(body);
            if (type != 8 && type != 9) {
                continue;
            }
            int skip = first ? 2 + readShort(body, 0) : 0; // the response attributes
            response.write(body, skip, body.length - skip);
            first = false;
            if ((header[3] & 0x80) != 0) {
                return response.toByteArray();
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    private static byte[] header(int flags, int length) {
        return new byte[] { (byte) (MAGIC >> 8), (byte) MAGIC, 2, (byte) flags, (byte) (length >> 24),
                (byte) (length >> 16), (byte) (length >> 8), (byte) length, 0, 0, 0, 0 };
    }

    private static void string(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.writeShort(b.length);
        out.write(b);
    }

    private static int readShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private void close(Socket s) {
        open.remove(s);
        idle.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** Stops, dropping the connections of the connector and of the clients as a server that goes down does. */
    public void close() throws IOException {
        closed = true;
        http.close();
        wjp.close();
        for (Socket s : open.toArray(new Socket[0])) {
            close(s);
        }
    }

    public static void main(String[] args) throws Exception {
        WebtoBPeer peer = new WebtoBPeer(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("WebtoBPeer: HTTP on port " + peer.getHttpPort() + ", WJP on port " + peer.getWjpPort());
        Thread.currentThread().join();
    }
}
