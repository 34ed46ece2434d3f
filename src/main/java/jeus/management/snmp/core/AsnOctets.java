/*
 * Holds raw bytes for OCTET STRING, IpAddress and Opaque. getContents returns the same array that
 * was passed in, not a copy.
 */
package jeus.management.snmp.core;

import java.nio.charset.StandardCharsets;

/**
 * OCTET STRING, and the application types IpAddress (0x40) and Opaque (0x44).
 */
public class AsnOctets extends AsnObject {
	private static final long serialVersionUID = -8017598203436728431L;

	public static final byte OCTET_STRING = 0x04;
	public static final byte IPADDRESS = 0x40;
	public static final byte OPAQUE = 0x44;

	private final byte[] value;

	public AsnOctets(String value) {
		this(value.getBytes(StandardCharsets.UTF_8));
	}

	public AsnOctets(byte[] value) {
		this(value, OCTET_STRING);
	}

	public AsnOctets(byte[] value, byte type) {
		super(type);
		// A null array is stored as an empty one, so getContents and toString never see null.
		this.value = value == null ? new byte[0] : value;
	}

	public byte[] getValue() {
		return value;
	}

	protected byte[] getContents() {
		return value;
	}

	public String toString() {
		// The 0xff masks print each IpAddress byte unsigned, so 0xC0 shows as 192 and not -64;
		// other values are decoded as UTF-8.
		if (type == IPADDRESS && value.length == 4) {
			return (value[0] & 0xff) + "." + (value[1] & 0xff) + "." + (value[2] & 0xff) + "." + (value[3] & 0xff);
		}
		return new String(value, StandardCharsets.UTF_8);
	}
}
