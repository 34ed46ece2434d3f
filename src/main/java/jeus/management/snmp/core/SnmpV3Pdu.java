/*
 * Encodes and decodes an SNMPv3 message wrapped around the get/set PDU body that the superclass
 * handles. createAsnSequence builds an outer sequence with four parts: the version 3, a header
 * sequence (message ID, max size, flags and security model), the security parameters octets, and a
 * scoped sequence holding the context engine ID, the context name and the superclass PDU. init
 * reads the same positions back from a parsed sequence, then passes the inner PDU to the
 * superclass.
 */
package jeus.management.snmp.core;

public class SnmpV3Pdu extends SnmpGetSetPdu 
{
	// class members
	private int msgID = 0;
	private int msgMaxSize = 0x01e4;
	/**
	 * createAsnSequence tests only bit value 2 of byte 0, so any array set here or decoded by init
	 * needs at least one byte.
	 */
	private byte[] msgFlags = new byte[1];
	private int msgSecurityModel = 3;
	private byte[] msgSecurityParameters = new byte[0];
	private byte[] contextEngineID = new byte[0];
	private byte[] contextName = new byte[0];
	
	// constructor
	public SnmpV3Pdu() 
	{
	}

	public AsnSequence createAsnSequence()
	{
		// construct main sequence
		AsnSequence seq = new AsnSequence();
		seq.add(new AsnInteger(3L)); // version 3

		// construct header data sequence
		AsnSequence seq2 = new AsnSequence();
		seq2.add(new AsnInteger(msgID));
		seq2.add(new AsnInteger(msgMaxSize));
		seq2.add(new AsnOctets(msgFlags));
		seq2.add(new AsnInteger(msgSecurityModel));

		seq.add(seq2);

		// construct security parameters
		seq.add(new AsnOctets(msgSecurityParameters));

		AsnSequence seq3 = new AsnSequence();
		seq3.add(new AsnOctets(contextEngineID));
		seq3.add(new AsnOctets(contextName));

		// construct payload
		AsnSequence pdu = super.createAsnSequence();
		// The scoped sequence, including the superclass PDU, is fully built even when the bit test
		// below leaves it out of the message.
		seq3.add(pdu);

		// the scoped PDU is only added when the privacy flag is not set
		if ((msgFlags[0] & 2) == 0)
			seq.add(seq3);

		return seq;
	}

	public byte[] getContextEngineID() 
	{
		return contextEngineID;
	}

	public byte[] getContextName() 
	{
		return contextName;
	}

	public byte[] getMsgFlags() 
	{
		return msgFlags;
	}

	public int getMsgID() 
	{
		return msgID;
	}

	public int getMsgMaxSize() 
	{
		return msgMaxSize;
	}

	public int getMsgSecurityModel() 
	{
		return msgSecurityModel;
	}

	public byte[] getMsgSecurityParameters() 
	{
		return msgSecurityParameters;
	}

	public void init(AsnSequence seq)
	{
		// get msgID, msgMaxSize, msgFlags & msgSecurityModel
		AsnSequence seq2 = (AsnSequence) seq.getObj(1);
		// Positions follow the order createAsnSequence writes: outer element 0 is the version,
		// which is not read back, and element 1 is the header.
		msgID = (int) ((AsnInteger) seq2.getObj(0)).getValue();
		msgMaxSize = (int) ((AsnInteger) seq2.getObj(1)).getValue();
		msgFlags = ((AsnOctets) seq2.getObj(2)).getValue();
		msgSecurityModel = (int) ((AsnInteger) seq2.getObj(3)).getValue();

		// get msgSecurityParameters
		msgSecurityParameters = ((AsnOctets) seq.getObj(2)).getValue();

		// get context
		AsnObject obj = seq.getObj(3);

		// Element 3 is cast straight to a sequence, so a message whose element 3 is not a sequence
		// fails here with a ClassCastException.
		AsnSequence seq3 = (AsnSequence) obj;
		contextEngineID = ((AsnOctets) seq3.getObj(0)).getValue();
		contextName = ((AsnOctets) seq3.getObj(1)).getValue();
		AsnSequence pdu = (AsnSequence) seq3.getObj(2);

		super.init(pdu);
	}

	public void setContextEngineID(byte[] contextEngineID) 
	{
		this.contextEngineID = contextEngineID;
	}

	public void setContextName(byte[] contextName) 
	{
		this.contextName = contextName;
	}

	public void setMsgFlags(byte[] msgFlags) 
	{
		this.msgFlags = msgFlags;
	}

	public void setMsgID(int msgID) 
	{
		this.msgID = msgID;
	}

	public void setMsgMaxSize(int msgMaxSize) 
	{
		this.msgMaxSize = msgMaxSize;
	}

	public void setMsgSecurityModel(int msgSecurityModel) 
	{
		this.msgSecurityModel = msgSecurityModel;
	}

	public void setMsgSecurityParameters(byte[] msgSecurityParameters) 
	{
		this.msgSecurityParameters = msgSecurityParameters;
	}
}
