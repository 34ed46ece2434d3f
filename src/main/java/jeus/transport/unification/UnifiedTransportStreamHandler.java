package jeus.transport.unification;

import java.io.IOException;

import jeus.io.Selector;
import jeus.io.handler.StreamHandler;

/**
 * The NIO stream handler of an accepted socket (a SecureNIOStreamHandler on an SSL listener).
 * Its own reader takes no data: when the handler is registered, reads stay with whoever uses
 * the socket's streams or takes the handler over.
 */
public interface UnifiedTransportStreamHandler extends StreamHandler {

    void register(Selector selector) throws IOException;
}
