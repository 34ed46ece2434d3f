/*
 * Blocking stream handler for connectors without NIO, whose run passes the socket itself to
 * dispatchMessage.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.net.Socket;

import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.impl.blocking.handler.BlockingStreamHandler;
import jeus.server.work.ManagedThreadPool;

public class UnifiedConnectorBlockingStreamHandler extends BlockingStreamHandler {
	public UnifiedConnectorBlockingStreamHandler(Socket socket, StreamContentReceiver contentReceiver,
			StreamContentHandlerCreator handlerCreator, ManagedThreadPool threadPool)
			throws IOException {
		super(socket, contentReceiver, handlerCreator, threadPool);
	}

	/**
	 * No bytes are read here first, so the receiver gets the socket object as the message.
	 */
	public void run() {
		dispatchMessage(socket);
	}
}
