package jeus.servlet.websocket;

import java.util.Collection;

import javax.websocket.server.ServerEndpointConfig;

import jeus.util.ThreadPoolInfo;

/**
 * What the management of a web module sees of the module's WebSocket server container. A
 * WebSocket implementation sets it on the context
 * ({@code Context.setWebSocketServerContainerManagementView}); without one the module reports no
 * endpoints.
 */
public interface ServerContainerManagementView {
	/** The endpoints deployed in the container. */
	Collection<ServerEndpointConfig> getServerEndpointConfigs();

	/**
	 * The pool of the threads that send asynchronous messages, as it is now.
	 *
	 * @param getStackTrace whether the threads' stack traces are included
	 */
	ThreadPoolInfo getSnapshotOfAsyncSendWorkerThreads(boolean getStackTrace);
}
