/*
 * Stand-in for a Tmax host, which this machine lacks, for the stand-in WebT and Jtmax libraries
 * (tmax.webt, tmax.jtmax). It answers WebT connections on a port: the greeting, PING, and the XA
 * calls, keeping the transaction branches in memory. It also calls Tmax services into a Jtmax
 * listener. Start: java tmax.peer.TmaxPeer PORT, or java tmax.peer.TmaxPeer call HOST PORT
 * SERVICE [ARG...].
 */
package tmax.peer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TmaxPeer implements Runnable {
    private static final int XAER_NOTA = -4;
    private static final int XAER_PROTO = -6;

    private final ServerSocket server;
    /** Transaction branch to its state: active, idle or prepared. */
    private final Map branches = new ConcurrentHashMap();
    private final Set clients = Collections.synchronizedSet(new HashSet());

    public TmaxPeer(int port) throws IOException {
        server = new ServerSocket(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                clients.add(socket);
                Thread t = new Thread("TmaxPeer-" + socket.getPort()) {
                    public void run() {
                        serve(socket);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Stops, dropping the open connections as a host that goes down does. */
    public void close() throws IOException {
        server.close();
        synchronized (clients) {
            for (Iterator it = clients.iterator(); it.hasNext();) {
                ((Socket) it.next()).close();
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                String command = in.readUTF();
                String[] arg = in.readUTF().split(" ");
                String xid = arg[0];
                int code = 0;
                String text = "";
                if (command.equals("XA_START")) {
                    branches.put(xid, "active");
                } else if (command.equals("XA_END")) {
                    code = branches.replace(xid, "idle") == null ? XAER_NOTA : 0;
                } else if (command.equals("XA_PREPARE")) {
                    code = branches.replace(xid, "prepared") == null ? XAER_NOTA : 0;
                } else if (command.equals("XA_COMMIT") || command.equals("XA_ROLLBACK")
                        || command.equals("XA_FORGET")) {
                    code = branches.remove(xid) == null ? XAER_NOTA : 0;
                } else if (command.equals("XA_RECOVER")) {
                    StringBuilder prepared = new StringBuilder();
                    for (Iterator it = branches.entrySet().iterator(); it.hasNext();) {
                        Map.Entry e = (Map.Entry) it.next();
                        if (e.getValue().equals("prepared")) {
                            prepared.append(e.getKey()).append(' ');
                        }
                    }
                    text = prepared.toString().trim();
                } else if (!command.equals("HELLO") && !command.equals("PING")) {
                    code = XAER_PROTO;
                    text = "unknown command " + command;
                }
                out.writeInt(code);
                out.writeUTF(text);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Calls a Tmax service on a Jtmax listener and gives its reply. */
    public static String call(String host, int port, String service, String[] args) throws IOException {
        Socket socket = new Socket(host, port);
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.writeUTF(service);
            out.writeInt(args.length);
            for (int i = 0; i < args.length; i++) {
                out.writeUTF(args[i]);
            }
            out.flush();
            int code = in.readInt();
            String reply = in.readUTF();
            if (code != 0) {
                throw new IOException(service + " failed: " + reply);
            }
            return reply;
        } finally {
            socket.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length >= 4 && args[0].equals("call")) {
            String[] callArgs = new String[args.length - 4];
            System.arraycopy(args, 4, callArgs, 0, callArgs.length);
            System.out.println(call(args[1], Integer.parseInt(args[2]), args[3], callArgs));
            return;
        }
        TmaxPeer peer = new TmaxPeer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("TmaxPeer listening on port " + peer.getPort());
        peer.run();
    }
}
