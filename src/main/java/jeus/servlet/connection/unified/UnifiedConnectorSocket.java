/*
 * Socket wrapper passed between the connector's stream handler, the transport's stream handler and
 * worker threads. It keeps the connector's buffered input stream and an output stream that becomes
 * an EmulatedBlockingOutputStream for request-buffered input. It also holds a flag that tells
 * receiveContent to exchange handlers, and two atomic values shared across threads. The response
 * state runs INITIALIZED, BEFORE_RESPONSE_FINISHED, CALLING_AFTER_RESPONSE_FINISH,
 * AFTER_RESPONSE_FINISHED, or branches from BEFORE_RESPONSE_FINISHED to CLOSE_SOCKET or
 * SCHEDULE_SOCKET by compare-and-set.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.io.handler.StreamHandler;
import jeus.servlet.engine.StreamHandlerSocket;
import jeus.servlet.engine.io.EmulatedBlockingOutputStream;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.transport.unification.UnifiedTransportSocket;

public final class UnifiedConnectorSocket extends UnifiedTransportSocket implements StreamHandlerSocket {
	/**
	 * socket state
	 */
	private static final int INITIALIZED = 0;
	private static final int BEFORE_RESPONSE_FINISHED = 1;
	private static final int CALLING_AFTER_RESPONSE_FINISH = 2;
	private static final int AFTER_RESPONSE_FINISHED = 3;

	/**
	 * Public because checkIfCloseSocketOrScheduleSocketByWorker returns these values to callers.
	 */
	public static final int CLOSE_SOCKET = 4;
	public static final int SCHEDULE_SOCKET = 5;

	private StreamHandler unifiedConnectorStreamHandler;
	private final UnifiedTransportSocket transportSocket;
	private final UnifiedConnector unifiedConnector;
	private final InputStream unifiedInputStream;
	private OutputStream unifiedOutputStream;
	/**
	 * Set by the content reader and read in receiveContent.
	 */
	private boolean needStreamHandlerExchange;
	private final AtomicBoolean usingByWorkerThread = new AtomicBoolean();
	private final AtomicInteger responseFinishedState = new AtomicInteger();

	public UnifiedConnectorSocket(UnifiedTransportSocket transportSocket, UnifiedConnector unifiedConnector, InputStream bufferedInputStream) throws IOException {
		// Output starts as the transport socket's stream, and setUnifiedConnectorStreamHandler may
		// replace it.
		super(transportSocket.getSocket(), transportSocket.getStreamHandler());
		this.transportSocket = transportSocket;
		this.unifiedConnector = unifiedConnector;
		this.unifiedInputStream = bufferedInputStream;
		this.unifiedOutputStream = transportSocket.getOutputStream();
	}

	public StreamHandler getMainStreamHandler() {
		return unifiedConnectorStreamHandler;
	}

	public void setUnifiedConnectorStreamHandler(StreamHandler unifiedConnectorStreamHandler) {
		this.unifiedConnectorStreamHandler = unifiedConnectorStreamHandler;

		// a RequestBufferedInputStream writes through the connector's own stream handler
		if (this.unifiedInputStream instanceof RequestBufferedInputStream) {
			this.unifiedOutputStream = new EmulatedBlockingOutputStream(unifiedConnectorStreamHandler);
		}
	}

	public UnifiedTransportSocket getTransportSocket() {
		return transportSocket;
	}

	public SocketChannel getChannel() {
		return transportSocket.getChannel();
	}

	public InputStream getInputStream() {
		return this.unifiedInputStream;
	}

	public OutputStream getOutputStream() {
		return this.unifiedOutputStream;
	}

	/**
	 * Even if super.close throws, the buffered input is closed (its IOException ignored) and then
	 * the connector handler. This expects setUnifiedConnectorStreamHandler to have been called.
	 */
	public void close() throws IOException {
		try {
			super.close();
		} finally {
			try {
				this.getInputStream().close();
			} catch(IOException ignored) {
			}

			unifiedConnectorStreamHandler.close(null);
		}
	}

	/**
	 * Deregisters the transport socket's handler, not the connector handler.
	 */
	public void deregisterBlockingModeEmulationStreamHandler() {
		transportSocket.getStreamHandler().deregister();
	}
	
	/**
	 * True only when the buffered input reports bytes it can return without blocking.
	 */
	public boolean isAvailable() throws IOException {
		return unifiedInputStream.available() > 0;
	}

	/**
	 * Whether the connection came in through a TLS-enabled connector; the request processor uses
	 * it to decide whether to build SSL attributes from the wrapped socket.
	 */
	public boolean isSecure() {
		return unifiedConnector.isSecure();
	}

	public UnifiedConnector getUnifiedConnector() {
		return unifiedConnector;
	}

	public void setNeedStreamHandlerExchange(boolean needStreamHandlerExchange) {
		this.needStreamHandlerExchange = needStreamHandlerExchange;
	}

	public boolean isNeedStreamHandlerExchange() {
		return needStreamHandlerExchange;
	}

	public boolean isUsingByWorkerThread() {
		return usingByWorkerThread.get();
	}

	public void setUsingByWorkerThread(boolean usingByWorkerThread) {
		this.usingByWorkerThread.set(usingByWorkerThread);
	}

	/**
	 * Of several concurrent callers expecting false and setting true, only one succeeds.
	 */
	public boolean compareAndSetUsingByWorkerThread(boolean expect, boolean update) {
		return usingByWorkerThread.compareAndSet(expect, update);
	}

	public void setBeforeResponseFinished() {
		responseFinishedState.set(BEFORE_RESPONSE_FINISHED);
	}

	/**
	 * Moves only from CALLING_AFTER_RESPONSE_FINISH; in any other state, for example CLOSE_SOCKET,
	 * it does nothing.
	 */
	public void setAfterResponseFinished() {
		responseFinishedState.compareAndSet(CALLING_AFTER_RESPONSE_FINISH, AFTER_RESPONSE_FINISHED);
	}

	public void setInitialized() {
		responseFinishedState.set(INITIALIZED);
	}

	@Override
	public String toString() {
		return "UnifiedConnectorSocket[" + transportSocket + ']';
	}

	/**
	 * Needs the same start state as the schedule CAS, so at most one of the two succeeds before
	 * the state is reset.
	 */
	public boolean compareAndSetCloseSocketState() {
		return responseFinishedState.compareAndSet(BEFORE_RESPONSE_FINISHED, CLOSE_SOCKET);
	}

	public boolean compareAndSetScheduleSocketState() {
		return responseFinishedState.compareAndSet(BEFORE_RESPONSE_FINISHED, SCHEDULE_SOCKET);
	}

	/**
	 * Loops until it reads CLOSE_SOCKET or SCHEDULE_SOCKET and returns it, or swaps any other
	 * state it read to CALLING_AFTER_RESPONSE_FINISH. For example, from BEFORE_RESPONSE_FINISHED
	 * it returns 2, after which the close and schedule CASes fail. It retries only when another
	 * thread changed the state between get and the CAS.
	 */
	public int checkIfCloseSocketOrScheduleSocketByWorker() {
		for (;;) {
			int state = responseFinishedState.get();
			if (state == CLOSE_SOCKET) {
				return CLOSE_SOCKET;
			} else if (state == SCHEDULE_SOCKET) {
				return SCHEDULE_SOCKET;
			} else if (responseFinishedState.compareAndSet(state, CALLING_AFTER_RESPONSE_FINISH)) {
				return CALLING_AFTER_RESPONSE_FINISH;
			}
		}
	}
}
