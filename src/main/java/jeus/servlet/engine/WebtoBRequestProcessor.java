package jeus.servlet.engine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.engine.io.WebtoBOutputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;

public class WebtoBRequestProcessor extends RequestProcessor {

	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.webtob");

	/**
	 * The thread name before the connection id was appended to it.
	 */
	private String previousThreadId;

	/**
	 * The thread pool manager to which this thread belongs.
	 */
	private final WebtoBThreadPoolManager threadPoolManager;

	private volatile WebtoBOutputStream webtobOut;

	/**
	 * The socket information with WebtoB
	 */
	private volatile WebtoBSocketInfo socketInfo;

	/**
	 * The flag to check whether suspend is requested before the synchronized block.
	 */
	private volatile boolean suspendRequested;

	/**
	 * The sync object for suspend
	 */
	private final Object suspendSync = new Object();

	/**
	 * The flag that tells whether a reconnection is needed after the request.
	 */
	private boolean needReconnect;

	/**
	 * Only a WebtoBStreamHandlerSocket supplies socket info up front. Any other socket leaves
	 * socketInfo null and marks the processor as reconnecting, so prepareProcessing must first
	 * acquire a socket from the pool manager.
	 */
	public WebtoBRequestProcessor(ThreadPoolManager threadPoolManager, Socket socket) {
		super(threadPoolManager);

		if (socket instanceof WebtoBStreamHandlerSocket) {
			WebtoBStreamHandlerSocket webtoBNonblockingSocket = (WebtoBStreamHandlerSocket) socket;
			this.socketInfo = webtoBNonblockingSocket.getSocketInfo();
		} else {
			reconnecting = true;
		}

		this.threadPoolManager = (WebtoBThreadPoolManager) threadPoolManager;
	}

	@Override protected HttpServletRequestImpl createRequest(ThreadPoolManager tpoolManager, RequestHeader requestHeader,
			WebServerOutputStream outputStream) {
		return new WebtoBServletRequest(tpoolManager, requestHeader);
	}

	@Override protected HttpServletResponseImpl createResponse(WebContainerManager webContainerMngr,
			WebServerOutputStream outputStream) {
		return new HttpServletResponseImpl(webContainerMngr, outputStream);
	}

	@Override protected WebServerOutputStream createOutputStream(OutputStream outputStream, int bufferSize) {
		webtobOut = new WebtoBOutputStream(outputStream, threadPoolManager.getOutputBufferSize(),
				connectionDescriptor.getPostdataReadTimeout(), threadPoolManager.getWjpRegistrationMessageParser(),
				connectionDescriptor, false);

		return webtobOut;
	}

	/**
	 * In NIO mode, the connection id is appended to the thread name.
	 */
	@Override protected void setThreadInformation() {
		super.setThreadInformation();
		assert thread != null;
		if (connectionDescriptor.isUseNio()) {
			String id = this.threadId;
			// The plain name is kept so finalizeProcessing, and a failed socket setup, can restore
			// it after the ", cid=" suffix is added.
			previousThreadId = id;
			// The capacity is only a starting size and the builder grows as needed. For example,
			// thread "T1" with connection id 123 becomes "T1, cid=123".
			StringBuilder builder = new StringBuilder(id.length() + 8);
			id = builder.append(id).append(", cid=").append(socketInfo.getConnectionId()).toString();
			thread.setName(id);
			threadId = id;
		}
	}

