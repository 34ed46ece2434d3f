package jeus.util.stream;

import java.io.ByteArrayInputStream;

/**
 * Reads the bytes of a stored session and tells how far it has read.
 */
public class SessionByteArrayInputStream extends ByteArrayInputStream {
	public SessionByteArrayInputStream(byte[] buf, int offset, int length) {
		super(buf, offset, length);
	}

	/**
	 * The position of the next byte in the array.
	 */
	public synchronized int getPos() {
		return pos;
	}
}
