/*
 * Stand-in for tmax.webt.WebtConnectionGroup of the maker's WebT connector library: a named set
 * of connections to a Tmax host (a pool) or to several (a cluster of pools).
 */
package tmax.webt;

import tmax.webt.io.WebtConnectionPoolInfo;

public interface WebtConnectionGroup {

    /** A handle on a connection of this group; closing it gives the connection back. */
    WebtConnection getConnection() throws WebtException;

    WebtConnectionPoolInfo getConnectionPoolInfo();

    /** Connections held, idle and in use. */
    int size();

    /** Idle connections. */
    int available();

    String getName();

    String getType();

    /** False while the host cannot be reached. */
    boolean isActive();

    /**
     * With checkAlive, idle connections that no longer answer are closed. With failback, idle
     * connections to the backup host are replaced once the main host answers again.
     */
    void checkConnections(boolean checkAlive, boolean failback);
}