	/**
	 * Returns false when no socket could be obtained or its streams could not be set up. Returns
	 * true when a request can be read.
	 */
	@Override protected boolean prepareProcessing() throws IOException {
		// there's no opened socket
		if (socketInfo == null) {
			// acquire the socket from the thread pool manager.
			if (logger.isLoggable(JeusMessage_WebContainer2._3966_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3966_LEVEL, JeusMessage_WebContainer2._3966, threadId);
			}
			// An interrupt is handled like an empty pool: socketInfo stays null and the method
			// returns false.
			try {
				socketInfo = threadPoolManager.getWebtobSocketInfo();
			} catch (InterruptedException e) {
				// Retrieving socket information is interrupted,
				// so return immediately.
				socketInfo = null;
			}

			if (socketInfo == null) {
				return false;
			}
			clientInfo = socketInfo.toString();
			if (logger.isLoggable(JeusMessage_WebContainer2._3967_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3967_LEVEL, JeusMessage_WebContainer2._3967, threadId, clientInfo);
			}

			Socket socket = socketInfo.getSocket();
			initializeRequestAndResponse(false, socket);
			try {
				request.setSocket(socket);
				response.setSocket(socket);
				reconnecting = false;
				thread.setIdleStartedTime(System.currentTimeMillis());
			} catch (IOException e) {
				// A socket whose streams cannot be set up is dropped. reconnect() leaves
				// socketInfo null, so the next call goes through the acquisition branch again.
				reconnect();
				return false;
			}
		} else {
			Socket socket = socketInfo.getSocket();
			initializeRequestAndResponse(true, socket);

			// The request has no socket yet, so give it the current one.
			if (request.getSocket() == null) {
				try {
					request.setSocket(socket);
					response.setSocket(socket);
				} catch (IOException e) {
					thread.setName(previousThreadId);
					reconnect();
					return false;
				}
			}
		}

		((WebtoBServletRequest) request).setWebtobSocketInfo(socketInfo);

		// The unlocked read skips the lock on most requests. The second check under suspendSync
		// stops a resumeWork that has already cleared the flag from being overridden by a stale
		// suspend.
		if (suspendRequested) {
			// the check and the reset are done atomically under suspendSync.
			synchronized (suspendSync) {
				if (suspendRequested) {
					webtobOut.requestSuspend(socketInfo);
					suspendRequested = false;
				}
			}
		}

		response.setKeepAlive();
		return true;
	}

	/**
	 * In NIO mode this restores the thread name and stamps the socket with a null owner, pairing
	 * with requestStarted, which stamps it with this processor. In blocking mode it resets the
	 * per-request flags so the same socket can carry the next request.
	 */
	@Override protected void finalizeProcessing() {
		if (connectionDescriptor.isUseNio()) {
			thread.setName(previousThreadId);
			if (socketInfo != null) {
				socketInfo.setStateTransitionTime(System.currentTimeMillis(), null);
			}
		} else {
			executionCompleted = false;
			requestSuccessfullyRead = false;
		}
	}

	/**
	 * Any WJP system message stops normal dispatch. A shutdown or client-closed message only sets
	 * needReconnect, which afterCleanupRequest acts on. An unregister reply clears running.
	 */
	@Override protected boolean checkIfRequestTypeNeedsToStop(int requestType) {
		boolean needStop = false;
		WebtoBServletRequest wjpRequest = (WebtoBServletRequest) request;
		WJPHeader wjpHeader = wjpRequest.getWjpHeader();

		if (wjpHeader.isSystemMessage()) {
			if (wjpHeader.isWebtoBShutdown() || wjpHeader.isClientClosed()) {
				// webtob is shut down or the client is closed, so reconnect.
				needReconnect = true;
			} else if (wjpHeader.isUnregisterReply()) {
				// an unregister reply stops this processor.
				running = false;
			}
			needStop = true;
		}
		return needStop;
	}

	@Override protected void requestStarted() {
		socketInfo.setStateTransitionTime(request.getStartTime(), this);
	}

	protected WebThread currentWebThread() {
		return thread;
	}

	/**
	 * In blocking mode the socket goes with the asynchronous request. This processor drops its
	 * socket and stream, and the result of requestNewConnection becomes the reconnecting flag.
	 */
	@Override protected void cleanupForAsynchronousProcessing() {
		if (!connectionDescriptor.isUseNio()) {
			webtobOut = null;
			socketInfo = null;
			needReconnect = false;
			reconnecting = threadPoolManager.requestNewConnection(-1, 0);
		}
	}

	/**
	 * Nothing is reconnected once running is false. needReconnect is cleared only here, right
	 * after reconnect() has been called.
	 */
	@Override protected void afterCleanupRequest(Throwable servletException) {
		if (running && (request.getRemainedLength() > 0 || needReconnect || servletException != null)) {
			// if posted data is left unread or an exception occurred,
			// the connection can't be reused, so reconnect.
			reconnect();
			needReconnect = false;
		} else {
			if (connectionDescriptor.isUseNio()) {
				// free the socket.
				threadPoolManager.free(socketInfo.getSocket(), false);
			}
		}
	}

