/*
 * Fixed 24-byte packet header, read and written through NetUtil as six int fields. The layout is
 * magic at offset 0, opcode at 4, sequence number at 8, body length at 12, flags at 16 and error
 * code at 20. Received headers are validated by their magic number.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;

import jeus.util.ErrorMsgManager;
import jeus.util.cnet.NetUtil;
import jeus.util.message.JeusMessage_WebContainer7;

public final class SCPacketHeader implements SCConstants {
	private byte[] header;

	SCPacketHeader() {
		header = new byte[HEADER_SIZE];
	}

	/**
	 * Keeps the caller's array rather than copying it.
	 */
	SCPacketHeader(byte[] header) throws IOException {
		this.header = header;
		checkMagic();
	}

	void reset() {
		header = new byte[HEADER_SIZE];
	}

	int getMagic() {
		return NetUtil.readInt(header, 0);
	}

	public void setOpcode(int value) {
		NetUtil.writeInt(header, 4, value);
	}

	public int getOpcode() {
		return NetUtil.readInt(header, 4);
	}

	void setSeqno(int value) {
		NetUtil.writeInt(header, 8, value);
	}

	int getSeqno() {
		return NetUtil.readInt(header, 8);
	}

	public void setBodyLength(int value) {
		NetUtil.writeInt(header, 12, value);
	}

	int getBodyLength() {
		return NetUtil.readInt(header, 12);
	}

	public void setFlag(int value) {
		// Bits are ORed into the existing value, so setFlag can add bits but never clear them;
		// only reset() or a fresh header starts the field from zero.
		NetUtil.writeInt(header, 16, (NetUtil.readInt(header, 16) | value));
	}

	public int getFlag() {
		return NetUtil.readInt(header, 16);
	}

	public void setErrorCode(int value) {
		NetUtil.writeInt(header, 20, value);
	}

	public int getErrorCode() {
		return NetUtil.readInt(header, 20);
	}

	public byte[] getHeader() {
		// Returns the live array, so changes made through the setters show up in it.
		return header;
	}

	public void setMagic() {
		NetUtil.writeInt(header, 0, MAGIC);
	}

	public void recv(byte[] message) throws IOException {
		// Only the first 24 bytes are copied; the body stays in the caller's message.
		System.arraycopy(message, 0, header, 0, HEADER_SIZE);
		checkMagic();
	}

	private void checkMagic() throws IOException {
		int magic = getMagic();
		if (magic != MAGIC) {
			throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7037,
					Integer.toHexString(magic)));
		}
	}
}
