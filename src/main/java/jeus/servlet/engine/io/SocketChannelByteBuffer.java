package jeus.servlet.engine.io;

import java.nio.ByteBuffer;

/**
 * Body bytes read from the socket channel into a buffer of the request stream.
 */
public class SocketChannelByteBuffer implements ServletNIOByteBuffer {
	private final ByteBuffer actual;

	public SocketChannelByteBuffer(ByteBuffer actual) {
		this.actual = actual;
	}

	public boolean skipSupported() {
		return true;
	}

	public boolean hasRemaining() {
		return actual.hasRemaining();
	}

	public int remaining() {
		return actual.remaining();
	}

	public int position() {
		return actual.position();
	}

	/**
	 * The bytes are not backed by a stream, so the flag makes no difference.
	 */
	public void position(int newPosition, boolean moveBufferedInputStreamPosition) {
		actual.position(newPosition);
	}

	public void get(byte[] dst) {
		actual.get(dst);
	}

	public void get(byte[] dst, int offset, int length) {
		actual.get(dst, offset, length);
	}

	public int get() {
		return actual.get();
	}

	public int limit() {
		return actual.limit();
	}

	public void limit(int newLimit) {
		actual.limit(newLimit);
	}

	public ServletNIOByteBuffer slice() {
		return new SocketChannelByteBuffer(actual.slice());
	}

	public ServletNIOByteBuffer wrap(byte[] array, int start, int length) {
		return new SocketChannelByteBuffer(ByteBuffer.wrap(array, start, length));
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + actual;
	}
}