	/**
	 * Unregisters this processor first, then destroys any socket it still holds.
	 */
	@Override public void threadExitCallback() {
		threadPoolManager.removeWebtoBRequestProcessor(this);
		if (socketInfo != null) {
			socketInfo.destroy();
		}
	}

	/**
	 * Requires a non-null socketInfo. Its connection id and svri are read after destroy() and
	 * passed to requestNewConnection.
	 */
	private void reconnect() {
		socketInfo.destroy();
		reconnecting = threadPoolManager.requestNewConnection(socketInfo.getConnectionId(),
				socketInfo.getSvri());
		// null socketInfo means that its current socketInfo should be replaced with the new one.
		socketInfo = null;
	}

	/**
	 * This method can be called by other threads.
	 * If the suspend status can't be sent to the Web server now,
	 * it is recorded and sent when the next request is prepared.
	 */
	public boolean suspendWork() {
		WebThread worker = thread;
		// a processor whose thread has not started yet records the suspend
		boolean alive = worker == null || worker.isAlive();
		if (!alive) {
			return false;
		}

		// Holding suspendSync makes the send-or-record decision atomic with respect to resumeWork
		// and prepareProcessing.
		synchronized (suspendSync) {
			// if don't have a socket info or output stream,
			// it can't reflect suspend status into web server.
			if (socketInfo != null && webtobOut != null && !requestSuccessfullyRead) {
				webtobOut.requestSuspend(socketInfo);
				if (logger.isLoggable(JeusMessage_WebContainer2._3970_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3970_LEVEL, JeusMessage_WebContainer2._3970, threadId);
				}
				return true;
			} else {
				// the suspend request is processed later in prepareProcessing
				suspendRequested = true;
				return false;
			}
		}
	}

	/**
	 * A suspend that was recorded but never sent is simply cancelled, so no resume message goes
	 * out for it.
	 */
	public void resumeWork() {
		synchronized (suspendSync) {
			if (suspendRequested) {
				suspendRequested = false;
				return;
			}

			if (socketInfo != null && webtobOut != null) {
				webtobOut.requestResume(socketInfo);
				if (logger.isLoggable(JeusMessage_WebContainer2._3971_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3971_LEVEL, JeusMessage_WebContainer2._3971, threadId);
				}
			}
		}
	}

	/**
	 * Stops this processor and asks the Web server to shut down the connection if possible.
	 */
	@Override public void terminate() {
		// Only a call that finds running still true goes on to request a shutdown from the Web
		// server.
		if (setRunningToFalse()) {
			return;
		}

		// "running" was true here.
		if (canRequestShutdown()) {
			webtobOut.requestShutdown();
		}
	}

	/**
	 * Returns true when the processor was already stopped, and false when this call stopped it.
	 */
	protected boolean setRunningToFalse() {
		if (!running) {
			// The thread was already stopped by another thread.
			return true;
		}

		running = false;
		return false;
	}

	boolean canRequestShutdown() {
		// no shutdown message while reconnecting, after the request was read
		// or without an output stream to write it to.
		return !this.reconnecting &&
						!requestSuccessfullyRead &&
						webtobOut != null;
	}

	/**
	 * Always returns false; its only effect is to set needReconnect. FileNotFoundException never
	 * marks the connection as broken.
	 */
	@Override protected boolean handleThrowableByProtocol(Throwable t) {
		if (t instanceof IOException && !(t instanceof FileNotFoundException) &&
				GeneralRequestProcessor.RequestProcessorState.SERVICE != webThreadStatistic.getRequestProcessorState()) {
			// an I/O error outside the service phase breaks the connection.
			needReconnect = true;
		}
		return false;
	}

	public WebtoBThreadPoolManager getThreadPoolManager() {
		return threadPoolManager;
	}

	@Override
	public String toString() {
		// Without a socket the result looks like "T1/reconnecting".
		StringBuilder builder = new StringBuilder(20);
		builder.append(threadId).append('/');
		if (socketInfo != null) {
			builder.append(socketInfo.toString());
		} else {
			builder.append("reconnecting");
		}
		return builder.toString();
	}
}
