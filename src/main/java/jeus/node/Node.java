package jeus.node;

import java.io.IOException;

/**
 * A machine of the domain on which a node manager runs; the node's name is the host name of the
 * machine unless a node address is set for it (see NodeManager).
 */
public class Node {
    private final String nodeName;
    private final String host;
    private final int port;

    public Node(String nodeName, String host, int port) {
        this.nodeName = nodeName;
        this.host = host;
        this.port = port;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public NodeHandler getNodeHandler() throws IOException {
        return getNodeHandler(true);
    }

    /**
     * @param connect connect to the node manager now rather than on the first command
     */
    public NodeHandler getNodeHandler(boolean connect) throws IOException {
        NodeHandler handler = new NodeHandler(this);
        if (connect)
            handler.connect();
        return handler;
    }

    public String toString() {
        return nodeName + "[" + host + ":" + port + "]";
    }
}
