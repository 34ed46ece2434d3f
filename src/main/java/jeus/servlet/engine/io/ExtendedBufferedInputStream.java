package jeus.servlet.engine.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A buffered socket stream whose buffer can also be read from outside: movePosition steps over
 * bytes taken directly from it, and bufferedCount tells how many are left in it.
 */
public class ExtendedBufferedInputStream extends BufferedInputStream {

	public ExtendedBufferedInputStream(InputStream in, int size) {
		super(in, size);
	}

	/**
	 * Steps over bytes of the buffer that were consumed outside this stream.
	 */
	public synchronized void movePosition(int length) {
		pos = Math.min(pos + length, count);
	}

	/**
	 * @return the bytes in the buffer that can be read without touching the socket
	 */
	public synchronized int bufferedCount() {
		return count - pos;
	}
}
