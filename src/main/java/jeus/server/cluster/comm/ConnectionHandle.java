/*
 * Listens to one socket connection to a peer on behalf of the NetworkManager. A handshake callback
 * records the remote PeerInfo and stream, then registers this handle with the manager.
 * connectionAllowed first writes the local PeerInfo back in the control packet, while
 * connectionAccepted only records the peer. After that, send writes messages to the stream, each
 * received message goes to processMessage, and a close reports the recorded peer to
 * processFailure.
 */
package jeus.server.cluster.comm;

import java.io.IOException;
import java.net.SocketException;

import jeus.net.AcceptorConnectionListener;
import jeus.net.NetworkControlPacket;
import jeus.net.SocketStream;
import jeus.util.logging.JeusLogger;

final class ConnectionHandle implements AcceptorConnectionListener
{
	private static final JeusLogger logger = 
		(JeusLogger)JeusLogger.getLogger("jeus.server.cluster.comm");

	private final NetworkManager networkManager;
	
	/**
	 * Set only by processNewConnection, so it stays null until a handshake callback runs; a close
	 * before then passes null to processFailure.
	 */
	private PeerInfo peerInfo;
	
	private SocketStream sockStream;
	
	ConnectionHandle(final NetworkManager networkManager)
	{
		this.networkManager = networkManager;
	}
	
	/**
	 * Peer and stream are stored before registering, so the handle can already send once the
	 * NetworkManager holds it.
	 */
	private void processNewConnection(final PeerInfo remote, final SocketStream sockStream)
	{
		this.peerInfo = remote;
		this.sockStream = sockStream;
		
		this.networkManager.registerConnection(remote, this);
	}
	
	void send(final Message msg) throws IOException
	{
		// The stream exists only after a handshake callback; before that, sending throws instead
		// of writing.
		if (sockStream == null)
		{
			throw new IOException("invalid connection state: no socket stream");
		}

		sockStream.write(msg);
	}
	
	public void stop()
	{
	}

	public void connectionAllowed(final SocketStream sockStream, 
									final NetworkControlPacket pkt, final int msgtype, final Object piggybacked)
		throws IOException
	{
		logger.warning("[******] allowed connection from " + sockStream);
		
		// The reply reuses the incoming control packet and carries this node's PeerInfo; the
		// remote PeerInfo comes from the piggybacked object.
		pkt.setData(networkManager.getLocalPeerInfo());
		sockStream.write(pkt);
		
		processNewConnection((PeerInfo)piggybacked, sockStream);
	}

	public void connectionEstablished(final SocketStream stream)
	{
	}

	public void connectionAccepted(final SocketStream sockStream, final int msgtype, final Object piggybacked)
		throws Exception
	{
		logger.warning("[******] connection accepted by " + sockStream);
		
		processNewConnection((PeerInfo)piggybacked, sockStream);
	}

	/**
	 * Runs the task on the calling thread; reply and piggyback are ignored.
	 */
	public void runDelegatedTask(final Runnable runnable, final boolean reply, final Object piggyback)
	{
		runnable.run();
	}

	public Object getPiggybackData(final int msgtype, final SocketStream stream, final Object piggybacked)
	{
		// Passes the piggybacked object through unchanged.
		return piggybacked;
	}

	public void connectionConnected(final SocketStream stream) throws SocketException
	{
	}

	public void writeDone(final SocketStream stream)
	{
	}

	/**
	 * Callback invoked when a MESSAGE is received by the socket.
	 */
	public void receiveMessage(final Object msgObj,
			final SocketStream sockStream, final Object ackContext)
			throws Exception
	{
		logger.fine("[******] received message: " + msgObj);
		
		// Any object that is not a Message fails this cast and throws out of the callback.
		networkManager.processMessage((Message) msgObj);
	}
	
	/**
	 * Callback invoked on socket failure/close.
	 */
	public void connectionClosed(final Exception failure,
			final SocketStream sockStream)
	{
		logger.warning("[******] connection closed by " + sockStream, failure);

		networkManager.processFailure(peerInfo);
	}
	
	public String toString()
	{
		return new StringBuilder(this.getClass().getSimpleName()).append('[').append(peerInfo).append(':')
					.append(sockStream).append(']').toString();
	}
}
