/*
 * Supplies the TCP variant of the connector's content reader, handing each new reader the stream
 * handler, the inherited timeout action and this creator's TCP thread pool manager.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;

import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamHandler;
import jeus.servlet.engine.TCPThreadPoolManager;

public class TCPUnifiedConnectorHandlerCreator extends UnifiedConnectorHandlerCreator {
	
	private final TCPThreadPoolManager poolManager;
	
    public TCPUnifiedConnectorHandlerCreator(UnifiedConnectorTimeoutAction timeoutAction,
			TCPThreadPoolManager poolManager) {
		super(timeoutAction);
		this.poolManager = poolManager;
	}

	/**
	 * selectorType is ignored, and every call builds a new reader.
	 */
	public StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) throws IOException {
		return new TCPUnifiedConnectorContentReader(streamHandler, unifiedConnectorTimeoutAction, poolManager);
    }
}
