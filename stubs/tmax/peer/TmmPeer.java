/*
 * Stand-in for the TMM and a CLH of the maker's Tmax system, which this machine lacks, as the web
 * engine's Tmax connector (jeus.servlet.connection.TmaxConnector) meets them, written from what
 * that connector reads and writes. Every message is a Tmax header (version 3: magic 0x544D0003
 * and 15-character names; version 4: 0x544D0004 and 31; eleven 4-byte fields, then the server
 * group and service names) and its data. The connector registers on the TMM port (101), answered
 * with 1101 naming the server process (1), one CLH, its port and the number of servants; its
 * servants register on the CLH port (101, answered with 1101). A call of a service (message 1,
 * the service name, the arguments separated by spaces as the data) goes to a registered servant,
 * whose reply (2001) holds the answer. Start: java tmax.peer.TmmPeer PORT SERVICE [ARG...]: waits
 * for a servant of the connector, calls the service and prints the reply.
 */
package tmax.peer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TmmPeer {
    private static final int MAGIC_V3 = 0x544D0003, MAGIC_V4 = 0x544D0004;
    private static final int MSGTYPE = 4, TYPE = 8, RCODE = 12, SVCICD = 16, ETC = 20, SVCILEN = 32;
    /** Servants the connector may keep on the CLH. */
    private static final int SERVANTS = 4;

    private final ServerSocket tmm;
    private final ServerSocket clh;
    private final BlockingQueue<Socket> servants = new LinkedBlockingQueue<Socket>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean closed;
    /** The header of the connector's registration, whose version the calls use. */
    private volatile byte[] registration;

    public TmmPeer(int port) throws IOException {
        tmm = listen(port);
        clh = listen(0);
        daemon("TmmPeer-tmm-" + tmm.getLocalPort(), () -> accept(tmm, true));
        daemon("TmmPeer-clh-" + clh.getLocalPort(), () -> accept(clh, false));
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

    public int getPort() {
        return tmm.getLocalPort();
    }

    private void accept(ServerSocket server, boolean control) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                if (closed) {
                    close(s); // accepted while closing
                    continue;
                }
                daemon("TmmPeer-" + s.getPort(), () -> {
                    try {
                        register(s, control);
                    } catch (IOException e) {
                        close(s);
                    }
                });
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static int size(byte[] header) {
        int names = readInt(header, 0) == MAGIC_V4 ? 32 : 16;
        return 44 + 2 * names;
    }

    private static byte[] readHeader(DataInputStream in) throws IOException {
        byte[] start = new byte[4];
        in.readFully(start);
        if (readInt(start, 0) != MAGIC_V3 && readInt(start, 0) != MAGIC_V4) {
            throw new IOException("not a Tmax header");
        }
        byte[] header = new byte[size(start)];
        System.arraycopy(start, 0, header, 0, 4);
        in.readFully(header, 4, header.length - 4);
        return header;
    }

    /**
     * A registration (101) on the TMM or the CLH. The TMM connection then stays open (its
     * messages are read and dropped); a servant waits for calls.
     */
    private void register(Socket s, boolean control) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] header = readHeader(in);
        if (readInt(header, MSGTYPE) != 101) {
            throw new IOException("not a registration");
        }
        in.readFully(new byte[readInt(header, SVCILEN)]);
        byte[] reply = header.clone();
        writeInt(reply, 1101, MSGTYPE);
        writeInt(reply, 0, SVCILEN);
        OutputStream out = s.getOutputStream();
        if (control) {
            writeInt(reply, 1, SVCICD); // the server process
            writeInt(reply, 1, RCODE); // one CLH
            writeInt(reply, SERVANTS, ETC);
            writeInt(reply, 0, TYPE);
            writeInt(reply, 4, SVCILEN);
            out.write(reply);
            byte[] port = new byte[4];
            writeInt(port, clh.getLocalPort(), 0);
            out.write(port);
            out.flush();
            registration = header;
            System.out.println("TmmPeer " + getPort() + ": registered " + name(header, 44 + (size(header) - 44) / 2));
            while (true) {
                in.readFully(new byte[readInt(readHeader(in), SVCILEN)]);
            }
        }
        out.write(reply);
        out.flush();
        servants.add(s);
    }

    /**
     * Calls the service through a servant of the connector (waiting for one up to the timeout)
     * and gives the reply's data.
     */
    public String call(String service, String data, long timeoutMillis) throws IOException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Socket s;
            try {
                s = servants.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                s = null;
            }
            if (s == null) {
                throw new IOException("no servant of a Tmax connector registered at port " + getPort());
            }
            try {
                String reply = call(s, service, data.getBytes(StandardCharsets.ISO_8859_1));
                servants.add(s);
                return reply;
            } catch (IOException e) {
                close(s); // the servant left; another may take the call
            }
        }
    }

    private String call(Socket s, String service, byte[] data) throws IOException {
        byte[] header = new byte[size(registration)];
        writeInt(header, readInt(registration, 0), 0);
        writeInt(header, 1, MSGTYPE);
        writeInt(header, data.length, SVCILEN);
        byte[] name = service.getBytes(StandardCharsets.ISO_8859_1);
        int nameField = (header.length - 44) / 2;
        System.arraycopy(name, 0, header, 44 + nameField, Math.min(name.length, nameField - 1));
        OutputStream out = s.getOutputStream();
        out.write(header);
        out.write(data);
        out.flush();
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            byte[] reply = readHeader(in);
            byte[] body = new byte[readInt(reply, SVCILEN)];
            in.readFully(body);
            if (readInt(reply, MSGTYPE) == 2001) {
                return new String(body, StandardCharsets.ISO_8859_1);
            }
        }
    }

    private static String name(byte[] header, int offset) {
        int end = offset;
        while (end < header.length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, StandardCharsets.ISO_8859_1);
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int value, int off) {
        b[off] = (byte) (value >> 24);
        b[off + 1] = (byte) (value >> 16);
        b[off + 2] = (byte) (value >> 8);
        b[off + 3] = (byte) value;
    }

    private void close(Socket s) {
        open.remove(s);
        servants.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** Stops, dropping the connections of the connector. */
    public void close() throws IOException {
        closed = true;
        tmm.close();
        clh.close();
        for (Socket s : open.toArray(new Socket[0])) {
            close(s);
        }
    }

    public static void main(String[] args) throws Exception {
        TmmPeer peer = new TmmPeer(Integer.parseInt(args[0]));
        StringBuilder data = new StringBuilder();
        for (int i = 2; i < args.length; i++) {
            data.append(i > 2 ? " " : "").append(args[i]);
        }
        System.out.println(peer.call(args[1], data.toString(), 60000));
        peer.close();
    }
}
