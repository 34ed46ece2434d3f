package jeus.servlet.session2.distributed.network;

import java.io.IOException;

import jeus.net.AcceptorConnectionListenerSupport;
import jeus.net.NetworkControlPacket;
import jeus.net.SocketStream;
import jeus.net.impl.CrossConnectionException;
import jeus.net.impl.SocketStream14;
import jeus.servlet.session2.distributed.SCRemoteContainer;
import java.util.concurrent.Executor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

/**
 * Acceptor connection listener that passes messages received from remote
 * session containers to the message handler.
 */
public class SessionManagerAcceptorConnectionListener extends AcceptorConnectionListenerSupport {

	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.servlet.session.distributed");
	private Executor pooledExecutor;
	private MessageHandler handler;
	private SCRemoteContainer remoteContainer;
	private volatile boolean destoyed;

	/**
	 * Constructs a new listener.
	 * 
	 * @param handler
	 *            the handler for the received messages
	 * @param remoteContainer
	 *            the remote container
	 * @param pooledExecutor
	 *            the executor for delegated tasks
	 */
	public SessionManagerAcceptorConnectionListener(MessageHandler handler,
			SCRemoteContainer remoteContainer, Executor pooledExecutor) {
		super();
		this.handler = handler;
		this.remoteContainer = remoteContainer;
		this.pooledExecutor = pooledExecutor;
		destoyed = false;
	}

	public void connectionClosed(Exception exception, SocketStream sockStream) {
		// A cross connection is only logged. The handler and other state stay in place.
		if (exception != null && exception instanceof CrossConnectionException) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7121_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7121_LEVEL, JeusMessage_WebContainer7._7121, sockStream.getSocketID());
			}
			return;
		}
		if (logger.isLoggable(JeusMessage_WebContainer7._7118_LEVEL)) {
			if (exception == null) {
				logger.log(JeusMessage_WebContainer7._7118_LEVEL, JeusMessage_WebContainer7._7118, sockStream.getSocketID());
			} else {
				logger.log(JeusMessage_WebContainer7._7118_LEVEL, JeusMessage_WebContainer7._7118, sockStream.getSocketID(), exception);
			}
		}

		// Any other close marks the listener destroyed for good. Later accepts, allows and
		// messages are logged and ignored, and the handler is destroyed once.
		destoyed = true;
		if (handler != null) {
			handler.destroy();
			handler = null;
		}
		remoteContainer = null;

		pooledExecutor = null;
	}

	/**
	 * Notifies that a connection has been accepted.
	 * 
	 * @param sockStream
	 *            the socket stream
	 */
	public void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData) {
		if (logger.isLoggable(JeusMessage_WebContainer7._7119_LEVEL)) {
			logger.log(JeusMessage_WebContainer7._7119_LEVEL, JeusMessage_WebContainer7._7119, sockStream.getSocketID());
		}
		// After a close the handler and container are null, so the event is ignored.
		if (destoyed) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7117_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7117_LEVEL, JeusMessage_WebContainer7._7117, sockStream.getSocketID());
			}
			return;
		}

		handler.setRemoteId(sockStream.getSocketID());

		// the peer is the local backup node, so dump the backup to it
		SCAddress backup = remoteContainer.getLocalSessionContainer().localId
				.getBackupAddress();
		// Backup sessions are dumped only when the peer is this node's backup address.
		if (backup != null && backup.equals(sockStream.getSocketID())) {
			remoteContainer.getLocalSessionContainer().dumpBackup();
		}
	}

	/**
	 * Notifies that a new connection is allowed. The packet is always written
	 * back; the connection is destroyed if setting it up failed.
	 * 
	 * @param sockStream
	 *            the socket stream
	 * @param packet
	 *            the packet.
	 */
	public void connectionAllowed(SocketStream sockStream, NetworkControlPacket packet, int connectionType,
			Object piggybackedData) throws IOException {
		if (logger.isLoggable(JeusMessage_WebContainer7._7120_LEVEL)) {
			logger.log(JeusMessage_WebContainer7._7120_LEVEL, JeusMessage_WebContainer7._7120, sockStream.getSocketID());
		}
		if (destoyed) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7117_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7117_LEVEL, JeusMessage_WebContainer7._7117, sockStream.getSocketID());
			}
			return;
		}

		// The control packet is written back in finally, so the peer always gets an answer. The
		// stream is destroyed afterwards if setup failed.
		boolean success = false;
		try {
			handler.setRemoteId(sockStream.getSocketID());
			// the peer is the local backup node, so dump the backup to it
			SCAddress backup = remoteContainer.getLocalSessionContainer().localId
					.getBackupAddress();
			if (backup != null && backup.equals(sockStream.getSocketID())) {
				remoteContainer.getLocalSessionContainer().dumpBackup();
			}
			success = true;
		} catch (Throwable t) {
			success = false;
			if (logger.isLoggable(JeusMessage_WebContainer7._7124_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7124_LEVEL, JeusMessage_WebContainer7._7124, sockStream.getSocketID(), t);
			}
		} finally {
			sockStream.write(packet);
		}

		if (!success) {
			sockStream.destroy();
		}
	}

	/**
	 * Receives a message from the specified socket stream and passes it to the
	 * message handler.
	 * 
	 * @param obj
	 *            the message object
	 * @param sockStream
	 *            the socket stream
	 * @param controlInfo
	 *            the control information
	 */
	public void receiveMessage(Object obj, SocketStream sockStream,
			Object controlInfo) {
		// Only byte[] messages with a stream are handled; anything else is logged and dropped.
		if (obj == null || !(obj instanceof byte[]) || sockStream == null) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7107_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7107_LEVEL, JeusMessage_WebContainer7._7107, new Exception("failed to handle a message"));
			}
		} else {
			MessageHandler currentHandler = handler;
			if (destoyed || currentHandler == null) {
				if (logger.isLoggable(JeusMessage_WebContainer7._7117_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7117_LEVEL, JeusMessage_WebContainer7._7117, sockStream.getSocketID());
				}
				return;
			}
			// The stream must be a SocketStream14, since the handler writes replies through it.
			currentHandler.handleMessage((byte[]) obj, (SocketStream14) sockStream);
		}
	}

	/**
	 * Runs a task on behalf of the framework with the pooled executor.
	 * 
	 * @param messageProcessor
	 *            the task
	 * @param isReplyPacket
	 *            is reply packet
	 * @param message
	 *            the message
	 */
	public void runDelegatedTask(Runnable messageProcessor,
			boolean isReplyPacket, Object message) {
		// Tasks run on the pooled executor rather than the calling thread,
		// unless the executor was released by a close.
		Executor executor = pooledExecutor;
		if (executor == null) {
			messageProcessor.run();
			return;
		}
		executor.execute(messageProcessor);
	}
}
