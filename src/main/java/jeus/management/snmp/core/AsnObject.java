package jeus.management.snmp.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * A BER-encoded ASN.1 value as SNMP uses it: one tag byte, a definite length and the contents.
 */
public abstract class AsnObject implements Serializable {
	private static final long serialVersionUID = -4432651960417335711L;

	/** Largest datagram read or sent, in bytes. */
	public static int MAX_PACKET_SIZE = 4096;

	protected byte type;

	protected AsnObject(byte type) {
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	/**
	 * The encoded contents, without tag and length.
	 */
	protected abstract byte[] getContents() throws IOException;

	public void write(OutputStream out) throws IOException {
		byte[] contents = getContents();
		out.write(type);
		writeLength(out, contents.length);
		out.write(contents);
	}

	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		write(bos);
		return bos.toByteArray();
	}

	static void writeLength(OutputStream out, int length) throws IOException {
		if (length < 0x80) {
			out.write(length);
		} else if (length < 0x100) {
			out.write(0x81);
			out.write(length);
		} else if (length < 0x10000) {
			out.write(0x82);
			out.write(length >> 8);
			out.write(length);
		} else {
			out.write(0x84);
			out.write(length >> 24);
			out.write(length >> 16);
			out.write(length >> 8);
			out.write(length);
		}
	}
}
