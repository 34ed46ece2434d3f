/*
 * Decodes packets arriving from a peer node's socket and answers them on behalf of the local
 * session container. handleMessage parses the raw bytes and sends replies (opcode above REPLY) to
 * the transceiver. It sends requests to handleRequest, which picks a handler by opcode. Each
 * handler rewrites the received packet in place into its reply, and the transceiver sends it back
 * on the same stream. destroy() clears the collaborators, and every handler then checks the
 * destroyed flag and returns without touching them.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;

import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.impl.SocketStream14;
import jeus.servlet.session2.distributed.SCHttpSession;
import jeus.servlet.session2.distributed.SCSessionContainer;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

final class MessageHandler implements SCConstants {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session.distributed");

	private SCSessionContainer localContainer;
	private SCTransceiver transceiver;

	/**
	 * One buffer, created with 1024 bytes, is handed to migrate and copy for every reply this
	 * handler builds.
	 */
	private JSVByteArrayOutputStream jbaos;

	private SCAddress localId;
	/**
	 * Stays null until setRemoteId is called; the migrate, backup and remove handlers pass it on
	 * as it is.
	 */
	private SCAddress remoteId;
	private boolean destroyed;

	public MessageHandler(SCSessionContainer localContainer, SCTransceiver transceiver) {
		this.localContainer = localContainer;
		this.transceiver = transceiver;
		jbaos = new JSVByteArrayOutputStream(1024);
		localId = localContainer.localId;
		this.destroyed = false;
	}

	public void setRemoteId(SocketID remoteId) {
		this.remoteId = new SCAddress(remoteId);
	}

	public void destroy() {
		destroyed = true;
		jbaos = null;
		transceiver = null;
		localContainer = null;
	}

	public void handleMessage(byte[] message, SocketStream14 sockStream) {
		SCPacket rcvpkt;
		boolean isReply = false;

		try {
			rcvpkt = SCPacket.recv(message);
		} catch (IOException e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7110_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7110_LEVEL, JeusMessage_WebContainer7._7110,
						sockStream.getSocketID().toString(), e);
			}
			this.disconnectInternal(sockStream);
			return;
		}

		SCPacketHeader rcvhdr = rcvpkt.header;

		try {
			// A reply opcode is the request opcode plus REPLY or EREPLY. For example FIND_SESSION
			// 0x101 becomes 0x10101 or 0x20101, and both are above REPLY; an opcode equal to REPLY
			// itself counts as a request.
			if (rcvhdr.getOpcode() > REPLY) {
				isReply = true;
				handleReply(rcvpkt);
			} else {
				isReply = false;
				handleRequest(rcvpkt, sockStream);
			}
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7110_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7110_LEVEL, JeusMessage_WebContainer7._7110,
						sockStream.getSocketID().toString(), e);
			}
			// Both branches end by destroying the socket stream, so any failure while handling a
			// message drops the connection.
			if (isReply) {
				disconnectInternal(sockStream);
			} else {
				disconnect(sockStream);
			}
		}
	}

	private void disconnect(SocketStream sockStream) {
		disconnectInternal(sockStream);
	}

	private void disconnectInternal(SocketStream sockStream) {
		if (sockStream != null) {
			sockStream.destroy();
		}
	}

	private void handleReply(SCPacket rcvpkt) {
		if (destroyed) {
			return;
		}
		this.transceiver.handleReply(rcvpkt);
	}

	private void handleRequest(SCPacket rcvpkt, SocketStream14 sockStream) {
		if (destroyed) {
			return;
		}
		SCPacket reply = null;
		int opcode = rcvpkt.header.getOpcode();

		try {
			switch (opcode) {
			case MIGRATE_SESSION:
				reply = handleMigrateSession(rcvpkt);
				break;
			case FIND_SESSION:
				reply = handleFindSession(rcvpkt);
				break;

			case REMOVE_SESSION:
				reply = handleRemoveSession(rcvpkt);
				break;

			case BACKUP_SESSION:
				reply = handleBackupSession(rcvpkt);
				break;

			case RECOVER_SESSION:
				reply = handleRecoverSession(rcvpkt);
				break;
			case PING_REQ:
				// send reply.
				rcvpkt.header.setOpcode(PING_REQ + REPLY);
				rcvpkt.header.setBodyLength(0);
				reply = rcvpkt;
				break;
			default:
				if (logger.isLoggable(JeusMessage_WebContainer7._7011_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7011_LEVEL, JeusMessage_WebContainer7._7011, new Object[] {
							localId, Integer.toHexString(opcode) });
				}

				// The request header is reused, so this error reply carries the request's sequence
				// number along with EINVAL.
				rcvpkt.header.setOpcode(opcode + EREPLY);
				rcvpkt.header.setErrorCode(EINVAL);
				rcvpkt.header.setBodyLength(0);
				reply = rcvpkt;
				break;
			}
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7017_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7017_LEVEL, JeusMessage_WebContainer7._7017, new Object[] {
						localId, Integer.toHexString(opcode) }, e);
			}
			// Any exception from a handler becomes an error reply for the same opcode. One example
			// is an IllegalArgumentException from a malformed destination in handleRecoverSession.
			// The error code field keeps whatever the request carried.
			rcvpkt.header.setOpcode(opcode + EREPLY);
			rcvpkt.header.setBodyLength(0);
			reply = rcvpkt;
		}

		// destroy() may have run while a handler was working; the destroyed check then skips
		// sending through the cleared transceiver.
		if (reply != null && !destroyed) {
			transceiver.reply(reply, sockStream);
		}
	}

	private SCPacket handleMigrateSession(SCPacket rcvpkt) {
		if (destroyed) {
			return null;
		}

		int len = rcvpkt.header.getBodyLength();

		// The FROM_BACKUP bit of the flag field is passed to migrate as fromBackup.
		boolean fromBackup = (rcvpkt.header.getFlag() & FROM_BACKUP) != 0;

		if (len <= 0) {
			rcvpkt.header.setOpcode(MIGRATE_SESSION + EREPLY);
			rcvpkt.header.setErrorCode(EINVAL);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		}

		// The body is the session id, decoded from its first len bytes with the platform default
		// charset.
		String sessionid = new String(rcvpkt.getBody(len));

		return localContainer.migrate(sessionid, remoteId, rcvpkt, jbaos, fromBackup);
	}

	private SCPacket handleBackupSession(SCPacket rcvpkt) {
		if (destroyed) {
			return null;
		}

		SCPacketHeader header = rcvpkt.header;
		// For this opcode the flag field carries the number of sessions in the body, as written by
		// SCBackupPacket.sendBody. A count of zero or less is acknowledged without touching the
		// container.
		int sessionCount = header.getFlag();
		if (sessionCount <= 0) {
			rcvpkt.header.setOpcode(BACKUP_SESSION + REPLY);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		}

		byte[] body = rcvpkt.getBody();
		this.localContainer.addBackupSession(sessionCount, body, remoteId);

		rcvpkt.header.setOpcode(BACKUP_SESSION + REPLY);
		rcvpkt.header.setBodyLength(0);
		return rcvpkt;
	}

	private SCPacket handleFindSession(SCPacket rcvpkt) {
		if (destroyed) {
			return null;
		}

		boolean fromBackup = (rcvpkt.header.getFlag() & FROM_BACKUP) != 0;

		int len = rcvpkt.header.getBodyLength();
		if (len <= 0) {
			rcvpkt.header.setOpcode(FIND_SESSION + EREPLY);
			rcvpkt.header.setErrorCode(EINVAL);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		}

		String sessionid = new String(rcvpkt.getBody(len));
		SCHttpSession found = null;

		// FROM_BACKUP chooses whether the container's backup sessions or its local sessions are
		// searched.
		if (fromBackup) {
			found = localContainer.getBackupSession(sessionid, false);
		} else {
			found = localContainer.getLocalSession(sessionid, false);
		}

		if (found == null) {
			rcvpkt.header.setOpcode(FIND_SESSION + EREPLY);
			rcvpkt.header.setErrorCode(ENOENT);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		} else {
			// The reply is whatever the found session's copy builds from the request packet and
			// the shared buffer.
			return found.copy(rcvpkt, jbaos);
		}
	}

	private SCPacket handleRemoveSession(SCPacket rcvpkt) {
		if (destroyed) {
			return null;
		}

		int len = rcvpkt.header.getBodyLength();
		// An empty body skips the removal but is still acknowledged with a plain REPLY.
		if (len > 0) {
			String sessionid = new String(rcvpkt.getBody(len));
			if (logger.isLoggable(JeusMessage_WebContainer7._7089_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7089_LEVEL, JeusMessage_WebContainer7._7089, new Object[] {
						remoteId, sessionid });
			}
			localContainer.removeSession(null, sessionid);
		}

		rcvpkt.header.setOpcode(REMOVE_SESSION + REPLY);
		rcvpkt.header.setBodyLength(0);
		return rcvpkt;
	}

	private SCPacket handleRecoverSession(SCPacket rcvpkt) {
		if (destroyed) {
			return null;
		}

		String destId = rcvpkt.getBodyString();
		// The body names a destination routing id. When it equals this node's id, a plain REPLY
		// carrying ENOENT is returned. Otherwise, including a null body, the request is rejected
		// with EBADDEST.
		if (destId != null && localContainer.localId.equals(new SCAddress(destId, (String) null))) {
			rcvpkt.header.setOpcode(RECOVER_SESSION + REPLY);
			rcvpkt.header.setErrorCode(ENOENT);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		} else {
			rcvpkt.header.setOpcode(RECOVER_SESSION + EREPLY);
			rcvpkt.header.setErrorCode(EBADDEST);
			rcvpkt.header.setBodyLength(0);
			return rcvpkt;
		}
	}

}
