package jeus.servlet.engine.io;

/**
 * Request body bytes handed to a servlet that reads in non-blocking mode. A view over a
 * java.nio.ByteBuffer that may also have to keep a stream it came from in step.
 */
public interface ServletNIOByteBuffer {

	/**
	 * @return true when position(int, boolean) may be used to skip bytes
	 */
	boolean skipSupported();

	boolean hasRemaining();

	int remaining();

	int position();

	/**
	 * @param moveBufferedInputStreamPosition whether the stream the bytes came from moves too
	 */
	void position(int newPosition, boolean moveBufferedInputStreamPosition);

	void get(byte[] dst);

	void get(byte[] dst, int offset, int length);

	int get();

	int limit();

	void limit(int newLimit);

	ServletNIOByteBuffer slice();

	ServletNIOByteBuffer wrap(byte[] array, int start, int length);
}
