package jeus.transport.unification.virtual;

import jeus.transport.TransportException;

/**
 * A service reached through the shared port by its virtual ID (or one of its aliases).
 */
public interface VirtualTransportListener {

    String getId();

    String[] getAliases();

    String getExposeName();

    /**
     * An inactive listener refuses connections.
     */
    boolean isActive();

    void onTransport(VirtualServerTransport transport) throws TransportException;

    /**
     * onTransport failed; the connection has been closed.
     */
    void processException();
}
