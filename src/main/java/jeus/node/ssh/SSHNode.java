package jeus.node.ssh;

import jeus.node.Node;

/**
 * A node whose servers are started over SSH instead of by a node manager; it takes no node manager
 * commands.
 */
public class SSHNode extends Node {
    public SSHNode(String nodeName, String host, int port) {
        super(nodeName, host, port);
    }
}
