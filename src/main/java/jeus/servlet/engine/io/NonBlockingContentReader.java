package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * Reads request body bytes on the selector thread for a servlet input stream. In non-blocking
 * mode it reads as much as the channel has into the stream's buffer and hands it over, or
 * END_OF_STREAM once the client has sent everything. In blocking-emulation mode it only takes one
 * byte, which wakes the waiting reader.
 */
class NonBlockingContentReader implements StreamContentReader {
	/**
	 * Handed over, by identity, when the channel reached its end.
	 */
	static final ByteBuffer END_OF_STREAM = ByteBuffer.wrap(new byte[] { -1 });

	private final NIOStreamHandler streamHandler;
	private final NonBlockingIOHandlerCreator creator;

	NonBlockingContentReader(StreamHandler streamHandler, NonBlockingIOHandlerCreator creator) {
		this.streamHandler = (NIOStreamHandler) streamHandler;
		this.creator = creator;
	}

	public Object readMessage() throws Exception {
		if (creator.isNonBlockingReadMode()) {
			ByteBuffer data = readInNonblockingMode(streamHandler, creator.getBuffer());
			if (data == null) {
				return END_OF_STREAM;
			}
			return data.hasRemaining() ? data : null;
		}

		ByteBuffer one = ByteBuffer.allocate(1);
		int n = readFromSocketChannel(streamHandler, one);
		if (n < 0) {
			throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
		}
		if (n == 0) {
			return null;
		}
		one.flip();
		return one;
	}

	public void close() {
	}

	/**
	 * @return the bytes read, 0 when the channel has none now, -1 at its end
	 */
	static int readFromSocketChannel(NIOStreamHandler streamHandler, ByteBuffer byteBuffer) throws IOException {
		return streamHandler.readFromChannel(byteBuffer);
	}

	/**
	 * Reads what the channel has into the buffer.
	 *
	 * @return the bytes read (none when the channel has nothing now), or null at its end
	 */
	static ByteBuffer readInNonblockingMode(NIOStreamHandler streamHandler, byte[] buffer) throws IOException {
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		int n = readFromSocketChannel(streamHandler, byteBuffer);
		if (n < 0) {
			return null;
		}
		byteBuffer.flip();
		return byteBuffer;
	}
}
