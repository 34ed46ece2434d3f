package jeus.net;

import java.net.Socket;

public interface ConnectionListenerFactory {

    /**
     * @param socket   the accepted socket, or null for an outgoing connection
     * @param socketID the peer of an outgoing connection, or null for an accepted one
     */
    ConnectionListener createConnectionListener(Socket socket, SocketID socketID);
}
