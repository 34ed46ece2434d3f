package jeus.servlet.connection.unified;

import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.servlet.engine.RequestHeader;

/**
 * What happens when a connection of a unified listener stays idle too long. The content reader
 * tells how far the current request got: 0 between requests, 1 while the request line and
 * headers are read, 2 while the body is read, 3 once a worker serves it. This base closes the
 * connection in every state.
 */
public class UnifiedConnectorTimeoutAction implements TimeoutAction {
	protected final String listenerId;
	protected final UnifiedConnector unifiedConnector;
	protected volatile int state;

	private volatile UnifiedConnectorSocket socket;
	private volatile RequestHeader requestHeader;

	public UnifiedConnectorTimeoutAction(String listenerId, UnifiedConnector unifiedConnector) {
		this.listenerId = listenerId;
		this.unifiedConnector = unifiedConnector;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSocketAndRequestHeader(UnifiedConnectorSocket socket, RequestHeader requestHeader) {
		this.socket = socket;
		this.requestHeader = requestHeader;
	}

	public boolean runTimeout(StreamHandler streamHandler) {
		return true;
	}

	/**
	 * Marks the request being read as failed with the given status and hands its connection to a
	 * worker, which answers it with that error.
	 */
	protected void passErrorTaskToWorker(StreamHandler streamHandler, int errorCode, String message) {
		UnifiedConnectorSocket socket = this.socket;
		RequestHeader requestHeader = this.requestHeader;
		if (socket == null || requestHeader == null) {
			streamHandler.close(null);
			return;
		}

		state = 3;
		requestHeader.setErrorCodeAndDone(errorCode, message, socket);
		unifiedConnector.receiveContent(socket, streamHandler, null);
	}
}
