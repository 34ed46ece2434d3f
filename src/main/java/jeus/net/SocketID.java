package jeus.net;

import java.io.Serializable;

/**
 * Where an endpoint listens: a host and a port, and optionally the virtual ID under which it
 * shares the port with other listeners. Two IDs are equal when all three agree.
 */
public interface SocketID extends Serializable {

    String getHost();

    int getBasePort();

    /**
     * Null when the endpoint listens on the port alone.
     */
    String getVirtualID();
}
