/*
 * Represents a node address made of engine name, host and port. It is parsed from a session
 * routing id of the form engine:host:port or built from a SocketID, and it may be paired with a
 * backup address. A session id carries the routing part after its first dot, with primary and
 * backup joined by '&'; getSCAddressFromSessionId reads that form and getSessionRoutingId writes
 * it. Equality and hashing go by the normalized id string.
 */
package jeus.servlet.session2.distributed.network;

import java.io.Serializable;

import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer7;

public class SCAddress implements Serializable {

	private String id;
	private String host;
	private int port;
	private String engineId;
	/**
	 * Set only by the two-argument constructors, which also mark the paired address with backup =
	 * true.
	 */
	private SCAddress backupAddress;
	private boolean backup; // default : false.
	private SocketID socketId;

	public SCAddress(String primarySroutid, String backupSroutid) {
		this(primarySroutid);
		if (backupSroutid != null) {
			backupAddress = new SCAddress(backupSroutid);
			backupAddress.backup = true;
		}
	}

	public SCAddress(String primarySroutid, SCAddress backup) {
		this(primarySroutid);
		if (backup != null) {
			this.backupAddress = backup;
			backupAddress.backup = true;
		}
	}

	/**
	 * Construct an address from a single session routing ID.<br/>
	 * A proper session routing ID is the engine name followed by colon,
	 * followed by host followed by another colon followed by port:<br/>
	 * {EngineName}:{Host}:{Port}<br/>
	 * 
	 * 
	 * @param sroutingId
	 *            the session routing id that contains information about the
	 *            address
	 * @exception IllegalArgumentException
	 *                when the sroutingId is not a valid session routing
	 *                id.
	 */
	private SCAddress(String sroutingId) {
		if (sroutingId == null) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					sroutingId));
		}

		int pos = sroutingId.indexOf(":");
		// pos <= 0 rejects both a missing colon and an empty engine name.
		if (pos <= 0) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					sroutingId));
		}

		engineId = "";
		engineId = sroutingId.substring(0, pos);

		int pos2 = sroutingId.indexOf(":", pos + 1);
		if (pos2 < 0) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					sroutingId));
		}

		host = sroutingId.substring(pos + 1, pos2);
		try {
			// Everything after the second colon is the port, so a third colon, as in "e:h:1:2",
			// makes the parse fail.
			port = Integer.parseInt(sroutingId.substring(pos2 + 1));
		} catch (Exception e) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					sroutingId));
		}

		// The id is rebuilt from the parsed parts, so "e:h:007" is stored as "e:h:7" and compares
		// equal to it.
		id = new StringBuffer().append(engineId).append(":")
				.append(host).append(":")
				.append(port).toString();
		// The socket's virtual id is the engine name, a dash and the port plus 14; for
		// "e1:hostA:9736" this gives "e1-9750".
		socketId = new NodeInfo(host, port, engineId + "-" + String.valueOf(port + 14));
	}

	public SCAddress(SocketID socketId) {
		if (socketId == null) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					socketId));
		}

		// The engine name is the part of the socket's virtual id before its first dash, which
		// matches the form built by the string constructor.
		this.engineId = getEngineNameFromSocketId(socketId);
		if (this.engineId == null) {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7035,
					socketId));
		}

		this.host = socketId.getHost();
		this.port = socketId.getBasePort();
		this.id = new StringBuffer().append(this.engineId).append(":")
				.append(host).append(":")
				.append(port).toString();

		this.socketId = socketId;
	}

	private String getEngineNameFromSocketId(SocketID socketId) {
		if (socketId == null) {
			return null;
		}

		String virtualID = socketId.getVirtualID();
		if (virtualID != null) {
			try {
				int pos = virtualID.indexOf((int) '-');
				if (pos <= 0) {
					return null;
				}

				return virtualID.substring(0, pos);
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	public static SCAddress getSCAddressFromSessionId(String sessionId) {
		if (sessionId == null) {
			return null;
		}

		// Only the first dot splits the session id; a dot at position 0, or no dot at all, yields
		// null.
		int pos = sessionId.indexOf((int) '.');
		if (pos <= 0) {
			return null;
		}

		try {
			// For example "abc.e1:hostA:9736&e2:hostB:9736" gives primary "e1:hostA:9736" and
			// backup "e2:hostB:9736". Without '&' only a primary is built.
			String sroutingId = sessionId.substring(pos + 1);
			pos = sroutingId.indexOf("&");
			if (pos < 0) {
				return new SCAddress(sroutingId,(String)null);
			} else {
				String primary = sroutingId.substring(0, pos);
				String backup = sroutingId.substring(pos + 1);
				return new SCAddress(primary, backup);
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getEngineId() {
		return engineId;
	}

	public String getId() {
		return id;
	}

	public SocketID getSocketId() {
		return this.socketId;
	}

	public boolean isBackupAddress() {
		return backup;
	}

	public SCAddress getBackupAddress() {
		return backupAddress;
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return getId();
	}

	public String getSessionRoutingId() {
		// Produces the same primary&backup form that getSCAddressFromSessionId parses.
		return backupAddress == null ? getId() : new StringBuffer().append(
				getId()).append("&").append(backupAddress.getId()).toString();
	}

	public boolean equals(Object obj) {
		if (obj instanceof SCAddress) {
			if (this == obj) {
				return true;
			} else {
				// Compares against the other address's toString, which is its id, so backup
				// addresses play no part.
				return id.equals(obj.toString());
			}
		} else if (obj instanceof SocketID) {
			SocketID socketId = (SocketID) obj;
			// A SocketID matches when its base port, its host and the engine name from its virtual
			// id all agree.
			if (this.port == socketId.getBasePort()
					&& this.host.equals(socketId.getHost())
					&& this.engineId.equals(getEngineNameFromSocketId(socketId))) {
				return true;
			}
		}

		return false;
	}
}
