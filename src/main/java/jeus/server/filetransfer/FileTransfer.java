/*
 * Exposes a server-side endpoint named FileTransfer on the base unified transport server. export
 * builds a thread pool, an NIO component creator with the server's SSL config and a selector, then
 * registers this object as a virtual transport listener. Each incoming connection then reaches
 * onTransport, which gives its socket to a new session and stream handler on that selector. export
 * must run before onTransport or unexport, because both use the fields it sets.
 */
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.io.Selector;
import jeus.io.helper.IOComponentCreator;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.protocol.ssl.SSLConfig;

public class FileTransfer implements VirtualTransportListener{

	public static final String FILE_TRANSFER_ID = "FileTransfer";
	
	protected int numOfSelector = 1;

	private UnifiedTransportServer transportServer;
	private IOComponentCreator ioComponentCreator;
	protected Selector selector;
	
	private ManagedThreadPool managedThreadPool;
	

	public void export() throws IOException {
		managedThreadPool = ManagedThreadPoolFactory.createManagedThreadPool(getClass().getSimpleName());
			
		transportServer = Server.getInstance().getBaseUnifiedTransportServer();
		
		SSLConfig sslConfig = transportServer.getConfig().getSSLConfig();
		// selector type 1: NIO
		ioComponentCreator = new IOComponentCreator(1, FILE_TRANSFER_ID, sslConfig);

		// The selector takes its name from getId(). numOfSelector defaults to one and is
		// protected, so a subclass can change it before export.
		selector = ioComponentCreator.createSelector(getId(), numOfSelector, false);
			
		transportServer.register(this);
	}

	public void unexport() throws JeusServerException {
		transportServer.unregister(this);
		selector.destroySelector();
	}
	
	public boolean isActive() {
		return true;
	}

	public String getId() {
		return FILE_TRANSFER_ID;
	}

	public String[] getAliases() {
		return new String[0];
	}

	public String getExposeName() {
		return getId();
	}

	public void onTransport(VirtualServerTransport transport) throws TransportException {
		try {
			transport.separate();
			FileTransferSession session = new FileTransferSession(managedThreadPool);

			// The same session goes to the stream handler and to the message handler creator, so
			// the reader built for this connection parses into the session that later holds this
			// handler.
			NIOStreamHandler streamHandler = ioComponentCreator.createStreamHandler(transport.getSocket(), session, new FileTransferMessageHandlerCreator(session), managedThreadPool);

			session.setStreamHandler(streamHandler);
			// Registration comes after setStreamHandler because the reader calls
			// session.getStreamHandler() on every parse.
			streamHandler.registerTo(selector);
		} catch (IOException e) {
			throw new TransportException(e);
		}
	}

	public void processException() {
	}
}
