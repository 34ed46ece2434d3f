/*
 * Base servlet connector that shares a unified transport server's port instead of opening its own.
 * It resolves that server from the descriptor and registers itself as an accept listener. On each
 * accepted transport it wraps the socket in a UnifiedConnectorSocket whose NIO or blocking stream
 * handler is registered on the transport server's selector. When that handler delivers the socket,
 * receiveContent either hands it back to the transport's own stream handler, stops because its
 * state moved to schedule, or offers it to the HTTP pool. The expected order is initParameters,
 * init, startConnector and finally destroy.
 */
package jeus.servlet.connection.unified;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;

import jeus.io.Selector;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamHandler;
import jeus.io.helper.IOComponentCreator;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.SecureNIOStreamHandler;
import jeus.util.server.JeusEnvironment;
import jeus.server.Server;
import jeus.server.work.ManagedThreadPool;
import jeus.server.work.ManagedThreadPoolFactory;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.Connector;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.EmulatedBlockingOutputStream;
import jeus.servlet.engine.io.ExtendedBufferedInputStream;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.transport.Transport;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedServerTransport;
import jeus.transport.unification.UnifiedTransportAcceptListener;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.UnifiedTransportSocket;
import jeus.transport.unification.UnifiedTransportStreamHandler;
import jeus.util.LeftTime;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessageBundles;

public abstract class UnifiedConnector extends Connector implements UnifiedTransportAcceptListener, StreamContentReceiver {
	
	public static final String CONTENT_LEGNTH_BODY_FILE_EXT = ".tmp";
	
	final boolean isUseNIO;
	/**
	 * Directory for saved request bodies: the server's web NIO path plus the listener id, or null
	 * when NIO is off or no workspace is needed.
	 */
	final File bodySavingDirectory;
	
	/**
	 * Not assigned in this class, so a subclass must set it before init, getThreadPoolManager or
	 * receiveContent use it.
	 */
	protected ThreadPoolManager poolManager;

	/**
	 * Supplies the port, the SSL flag and the selector used by this connector; it is resolved in
	 * initParameters.
	 */
	protected UnifiedTransportServer unifiedTransportServer;
	protected IOComponentCreator creator;
	
	/**
	 * Holds the handler of the latest successful accept and is overwritten by each one, so it does
	 * not track every connection.
	 */
	private StreamHandler unifiedConnectorStreamHandler;

	/**
	 * The body directory is prepared only when NIO is on and needWorkspaceDirectory is true. A
	 * missing directory is created and an existing one is emptied, and a failure in either step
	 * throws ContainerException. For listener id http1 the path is the NIO directory plus
	 * separator plus http1.
	 */
	protected UnifiedConnector(WebContainerManager webContainerManager, ConnectionDescriptor desc, boolean needWorkspaceDirectory) throws ContainerException {
		super(webContainerManager, desc);

		this.isUseNIO = desc.isUseNio();
		
		if (isUseNIO && needWorkspaceDirectory) {
			String webNioDirPath = JeusEnvironment.currentServerContext().getWebNioDirPath();

			webNioDirPath = webNioDirPath + File.separator + desc.getListenerId();
			this.bodySavingDirectory = new File(webNioDirPath);

			// exists is read once, before mkdirs, so a directory created just now is not emptied
			// again below.
			boolean exists = this.bodySavingDirectory.exists();
			if (!exists) {
				if (!this.bodySavingDirectory.mkdirs()) {
					throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1029, webNioDirPath));
				}
			}

