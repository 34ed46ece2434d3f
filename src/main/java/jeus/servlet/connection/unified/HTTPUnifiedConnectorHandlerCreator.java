/*
 * Builds, for each stream handler, an HTTP content reader that shares the timeout action and
 * thread pool manager given to this creator.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;

import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamHandler;
import jeus.servlet.engine.ThreadPoolManager;

public class HTTPUnifiedConnectorHandlerCreator extends UnifiedConnectorHandlerCreator {
    private final ThreadPoolManager poolManager;

    public HTTPUnifiedConnectorHandlerCreator(UnifiedConnectorTimeoutAction timeoutAction, ThreadPoolManager poolManager) {
        super(timeoutAction);
        this.poolManager = poolManager;
    }

    @Override
    public StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) throws IOException {
        // The reader casts streamHandler to NIOStreamHandler, so only NIO handlers are accepted
        // here.
        return new HTTPUnifiedConnectorContentReader(streamHandler, unifiedConnectorTimeoutAction, poolManager);
    }
}
