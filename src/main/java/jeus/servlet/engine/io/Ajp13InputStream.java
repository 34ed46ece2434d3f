/*
 * Reads AJP 1.3 packets from a stream into a growable receive buffer and serves them two ways:
 * typed getters that decode fields of a forwarded request, and InputStream reads for the request
 * body. parseRequestHeader loops over incoming packets, answering each CPING with CPONG through
 * the paired output stream, until a forward-request packet arrives; it then calls the request's
 * parse. After that, fill asks the peer for another body packet whenever the current one is used
 * up. setOutputStream must be called before parsing or reading. pos, count and payloadLength index
 * rcvbuf for the current packet only.
 */
package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import jeus.servlet.engine.Ajp13ServletRequest;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.servlet.util2.buf.MessageBytes;
import jeus.util.message.JeusMessageBundles;

public class Ajp13InputStream extends InputStream implements Ajp13Constants {
	/**
	 * Command written by requestNextBody to ask the peer for the next body packet.
	 */
	private final static byte[] GET_BODY_CHUNK = { 65, 66, 0, 3, 6, 31, -6 };
    /**
     * Written in reply to every CPING in parseRequestHeader.
     */
    public static final byte[] CPONG_ARRAY = { 65, 66, 0, 1, JK_AJP13_CPONG };

	private final InputStream in;
	private Ajp13OutputStream out;

	private final byte[] ajp13Header;
	/**
	 * Holds only the current packet's payload; readAjp13PacketHeader replaces it with a larger
	 * array when a payload does not fit.
	 */
	private byte[] rcvbuf;
	/**
	 * pos is the next unread index, count the number of payload bytes read so far, payloadLength
	 * the current packet's payload size.
	 */
	private int pos;
	private int count;
	private int payloadLength;

	/**
	 * True once a forward request has been accepted; only then may fill fetch further body
	 * packets.
	 */
	private boolean httpHeaderRead;

	public Ajp13InputStream(InputStream in) {
		this.in = in;
		ajp13Header = new byte[HEADER_SIZE];
		rcvbuf = new byte[MAX_BUF_SIZE];
	}

	public void setOutputStream(Ajp13OutputStream out) {
		this.out = out;
	}

	public void close() throws IOException {
		if (in != null)
			in.close();
		if (out != null)
			out.close();
		// Runs after both streams are closed, so the indexes are zeroed even though the buffers
		// stay allocated.
		clear();
	}

	/**
	 * reset the position pointer of buffer
	 */
	public void clear() {
		pos = 0;
		count = 0;
		payloadLength = 0;
	}

