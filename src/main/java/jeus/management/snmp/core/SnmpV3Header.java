package jeus.management.snmp.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Header of an SNMPv3 message: msgID, msgMaxSize, msgFlags (1 auth, 2 priv, 4 reportable) and
 * msgSecurityModel (3, USM), with the encoded security parameters that follow it.
 */
public class SnmpV3Header {
	private static final AtomicInteger nextMsgID = new AtomicInteger((int) (System.nanoTime() & 0xffff));

	private int msgID = nextMsgID.incrementAndGet() & 0x7fffffff;
	private int msgMaxSize = AsnObject.MAX_PACKET_SIZE;
	private byte[] msgFlags = new byte[1];
	private int msgSecurityModel = 3;
	private byte[] msgSecurityParameters = new byte[0];

	/**
	 * Reads the header from a whole message: element 1 is the header data, element 2 the
	 * security parameters.
	 */
	public void init(AsnSequence message) {
		AsnSequence header = (AsnSequence) message.getObj(1);
		msgID = (int) ((AsnInteger) header.getObj(0)).getValue();
		msgMaxSize = (int) ((AsnInteger) header.getObj(1)).getValue();
		byte[] flags = ((AsnOctets) header.getObj(2)).getValue();
		msgFlags = flags.length == 0 ? new byte[1] : flags;
		msgSecurityModel = (int) ((AsnInteger) header.getObj(3)).getValue();
		msgSecurityParameters = ((AsnOctets) message.getObj(2)).getValue();
	}

	/**
	 * The message up to the scoped PDU: version 3, the header data and the security parameters.
	 */
	public AsnSequence createAsnSequence() {
		AsnSequence seq = new AsnSequence();
		seq.add(new AsnInteger(3));
		AsnSequence header = new AsnSequence();
		header.add(new AsnInteger(msgID));
		header.add(new AsnInteger(msgMaxSize));
		header.add(new AsnOctets(msgFlags));
		header.add(new AsnInteger(msgSecurityModel));
		seq.add(header);
		seq.add(new AsnOctets(msgSecurityParameters));
		return seq;
	}

	public byte[] getMsgFlags() {
		return msgFlags;
	}

	public void setMsgFlags(byte[] msgFlags) {
		this.msgFlags = msgFlags;
	}

	public byte[] getMsgSecurityParameters() {
		return msgSecurityParameters;
	}

	public void setMsgSecurityParameters(byte[] msgSecurityParameters) {
		this.msgSecurityParameters = msgSecurityParameters;
	}
}