			if (exists) {
				// delete previous content; what cannot be deleted fails the construction
				if (!FileUtils.deleteDirectoryRecursively(this.bodySavingDirectory, false).isEmpty()) {
					throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1049, webNioDirPath));
				}
			}
		} else {
			this.bodySavingDirectory = null;
		}
	}

	/**
	 * Falls back to the server's base unified transport server when none is registered under the
	 * listener ref name. Sharing the base server, or using the ref name SSL_WEBADMIN, marks the
	 * descriptor as admin HTTP, and a TCPListener is refused there with ContainerException.
	 */
	protected void initParameters(ConnectionDescriptor desc) throws ContainerException {
		this.connDesc = desc;
		
		String listenerRefName = this.connDesc.getServerListenerRefName();
		unifiedTransportServer = UnifiedTransportServer.getUnifiedTransportServer(listenerRefName);

		UnifiedTransportServer baseUnifiedTransportServer = Server.getInstance().getBaseUnifiedTransportServer();
		if (unifiedTransportServer == null) {
			unifiedTransportServer = baseUnifiedTransportServer;
		}

		if (baseUnifiedTransportServer == unifiedTransportServer || listenerRefName.equals("SSL_WEBADMIN")) {
			if ("TCPListener".equals(listenerType)) {
				throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1018, listenerId));
			}
			
			desc.setAdminHttp(true);
		} 

		// The creator is bound to the listener id, and onAccept uses it to build the NIO stream
		// handlers.
		creator = unifiedTransportServer.createIOComponentCreator(connDesc.getListenerId());
	}

	/**
	 * Port and SSL flag come from the shared transport server's configuration, not from this
	 * connector's descriptor.
	 */
	public int getPort() {
		return unifiedTransportServer.getConfig().getPort();
	}

	@Override
	public boolean isSecure() {
		return unifiedTransportServer.getConfig().isEnableSSL();
	}

	@Override
	public ThreadPoolManager[] getThreadPoolManager() {
		// A one-element array, because this connector has a single pool.
		return new ThreadPoolManager[] {poolManager};
	}
	
	public void init() throws ContainerException {
		poolManager.createPool();
	}
	
	/**
	 * Registering with the transport server is what starts the onAccept calls, and run does
	 * nothing.
	 */
	public void startConnector() {
		unifiedTransportServer.register(this);
	}

	public void run() {
	}

	/**
	 * Unregisters before destroying the pool, so new accepts stop reaching this connector before
	 * its workers are torn down.
	 */
	public void destroy() {
		unifiedTransportServer.unregister(this);
		poolManager.destroy();
	}

	public void waitUntilWorkersDone(LeftTime shutdownLeftTime) {
		poolManager.waitWorkerDestroy(shutdownLeftTime);
	}

	/**
	 * Together with onPostAccept and isSelectable, this accepts every transport without filtering.
	 */
	public boolean onPreAccept(UnifiedServerTransport transport) {
		// do nothing.
		return true;
	}

	public void onPostAccept(UnifiedServerTransport transport) {
		// do nothing.
	}

	public boolean isSelectable(UnifiedServerTransport transport) {
		return true;
	}

	/**
	 * The stream handler is chosen by mode. With NIO and SSL it wraps the transport's
	 * SecureNIOStreamHandler, with NIO alone it is a plain handler, and without NIO it is a
	 * blocking handler on the system thread pool. Any Throwable is logged (with the stack trace at
	 * FINE) and stops the transport if it is running.
	 */
	public void onAccept(TransportServer transportServer, Transport transport) {
		final UnifiedTransportSocket unifiedTransportSocket = ((UnifiedServerTransport) transport).getSocket();
		StreamHandler unifiedConnectorStreamHandler = null;
		
		try {
			InputStream bufferedInputStream = this.makeBufferedInputStream(unifiedTransportSocket.getInputStream());
			final UnifiedConnectorSocket connectorSocket = new UnifiedConnectorSocket(unifiedTransportSocket, this, bufferedInputStream);
			
			if (isUseNIO) {
				if (isSecure()) {
					SecureNIOStreamHandler streamHandler = (SecureNIOStreamHandler) ((UnifiedServerTransport) transport).getStreamHandler();
					unifiedConnectorStreamHandler = creator.createStreamHandler(connectorSocket, this, newUnifiedConnectorHandlerCreator(), null, streamHandler);
				} else {
					unifiedConnectorStreamHandler = creator.createStreamHandler((Socket) connectorSocket, (StreamContentReceiver) this, (StreamContentHandlerCreator) newUnifiedConnectorHandlerCreator(), (ManagedThreadPool) null);
				}
				unifiedConnectorStreamHandler.setContinuousMessageRead(false);
			} else {
				unifiedConnectorStreamHandler = new UnifiedConnectorBlockingStreamHandler(connectorSocket, this, newUnifiedConnectorHandlerCreator(), ManagedThreadPoolFactory.getSystemThreadPool());
			}
			
			// The socket must know its handler before reads start, and for a
			// RequestBufferedInputStream this also swaps in an EmulatedBlockingOutputStream.
			connectorSocket.setUnifiedConnectorStreamHandler(unifiedConnectorStreamHandler);
			
			// detach the socket from the transport
			((UnifiedServerTransport) transport).separate();
			
			transport.start();
			
			// Stored only after every earlier step succeeded, so a failed accept leaves the
			// previous value.
			this.unifiedConnectorStreamHandler = unifiedConnectorStreamHandler;
			// register io.nio's stream-handler into io.nio's selector
			unifiedConnectorStreamHandler.registerTo(getSelector());
		} catch(Throwable throwable) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, JeusMessage_WebContainer0._1050, unifiedTransportSocket, throwable);
			} else if (logger.isLoggable(JeusMessage_WebContainer0._1050_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1050_LEVEL, JeusMessage_WebContainer0._1050, unifiedTransportSocket);
			}
			
			// Errors from stop are swallowed so the accept callback itself does not rethrow.
			if (transport.isRunning()) {
				try {
					transport.stop();
				} catch (Throwable ignore) {
				}
			}
		}
	}
	
	StreamHandler getUnifiedConnectorStreamHandler() {
		return unifiedConnectorStreamHandler;
	}

	/**
	 * Each connection gets a new creator with its own timeout action, and subclasses can override
	 * this to supply another creator type.
	 */
	protected UnifiedConnectorHandlerCreator newUnifiedConnectorHandlerCreator() {
		return new UnifiedConnectorHandlerCreator(new UnifiedConnectorTimeoutAction(connDesc.getListenerId(), this));
	}
	
	/**
	 * The returned stream type decides, in
	 * UnifiedConnectorSocket.setUnifiedConnectorStreamHandler, whether output goes through an
	 * EmulatedBlockingOutputStream.
	 */
	protected InputStream makeBufferedInputStream(InputStream originalInputStream) {
		return new ExtendedBufferedInputStream(originalInputStream, RequestBufferedInputStream.DEFAULT_BUFFER_SIZE);
	}

	/**
	 * obj is the socket that the content reader returned. In NIO mode, a socket flagged for
	 * exchange moves from this connector's handler to the transport handler and selector, any
	 * EmulatedBlockingOutputStream is repointed, and the socket is then still offered to the pool.
	 * A socket whose state moves to SCHEDULE_SOCKET is only logged and not offered. Every
	 * blocking-mode socket goes straight to the pool.
	 */
	public void receiveContent(Object obj, StreamHandler streamHandler, byte[] pigyBackData) {
		if (isUseNIO) {
    		final UnifiedConnectorSocket unifiedConnectorSocket = (UnifiedConnectorSocket) obj;
			if (unifiedConnectorSocket.isNeedStreamHandlerExchange()) {
				// deregister io.nio's stream-handler from io.nio's selector
				streamHandler.deregister();

				UnifiedTransportStreamHandler unifiedTransportStreamHandler = null;
				try {
					unifiedTransportStreamHandler = unifiedConnectorSocket.getStreamHandler();
					// register io.nio.transport's stream-handler to io.nio.transport's selector
					unifiedTransportStreamHandler.register(unifiedTransportServer.getSelector());
				} catch(IOException e) {
					// If registration fails the connector handler is closed and the socket never
					// reaches the pool.
					streamHandler.close(e);
					return;
				}
				
				OutputStream outputStream = unifiedConnectorSocket.getOutputStream();
				if (outputStream instanceof EmulatedBlockingOutputStream) {
					EmulatedBlockingOutputStream emulatedBlockingOutputStream = (EmulatedBlockingOutputStream) outputStream;
					emulatedBlockingOutputStream.changeStreamHandler((NIOStreamHandler) unifiedTransportStreamHandler);
				}
			} else if (unifiedConnectorSocket.compareAndSetScheduleSocketState() == true) {
				if (logger.isLoggable(JeusMessage_WebContainer1._2211_LEVEL)) {
					logger.log(JeusMessage_WebContainer1._2211_LEVEL, JeusMessage_WebContainer1._2211, unifiedConnectorSocket);
				}
				
				return;	// SCHEDULE of Socket
			}
		}

		// offer socket to http thread pool
		poolManager.offerRequestProcessor((Socket) obj);
	}

	/**
	 * Only logs, choosing the detailed message when its level is on and otherwise the short one
	 * with the listener id, and closes nothing.
	 */
	public void receiveException(Exception exception, StreamHandler streamHandler) {
		if (logger.isLoggable(JeusMessage_WebContainer1._2209_LEVEL)) {
			logger.log(JeusMessage_WebContainer1._2209_LEVEL, JeusMessage_WebContainer1._2209, streamHandler, exception);
		} else if (logger.isLoggable(JeusMessage_WebContainer1._2210_LEVEL)) {
			logger.log(JeusMessage_WebContainer1._2210_LEVEL, JeusMessage_WebContainer1._2210, listenerId, streamHandler, exception.toString());  
		}
	}
	
	public IOComponentCreator getIOComponentCreator() {
		return creator;
	}
	
	/**
	 * onAccept registers connector handlers on this selector, and receiveContent registers
	 * transport handlers on the same one.
	 */
	public Selector getSelector() {
		return unifiedTransportServer.getSelector();
	}
}
