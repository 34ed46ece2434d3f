/*
 * Runs the agent's UDP loop. start binds the socket and launches a daemon thread, run receives
 * datagrams into a reused buffer, and handle turns each one into a reply or null. For version 3,
 * handle reads the header and USM parameters and checks the digest in place. Security failures and
 * discovery are answered with a Report PDU built by report, and its failure counter is kept per
 * reason in reportCounters. Requests that pass are handed to the dispatcher. Only a response is
 * encoded, signed by encode and sent from the same socket.
 */
package jeus.management.snmp.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;

/**
 * The agent's UDP loop. Each datagram is decoded into an SnmpMessage, checked (USM for version
 * 3), handed to the dispatcher and answered from the same socket. Version 3 messages that fail a
 * security check are answered with a Report PDU when they ask for one (reportable flag).
 */
public class SnmpServer implements Runnable, Serializable {
	private static final long serialVersionUID = -6417963001213497498L;
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	/** Kinds of non-request PDUs a SnmpServerListener can register for. */
	public static final int TRAP_V1 = 1;
	public static final int TRAP_V2 = 2;
	public static final int INFORM = 4;
	public static final int REPORT = 8;

	private final int port;
	private final InetAddress bindAddress;
	/**
	 * The transient fields are not serialized, so a deserialized instance has them null until set
	 * again.
	 */
	private transient SnmpDispatcher dispatcher;
	private transient SecurityInterface security;
	private transient DatagramSocket socket;
	private transient Thread thread;
	/**
	 * Volatile because the setters may run on other threads while the receive loop reads the
	 * fields.
	 */
	private volatile int maxPacketSize;
	private volatile long maxVersion = 3;
	private final Map<String, AtomicLong> reportCounters = new ConcurrentHashMap<String, AtomicLong>();

	/**
	 * bindAddress null listens on every interface.
	 */
	public SnmpServer(InetAddress bindAddress, int port, int maxPacketSize, SnmpDispatcher dispatcher,
			SecurityInterface security) {
		this.bindAddress = bindAddress;
		this.port = port;
		this.maxPacketSize = maxPacketSize;
		this.dispatcher = dispatcher;
		this.security = security;
		dispatcher.addSnmpSecurityInterface(security);
	}

	public synchronized void start() throws SocketException {
		// A null bindAddress in InetSocketAddress is the wildcard address; port 0 picks a free
		// port, which getPort then reports.
		socket = new DatagramSocket(new InetSocketAddress(bindAddress, port));
		thread = new Thread(this, "SNMP-Agent-" + getPort());
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		if (socket != null) {
			// Closing the socket makes a blocked receive throw, and run then ends because isClosed
			// is true.
			socket.close();
			socket = null;
		}
		thread = null;
	}

	public boolean isRunning() {
		DatagramSocket s = socket;
		return s != null && !s.isClosed();
	}

	/** The bound port (the actual one when 0 was asked for). */
	public int getPort() {
		DatagramSocket s = socket;
		return s != null ? s.getLocalPort() : port;
	}

	public void setMaxPacketSize(int maxPacketSize) {
		this.maxPacketSize = maxPacketSize;
	}

	/** Messages of a higher SNMP version than this are dropped (1, 2 for v2c, 3). */
	public void setMaxVersion(long version) {
		this.maxVersion = version;
	}

	/** How often a security failure of the given USM statistics OID was reported. */
	public long getReportCount(String oid) {
		AtomicLong c = reportCounters.get(oid);
		return c == null ? 0 : c.get();
	}

