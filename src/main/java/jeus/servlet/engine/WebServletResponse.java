/*
 * Hooks the end of a servlet response on nonblocking connections to decide what happens to the
 * socket next. beforeFinish runs first: it readies the buffered request input for another request,
 * marks the unified-connector socket as finishing, releases it from worker-thread use and records
 * the output stream's keep-alive status. afterFinish then reads that status and the socket's
 * reported state, and does one of four things: close the socket, hand it back to the thread pool,
 * swap the stream handler of an emulated blocking output stream, or re-arm read interest on the
 * main NIO handler. Both hooks return at once for requests without nonblocking support or sockets
 * that are not UnifiedConnectorSocket.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.channels.SelectionKey;

import jeus.io.handler.TimeoutAction;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.unified.UnifiedConnectorSocket;
import jeus.servlet.connection.unified.UnifiedConnectorTimeoutAction;
import jeus.servlet.engine.io.EmulatedBlockingOutputStream;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.util.logging.JeusLogger;

import static jeus.servlet.logger.message.JeusMessage_WebContainer0.*;

public class WebServletResponse extends HttpServletResponseImpl {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener.http");
	/**
	 * Snapshot of out.isKeepAlive() taken in beforeFinish and read in afterFinish; it stays false
	 * if beforeFinish returned before reaching its last line.
	 */
	private boolean isKeepAliveBeforeFinish;
	
	public WebServletResponse(WebContainerManager webContainerMngr, WebServerOutputStream out) {
		super(webContainerMngr, out);
	}
	
	@Override
	protected void beforeFinish() {
		HttpServletRequestImpl request = this.request;
		
		/*
		 * if a request is not supported by NIO, we don't do anything here.
		 */
		if (!request.supportNonblockingIO()) {
			return;
		}
		if (logger.isLoggable(_1650_LEVEL))
			logger.log(_1650_LEVEL, _1650, request.getRequestHeader().hashCode());
		
		// update some status
		InputStream realInputStream = request.getInputStreamInternal().getInputStream();
		// Done before the socket type check below, so the input stream is prepared for the next
		// request even when the socket is not a UnifiedConnectorSocket.
		if (realInputStream instanceof RequestBufferedInputStream) {
			RequestBufferedInputStream requestBufferedInputStream = (RequestBufferedInputStream) realInputStream;
			requestBufferedInputStream.prepareForNextRequest();
		}
		
		Socket requestSocket = request.getSocket();
		if (!(requestSocket instanceof UnifiedConnectorSocket)) {
			return;
		}
		UnifiedConnectorSocket socket = (UnifiedConnectorSocket) requestSocket;
		socket.setBeforeResponseFinished();
		// Clears the worker-thread mark so afterFinish and the connector see the socket as no
		// longer held by this thread.
		if (socket.isUsingByWorkerThread()) {
			socket.setUsingByWorkerThread(false);
		}
		// Read only after the socket has been marked, and only for unified-connector sockets.
		isKeepAliveBeforeFinish = out.isKeepAlive();
	}

	@Override
	protected void afterFinish() {
		HttpServletRequestImpl request = this.request;
		
		/*
		 * if a request is not supported by NIO, we don't do anything here.
		 */
		if (!request.supportNonblockingIO()) {
			return;
		}
		Socket requestSocket = request.getSocket();
		if (!(requestSocket instanceof UnifiedConnectorSocket)) {
			return;
		}
		
		if (logger.isLoggable(_1651_LEVEL))
			logger.log(_1651_LEVEL, _1651, request.getRequestHeader().hashCode());
		
		UnifiedConnectorSocket socket = (UnifiedConnectorSocket) requestSocket;
		// The returned code picks the path: 4 and 5 return early, and any other value falls
		// through to the stream-handler handling below.
		int state = socket.checkIfCloseSocketOrScheduleSocketByWorker();
		if (state == 4) {
			// the socket has to be closed
			if (logger.isLoggable(_1652_LEVEL))
				logger.log(_1652_LEVEL, _1652, socket);
			// A close failure is ignored and the method still returns here, so
			// setAfterResponseFinished is not called on this path.
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			return;
		} else if (state == 5) {
			// the socket has to be handed over to a worker again
			if (logger.isLoggable(_1655_LEVEL))
				logger.log(_1655_LEVEL, _1655, request.getRequestHeader().hashCode(), socket);
			socket.setInitialized(); // we don't check if socket.setInitialized() returned true or false
			// The socket itself is offered as the next request processor; this path also returns
			// without setAfterResponseFinished.
			request.getThreadPoolManager().offerRequestProcessor(socket);
			return;
		}
		
		
		NIOStreamHandler mainStreamHandler = (NIOStreamHandler) socket.getMainStreamHandler();
		boolean needStreamHandlerExchange = socket.isNeedStreamHandlerExchange();
		// When an exchange is needed, an EmulatedBlockingOutputStream is pointed back at the main
		// handler; unlike the other two branches, this one does not call setAfterResponseFinished.
		if (needStreamHandlerExchange) {
			OutputStream output = socket.getOutputStream();
			if (output instanceof EmulatedBlockingOutputStream) {
				EmulatedBlockingOutputStream emulatedBlockingOutputStream = (EmulatedBlockingOutputStream) output;
				emulatedBlockingOutputStream.changeStreamHandler(mainStreamHandler);
			}
		} else if (isKeepAliveBeforeFinish) {
			// if a request was set keep-alive and it was not upgraded yet, we try to register READ event after which we can process next request.
			if (mainStreamHandler.isRegistered() && !request.isUpgradeRequested()) {
				// Any failure while re-arming read interest is swallowed so that
				// setAfterResponseFinished below still runs.
				try {
					TimeoutAction timeoutAction = mainStreamHandler.getTimeoutAction();
					// Skipped when the handler has no timeout action; the cast expects any action
					// set here to be a UnifiedConnectorTimeoutAction.
					if (timeoutAction != null) {
						UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction = (UnifiedConnectorTimeoutAction) timeoutAction;
						unifiedConnectorTimeoutAction.setState(0);
					}
					// The result decides how the selector is told: true wakes it about a pending
					// read, false only refreshes the handler's last-notified time.
					boolean setPendingReadInKey = mainStreamHandler.addEventOp(SelectionKey.OP_READ);
					if (setPendingReadInKey) {
						if (logger.isLoggable(_1653_LEVEL))
							logger.log(_1653_LEVEL, _1653, request.getRequestHeader().hashCode(),
							           socket);
						mainStreamHandler.notifySelectorAboutPendingRead();
					} else {
						mainStreamHandler.updateLastNotifiedTime();
					}
				} catch (Throwable ignored) {
					
				}
			}
			// Reached whether or not read interest was re-armed, for example also when the handler
			// is unregistered or an upgrade was requested.
			socket.setAfterResponseFinished();
		} else {
			socket.setAfterResponseFinished();
		}
	}
}
