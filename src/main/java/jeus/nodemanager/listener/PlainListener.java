/*
 * A listener over plain TCP; createServerSocket sets address reuse before binding, since the
 * option only takes effect on a socket not yet bound.
 */
package jeus.nodemanager.listener;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketAddress;

public class PlainListener extends Listener {
    public PlainListener(SocketAddress socketAddress) {
        super(socketAddress);
    }

    public void createServerSocket() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(socketAddress);
    }
}