	public void run() {
		// run keeps its own reference to the socket, so stop nulling the field does not matter;
		// only closing ends the loop.
		DatagramSocket s = socket;
		// 65535 bytes holds any UDP payload. The buffer is reused for every packet, so handle
		// copies it before use.
		byte[] buffer = new byte[65535];
		while (s != null && !s.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				s.receive(packet);
			} catch (IOException e) {
				// An exception after stop closes the socket is expected and is not logged.
				if (!s.isClosed() && logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE, "SNMP receive failed", e);
				}
				continue;
			}
			try {
				byte[] reply = handle(packet.getData(), packet.getLength(), packet.getAddress(), packet.getPort());
				if (reply != null) {
					s.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
				}
			} catch (Throwable t) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE, "SNMP request from " + packet.getAddress() + " dropped", t);
				}
			}
		}
	}

	/**
	 * Answers one datagram; null when nothing is to be sent back.
	 */
	byte[] handle(byte[] data, int length, InetAddress address, int peerPort) throws IOException {
		if (length > maxPacketSize) {
			return null;
		}
		// A private copy is needed because the buffer is reused and Authenticator zeroes and
		// restores the digest bytes in this array.
		byte[] request = java.util.Arrays.copyOf(data, length);
		AsnObject obj = AsnFactory.extractAsnObject(new ByteArrayInputStream(request));
		if (!(obj instanceof AsnSequence) || !(((AsnSequence) obj).getObj(0) instanceof AsnInteger)) {
			return null;
		}
		AsnSequence seq = (AsnSequence) obj;
		// The wire version field maps 0 to 1 and 1 to 2. Field values 2 and 3 both end up as 3,
		// because 3 + 1 = 4 is folded back here.
		long version = ((AsnInteger) seq.getObj(0)).getValue() + 1; // 0 is v1, 1 is v2c
		if (version == 4) {
			version = 3;
		}
		if (version > maxVersion) {
			return null;
		}

		SnmpMessage msg = new SnmpMessage();
		if (version == 3) {
			SnmpV3Header header = new SnmpV3Header();
			header.init(seq);
			SnmpSecurityParameters params = new SnmpSecurityParameters();
			params.init(header.getMsgSecurityParameters());
			// An empty engine ID means the manager does not know this engine yet, so the reply is
			// an unknownEngineIDs report.
			if (params.getMsgAuthoritativeEngineID() == null) {
				// discovery: tell the manager this engine's ID (RFC 3414 4)
				return report(header, params, SecurityInterface.usmStatsUnknownEngineIDs, requestId(seq), false);
			}
			try {
				// A RuntimeException while decoding, for example during decryption, is turned into
				// a decryption-error failure and not allowed to propagate.
				msg.init(seq, security);
			} catch (RuntimeException e) {
				msg.errorStatus = 16;
				msg.secFailureReason = SecurityInterface.usmStatsDecryptionErrors;
			}
			byte[] user = params.getMsgUserName();
			boolean authenticated = (header.getMsgFlags()[0] & 1) != 0;
			// The digest is checked only when msgFlags bit 0 is set and the user profile has
			// VALID_USER; a wrong digest marks the message unauthenticated.
			if (authenticated && (security.getUserProfile(user) & SecurityInterface.VALID_USER) != 0
					&& !Authenticator.doSnmpAuthentication(request, false, security.getAuthenticationAlgorithm(user),
							security.getAuthenticationPassword(user), security.getEngineID())) {
				msg.errorStatus = 16;
				msg.secFailureReason = SecurityInterface.usmStatsWrongDigests;
				authenticated = false;
			}
			if (msg.errorStatus == 16 || msg.discoveryPhase) {
				String reason = msg.secFailureReason;
				if (reason == null && msg.discoveryPhase) {
					reason = SecurityInterface.usmStatsNotInTimeWindows;
				}
				// Without a reason, or without the reportable flag (bit 2), the message is dropped
				// silently.
				if (reason == null || (header.getMsgFlags()[0] & 4) == 0) {
					return null;
				}
				// Only a time-window failure of a request whose digest passed is reported at
				// authNoPriv; every other report is noAuthNoPriv.
				boolean authReport = authenticated && SecurityInterface.usmStatsNotInTimeWindows.equals(reason);
				return report(header, params, reason, requestId(seq), authReport);
			}
			if (msg.errorStatus != 0 || msg.getPdu() == null) {
				return null;
			}
		} else {
			msg.init(seq, security);
			if (msg.errorStatus != 0 || msg.getPdu() == null) {
				return null;
			}
		}

		SnmpPdu pdu = msg.getPdu();
		// Locking the dispatcher serializes notifyEvent with any other code that synchronizes on
		// the same dispatcher.
		synchronized (dispatcher) {
			dispatcher.notifyEvent(new SnmpMessageEvent(address, peerPort, msg));
		}
		// Only a PDU whose type is now -94 (GET_RSP_MSG) is encoded and sent; any other type gets
		// no datagram.
		if (pdu.getMsgType() != -94) {
			return null;
		}
		if (version == 1 && pdu instanceof SnmpGetSetPdu) {
			toVersion1((SnmpGetSetPdu) pdu);
		}
		if (version == 3) {
			msg.isReportRequired(false);
		}
		byte[] reply = encode(msg);
		// If the encoded reply is over maxPacketSize, it is encoded again with error-status 1,
		// error-index 0 and no bindings.
		if (reply.length > maxPacketSize && pdu instanceof SnmpGetSetPdu) {
			SnmpGetSetPdu p = (SnmpGetSetPdu) pdu;
			p.setErrorStatus(1); // tooBig
			p.setErrorIndex(0);
			p.setVarBinds(new Vector());
			reply = encode(msg);
		}
		return reply;
	}

	/**
	 * SNMPv1 has no exception values: the first one becomes the error noSuchName (2).
	 */
	private static void toVersion1(SnmpGetSetPdu pdu) {
		// Every exception value becomes NULL, but only the first sets the error. For example, with
		// bindings 2 and 3 at noSuchInstance, both become NULL and the error-index is 2 (1-based).
		for (int i = 0; i < pdu.getValueSize(); i++) {
			AsnObject value = pdu.getValue(i);
			if (value.getType() == -128 || value.getType() == -127 || value.getType() == -126) {
				pdu.getNameValuePair(i).setValue(new AsnNull());
				if (pdu.getErrorStatus() == 0) {
					pdu.setErrorStatus(2);
					pdu.setErrorIndex(i + 1);
				}
			}
		}
	}

	private byte[] encode(SnmpMessage msg) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		msg.createAsnSequence(security).write(bos);
		byte[] bytes = bos.toByteArray();
		// The digest covers the whole encoded message, so it is written only after encoding, into
		// the 12-byte auth field in place.
		if (msg.getSnmpVersion() == 3 && msg.getAuthMode()) {
			byte[] user = msg.getSecurityParameters().getMsgUserName();
			Authenticator.doSnmpAuthentication(bytes, true, security.getAuthenticationAlgorithm(user),
					security.getAuthenticationPassword(user), security.getEngineID());
		}
		return bytes;
	}

	/**
	 * A Report PDU carrying the failure counter, at noAuthNoPriv or, for a time window failure
	 * of an authenticated request, at authNoPriv.
	 */
	private byte[] report(SnmpV3Header requestHeader, SnmpSecurityParameters requestParams, String reason,
			long requestId, boolean authenticated) throws IOException {
		if ((requestHeader.getMsgFlags()[0] & 4) == 0) {
			return null;
		}
		// The counter is incremented before the reply is built, so the first report of a reason
		// carries 1 as a Counter32.
		long count = reportCounters.computeIfAbsent(reason, k -> new AtomicLong()).incrementAndGet();
		SnmpMessage reply = new SnmpMessage();
		reply.setSnmpVersion(3);
		reply.v3header = requestHeader;
		// This overwrites the flags of the request header, which the reply reuses; the result has
		// no privacy and no reportable bit.
		requestHeader.setMsgFlags(new byte[] { (byte) (authenticated ? 1 : 0) });
		// The new parameters carry only the request's user name; the other fields keep their
		// defaults.
		SnmpSecurityParameters params = new SnmpSecurityParameters();
		params.setMsgUserName(requestParams.getMsgUserName());
		reply.setSecurityParameters(params);
		reply.contextEngineID = security.getEngineID();
		reply.contextName = new byte[0];
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.setMsgType((byte) -88);
		pdu.setReqId(requestId);
		// The single binding is the failure OID with instance ".0" and the current count as its
		// value.
		pdu.addNameValuePair(new AsnNameValuePair(reason + ".0", new AsnInteger(count, AsnInteger.COUNTER)));
		reply.setPdu(pdu);
		return encode(reply);
	}

	/** request-id of a plain-text scoped PDU, or 0. */
	private static long requestId(AsnSequence message) {
		// Element 3 is a SEQUENCE only when the scoped PDU is in plain text; an encrypted one is
		// not a SEQUENCE and gives 0.
		AsnObject scoped = message.getObj(3);
		if (scoped instanceof AsnSequence) {
			AsnObject pdu = ((AsnSequence) scoped).getObj(2);
			if (pdu instanceof AsnSequence && ((AsnSequence) pdu).getObj(0) instanceof AsnInteger) {
				return ((AsnInteger) ((AsnSequence) pdu).getObj(0)).getValue();
			}
		}
		return 0;
	}
}
