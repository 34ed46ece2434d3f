/*
 * Factory from which a connector stream handler gets its reader, writer, timeout action and
 * buffers. Every reader and writer is new, while the single timeout action passed in is shared by
 * all readers this creator makes and returned by createTimeoutAction.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;

public class UnifiedConnectorHandlerCreator implements StreamContentHandlerCreator {

	/**
	 * Package-private so subclasses in this package, such as the TCP creator, can pass it to their
	 * own readers.
	 */
	final UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction;

	public UnifiedConnectorHandlerCreator(UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction) {
		this.unifiedConnectorTimeoutAction = unifiedConnectorTimeoutAction;
	}

	public StreamContentReader createContentReader(StreamHandler endpoint, int selectorType) throws IOException {
		return new UnifiedConnectorContentReader(endpoint, unifiedConnectorTimeoutAction);
	}

	public StreamContentWriter createContentWriter(int selectorType, StreamHandler endpoint) {
		return new UnifiedConnectorDummyWriter();
	}

	public TimeoutAction createTimeoutAction() {
		return unifiedConnectorTimeoutAction;
	}

	/**
	 * A heap buffer of exactly newLimit bytes, whereas createBuffer asks for direct memory.
	 */
	public ByteBuffer createByteBuffer(int newLimit) {
		return ByteBuffer.allocate(newLimit);
	}

	public Buffer createBuffer(int newSize) {
		return Buffer.allocateDirect(newSize);
	}
}
