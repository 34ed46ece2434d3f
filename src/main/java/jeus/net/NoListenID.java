/*
 * Gives an endpoint that only connects an identity that no other instance shares. The ID is
 * "nolisten-" plus a random UUID, and the local host name is kept alongside it. Equality and
 * hashing use only the random ID.
 */
package jeus.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * The ID of an endpoint that only connects and never listens. Each one is unique.
 */
public class NoListenID implements SocketID {
    private static final long serialVersionUID = 1L;

    private final String host;
    private final String id;

    public NoListenID() {
        String localHost;
        try {
            localHost = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // Falls back to a fixed name when the local host name can't be resolved, so getHost
            // and toString still have a value.
            localHost = "localhost";
        }
        this.host = localHost;
        this.id = "nolisten-" + UUID.randomUUID();
    }

    public String getHost() {
        return host;
    }

    public int getBasePort() {
        // -1 because such an endpoint has no listening port.
        return -1;
    }

    public String getVirtualID() {
        return id;
    }

    /**
     * Only another NoListenID with the same random ID is equal, and the host is not compared;
     * hashCode uses the same ID, so the two stay consistent.
     */
    public boolean equals(Object obj) {
        return obj instanceof NoListenID && ((NoListenID) obj).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return host + ":" + id;
    }
}
