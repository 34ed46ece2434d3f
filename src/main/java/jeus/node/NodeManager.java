package jeus.node;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import jeus.node.exception.NoSuchNodeException;

/**
 * The nodes of the domain by name. A node's node manager is reached at the host that the node is
 * named after, on the node manager's port.
 */
public class NodeManager {
    /** the port a node manager listens on unless its jeusnm.xml says otherwise */
    public static final int DEFAULT_PORT = 7730;

    private static final NodeManager instance = new NodeManager();

    public static NodeManager getInstance() {
        return instance;
    }

    /**
     * @throws NoSuchNodeException when no server of the domain is on the node
     */
    public Node getNode(String nodeName) throws NoSuchNodeException, JAXBException, IOException {
        if (nodeName == null || !NodeManagerService.getInstance().getNodeSetOnDomain().contains(nodeName))
            throw new NoSuchNodeException("no such node: " + nodeName);
        return new Node(nodeName, nodeName, DEFAULT_PORT);
    }
}
