package jeus.transport.unification;

import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;

/**
 * A listener that takes connections of its own protocol from a unified transport server. An
 * exclusive listener gets every connection unread; the others are asked in turn to recognize a
 * connection from its first bytes, each reading from the start.
 */
public interface UnifiedTransportAcceptListener extends TransportAcceptListener {

    boolean isExclusive();

    /**
     * Whether this listener is to be asked about the transport at all.
     */
    boolean isSelectable(UnifiedServerTransport transport);

    boolean recognize(UnifiedServerTransport transport) throws TransportException;

    /**
     * False refuses a recognized connection; it is then closed.
     */
    boolean onPreAccept(UnifiedServerTransport transport);

    void onPostAccept(UnifiedServerTransport transport);
}
