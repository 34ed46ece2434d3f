/*
 * Immutable value built from configuration strings; ClusterConfiguration keys these by member
 * name.
 */
package jeus.server.cluster.comm;

import java.io.Serializable;

/**
 * A member of a cluster as the cluster configuration names it: its id, name and address.
 */
public class PeerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final short id;
    private final String name;
    private final String host;
    private final int port;

    public PeerInfo(String id, String name, String host, Integer port) {
        // Non-numeric ids, or ids outside -32768 to 32767, throw NumberFormatException.
        this.id = Short.parseShort(id);
        this.name = name;
        this.host = host;
        // A missing port becomes 0.
        this.port = port == null ? 0 : port;
    }

    public short getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * E.g. name s1, id 3, host hostA and port 9736 give s1(3)[hostA:9736].
     */
    public String toString() {
        return name + "(" + id + ")[" + host + ":" + port + "]";
    }
}
