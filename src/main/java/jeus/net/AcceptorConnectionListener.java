package jeus.net;

import java.io.IOException;

/**
 * A listener of accepted connections, which answers the connect request itself.
 */
public interface AcceptorConnectionListener extends ConnectionListener {

    /**
     * A peer asks to connect. The listener must write the answer packet (it may set data on it).
     */
    void connectionAllowed(SocketStream sockStream, NetworkControlPacket packet, int connectionType, Object piggybackedData)
            throws IOException;
}
