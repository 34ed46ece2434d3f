package jeus.net;

import jeus.net.impl.SocketStreamWatchTask;

/**
 * Told by a watch task about a peer whose connection is down.
 */
public interface SocketStreamResurrectListener {

    /**
     * The connection to the peer is up again.
     */
    void connectionActivated(SocketStream sockStream);

    /**
     * The peer has no connection at this check; true asks the task to connect again.
     */
    boolean connectionNotActivated(SocketID socketID, SocketStreamWatchTask socketStreamWatchTask);
}
