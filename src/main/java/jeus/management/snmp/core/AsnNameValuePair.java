package jeus.management.snmp.core;

import java.io.Serializable;

/**
 * One variable binding: an OID and its value.
 */
public class AsnNameValuePair implements Serializable {
	private static final long serialVersionUID = -3342815451939123431L;

	private AsnOID name;
	private AsnObject value;

	public AsnNameValuePair() {
		this.value = new AsnNull();
	}

	public AsnNameValuePair(String oid) {
		this(oid, new AsnNull());
	}

	public AsnNameValuePair(String oid, AsnObject value) {
		this.name = new AsnOID(oid);
		this.value = value;
	}

	/**
	 * Takes name and value from a binding sequence and returns the value.
	 */
	public Object setData(AsnSequence binding) {
		this.name = (AsnOID) binding.getObj(0);
		AsnObject v = binding.getObj(1);
		this.value = v == null ? new AsnNull() : v;
		return this.value;
	}

	public AsnOID getName() {
		return name;
	}

	public void setName(AsnOID name) {
		this.name = name;
	}

	public AsnObject getValue() {
		return value;
	}

	public void setValue(AsnObject value) {
		this.value = value;
	}

	public String toString() {
		return name + "=" + value;
	}
}
