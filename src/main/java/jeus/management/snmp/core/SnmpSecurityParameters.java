/*
 * Holds the six USM fields and moves them between this object and the BER SEQUENCE carried inside
 * msgSecurityParameters. init reads them with AsnFactory in a fixed order: engine ID, boots, time,
 * user name, auth parameters, privacy parameters. createByteArray writes them back in the same
 * order. The byte-array fields other than the engine ID start empty, and their setters turn null
 * into an empty array.
 */
package jeus.management.snmp.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * USM security parameters of an SNMPv3 message (RFC 3414): authoritative engine ID, boots and
 * time, user name, authentication and privacy parameters. A zero-length engine ID reads as null.
 */
public class SnmpSecurityParameters implements java.io.Serializable {
	private static final long serialVersionUID = -3713045926662355683L;

	private byte[] msgAuthoritativeEngineID;
	private int msgAuthoritativeEngineBoots;
	private int msgAuthoritativeEngineTime;
	private byte[] msgUserName = new byte[0];
	private byte[] msgAuthenticationParameters = new byte[0];
	private byte[] msgPrivacyParameters = new byte[0];

	/**
	 * Reads the parameters from the contents of msgSecurityParameters. Unreadable data leaves
	 * the defaults.
	 */
	public void init(byte[] data) {
		// Null or empty input leaves every field at its default, so the engine ID stays null.
		if (data == null || data.length == 0) {
			return;
		}
		try {
			AsnObject obj = AsnFactory.extractAsnObject(new ByteArrayInputStream(data));
			if (!(obj instanceof AsnSequence)) {
				return;
			}
			AsnSequence seq = (AsnSequence) obj;
			// Fields are assigned one by one. A missing element (null from getObj) or a wrong type
			// throws a RuntimeException that is caught below, so fields read before the failure
			// keep their new values.
			byte[] engineID = ((AsnOctets) seq.getObj(0)).getValue();
			// An empty engine ID is stored as null; SnmpServer.handle treats null as a discovery
			// request.
			msgAuthoritativeEngineID = engineID.length == 0 ? null : engineID;
			// The INTEGER is decoded as a long and narrowed to int, so values outside the int
			// range wrap.
			msgAuthoritativeEngineBoots = (int) ((AsnInteger) seq.getObj(1)).getValue();
			msgAuthoritativeEngineTime = (int) ((AsnInteger) seq.getObj(2)).getValue();
			msgUserName = ((AsnOctets) seq.getObj(3)).getValue();
			msgAuthenticationParameters = ((AsnOctets) seq.getObj(4)).getValue();
			msgPrivacyParameters = ((AsnOctets) seq.getObj(5)).getValue();
		} catch (IOException e) {
			// keep the defaults
		} catch (RuntimeException e) {
			// keep what was read
		}
	}

	/**
	 * Encodes the fields as a SEQUENCE in the order init reads them; a null engine ID is written
	 * as an empty OCTET STRING, so init reads it back as null.
	 */
	public byte[] createByteArray() {
		AsnSequence seq = new AsnSequence();
		seq.add(new AsnOctets(msgAuthoritativeEngineID == null ? new byte[0] : msgAuthoritativeEngineID));
		seq.add(new AsnInteger(msgAuthoritativeEngineBoots));
		seq.add(new AsnInteger(msgAuthoritativeEngineTime));
		seq.add(new AsnOctets(msgUserName));
		seq.add(new AsnOctets(msgAuthenticationParameters));
		seq.add(new AsnOctets(msgPrivacyParameters));
		try {
			// Only ByteArrayOutputStream is written to, so the IOException is rethrown unchecked.
			return seq.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] getMsgAuthoritativeEngineID() {
		return msgAuthoritativeEngineID;
	}

	public void setMsgAuthoritativeEngineID(byte[] id) {
		this.msgAuthoritativeEngineID = id;
	}

	public int getMsgAuthoritativeEngineBoots() {
		return msgAuthoritativeEngineBoots;
	}

	public void setMsgAuthoritativeEngineBoots(int boots) {
		this.msgAuthoritativeEngineBoots = boots;
	}

	public int getMsgAuthoritativeEngineTime() {
		return msgAuthoritativeEngineTime;
	}

	public void setMsgAuthoritativeEngineTime(int time) {
		this.msgAuthoritativeEngineTime = time;
	}

	public byte[] getMsgUserName() {
		return msgUserName;
	}

	public void setMsgUserName(byte[] userName) {
		this.msgUserName = userName == null ? new byte[0] : userName;
	}

	public byte[] getMsgAuthenticationParameters() {
		return msgAuthenticationParameters;
	}

	public void setMsgAuthenticationParameters(byte[] params) {
		this.msgAuthenticationParameters = params == null ? new byte[0] : params;
	}

	public byte[] getMsgPrivacyParameters() {
		return msgPrivacyParameters;
	}

	public void setMsgPrivacyParameters(byte[] params) {
		this.msgPrivacyParameters = params == null ? new byte[0] : params;
	}
}
