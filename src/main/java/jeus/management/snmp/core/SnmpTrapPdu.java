/*
 * Builds and parses the SNMPv1 trap PDU. init reads six elements by position from a decoded
 * sequence, and createAsnSequence writes them back in that same order. On output the agent address
 * is tagged IPADDRESS, the time stamp is tagged TIMETICKS, and each variable binding becomes a
 * two-element name/value sequence.
 */
package jeus.management.snmp.core;

import java.util.Vector;

/**
 * SNMPv1 Trap-PDU (tag -92): enterprise, agent address, generic and specific trap numbers, time
 * stamp and variable bindings.
 */
public class SnmpTrapPdu extends SnmpPdu {
	/**
	 * These defaults let a trap built with the no-argument constructor encode before any setter is
	 * called.
	 */
	private AsnOID enterprise = new AsnOID("0.0");
	private byte[] agentAddress = new byte[4];
	private long genericTrap;
	private long specificTrap;
	private long timeStamp;
	private Vector varbinds = new Vector();

	public SnmpTrapPdu() {
		setMsgType((byte) -92);
	}

	/**
	 * The type is not forced to -92 here; init copies it from the sequence.
	 */
	public SnmpTrapPdu(AsnSequence seq) {
		init(seq);
	}

	public void init(AsnSequence seq) {
		setMsgType(seq.getType());
		enterprise = (AsnOID) seq.getObj(0);
		agentAddress = ((AsnOctets) seq.getObj(1)).getValue();
		genericTrap = ((AsnInteger) seq.getObj(2)).getValue();
		specificTrap = ((AsnInteger) seq.getObj(3)).getValue();
		timeStamp = ((AsnInteger) seq.getObj(4)).getValue();
		// A fresh vector, so calling init again replaces the bindings instead of appending to
		// them.
		varbinds = new Vector();
		AsnObject binds = seq.getObj(5);
		if (binds instanceof AsnSequence) {
			AsnSequence list = (AsnSequence) binds;
			for (int i = 0; i < list.size(); i++) {
				// Entries that are not sequences are skipped without error.
				if (list.getObj(i) instanceof AsnSequence) {
					AsnNameValuePair pair = new AsnNameValuePair();
					pair.setData((AsnSequence) list.getObj(i));
					varbinds.addElement(pair);
				}
			}
		}
	}

	public AsnSequence createAsnSequence() {
		AsnSequence seq = new AsnSequence((byte) -92);
		seq.add(enterprise);
		seq.add(new AsnOctets(agentAddress, AsnOctets.IPADDRESS));
		seq.add(new AsnInteger(genericTrap));
		seq.add(new AsnInteger(specificTrap));
		// Only the time stamp gets the TIMETICKS tag; the two trap numbers are plain integers.
		seq.add(new AsnInteger(timeStamp, AsnInteger.TIMETICKS));
		AsnSequence binds = new AsnSequence();
		for (Object o : varbinds) {
			AsnNameValuePair pair = (AsnNameValuePair) o;
			AsnSequence bind = new AsnSequence();
			bind.add(pair.getName());
			bind.add(pair.getValue());
			binds.add(bind);
		}
		seq.add(binds);
		return seq;
	}

	public void setEnterprise(String oid) {
		this.enterprise = new AsnOID(oid);
	}

	public void setAgentAddress(byte[] agentAddress) {
		this.agentAddress = agentAddress;
	}

	public void setGenericTrap(long genericTrap) {
		this.genericTrap = genericTrap;
	}

	public void setSpecificTrap(long specificTrap) {
		this.specificTrap = specificTrap;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void addNameValuePair(AsnNameValuePair pair) {
		varbinds.addElement(pair);
	}

	/**
	 * Returns the live vector, so changes made through it alter what createAsnSequence encodes.
	 */
	public Vector getVarBinds() {
		return varbinds;
	}
}
