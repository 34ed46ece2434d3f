package jeus.util.oneport;

import java.io.EOFException;
import java.io.InputStream;

/**
 * The first bytes of a connection, read again by each recognizer.
 */
public class OnePortInputStream extends InputStream {
	private final byte[] bytes;
	private final int length;
	private int pos;

	OnePortInputStream(byte[] bytes, int length) {
		this.bytes = bytes;
		this.length = length;
	}

	void rewind() {
		pos = 0;
	}

	/**
	 * The next byte; past the bytes received, EOFException, as no recognizer may read further.
	 */
	public int read() throws EOFException {
		if (pos >= length)
			throw new EOFException("no more of the first bytes");
		return bytes[pos++] & 0xFF;
	}

	public int available() {
		return length - pos;
	}
}
