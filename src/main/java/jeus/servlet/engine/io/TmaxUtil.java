package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The Class TmaxUtil.
 *
 */
public class TmaxUtil {

	/** The Constant VER3_HEADER. */
	public static final TmaxHeader VER3_HEADER = TmaxHeaderVer3.getInstnace();

	/** The Constant VER4_HEADER. */
	public static final TmaxHeader VER4_HEADER = TmaxHeaderVer4.getInstnace();

	/** The Constant VER3_HEADER_LEN. */
	private static final int VER3_HEADER_LEN = VER3_HEADER.TMAX_HEADER_SIZE();

	/** The Constant VER4_HEADER_LEN. */
	private static final int VER4_HEADER_LEN = VER4_HEADER.TMAX_HEADER_SIZE();

	/**
	 * Make header.
	 * 
	 * @param tmHeader
	 *            the tm header
	 * @param msgtype
	 *            the msgtype
	 * @return the byte[]
	 */
	public static byte[] makeHeader(TmaxHeader tmHeader, int msgtype) {
		// The header is all zero except the magic number at offset 0 and the message type at
		// MSGTYPE_OFFSET; callers fill in any other field afterwards.
		byte[] header = new byte[tmHeader.TMAX_HEADER_SIZE()];
		TmaxUtil.writeInt(header, tmHeader.MAGIC_NUMBER(), 0);
		TmaxUtil.writeInt(header, msgtype, tmHeader.MSGTYPE_OFFSET());
		return header;
	}

	/**
	 * Write int.
	 * 
	 * @param array
	 *            the array
	 * @param value
	 *            the value
	 * @param offset
	 *            the offset
	 */
	public static void writeInt(byte[] array, int value, int offset) {
		// Big-endian, most significant byte first: 0x01020304 at offset 0 gives bytes 01 02 03 04.
		// Four bytes from offset must fit in the array.
		array[offset + 0] = (byte) (value >> 24);
		array[offset + 1] = (byte) (value >> 16);
		array[offset + 2] = (byte) (value >> 8);
		array[offset + 3] = (byte) (value);
	}

	/**
	 * Read int.
	 * 
	 * @param array
	 *            the array
	 * @param offset
	 *            the offset
	 * @return the int
	 */
	public static int readInt(byte[] array, int offset) {
		// Java bytes are signed, so adding 256 to a negative byte gives its unsigned value, e.g.
		// (byte) 0xFF = -1 becomes 255. This is the inverse of writeInt.
		int ch1 = (array[offset] >= 0) ? array[offset] : 256 + array[offset];
		int ch2 = (array[offset + 1] >= 0) ? array[offset + 1] : 256 + array[offset + 1];
		int ch3 = (array[offset + 2] >= 0) ? array[offset + 2] : 256 + array[offset + 2];
		int ch4 = (array[offset + 3] >= 0) ? array[offset + 3] : 256 + array[offset + 3];
		// Each part has its own 8 bits, so the sum equals a bitwise OR; a first byte of 0x80 or
		// more gives a negative int.
		return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
	}

	/**
	 * Write string.
	 * 
	 * @param tmaxHeader
	 *            the tmax header
	 * @param array
	 *            the array
	 * @param value
	 *            the value
	 * @param offset
	 *            the offset
	 */
	public static void writeString(TmaxHeader tmaxHeader, byte[] array, String value, int offset) {
		// At most TMAX_NAME_LENGTH bytes are copied, followed by a zero terminator, so the target
		// needs len + 1 bytes from offset.
		int len = value.length();
		if (len > tmaxHeader.TMAX_NAME_LENGTH()) {
			len = tmaxHeader.TMAX_NAME_LENGTH();
		}
		byte[] name = value.getBytes();
		System.arraycopy(name, 0, array, offset, len);
		array[offset + len] = 0;
	}

	/**
	 * Read string.
	 * 
	 * @param array
	 *            the array
	 * @param offset
	 *            the offset
	 * @param len
	 *            the len
	 * @return the string
	 */
	public static String readString(byte[] array, int offset, int len) {
		// Decodes with the platform default charset.
		return new String(array, offset, len);
	}

