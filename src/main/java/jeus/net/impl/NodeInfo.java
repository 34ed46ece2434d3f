/*
 * Holds a server endpoint's address as an immutable value. Equality and hashing use host, port and
 * virtual ID, while the SSL flag is carried but never compared.
 */
package jeus.net.impl;

import jeus.net.SocketID;

/**
 * The SocketID of a server: host and port, and the virtual ID when the endpoint shares the
 * server's base port.
 */
public class NodeInfo implements SocketID {
    private static final long serialVersionUID = 1L;

    private final String host;
    private final int basePort;
    private final String virtualID;
    private final boolean secure;

    public NodeInfo(String host, int port) {
        this(host, port, null, false);
    }

    public NodeInfo(String host, int basePort, String virtualID) {
        this(host, basePort, virtualID, false);
    }

    /**
     * @param secure whether the port speaks SSL
     */
    public NodeInfo(String host, int basePort, String virtualID, boolean secure) {
        this.host = host;
        this.basePort = basePort;
        this.virtualID = virtualID;
        this.secure = secure;
    }

    public String getHost() {
        return host;
    }

    public int getBasePort() {
        return basePort;
    }

    public String getVirtualID() {
        return virtualID;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean equals(Object obj) {
        // Compares through the SocketID getters, so a NodeInfo can equal an ID of another SocketID
        // class with the same three values.
        if (!(obj instanceof SocketID)) {
            return false;
        }
        SocketID other = (SocketID) obj;
        return basePort == other.getBasePort() && equal(host, other.getHost()) && equal(virtualID, other.getVirtualID());
    }

    private static boolean equal(Object a, Object b) {
        // Null-tolerant: two null hosts or two null virtual IDs match.
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        // Uses the same three fields as equals, counting null as 0, so equal NodeInfos hash alike;
        // for example, port 1 with a null host and null virtual ID gives 31.
        return basePort * 31 + (host == null ? 0 : host.hashCode()) * 17 + (virtualID == null ? 0 : virtualID.hashCode());
    }

    public String toString() {
        // Matches the format SocketIDParser reads: "host:port" or "host:port:virtualID".
        return host + ":" + basePort + (virtualID == null ? "" : ":" + virtualID);
    }
}
