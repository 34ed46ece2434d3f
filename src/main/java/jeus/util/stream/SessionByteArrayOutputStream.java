package jeus.util.stream;

import java.io.ByteArrayOutputStream;

/**
 * The bytes of a session being written; a value written earlier can be set afterwards (e.g. a
 * count known only at the end).
 */
public class SessionByteArrayOutputStream extends ByteArrayOutputStream {
	public SessionByteArrayOutputStream() {
		super();
	}

	public SessionByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * The bytes written so far, as a new array.
	 */
	public synchronized byte[] getByteArray() {
		return toByteArray();
	}

	public synchronized int getCount() {
		return count;
	}

	/**
	 * Sets the four bytes at the offset to the int, big-endian as DataOutputStream writes it.
	 */
	public synchronized void writeInt(int offset, int value) {
		if (offset < 0 || offset + 4 > count)
			throw new IndexOutOfBoundsException("offset " + offset + ", count " + count);
		buf[offset] = (byte) (value >>> 24);
		buf[offset + 1] = (byte) (value >>> 16);
		buf[offset + 2] = (byte) (value >>> 8);
		buf[offset + 3] = (byte) value;
	}
}
