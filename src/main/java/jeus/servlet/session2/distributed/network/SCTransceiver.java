/*
 * Sends session-container packets to peers through an Endpoint's socket streams and matches
 * replies to requests by sequence number. send stamps a fresh seqno and writes one way. transceive
 * stamps a seqno, registers a Reply under it in replyQueue, writes the packet, then blocks until
 * handleReply removes that entry and hands over the incoming packet, or until replyWaitTimeout
 * passes. A failed write is logged and the stream is destroyed. destroy empties the queue, wakes
 * each waiter with an error and clears the fields, after which transceive returns null.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import jeus.net.ConnectorException;
import jeus.net.Endpoint;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.impl.SocketStream14;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

public final class SCTransceiver implements SCConstants {

	private static final transient JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.servlet.session.distributed");
	/**
	 * Guarded by getSeqno's lock; it wraps so seqnos stay within 0 to 0xffff.
	 */
	private int seqnoGenerator = 0;
	/**
	 * Maps an Integer seqno to the waiting Reply. Access is synchronized on the map itself, and
	 * the field becomes null after destroy.
	 */
	private HashMap replyQueue;

	/**
	 * Passed to getSocketStream as the retry count when opening a connection.
	 */
	private static int sendRetries = 1;

	private static final Object[] connectPiggybackData = new Object[0];

	private SCAddress localId;

	private Endpoint endpoint;

	/**
	 * In milliseconds. replyWaitTimeout also bounds how long a Reply waits for its answer.
	 */
	private int connectionTimeout = 5000;
	private int replyWaitTimeout = 20000;

	public SCTransceiver(Endpoint endpoint, SCAddress localId,
			int connectionTimeout, int replyWaitTimeout) {
		this.endpoint = endpoint;
		this.localId = localId;
		this.connectionTimeout = connectionTimeout;
		this.replyWaitTimeout = replyWaitTimeout;
		replyQueue = new HashMap();
	}

	public void destroy() {
		clearQueue();

		localId = null;
		endpoint = null;
	}

	protected synchronized int getSeqno() {
		// Example: after 0xffff is returned the counter holds 0x10000, so the next call resets it
		// and returns 0, which gives 65536 distinct values.
		if (seqnoGenerator > 0xffff) {
			seqnoGenerator = 0;
		}
		return seqnoGenerator++;
	}

	/**
	 * Destroying an already closed stream is skipped.
	 */
	private void close(SocketStream sockStream) {
		if (sockStream != null && !sockStream.isClosed()) {
			sockStream.destroy();
		}
	}

	/**
	 * Obtains a stream to remoteId from the endpoint. It returns false instead of throwing when
	 * the endpoint is gone, no open stream is obtained, or the write fails.
	 */
	private boolean sendPacket(SCPacket pkt, SocketID remoteId) {
		if (endpoint == null || remoteId == null || pkt == null) {
			return false;
		}
		SocketStream14 sockStream = null;
		try {
			sockStream = (SocketStream14) endpoint.getSocketStream(remoteId,
					sendRetries, connectPiggybackData, connectionTimeout,
					replyWaitTimeout);

			if (sockStream == null || sockStream.isClosed()) {
				return false;
			}
			pkt.send(sockStream);
		} catch (ConnectorException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7111_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7111_LEVEL, JeusMessage_WebContainer7._7111, remoteId.toString(), e);
			}
			close(sockStream);
			return false;
		} catch (IOException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7111_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7111_LEVEL, JeusMessage_WebContainer7._7111, remoteId.toString(), e);
			}
			close(sockStream);
			return false;
		}

		return true;
	}

	/**
	 * Same failure handling as the id-based variant, but on a stream the caller already holds.
	 */
	private boolean sendPacket(SCPacket pkt, SocketStream14 sockStream) {
		if (sockStream == null || pkt == null) {
			return false;
		}
		try {
			pkt.send(sockStream);
		} catch (ConnectorException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7111_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7111_LEVEL, JeusMessage_WebContainer7._7111,
						sockStream.getSocketID().toString(), e);
			}
			close(sockStream);
			return false;
		} catch (IOException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7111_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7111_LEVEL, JeusMessage_WebContainer7._7111,
						sockStream.getSocketID().toString(), e);
			}
			close(sockStream);
			return false;
		}

		return true;
	}

	/**
	 * Writes without assigning a new seqno, so the packet keeps the seqno already in its header,
	 * which is the key handleReply matches on.
	 */
	final boolean reply(SCPacket pkt, SocketStream14 sockStream) {
		return sendPacket(pkt, sockStream);
	}

	/**
	 * used for sending message. not rpc
	 * 
	 */
	public final boolean send(SCPacket pkt, SocketID remoteId) {
		if (pkt == null) {
			return false;
		}
		// Each message gets its own seqno even though no reply is awaited.
		pkt.header.setSeqno(getSeqno());

		return sendPacket(pkt, remoteId);
	}

	/**
	 * used for sending message. not rpc
	 * 
	 */
	final boolean send(SCPacket pkt, SocketStream14 sockStream) {
		if (pkt == null) {
			return false;
		}
		pkt.header.setSeqno(getSeqno());

		return sendPacket(pkt, sockStream);
	}

	/*
	 * open a connection by id, then send and wait for reply
	 */
	public SCPacket transceive(SCPacket pkt, SocketID remoteId) {
		SocketStream14 sockStream = null;
		// A null replyQueue means destroy has already run.
		if (pkt == null || replyQueue == null || remoteId == null) {
			return null;
		}
		try {
			sockStream = (SocketStream14) endpoint.getSocketStream(remoteId,
					sendRetries, connectPiggybackData, connectionTimeout,
					replyWaitTimeout);

			if (sockStream == null || sockStream.isClosed()) {
				return null;
			}
		} catch (ConnectorException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7116_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7116_LEVEL, JeusMessage_WebContainer7._7116, remoteId.toString(), e);
			}
			close(sockStream);
			return null;
		}

		return transceive(pkt, sockStream);
	}

	/*
	 * send packet on the given connection, then wait for reply
	 */
	public SCPacket transceive(SCPacket pkt, SocketStream14 sockStream) {
		if (pkt == null || replyQueue == null || sockStream == null) {
			return null;
		}

		pkt.header.setSeqno(getSeqno());
		Reply reply = new Reply(pkt, sockStream);
		// The same key that handleReply builds from the incoming reply's header.
		Integer key = new Integer(pkt.header.getSeqno());
		// Reads the field once, so a concurrent destroy that nulls it cannot cause a null
		// dereference between this check and the locks below.
		HashMap queue = replyQueue;
		if (queue == null) {
			return null;
		}
		synchronized (queue) {
			// Registered before sending, so a reply that arrives before getReply is called is
			// still matched and stored in the Reply.
			queue.put(key, reply);
		}
		if (!sendPacket(pkt, sockStream)) {
			synchronized (queue) {
				queue.remove(key);
			}
			return null;
		}
		// Null here means timeout, destroy, or a reply that checkResponseError rejected.
		SCPacket retPkt = reply.getReply();

		if (retPkt == null) {
			// remove a reply if timeout has passed and fails to get a reply
			synchronized (queue) {
				queue.remove(key);
			}
		}
		return retPkt;
	}

	/**
	 * Runs for each incoming reply. Removing the entry means each Reply receives at most one
	 * packet.
	 */
	public void handleReply(SCPacket rcvpkt) {
		int seqno = rcvpkt.header.getSeqno();

		Integer key = new Integer(seqno);
		Reply reply = null;
		HashMap queue = replyQueue;
		if (queue != null) {
			synchronized (queue) {
				reply = (Reply) queue.remove(key);
			}
		}

		if (reply == null) {
			// no request is waiting for this reply, e.g. it arrived after timing out
			if (logger.isLoggable(JeusMessage_WebContainer7._7020_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7020_LEVEL, JeusMessage_WebContainer7._7020, new Object[] {
						localId,
						Integer.toHexString(rcvpkt.header.getOpcode()),
						String.valueOf(seqno),
						SCPacket.getErrorMessage(rcvpkt.header.getErrorCode()) });
			}
		} else {
			reply.setReply(rcvpkt);
		}
	}

	public boolean isAlive(SocketID id) {
		if (id == null)
			return false;

		if (!ping(id)) {
			return false;
		}

		return true;
	}

	private boolean ping(SocketID id) {
		if (id == null) {
			return false;
		}
		SocketStream14 sockStream = null;
		try {
			// The 500 values sit where other calls pass connectionTimeout and replyWaitTimeout, so
			// a liveness check fails fast while connecting; the reply itself is still awaited for
			// replyWaitTimeout.
			sockStream = (SocketStream14) endpoint.getSocketStream(id, 1,
					connectPiggybackData, 500, 500);

			if (sockStream == null || sockStream.isClosed()) {
				return false;
			}
		} catch (ConnectorException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7112_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7112_LEVEL, JeusMessage_WebContainer7._7112, id.toString(), e);
			}
			close(sockStream);
			return false;
		}

		return ping(sockStream);
	}

	private boolean ping(SocketStream14 sockStream) {
		// An empty body is enough here; only the opcode of the answer is checked.
		SCPacket sndpkt = new SCSimplePacket();
		sndpkt.header.setOpcode(PING_REQ);
		SCPacket rcvpkt = transceive(sndpkt, sockStream);
		if (rcvpkt == null) {
			return false;
		}
		int opcode = rcvpkt.header.getOpcode();
		if (opcode != PING_REQ + REPLY) {
			// not a reply to the ping
			return false;
		}
		return true;
	}

	public int getConnectionCount() {
		// Counts every stream the endpoint holds, open or closed.
		SocketStream[] socketStreams = endpoint.getSocketStreams();
		if (socketStreams != null)
			return socketStreams.length;

		return 0;
	}

	public Hashtable getConnectionStatus() {
		Hashtable result = new Hashtable();
		SocketStream[] socketStreams = endpoint.getSocketStreams();

		for (int i = 0; socketStreams != null && i < socketStreams.length; i++) {
			if (socketStreams[i] != null) {
				// Keys are socket id strings, and each value says whether that stream is still
				// open.
				result.put(socketStreams[i].getSocketID().toString(),
						new Boolean(!socketStreams[i].isClosed()));
			}
		}

		return result;
	}

	/**
	 * The clone is taken and the field nulled under the lock, then waiters are woken outside it,
	 * so each pending transceive returns null rather than waiting out its timeout.
	 */
	private final void clearQueue() {
		HashMap copy = null;
		synchronized (replyQueue) {
			copy = (HashMap) replyQueue.clone();
			replyQueue.clear();
			replyQueue = null;
		}

		Reply reply = null;
		Iterator it = copy.values().iterator();
		while (it.hasNext()) {
			reply = (Reply) it.next();
			it.remove();
			reply.setError();
		}
	}

	/**
	 * One pending request. transceive blocks in getReply while handleReply or clearQueue fills it
	 * in from another thread, and all its state is guarded by the Reply's own monitor.
	 */
	private class Reply {
		private SCPacket sndpkt;
		private SCPacket rcvpkt;

		private boolean error = false;
		private SocketStream remote;

		public Reply(SCPacket sndpkt, SocketStream socketStream) {
			super();

			this.sndpkt = sndpkt;
			remote = socketStream;

		}

		/**
		 * Waits once for up to replyWaitTimeout ms; if the reply has already arrived, it returns
		 * at once without waiting.
		 */
		public synchronized SCPacket getReply() {
			if (rcvpkt != null) {
				return checkResponseError();
			} else {
				try {
					wait(replyWaitTimeout);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag, and the result is then checked the same way as
					// after a timeout.
					Thread.currentThread().interrupt();
				}
				return checkResponseError();
			}
		}

		public synchronized void setError() {
			error = true;
			notifyAll();
		}

		public synchronized void setReply(SCPacket rcvpkt) {
			this.rcvpkt = rcvpkt;
			notifyAll();
		}

		/**
		 * Returns null after destroy, after a timeout, or for a bad reply. Only a packet whose
		 * opcode is the request's opcode plus 65536 and whose error code is 0 is returned.
		 */
		private SCPacket checkResponseError() {
			if (error) {
				return null;
			}
			// no response from remote
			if (rcvpkt == null) {
				String opcode = "";
				String seqno = "";
				if (sndpkt != null) {
					try {
						opcode = "0x" + Integer.toHexString(sndpkt.header.getOpcode());
						seqno = "" + sndpkt.header.getSeqno();
					} catch (Exception ignore) {
					}
				}
				if (logger.isLoggable(JeusMessage_WebContainer7._7021_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7021_LEVEL, JeusMessage_WebContainer7._7021, new Object[] {
							"(" + localId.getSocketId() + " <--> " + remote.getSocketID() + ")",
							opcode, seqno },
							new IOException("failed to check a response"));
				}
				return null;
			}

			int opcode = sndpkt.header.getOpcode();
			int r_opcode = rcvpkt.header.getOpcode();
			int errcode = rcvpkt.header.getErrorCode();
			// Example: a request with opcode 0x10 expects a reply with opcode 0x10010.
			if (r_opcode != (opcode + 65536) || errcode != 0) {
				if (logger.isLoggable(JeusMessage_WebContainer7._7022_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7022_LEVEL, JeusMessage_WebContainer7._7022, new Object[] {
							localId,
							Integer.toHexString(opcode),
							Integer.toHexString(r_opcode),
							SCPacket.getErrorMessage(errcode) });
				}
				// A nonzero error code also destroys the stream, while a mere opcode mismatch
				// leaves it open.
				if (errcode != 0) {
					close(remote);
				}
				return null;
			}
			return rcvpkt;
		}
	}

}
