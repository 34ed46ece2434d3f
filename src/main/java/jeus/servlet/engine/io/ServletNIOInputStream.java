package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A connection's request stream that a servlet may switch to non-blocking reading. Until then its
 * bytes come from a blocking stream over the socket; afterwards from a stream that emulates
 * blocking reads over the non-blocking channel.
 */
public abstract class ServletNIOInputStream extends InputStream {
	protected InputStream backingInputStream;

	protected ServletNIOInputStream(InputStream backingInputStream) {
		this.backingInputStream = backingInputStream;
	}

	/**
	 * From now on, bytes that are not buffered yet are read through the given stream.
	 */
	public void changeBackingInputStream(EmulatedBlockingInputStream emulatedBlockingInputStream) {
		this.backingInputStream = emulatedBlockingInputStream;
	}

	/**
	 * @return the array that non-blocking reads of the body go into
	 */
	public abstract byte[] getBufferRef();

	/**
	 * @return the body bytes already buffered and not read yet, or null when there are none
	 */
	public abstract ServletNIOByteBuffer getRemainingData() throws IOException;
}
