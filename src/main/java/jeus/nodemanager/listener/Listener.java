package jeus.nodemanager.listener;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

import jeus.nodemanager.JeusNodeManager;
import jeus.nodemanager.NodeManagerRequestReader;
import jeus.util.logging.JeusLogger;

/**
 * Accepts the connections of admin servers and clients on the node manager's address; each
 * connection's requests are read and handled on a thread of its own.
 */
public abstract class Listener extends Thread {
    protected static final JeusLogger logger = JeusNodeManager.getLogger();

    protected final SocketAddress socketAddress;
    protected ServerSocket serverSocket;
    private volatile boolean down;

    protected Listener(SocketAddress socketAddress) {
        super("NodeManagerListener[" + socketAddress + "]");
        setDaemon(true);
        this.socketAddress = socketAddress;
    }

    /**
     * Prepares what createServerSocket needs.
     */
    public void initialize() throws Exception {
    }

    /**
     * Opens serverSocket bound to the listener's address.
     */
    public abstract void createServerSocket() throws IOException;

    public void run() {
        while (!down) {
            try {
                Socket socket = serverSocket.accept();
                handle(socket);
            } catch (IOException e) {
                if (!down)
                    logger.log("failed to accept a connection on " + socketAddress, e);
            }
        }
    }

    protected void handle(Socket socket) throws IOException {
        Thread reader = new Thread(new NodeManagerRequestReader(socket), "NodeManagerRequestReader[" + socket.getInetAddress() + "]");
        reader.setDaemon(true);
        reader.start();
    }

    public void down() {
        down = true;
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
        }
    }
}
