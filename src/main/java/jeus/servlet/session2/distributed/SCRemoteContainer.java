/*
 * Relays HTTP session operations between this node and peer session servers through a
 * SessionServerAcceptor and its transceiver. A lookup is answered from the local
 * SCSessionContainer when the address resolves to this node. Otherwise a packet carrying an opcode
 * and the session id is sent, and the reply becomes an SCHttpSessionSync or SCHttpSessionNonsync.
 * A failed lookup or a migration redirect recurses to the backup address or the new owner.
 * Removal, bulk backup, recovery and one-way pushes share the same transceiver, and liveness
 * checks are delegated to it. After destroy the acceptor is null, so the send helpers throw
 * IOException, which callers mostly turn into null or false.
 */
package jeus.servlet.session2.distributed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.management.InstanceAlreadyExistsException;

import jeus.net.SocketStreamResurrectListener;
import jeus.servlet.deployment.descriptor.P2PSessionServerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.session2.distributed.network.LocalIpAddressUtil;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCBackupPacket;
import jeus.servlet.session2.distributed.network.SCConstants;
import jeus.servlet.session2.distributed.network.SCPacket;
import jeus.servlet.session2.distributed.network.SCSimplePacket;
import jeus.servlet.session2.distributed.network.SessionServerAcceptor;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.util.properties.JeusNetPropertyValues;

public class SCRemoteContainer implements SCConstants {

	// Table and static field ==================================

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session.distributed");

	// Instance fields =========================================

	private final SCSessionContainer localContainer;

	/**
	 * Fixed at construction from the descriptor; selects which session class is built from a
	 * received packet in getRemoteSession and findSession.
	 */
	private boolean isSessionSyn;

	/**
	 * Taken from the local container; isLocal compares against it, and recoverSession sends its id
	 * to the peer.
	 */
	private final SCAddress localId;

	/**
	 * Becomes null after destroy; each network method checks it before touching the transceiver.
	 */
	private SessionServerAcceptor acceptor = null;

	/**
	 * One static instance is returned by every container without a transceiver, so a caller that
	 * modifies it affects all of them.
	 */
	private static final Hashtable emptyHashtable = new Hashtable();

	// Constructor =============================================

	public SCRemoteContainer(SCSessionContainer localContainer, P2PSessionServerDescriptor desc) {
		this.localContainer = localContainer;
		localId = localContainer.localId;
		isSessionSyn = desc.isSessionSync();
		// Pool bounds, NIO choice and timeouts pass straight through; this container is handed
		// over so the acceptor can refer back to it.
		acceptor = new SessionServerAcceptor(desc.getPoolMin(), desc.getPoolMax(), desc.getPoolPeriod(), desc.isUseNio(), desc.getConnectTimeout(), desc.getReadTimeout(), this);
	}

	// Service start/end method ================================

	public final void startService() throws Exception, InstanceAlreadyExistsException {
		// Listens on the local host name at the base port plus 14, e.g. base port 9736 gives 9750.
		acceptor.startService(JeusNetPropertyValues.LOCAL_HOSTNAME, JeusManagerPropertyValues.getBasePort() + 14);
	}

	/**
	 * Can be called more than once; the second call finds acceptor null and does nothing.
	 */
	public void destroy() {
		if (acceptor != null) {
			acceptor.destroy();
			acceptor = null;
		}
	}

	// Packet transceiving methods =============================