	public void parseRequestHeader(Ajp13ServletRequest request) throws IOException, NotAllowedRequestException {
		while (true) {
			clear();
			httpHeaderRead = false;
			// Packets with an empty payload are skipped, and the next header is read in their
			// place.
			do {
				readAjp13PacketHeader();
			} while (payloadLength == 0);
			// readHeader=true makes a stream that ends mid-payload an EOFException, not a silent
			// 0.
			ensureCapacity(payloadLength, true);
			byte opcode = getByte();
			if (opcode != JK_AJP13_FORWARD_REQUEST && opcode != JK_AJP13_CPING) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3730, opcode));
			} else if (opcode != JK_AJP13_CPING) {
				// Set before parse and followed by clear, which leaves pos, count and
				// payloadLength at 0. That meets fill's condition, so the first body read sends
				// GET_BODY_CHUNK.
				httpHeaderRead = true;
				request.parse();
				// Request: 0x12 0x34 (2byte) <size of request> (2 bytes) <prefix code> <Request>
				// Response: 0x41 0x42 (2byte) <size of response> (2 bytes) <Response>
				clear();
				return;
			} else {
				// After replying, the loop clears and waits for the next packet.
				out.writeCommand(CPONG_ARRAY); // server alive check
			}
		}

	}

	/*
	 * reads interpret fixed-length length of request
	 */
	private void readAjp13PacketHeader() throws IOException {
		int n = 0;
		// read may return fewer bytes than asked, so it loops until all 4 header bytes have
		// arrived.
		for (int cnt = 0; cnt < HEADER_SIZE; cnt += n) {
			n = in.read(ajp13Header, cnt, ajp13Header.length - cnt);
			if (n < 0) {
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3731));
			}
		}

		int magic = getHeaderShort(0);
		if (magic == RX_MAGIC) {
			// Unsigned 16-bit length, from 0 to 65535.
			payloadLength = getHeaderShort(2);
			// Doubles until large enough, e.g. 8192 with a 20000-byte payload grows to 16384 and
			// then 32768.
			if (rcvbuf.length < payloadLength) { // real length
				int newLen = rcvbuf.length;
				do {
					newLen *= 2;
				} while (newLen < payloadLength);
				rcvbuf = new byte[newLen];
			}

			if (payloadLength < 0) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3733, payloadLength));
			}
		} else {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3732,
					Integer.toHexString(magic)));
		}
	}

	/**
	 * Calls fill until at least len unread bytes are buffered and returns len. It returns 0 for
	 * len <= 0, or when data runs out and readHeader is false.
	 */
	private int ensureCapacity(int len, boolean readHeader) throws IOException {
		if (len <= 0) {
			return 0;
		}

		int n;
		do {
			n = fill(len);
			if (n <= 0) {
				if (readHeader) {
					throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3731));
				}
				return 0;
			}
		} while (count - pos < len);
		return len;
	}

	/**
	 * fill read packet
	 *
	 * @param len
	 *            surplus data length of packet (Note: Data less than the required length)
	 * @return the data size expected to be read.
	 * @throws IOException
	 *             Thrown for I/O error
	 */
	private int fill(int len) throws IOException {
		boolean newbody = false;
		// The current packet is fully consumed during the body phase, so another one is requested.
		if (httpHeaderRead && pos >= count && count >= payloadLength) {
			requestNextBody();
			newbody = true;
		}

		if (payloadLength < 0) {
			throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3733, payloadLength));
		} else if (payloadLength == 0) {
			// An empty body packet means no more body; whatever is still unread is returned,
			// normally 0.
			return count - pos;
		}

		int n;
		while (count - pos < len) {
			// Reads at most up to payloadLength, so bytes of the following packet are never pulled
			// into rcvbuf.
			n = in.read(rcvbuf, count, payloadLength - count);
			if (n < 0) {
				// End of stream with nothing unread gives 0; otherwise the partial data already
				// buffered is returned.
				if (count <= pos) {
					return 0;
				}
				break;
			}

			count += n;
			if (count >= payloadLength)
				break;
		}

		if (newbody) {
			// Skips the first two bytes of a freshly requested body packet's payload, so callers
			// see only the data after them.
			getShort();
		}

		return count - pos; // expected size of data to be read
	}

	/**
	 * Resets the indexes, sends the request command, then reads the reply header, which sets
	 * payloadLength and may grow rcvbuf.
	 */
	private void requestNextBody() throws IOException {
		clear();
		out.writeCommand(GET_BODY_CHUNK);
		readAjp13PacketHeader();
	}

	public int read() throws IOException {
		int read = ensureCapacity(1, false);
		if (read < 1) {
			return -1;
		} else {
			return (rcvbuf[pos++] & 0xFF);
		}
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		} else if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		}

		int filled = fill(len);
		if (filled <= 0) {
			return -1;
		} else {
			// Fast path when all len bytes are already buffered.
			if (pos + len <= count) {
				System.arraycopy(rcvbuf, pos, b, off, len);
				pos += len;
				return len;
			} else {
				// Copies what is buffered, refills, and repeats until len bytes are copied or fill
				// returns 0. For example, with 10 bytes buffered, len 25 and a next packet of 15
				// bytes, it returns 25.
				int toCopy = len;
				int c;
				while (toCopy > 0) {
					c = (count - pos) < 0 ? 0 : (count - pos);
					c = (c < toCopy) ? c : toCopy;
					System.arraycopy(rcvbuf, pos, b, off, c);
					toCopy -= c;
					off += c;
					pos += c;
					if (toCopy <= 0) {
						break;
					}
					filled = fill(toCopy);
					if (filled == 0) {
						break;
					}
				}
				return len - toCopy;
			}
		}
	}

	/**
	 * Read 2 bytes of the packet header at the given index
	 */
	public int getHeaderShort(int pos) {
		// Big-endian unsigned value from two header bytes.
		int b1 = ajp13Header[pos] & 0xFF;
		int b2 = ajp13Header[pos + 1] & 0xFF;
		return (b1 << 8) + b2;
	}

	/**
	 * rcvbuf read 2byte
	 */
	public int getShort() {
		// Same value as peekShort, but pos advances by 2.
		int result = peekShort();
		pos += 2;
		return result;
	}

	/**
	 * rcvbuf read 2byte
	 */
	public int peekShort() {
		int b1 = rcvbuf[pos] & 0xFF;
		int b2 = rcvbuf[pos + 1] & 0xFF;
		return (b1 << 8) + b2;
	}

	/**
	 * rcvbuf read 1byte
	 */
	public byte getByte() {
		byte res = rcvbuf[pos];
		pos += 1;
		return res;
	}

	public byte peekByte() {
		return rcvbuf[pos];
	}

	/**
	 * rcvbuf read 1byte
	 */
	public boolean getBool() {
		return (getByte() == 1);
	}

	/**
	 * Field layout: a 2-byte length, that many bytes, then a 0 terminator. Length 0xFFFF means
	 * null. The bytes are decoded with the platform default charset.
	 */
	public String getString() {
		int length = getShort();
		if (length == 0xFFFF || length == -1) {
			return null;
		}

		// Throws ArrayIndexOutOfBoundsException when the string plus its terminator would end
		// beyond payloadLength + HEADER_SIZE.
		validatePos(pos + length + 1);

		String s = new String(rcvbuf, pos, length);
		pos += length;
		pos++; // skip the terminating \0

		return s;
	}

	/**
	 * rcvbuf read String
	 *
	 * @param enc
	 *            encoding type
	 * @return String
	 */
	public String getString(String enc) {
		int length = getShort();
		if (length == 0xFFFF || length == -1) {
			return null;
		}

		validatePos(pos + length + 1);

		String s;
		try {
			s = new String(rcvbuf, pos, length, enc);
		} catch (UnsupportedEncodingException uee) {
			// An unsupported encoding name falls back to the platform default charset instead of
			// failing.
			s = new String(rcvbuf, pos, length);
		}

		pos += length;
		pos++; // skip the terminating \0

		return s;
	}

	/**
	 * read bytes with MessageBytes
	 */
	public void getBytes(MessageBytes mb) {
		doGetBytes(mb, true);
	}

	/**
	 * Same layout as getString. getBytes always passes terminated=true, so the terminator byte is
	 * skipped too.
	 */
	private void doGetBytes(MessageBytes mb, boolean terminated) {
		int length = getShort();
		if (length == 0xFFFF || length == -1) {
			// A null field leaves mb recycled, with no bytes set.
			mb.recycle();
			return;
		}

		if (terminated)
			validatePos(pos + length + 1);
		else
			validatePos(pos + length);

		mb.setBytes(rcvbuf, pos, length);
		mb.getCharChunk().recycle();
		pos += length;

		if (terminated)
			pos++;
	}

	private void validatePos(int posToTest) {
		if (posToTest > payloadLength + HEADER_SIZE) {
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
