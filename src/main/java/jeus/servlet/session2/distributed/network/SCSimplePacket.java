/*
 * Holds a packet body as a growable byte array with separate write and read cursors. The add
 * methods append ints, longs, length-prefixed strings and raw bytes at wrcnt, growing the array as
 * needed, and the get methods consume values from rdcnt. sendBody writes a 24-byte header carrying
 * the body length, then wrcnt body bytes starting at wrstart. No field tags are stored, so readers
 * must take values in the same order writers added them.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.net.impl.SocketStream14;
import jeus.util.ErrorMsgManager;
import jeus.util.cnet.NetUtil;
import jeus.util.message.JeusMessage_WebContainer7;

/*
 * access to the body of simple packet must be synchronized by upper level.
 */
public final class SCSimplePacket extends SCPacket {
	/**
	 * Starting size of a freshly allocated body; it doubles until the requested space fits.
	 */
	private static final int MAX_CONTROL_BODY_LEN = 256;

	private byte[] body;

	/**
	 * Also the number of body bytes sendBody writes, and the number of bytes kept when the array
	 * grows.
	 */
	private int wrcnt; // write position
	/**
	 * Set only by setBody; sendBody starts copying the body from here.
	 */
	private int wrstart; // write to offset of byte array
	private int rdcnt; // read position;


	public SCSimplePacket() {
		wrstart = 0;
		wrcnt=0;
		rdcnt=0;
	}
	
	
	// builds a packet from a received message; the body follows the 24-byte header
	SCSimplePacket(SCPacketHeader header, byte[] message) {
		super(header);
		if (message == null) {
			body = null;
		}
		// The received message includes the header, so a message of 24 bytes or fewer yields no
		// body.
		int bodyLen = message.length - 24;
		if (bodyLen <= 0) {
			body = null;
		} else {
			byte[] body = new byte[bodyLen];

			System.arraycopy(message, 24, body, 0, bodyLen);
			this.body = body;
		}

		wrstart = 0;
		wrcnt = 0;
		rdcnt = 0;
	}


	/**
	 * Example: an empty body with wrcnt 0 and cap 300 grows from 256 to 512 bytes. A 256-byte body
	 * with wrcnt 250 and cap 8 needs 258, so it grows to 512 and the first 250 bytes are copied.
	 */
	private void ensureCapacity(int cap) {
		int len1, len2;

		int bodylength = body == null ? 0: body.length;
		if (bodylength == 0) {
			len1 = MAX_CONTROL_BODY_LEN;
			len2 = wrcnt + cap;
			while (len1 < len2) {
				len1 *= 2;
			}
			body = new byte[len1];
		} else if (wrcnt + cap > bodylength) {
			byte[] tmp;

			len1 = bodylength;
			len2 = wrcnt + cap;
			while (len1 < len2) {
				len1 *= 2;
			}

			tmp = new byte[len1];
			System.arraycopy(body, 0, tmp, 0, wrcnt);
			body = tmp;
		}
	}

	/**
	 * Checks against the array length, not wrcnt. A negative length or a null body throws
	 * IllegalStateException with the requested and remaining counts.
	 */
	private void ensurePosition(int len) {
		if (body != null && len >= 0 && body.length - rdcnt >= len) {
			return;
		}else{
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7070, new String[]{String.valueOf(len), (body == null)? String.valueOf(0-rdcnt) : String.valueOf(body.length - rdcnt) }));
		}
	}


	public void resetBody() {
		body = null;
		wrcnt = 0;
		rdcnt = 0;
		wrstart = 0;
	}


	void sendBody(SocketStream14 out) throws IOException {
		if (wrcnt < 0)
			throw new IOException("simple packet's body size is invalid. body size = " + wrcnt);

		// The 24-byte header precedes the body, so a 10-byte body sends 34 bytes.
		int totalSize = 24 + wrcnt;
		ByteBuffer buffer = out.getByteBuffer(totalSize);

		header.setMagic();
		header.setBodyLength(wrcnt);
		buffer.put(header.getHeader(), 0, 24);

		if (wrcnt > 0) {
			buffer.put(body, wrstart, wrcnt);
		}

		out.write(buffer);
	}

	void addBodyInt(int value) {
		ensureCapacity(4);
		NetUtil.writeInt(body, wrcnt, value);
		wrcnt += 4;
	}

	void addBodyLong(long value){
		ensureCapacity(8);
		NetUtil.writeLong(body, wrcnt, value);
		wrcnt += 8;
	}

	public void addBodyString(String value) {
		// Encoded with the platform default charset, matching the decoding in getBodyString; the
		// length prefix counts bytes, not characters.
		byte[] value2 = value.getBytes();
		int len = value2.length;

		ensureCapacity(4+len);
		NetUtil.writeInt(body, wrcnt, len);
		wrcnt += 4;

		System.arraycopy(value2, 0, body, wrcnt, len);
		wrcnt += len;
	}

	public void addBody(byte[] value) {
		ensureCapacity(value.length);
		System.arraycopy(value, 0, body, wrcnt, value.length);
		wrcnt += value.length;
	}

	/**
	 * Adopts the caller's array without copying and leaves rdcnt unchanged; only len bytes from
	 * off are sent.
	 */
	public void setBody(byte[] value, int off, int len) {
		body = value;
		wrcnt = len;
		wrstart = off;
	}

	int getBodyInt() {
		ensurePosition(4);
		int result = NetUtil.readInt(body, rdcnt);
		rdcnt += 4;
		return result;
	}

	long getBodyLong() {
		ensurePosition(8);
		long result = NetUtil.readLong(body, rdcnt);
		rdcnt += 8;
		return result;
	}

	public String getBodyString() {
		ensurePosition(4);
		int len = NetUtil.readInt(body, rdcnt);
		// Rejects a prefix that is negative or runs past the array end before rdcnt moves, so a
		// failed read leaves the cursor in place.
		if (len < 0 || len > body.length - rdcnt - 4) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7070, new String[]{String.valueOf(len), String.valueOf(body.length - rdcnt - 4)}));
		}
		rdcnt += 4;

		String result = new String(body, rdcnt, len);
		rdcnt += len;
		return result;
	}

	byte[] getBody(int len) {
		ensurePosition(len);

		// Reading the whole body from the start returns the internal array itself rather than a
		// copy.
		if (rdcnt == 0 && len == body.length) {
			rdcnt = body.length;
			return body;
		}

		byte[] result = new byte[len];
		System.arraycopy(body, rdcnt, result, 0, len);
		rdcnt += len;
		return result;
	}

	public byte[] getBody() {
		// Marks the body as fully read, so any later get call that needs bytes throws.
		rdcnt = (body == null)? 0 : body.length;
		return body;
	}
}