	// Get session of this SCSessionIdGenerator
	// ( f-1 ) if sender and dest are same, get locally
	// ( f-2 ) if dest in failover, send packet to superior
	// ( f-n ) if remote dest is alive, send packet and get response
	public SCHttpSession getRemoteSession(Context ctx, SCAddress dest, String jsessionId) {
		// A null destination ends the fallback recursion below, so when the chain of backup
		// addresses runs out the result is null.
		if (dest == null) {
			return null;
		}

		// ================== (f-1) local get ====================
		if (isLocal(dest)) {
			SCHttpSession session = null;
			// A backup address means the copy is read from this node's backup store rather than
			// its live sessions; false is passed through unchanged to the container.
			if (dest.isBackupAddress()) {
				session = localContainer.getBackupSession(jsessionId, false);
			} else {
				session = localContainer.getLocalSession(jsessionId, false);
			}
			return session;
		}

		// ============== (f-2) cluster failover =================
		SCPacket sndpkt = new SCSimplePacket();
		// The opcode and the FROM_BACKUP flag tell the peer what to do and which of its stores to
		// search; the body is the session id encoded with the platform default charset.
		sndpkt.header.setOpcode(MIGRATE_SESSION);
		if (dest.isBackupAddress()) {
			sndpkt.header.setFlag(FROM_BACKUP);
		}
		sndpkt.addBody(jsessionId.getBytes());

		// =============== (f-n) remote get ==================
		try {

			SCPacket rcvpkt = transceive(dest, sndpkt);
			// if receiving failed, retry to backup address

			if (rcvpkt == null) { // no response received
				if (logger.isLoggable(JeusMessage_WebContainer7._7040_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7040_LEVEL, JeusMessage_WebContainer7._7040, new String[] { localId.toString(), dest.toString(), jsessionId, });
				}
				// A null reply is handled like an unreachable peer: the same request is repeated
				// against dest's backup address.
				return getRemoteSession(ctx, dest.getBackupAddress(), jsessionId);
			}

			int flag = rcvpkt.header.getFlag();

			// when session is managed by superior

			if ((flag & SESSION_MIGRATED) != 0) {
				// The body names the node that now owns the session; the new address keeps dest's
				// backup address so a later failure can still fall back.
				String newDestination = rcvpkt.getBodyString();
				if (logger.isLoggable(JeusMessage_WebContainer7._7041_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7041_LEVEL, JeusMessage_WebContainer7._7041, new String[] { localId.toString(), jsessionId, dest.toString(), newDestination });
				}
				return getRemoteSession(ctx, new SCAddress(newDestination, dest.getBackupAddress()), jsessionId);
			}

			// Build the session from the received packet
			SCHttpSession session = null;
			// The received packet is the session's serialized state; the sync flag from the
			// descriptor decides which implementation decodes it.
			if (isSessionSyn) {
				session = new SCHttpSessionSync(jsessionId, ctx, rcvpkt, localContainer);
			} else {
				session = new SCHttpSessionNonsync(jsessionId, ctx, rcvpkt, localContainer);
			}
			return session;
		} catch (IOException ioe) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7040_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7040_LEVEL, JeusMessage_WebContainer7._7040, new String[] { localId.toString(), dest.toString(), jsessionId, }, ioe);
			}
			// if receiving failed, retry to backup address
			return getRemoteSession(ctx, dest.getBackupAddress(), jsessionId);
		}
	}

	// Send session when this SCSessionIdGenerator changed session
	// ( s-n ) send packet to managed ip addresses
	public void sendSession(SCHttpSession session, HashMap dests) {
		// Each entry maps a peer address to a packet already built for it; a failed send is logged
		// and skipped, so the remaining peers are still tried.
		Iterator it = dests.keySet().iterator();
		while (it.hasNext()) {
			SCAddress dest = (SCAddress) it.next();
			SCPacket pkt = (SCPacket) dests.get(dest);
			try {
				send(dest, pkt);
			} catch (IOException ioe) {
				if (logger.isLoggable(JeusMessage_WebContainer7._7042_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7042_LEVEL, JeusMessage_WebContainer7._7042, new String[] {localId.toString(), dest.toString()}, ioe);
				}
			}
		}
	}

	// Find session of this SCSessionIdGenerator
	// ( f-1 ) if owner and dest are same, find locally
	// ( f-2 ) if dest in failover, send packet to backup address
	// ( f-n ) if remote dest is alive, send packet and find
	public SCHttpSession findSession(Context ctx, SCAddress addr, String jsessionId) {
		// Follows the same local-then-remote path as getRemoteSession but sends FIND_SESSION and
		// has no handling of a migration flag in the reply.
		if (addr == null) {
			return null;
		}

		// ==================== (f-1) local get =======================
		if (isLocal(addr)) {
			SCHttpSession session = null;
			if (addr.isBackupAddress()) {
				session = localContainer.getBackupSession(jsessionId, false);
			} else {
				session = localContainer.getLocalSession(jsessionId, false);
			}
			return session;
		}

		// ================ (f-2) cluster failover =====================
		SCPacket sndpkt = new SCSimplePacket();
		sndpkt.header.setOpcode(FIND_SESSION);
		if (addr.isBackupAddress()) {
			sndpkt.header.setFlag(FROM_BACKUP);
		}
		sndpkt.addBody(jsessionId.getBytes());

		// ================= (f-n) remote find ========================
		try {
			SCPacket rcvpkt = transceive(addr, sndpkt);

			// if remote is unreachable, retry to backup address

			if (rcvpkt == null) {
				if (logger.isLoggable(JeusMessage_WebContainer7._7040_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7040_LEVEL, JeusMessage_WebContainer7._7040, new String[] { localId.toString(), addr.toString(), jsessionId });
				}
				// Unreachable or silent peers fall through to the backup address, ending at null
				// when none remains.
				return findSession(ctx, addr.getBackupAddress(), jsessionId);
			}

			// Build the session from the received packet
			SCHttpSession session = null;
			if (isSessionSyn) {
				session = new SCHttpSessionSync(jsessionId, ctx, rcvpkt, localContainer);
			} else {
				session = new SCHttpSessionNonsync(jsessionId, ctx, rcvpkt, localContainer);
			}
			return session;
		} catch (IOException ioe) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7040_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7040_LEVEL, JeusMessage_WebContainer7._7040, new String[] { localId.toString(), addr.toString(), jsessionId }, ioe);
			}
			// if receiving failed, retry to backup address
			return findSession(ctx, addr.getBackupAddress(), jsessionId);
		}
	}

	// Remove Session
	// ( f-n ) if remote dest is alive, send packet and remove
	public boolean removeSession(SCAddress addr, String jsessionId) {
		if (addr == null) {
			return false;
		}

		// Unlike the lookups there is no local shortcut and no FROM_BACKUP flag, so even an
		// address for this node goes over the network.
		SCPacket sndpkt = new SCSimplePacket();
		sndpkt.header.setOpcode(REMOVE_SESSION);
		sndpkt.addBody(jsessionId.getBytes());

		// ================= (f-n) remote delete ========================
		try {
			if (logger.isLoggable(JeusMessage_WebContainer7._7091_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7091_LEVEL, JeusMessage_WebContainer7._7091, new Object[] { addr.toString(), jsessionId });
			}
			SCPacket rcvpkt = transceive(addr, sndpkt);
			if (logger.isLoggable(JeusMessage_WebContainer7._7088_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7088_LEVEL, JeusMessage_WebContainer7._7088, new Object[] { addr.toString(), jsessionId });
			}
			// Any reply counts as success; its contents are not inspected.
			if (rcvpkt != null) {
				return true;
			} else {
				return false;
			}
		} catch (IOException ioe) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7043_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7043_LEVEL, JeusMessage_WebContainer7._7043, new String[] { localId.toString(), addr.toString(), jsessionId }, ioe);
			}
			return false;
		}
	}

	public boolean backupSession(SCAddress backupServer, int sessionCount, JSVByteArrayOutputStream backupJbaos) {
		try {
			// The packet wraps the session count and the already serialized session bytes; a null
			// reply or an IOException both yield false after logging.
			SCBackupPacket sndpkt = new SCBackupPacket(sessionCount, backupJbaos);
			SCPacket rcvpkt = null;
			rcvpkt = transceive(backupServer, sndpkt);

			if (rcvpkt != null) {
				return true;
			} else {
				if (logger.isLoggable(JeusMessage_WebContainer7._7044_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7044_LEVEL, JeusMessage_WebContainer7._7044, new String[] { localId.toString(), backupServer.toString() });
				}
				return false;
			}
		} catch (IOException ioe) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7044_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7044_LEVEL, JeusMessage_WebContainer7._7044, new String[] { localId.toString(), backupServer.toString() }, ioe);
			}
			return false;
		}
	}

	/**
	 * Sends this node's id so the peer can answer with what it holds for this node; an IOException
	 * is reported as null, the same as no reply.
	 */
	public SCPacket recoverSession(SCAddress backupClient) {
		SCPacket sndpkt = new SCSimplePacket();
		sndpkt.header.setOpcode(RECOVER_SESSION);
		sndpkt.addBodyString(localId.getId()); // MyID
		try {
			return transceive(backupClient,sndpkt);
		} catch (IOException ioe) {
			return null;
		}
	}

	// =================================
	// AUTOFAILOVER

	// Check isAlive
	public boolean isAlive(SCAddress addr) {
		// Liveness is looked up by the address's socket id; no acceptor or transceiver means not
		// alive.
		if (addr == null || acceptor == null || acceptor.getTranceiver() == null)
			return false;
		else
			return acceptor.getTranceiver().isAlive(addr.getSocketId());
	}

	// Register server
	public void registerServerForChecking(SCAddress addr, SocketStreamResurrectListener listener, long period) {
		// A missing address, acceptor or listener makes registration a silent no-op.
		if (addr == null || acceptor == null || listener == null)
			return;

		acceptor.registerServerForChecking(addr.getSocketId(), listener, period);
	}

	// Unregister server
	public void unregisterServerForChecking(SCAddress addr) {
		if (addr == null || acceptor == null)
			return;

		acceptor.unregisterServerForChecking(addr.getSocketId());
	}

	// =================================
	// one-way send methods

	private void send(SCAddress destid, SCPacket pkt) throws IOException {

		// Both helpers treat a null destination and a destroyed acceptor alike, reporting them as
		// an IOException that the public methods already catch.
		if(destid == null || acceptor == null || acceptor.getTranceiver() == null)
			throw new IOException("SCRemoteContainer is already destroyed");

		// The transceiver signals failure with false; it is turned into an IOException so
		// sendSession logs it per peer.
		if (!acceptor.getTranceiver().send(pkt, destid.getSocketId()))
			throw new IOException("failed to send a packet. dest = " + destid.toString() + ", pkt = " + pkt.toString());
	}

	// =================================
	// two-way send/receive methods

	private SCPacket transceive(SCAddress destid, SCPacket sndpkt) throws IOException {
		if(destid == null || acceptor == null || acceptor.getTranceiver() == null)
			throw new IOException("SCRemoteContainer is already destroyed");

		// May return null when no reply arrives; every caller checks for null separately from the
		// exception.
		return acceptor.getTranceiver().transceive(sndpkt, destid.getSocketId());
	}

	// ======================================
	// Local check methods

	// The target of this sender is this
	private boolean isLocal(SCAddress addr) {
		// Matches either the exact local address or a local IP with the same port and engine id,
		// so an address that names this host another way still counts as local.
		if (addr == null) {
			return false;
		}

		// Same address as the local one
		if (localId.equals(addr) == true) {
			return true;
		}

		// Local host with the same port and engine id
		if ((LocalIpAddressUtil.isLocalIp(addr.getHost())) && (localId.getPort() == addr.getPort()) && (localId.getEngineId().equals(addr.getEngineId()))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the shared empty table once destroyed or before a transceiver exists.
	 */
	public Hashtable getConnectionStatus() {
		if (acceptor != null && acceptor.getTranceiver() != null) {
			return acceptor.getTranceiver().getConnectionStatus();
		} else {
			return emptyHashtable;
		}
	}

	/**
	 * Reports zero instead of failing when there is no acceptor or transceiver.
	 */
	public int getConnectionCount() {
		if (acceptor != null && acceptor.getTranceiver() != null) {
			return acceptor.getTranceiver().getConnectionCount();
		} else {
			return 0;
		}
	}

	// Getter
	public SCSessionContainer getLocalSessionContainer() {
		return localContainer;
	}
}
