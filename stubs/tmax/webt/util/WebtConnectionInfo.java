/*
 * Stand-in for tmax.webt.util.WebtConnectionInfo of the maker's WebT connector library: where one
 * pooled connection goes, and when it was last pooled and taken into use (HH:mm:ss.SSS, "-" for
 * a connection not in use).
 */
package tmax.webt.util;

import java.io.Serializable;

public class WebtConnectionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String connectionID;
    private final String address;
    private final int port;
    private final String lastAccessTime;
    private final String useStartTime;

    public WebtConnectionInfo(String connectionID, String address, int port, String lastAccessTime,
                              String useStartTime) {
        this.connectionID = connectionID;
        this.address = address;
        this.port = port;
        this.lastAccessTime = lastAccessTime;
        this.useStartTime = useStartTime;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }
}