	/**
	 * Detect header.
	 * 
	 * @param in
	 *            the in
	 * @return the object[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static Object[] detectHeader(InputStream in) throws IOException {
		// Only the version-3 length is read first, because the magic at offset 0 decides the
		// version; a version-3 peer never has extra bytes consumed.
		byte[] reply1 = new byte[VER3_HEADER_LEN];
		readFully(in, reply1, reply1.length, 0);
		int magic = readInt(reply1, 0);
		if (magic == VER3_HEADER.MAGIC_NUMBER()) {
			// Element 0 is the header bytes and element 1 is the matching TmaxHeader; callers cast
			// both.
			return new Object[] { reply1, VER3_HEADER };
		} else if (magic == VER4_HEADER.MAGIC_NUMBER()) {
			byte[] reply2 = new byte[VER4_HEADER_LEN];
			System.arraycopy(reply1, 0, reply2, 0, VER3_HEADER_LEN);
			// Reading resumes right after the bytes already copied, so reply2 ends up holding the
			// whole version-4 header.
			readFully(in, reply2, (VER4_HEADER_LEN - VER3_HEADER_LEN), VER3_HEADER_LEN);
			return new Object[] { reply2, VER4_HEADER };
		} else {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3111, Integer.valueOf(magic)));
		}
	}

	/**
	 * Recv header.
	 * 
	 * @param tmHeader
	 *            the tm header
	 * @param in
	 *            the in
	 * @return the byte[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static byte[] recvHeader(TmaxHeader tmHeader, InputStream in) throws IOException {
		byte[] reply = new byte[tmHeader.TMAX_HEADER_SIZE()];
		readFully(in, reply, reply.length, 0);
		return checkMagic(tmHeader, reply);
	}

	/**
	 * Recv header.
	 * 
	 * @param tmHeader
	 *            the tm header
	 * @param channel
	 *            the channel
	 * @return the byte[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static byte[] recvHeader(TmaxHeader tmHeader, SocketChannel channel) throws IOException {
		// A single channel.read may return fewer bytes, or 0, so the loop repeats until the whole
		// header is in; -1 means the peer closed.
		byte[] reply = new byte[tmHeader.TMAX_HEADER_SIZE()];
		ByteBuffer replyByteBuffer = ByteBuffer.allocate(reply.length);

		int count = 0;
		do {
			int n = channel.read(replyByteBuffer);
			if (n != -1) {
				count += n;
			} else {
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3112));
			}
		} while (count < tmHeader.TMAX_HEADER_SIZE());

		// flip makes the buffer readable from position 0, so get copies exactly the bytes
		// received.
		replyByteBuffer.flip();
		replyByteBuffer.get(reply);

		return checkMagic(tmHeader, reply);
	}

	/**
	 * Check magic.
	 * 
	 * @param tmHeader
	 *            the tm header
	 * @param reply
	 *            the reply
	 * @return the byte[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private static byte[] checkMagic(TmaxHeader tmHeader, byte[] reply) throws IOException {
		int magic = readInt(reply, 0);

		if (magic != tmHeader.MAGIC_NUMBER()) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3111, Integer.valueOf(magic)));
		}

		return reply;
	}

	/**
	 * Recv data.
	 * 
	 * @param in
	 *            the in
	 * @param datalen
	 *            the datalen
	 * @return the byte[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static byte[] recvData(InputStream in, int datalen) throws IOException {
		// A datalen of 0 returns an empty array without reading; a negative one throws
		// NegativeArraySizeException.
		byte[] data = new byte[datalen];
		readFully(in, data, data.length, 0);
		return data;
	}

	/**
	 * Read fully.
	 * 
	 * @param in
	 *            the in
	 * @param buf
	 *            the buf
	 * @param len
	 *            the len
	 * @param off
	 *            the off
	 * @return the int
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private static int readFully(InputStream in, byte[] buf, int len, int off) throws IOException {
		// InputStream.read may return fewer bytes than asked, so this loops; end of stream before
		// len bytes throws EOFException. On success it returns len.
		int n = 0;
		while (n < len) {
			int count = in.read(buf, off + n, len - n);
			if (count < 0)
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3110));
			n += count;
		}
		return n;
	}

	/**
	 * Unregister connection.
	 * 
	 * @param tmHeader
	 *            the tm header
	 * @param out
	 *            the out
	 * @param in
	 *            the in
	 * @param tmm
	 *            the tmm
	 * @param procType
	 *            the proc type
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static void unregisterConnection(TmaxHeader tmHeader, OutputStream out, InputStream in, boolean tmm,
			int procType) throws IOException {
		int msgtype;
		byte[] reply;

		// Sends message type 105, then skips every incoming header until one with message type
		// 1105 arrives.
		byte[] header = makeHeader(tmHeader, 105);

		if (tmm) {
			// Only in tmm mode is procType written at TYPE_OFFSET; otherwise that field stays
			// zero.
			writeInt(header, procType, tmHeader.TYPE_OFFSET());
		}

		out.write(header);
		out.flush();

		do {
			reply = recvHeader(tmHeader, in);
			msgtype = readInt(reply, tmHeader.MSGTYPE_OFFSET());
		} while (msgtype != 1105);
	}

	/**
	 * Byte array to hex string.
	 * 
	 * @param in
	 *            the in
	 * @return the string
	 */
	public static String byteArrayToHexString(byte in[]) {
		return byteArrayToHexString(in, 0, in.length);
	}

	/**
	 * Byte array to hex string.
	 * 
	 * @param in
	 *            the in
	 * @param offset
	 *            the offset
	 * @param len
	 *            the len
	 * @return the string
	 */
	public static String byteArrayToHexString(byte in[], int offset, int len) {
		return byteArrayToHexString(in, offset, len, true, true);
	}

	/**
	 * Byte array to hex string.
	 * 
	 * @param in
	 *            the in
	 * @param offset
	 *            the offset
	 * @param len
	 *            the len
	 * @param lineBreak
	 *            the line break
	 * @param hasSpace
	 *            the has space
	 * @return the string
	 */
	public static String byteArrayToHexString(byte in[], int offset, int len, boolean lineBreak, boolean hasSpace) {
		byte ch = 0x00;
		int i = offset;

		// Null input or a non-positive len gives null, not an empty string.
		if (in == null || len <= 0)
			return null;

		String[] pseudo = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

		StringBuffer out = new StringBuffer(len * 2);
		int count = 0;

		while (i < offset + len) {
			// Separate every 8 bytes.
			if (count != 0 && (count % 8) == 0) {
				// For bytes 0x00 to 0x08 with no spaces, this gives "0001020304050607:08".
				if (lineBreak) {
					out.append('\n');
				} else {
					out.append(':');
				}
			}

			ch = (byte) (in[i] & 0xF0); // Strip off high nibble
			ch = (byte) (ch >>> 4); // shift the bits down
			ch = (byte) (ch & 0x0F); // must do this is high order bit is on!
			out.append(pseudo[(int) ch]); // convert the nibble to a String
											// Character
			// Second 4 bits,
			ch = (byte) (in[i] & 0x0F); // Strip off low nibble
			out.append(pseudo[(int) ch]); // convert the nibble to a String
											// Character

			// set delimiter
			if (hasSpace) {
				out.append(' ');
			}
			i++;
			count++;
		}
		return new String(out);
	}

}
