/*
 * Decodes BER bytes from a stream into the AsnObject tree and names tag bytes for display.
 * extractAsnObject reads one tag, one length (through readLength) and that many content bytes. A
 * constructed tag is decoded again, recursively, from its own contents into an AsnSequence. Any
 * other tag becomes an AsnInteger, AsnOID, AsnNull or, for every unlisted tag, AsnOctets.
 */
package jeus.management.snmp.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes BER data into AsnObjects.
 */
public class AsnFactory {

	/**
	 * Reads one value from in; null at the end of the stream.
	 */
	public static AsnObject extractAsnObject(InputStream in) throws IOException {
		int tag = in.read();
		if (tag < 0) {
			return null;
		}
		int length = readLength(in);
		// The first buffer is capped at 4096 bytes, so a large declared length does not allocate
		// its full size before any bytes arrive; for example, length 10000 grows the buffer 4096,
		// then 8192, then 10000.
		byte[] contents = new byte[Math.min(length, 4096)];
		int off = 0;
		while (off < length) {
			if (off == contents.length) {
				contents = java.util.Arrays.copyOf(contents, (int) Math.min((long) length, 2L * off));
			}
			int n = in.read(contents, off, contents.length - off);
			if (n < 0) {
				throw new IOException("truncated ASN.1 value");
			}
			off += n;
		}
		byte type = (byte) tag;
		// Bit 0x20 marks a constructed value, so its contents are parsed as a sub-stream. The loop
		// ends when the sub-stream returns null at its end, and a child cut short there throws
		// IOException.
		if ((tag & 0x20) != 0) { // constructed: SEQUENCE and the PDUs
			AsnSequence seq = new AsnSequence(type);
			java.io.ByteArrayInputStream sub = new java.io.ByteArrayInputStream(contents);
			AsnObject obj;
			while ((obj = extractAsnObject(sub)) != null) {
				seq.add(obj);
			}
			return seq;
		}
		// tag is the unsigned read() result (0..255), so the cases here use 0x80..0x82; type is
		// the same byte signed, for example 0x80 becomes -128.
		switch (tag) {
			case AsnInteger.INTEGER :
			case AsnInteger.COUNTER :
			case AsnInteger.GAUGE :
			case AsnInteger.TIMETICKS :
			case AsnInteger.COUNTER64 :
				return new AsnInteger(type, contents);
			case AsnOID.OID :
				return new AsnOID(contents);
			case AsnNull.NULL :
			case 0x80 :
			case 0x81 :
			case 0x82 :
				return new AsnNull(type);
			default :
				return new AsnOctets(contents, type);
		}
	}

	/**
	 * Short form: a first byte below 0x80 is the length itself. Long form: the low 7 bits count
	 * the big-endian length bytes that follow; for example, 0x82 0x01 0x00 gives 256.
	 */
	private static int readLength(InputStream in) throws IOException {
		int first = in.read();
		if (first < 0) {
			throw new IOException("truncated ASN.1 length");
		}
		if (first < 0x80) {
			return first;
		}
		int count = first & 0x7f;
		if (count > 4) {
			throw new IOException("ASN.1 length too long");
		}
		int length = 0;
		for (int i = 0; i < count; i++) {
			int b = in.read();
			if (b < 0) {
				throw new IOException("truncated ASN.1 length");
			}
			length = (length << 8) | b;
		}
		// With four length bytes and the top bit set, the shift makes the int negative, and that
		// is rejected here.
		if (length < 0) {
			throw new IOException("bad ASN.1 length");
		}
		return length;
	}

	/**
	 * Switches on the signed byte, so the context tags appear as negatives: -128 is tag 0x80 and
	 * -96 is 0xA0.
	 */
	public static String asnType2String(byte type) {
		switch (type) {
			case AsnInteger.INTEGER :
				return "INTEGER";
			case AsnOctets.OCTET_STRING :
				return "OCTET STRING";
			case AsnNull.NULL :
				return "NULL";
			case AsnOID.OID :
				return "OBJECT IDENTIFIER";
			case AsnSequence.SEQUENCE :
				return "SEQUENCE";
			case AsnOctets.IPADDRESS :
				return "IpAddress";
			case AsnInteger.COUNTER :
				return "Counter32";
			case AsnInteger.GAUGE :
				return "Gauge32";
			case AsnInteger.TIMETICKS :
				return "TimeTicks";
			case AsnOctets.OPAQUE :
				return "Opaque";
			case AsnInteger.COUNTER64 :
				return "Counter64";
			case -128 :
				return "noSuchObject";
			case -127 :
				return "noSuchInstance";
			case -126 :
				return "endOfMibView";
			case -96 :
				return "GET_REQ_MSG";
			case -95 :
				return "GETNEXT_REQ_MSG";
			case -94 :
				return "GET_RSP_MSG";
			case -93 :
				return "SET_REQ_MSG";
			case -92 :
				return "TRP_REQ_MSG";
			case -91 :
				return "GET_BULK_MSG";
			case -90 :
				return "INFO_REQ_MSG";
			case -89 :
				return "SNMPV2_TRAP";
			case -88 :
				return "REPORT";
			default :
				// Masking with 0xff prints the unsigned tag, so byte -1 gives "0xff" and not
				// "0xffffffff".
				return "0x" + Integer.toHexString(type & 0xff);
		}
	}
}
