package jeus.transport.unification;

import java.io.Serializable;
import java.net.InetSocketAddress;

import jeus.net.SocketID;

/**
 * What a management client learns about a listener: its name, address and port, whether it
 * uses SSL, and its state. A listener that is not found gives an info without name and with port
 * -1.
 */
public class UnifiedTransportServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String hostName;
    private int port = -1;
    private boolean secure;
    private String state;

    public UnifiedTransportServerInfo(UnifiedTransportServer server) {
        if (server != null) {
            this.name = server.getName();
            this.hostName = server.getConfig().getHostName();
            this.port = server.getPort();
            this.secure = server.getConfig().isEnableSSL();
            this.state = String.valueOf(server.getState());
        }
    }

    /**
     * The listener on the ID's base port.
     */
    public UnifiedTransportServerInfo(SocketID socketID) {
        this(find(socketID.getBasePort()));
    }

    public UnifiedTransportServerInfo(InetSocketAddress socketAddress) {
        this(find(socketAddress.getPort()));
    }

    public UnifiedTransportServerInfo(String listenerName) {
        this(UnifiedTransportServer.getUnifiedTransportServer(listenerName));
    }

    private static UnifiedTransportServer find(int port) {
        for (UnifiedTransportServer server : UnifiedTransportServer.getAllUnifiedTransportServer()) {
            if (server.getPort() == port) {
                return server;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getState() {
        return state;
    }

    public String toString() {
        return name + "(" + hostName + ":" + port + (secure ? ", SSL" : "") + ", " + state + ")";
    }
}
