package jeus.transport;

import java.io.IOException;

/**
 * A transport that carries whole objects; each one sent arrives at the peer's listener.
 */
public interface MessageTransport extends Transport {

    void oneway(Object message) throws IOException;
}
