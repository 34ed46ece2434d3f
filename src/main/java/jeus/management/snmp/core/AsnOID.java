/*
 * Holds an OBJECT IDENTIFIER as an array of long arcs built from dotted text or from BER contents.
 * getContents turns it back into BER, and toString turns it back into dotted text. same compares
 * arcs only, so text with and without a leading dot compares equal.
 */
package jeus.management.snmp.core;

import java.io.ByteArrayOutputStream;

/**
 * OBJECT IDENTIFIER, written "1.3.6.1..." (a leading dot is accepted).
 */
public class AsnOID extends AsnObject {
	private static final long serialVersionUID = -1937227046758373215L;

	public static final byte OID = 0x06;

	private final long[] arcs;

	public AsnOID(String oid) {
		super(OID);
		String s = oid.startsWith(".") ? oid.substring(1) : oid;
		if (s.length() == 0) {
			arcs = new long[0];
			return;
		}
		// Each part must be a decimal number; an empty part, as in "1..3", makes Long.parseLong
		// throw NumberFormatException.
		String[] parts = s.split("\\.");
		arcs = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arcs[i] = Long.parseLong(parts[i]);
		}
	}

	AsnOID(byte[] contents) {
		super(OID);
		// Each byte closes at most one subidentifier and the first one gives two arcs, so
		// contents.length + 1 slots always suffice.
		long[] tmp = new long[contents.length + 1];
		int n = 0;
		long v = 0;
		for (int i = 0; i < contents.length; i++) {
			v = (v << 7) | (contents[i] & 0x7f);
			if ((contents[i] & 0x80) == 0) {
				if (n == 0) {
					// The first subidentifier packs two arcs as 40*X+Y with X at most 2; 43 gives
					// 1.3, while 100 gives 2.20.
					long first = Math.min(v / 40, 2);
					tmp[n++] = first;
					tmp[n++] = v - first * 40;
				} else {
					tmp[n++] = v;
				}
				v = 0;
			}
		}
		arcs = new long[n];
		System.arraycopy(tmp, 0, arcs, 0, n);
	}

	public boolean same(AsnOID other) {
		return other != null && java.util.Arrays.equals(arcs, other.arcs);
	}

	protected byte[] getContents() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (arcs.length == 0) {
			return new byte[0];
		}
		// The first two arcs are packed back into one subidentifier; "1.3" writes 43.
		writeArc(out, arcs.length > 1 ? arcs[0] * 40 + arcs[1] : arcs[0] * 40);
		for (int i = 2; i < arcs.length; i++) {
			writeArc(out, arcs[i]);
		}
		return out.toByteArray();
	}

	/**
	 * Writes arc in base 128 with the high bit set on every byte but the last; 200 gives 0x81
	 * 0x48, and 0 gives a single 0.
	 */
	private static void writeArc(ByteArrayOutputStream out, long arc) {
		int shift = 63;
		while (shift > 0 && (arc >>> shift) == 0) {
			shift -= 7;
		}
		shift = (shift / 7) * 7;
		for (; shift > 0; shift -= 7) {
			out.write((int) ((arc >>> shift) & 0x7f) | 0x80);
		}
		out.write((int) (arc & 0x7f));
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arcs.length; i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append(arcs[i]);
		}
		return sb.toString();
	}
}
