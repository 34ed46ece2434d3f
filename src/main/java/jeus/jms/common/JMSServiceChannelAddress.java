/*
 * Identifies a broker's service channel to the network layer as a SocketID; two addresses, or an
 * address and any other SocketID, are equal when host, port and virtual ID agree, while broker ID
 * and name are ignored.
 */
package jeus.jms.common;

import jeus.net.SocketID;

/**
 * Where a JMS broker's service channel listens: host and port, and the virtual ID when the
 * channel shares the one-port listener. A client address is built from a provider URL
 * "host[:port]".
 */
public class JMSServiceChannelAddress implements SocketID {
    private static final long serialVersionUID = 1L;

    private static final String VIRTUAL_ID_PREFIX = "JMS-";

    private final short brokerID;
    private final String brokerName;
    private final String host;
    private final int port;
    private final String virtualID;

    public JMSServiceChannelAddress(short brokerID, String brokerName, String host, int port, String virtualID) {
        this.brokerID = brokerID;
        this.brokerName = brokerName;
        this.host = host;
        this.port = port;
        this.virtualID = virtualID;
    }

    /**
     * "host", "host:port" or "tcp://host:port"; without a port the default port is taken.
     */
    public JMSServiceChannelAddress(String providerURL, int defaultPort) {
        String value = providerURL.trim();
        if (value.startsWith("tcp://"))
            value = value.substring("tcp://".length());
        int idx = value.lastIndexOf(':');
        // Addresses built from a URL carry no broker: ID -1, and a null name and virtual ID.
        this.brokerID = -1;
        this.brokerName = null;
        this.virtualID = null;
        if (idx < 0) {
            this.host = value;
            this.port = defaultPort;
        } else {
            this.host = value.substring(0, idx);
            this.port = Integer.parseInt(value.substring(idx + 1));
        }
    }

    public static String createVirtualID(String brokerName) {
        // Example: broker name "b1" gives "JMS-b1".
        return VIRTUAL_ID_PREFIX + brokerName;
    }

    public short getBrokerID() {
        return brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getHost() {
        return host;
    }

    public int getBasePort() {
        return port;
    }

    public String getVirtualID() {
        return virtualID;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SocketID))
            return false;
        SocketID other = (SocketID) obj;
        return port == other.getBasePort() && host.equals(other.getHost())
                && (virtualID == null ? other.getVirtualID() == null : virtualID.equals(other.getVirtualID()));
    }

    public int hashCode() {
        // Only host and port go in, which agrees with equals since equal addresses share both.
        return host.hashCode() * 31 + port;
    }

    public String toString() {
        return host + ":" + port + (virtualID == null ? "" : "/" + virtualID);
    }
}
