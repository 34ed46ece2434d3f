package jeus.management.snmp.core;

import java.math.BigInteger;

/**
 * INTEGER, and the unsigned application types Counter32 (0x41), Gauge32 (0x42), TimeTicks (0x43)
 * and Counter64 (0x46).
 */
public class AsnInteger extends AsnObject {
	private static final long serialVersionUID = 6006716473462224612L;

	public static final byte INTEGER = 0x02;
	public static final byte COUNTER = 0x41;
	public static final byte GAUGE = 0x42;
	public static final byte TIMETICKS = 0x43;
	public static final byte COUNTER64 = 0x46;

	private long value;

	public AsnInteger(long value) {
		this(value, INTEGER);
	}

	public AsnInteger(long value, byte type) {
		super(type);
		this.value = value;
	}

	AsnInteger(byte type, byte[] contents) {
		super(type);
		BigInteger v = type == INTEGER ? new BigInteger(contents) : new BigInteger(1, contents);
		this.value = v.longValue();
	}

	public long getValue() {
		return value;
	}

	protected byte[] getContents() {
		if (type == INTEGER) {
			return BigInteger.valueOf(value).toByteArray();
		}
		// unsigned: a negative long is the 64-bit value past Long.MAX_VALUE
		if (value >= 0) {
			return BigInteger.valueOf(value).toByteArray();
		}
		return BigInteger.valueOf(value).add(BigInteger.ONE.shiftLeft(64)).toByteArray();
	}

	public String toString() {
		return String.valueOf(value);
	}
}
