/*
 * Extends BufferedInputStream to expose its protected buffer and indexes (buf, pos, count).
 * Callers can take the unread bytes as a ByteBuffer, copy a header straight out of them, and write
 * the indexes back.
 */
package jeus.servlet.engine.io;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebtoBBufferedInputStream extends BufferedInputStream {

	public WebtoBBufferedInputStream(InputStream in) {
		super(in);
	}

	public WebtoBBufferedInputStream(InputStream in, int size) {
		super(in, size);
	}

	public ByteBuffer getAsByteBuffer() {
		final int count = this.count;
		final int pos = this.pos;
		// When every buffered byte is consumed, the indexes reset and the whole buffer is wrapped
		// for refilling. Otherwise the result is a view of the unread bytes, e.g. pos 10 and count
		// 30 give 20 bytes from offset 10.
		if(pos == count) {
			this.pos = 0;
			this.count = 0;
			return ByteBuffer.wrap(buf);
		} else {
			return ByteBuffer.wrap(buf, pos, (count - pos));
		}
	}

	public void fillWJPHeader(ByteBuffer headerBuffer) {
		final int count = this.count;
		final int pos = this.pos;
		if(count == 0 || pos == count) {
			return;
		}
		int currentLength = (count - pos);
		int headerLengthToRead = headerBuffer.remaining();
		// Copies only when the buffered bytes fill all the header's remaining space; otherwise
		// nothing is copied and pos stays unchanged.
		if(headerLengthToRead <=  currentLength) {
			headerBuffer.put(buf, pos, headerLengthToRead);
			this.pos = pos + headerLengthToRead;
		}
	}

	/**
	 * No checks are made; the caller must keep 0 <= pos <= count <= buf.length.
	 */
	public void updateBufferIndex(int pos, int count) {
		this.pos = pos;
		this.count = count;
	}
}
