package jeus.management.snmp.core;

/**
 * NULL, and the SNMPv2 exception values noSuchObject (-128, 0x80), noSuchInstance (-127) and
 * endOfMibView (-126), which are empty values of their own tags.
 */
public class AsnNull extends AsnObject {
	private static final long serialVersionUID = 1447530117290812658L;

	public static final byte NULL = 0x05;

	public AsnNull() {
		super(NULL);
	}

	public AsnNull(byte type) {
		super(type);
	}

	protected byte[] getContents() {
		return new byte[0];
	}

	public String toString() {
		switch (type) {
			case -128 :
				return "noSuchObject";
			case -127 :
				return "noSuchInstance";
			case -126 :
				return "endOfMibView";
			default :
				return "NULL";
		}
	}
}
