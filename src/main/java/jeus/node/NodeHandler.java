package jeus.node;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import jeus.node.exception.NodeManagerCommandException;
import jeus.nodemanager.command.NodeManagerCommand;

/**
 * A connection to the node manager of a node. Each command is one line, the magic prefix followed
 * by the command; the reply is "OK" with an optional result, or "ERR" with the failure.
 */
public class NodeHandler {
    private static final String PREFIX = "_NM973630NM_";
    private static final int CONNECT_TIMEOUT = 10000;

    private final Node node;
    private Socket socket;
    private BufferedReader input;
    private BufferedWriter output;

    NodeHandler(Node node) {
        this.node = node;
    }

    synchronized void connect() throws IOException {
        if (socket != null)
            return;
        Socket s = new Socket();
        s.connect(new InetSocketAddress(node.getHost(), node.getPort()), CONNECT_TIMEOUT);
        socket = s;
        input = new BufferedReader(new InputStreamReader(s.getInputStream()));
        output = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
    }

    /**
     * @return the result the node manager sent with OK, "" for none
     * @throws NodeManagerCommandException the failure the node manager reported
     */
    public synchronized String executeCommand(String command) throws IOException, NodeManagerCommandException {
        connect();
        output.write(PREFIX + command + "\r\n");
        output.flush();
        String reply = input.readLine();
        if (reply == null || !reply.startsWith(PREFIX))
            throw new IOException("invalid reply from the node manager of " + node + ": " + reply);
        reply = reply.substring(PREFIX.length());
        if (reply.startsWith("OK"))
            return reply.length() > 3 ? reply.substring(3) : "";
        throw new NodeManagerCommandException(reply.startsWith("ERR") ? reply.substring(3).trim() : reply);
    }

    public String getJeusVersion() throws IOException, NodeManagerCommandException {
        return executeCommand(NodeManagerCommand.JAVA.toString());
    }

    public synchronized void disconnect() {
        if (socket == null)
            return;
        try {
            output.write(PREFIX + NodeManagerCommand.DISCONNECT + "\r\n");
            output.flush();
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
