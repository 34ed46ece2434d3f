package jeus.servlet.engine.io;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.servlet.connection.unified.UnifiedConnectorDummyWriter;

/**
 * Makes the reader of the stream handler that serves a connection whose servlet uses
 * non-blocking IO. The handler starts either in non-blocking read mode or in blocking-emulation
 * mode and may switch to non-blocking later. It has no idle timeout of its own: the servlet's
 * async timeout applies.
 */
class NonBlockingIOHandlerCreator implements StreamContentHandlerCreator {
	private volatile byte[] buffer;
	private volatile boolean nonBlockingReadMode;

	NonBlockingIOHandlerCreator(byte[] buffer, boolean nonBlockingReadMode) {
		this.buffer = buffer;
		this.nonBlockingReadMode = nonBlockingReadMode;
	}

	/**
	 * Switches the handler's reader to non-blocking reads into the given buffer.
	 */
	void changeToNonblockingReadMode(byte[] buffer) {
		this.buffer = buffer;
		this.nonBlockingReadMode = true;
	}

	boolean isNonBlockingReadMode() {
		return nonBlockingReadMode;
	}

	byte[] getBuffer() {
		return buffer;
	}

	public StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) throws IOException {
		return new NonBlockingContentReader(streamHandler, this);
	}

	public StreamContentWriter createContentWriter(int selectorType, StreamHandler streamHandler) {
		return new UnifiedConnectorDummyWriter();
	}

	public TimeoutAction createTimeoutAction() {
		return null;
	}

	public ByteBuffer createByteBuffer(int capacity) {
		return ByteBuffer.allocate(capacity);
	}

	public Buffer createBuffer(int capacity) {
		return Buffer.allocate(capacity);
	}
}
