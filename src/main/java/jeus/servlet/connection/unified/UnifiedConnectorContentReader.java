/*
 * Reads no bytes itself: when the NIO handler is ready it returns the handler's
 * UnifiedConnectorSocket flagged for a stream handler exchange, which
 * UnifiedConnector.receiveContent uses to move the socket back to the transport's handler.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.nio.channels.SelectionKey;

import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;

public class UnifiedConnectorContentReader implements StreamContentReader {
	
	protected final StreamHandler 					  streamHandler;
	protected final UnifiedConnectorTimeoutAction 	  unifiedConnectorTimeoutAction;

	public UnifiedConnectorContentReader(StreamHandler streamHandler, UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction) {
		this.streamHandler = streamHandler;
		this.unifiedConnectorTimeoutAction = unifiedConnectorTimeoutAction;
	}

	/**
	 * Returns null, meaning no message, when OP_READ is not in the interest set or the handler is
	 * no longer registered. The cast assumes an NIOStreamHandler.
	 */
	public Object readMessage() throws Exception {
		if ((((NIOStreamHandler) streamHandler).getInterestEvents() & SelectionKey.OP_READ) == 0) {
			return null;
		}

		if (streamHandler.isRegistered() == false) {
			return null;
		}

		final UnifiedConnectorSocket socket = (UnifiedConnectorSocket) streamHandler.getSocket();
		socket.setNeedStreamHandlerExchange(true);
		return socket;
	}

	public Object getPiggybackData(byte[] header) throws IOException {
		return null;
	}

	public void close() {
	}

	public void eventOccurred(NIOStreamHandler.SELECTION_KEY_EVENT selectionKeyEvent) {
		// Nothing to do
	}
}
