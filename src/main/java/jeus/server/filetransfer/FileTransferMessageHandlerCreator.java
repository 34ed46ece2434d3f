/*
 * Builds the reader and writer for one file-transfer connection. Every reader parses into the
 * session given at construction, and the writer type follows the selector type. No timeout action
 * is supplied.
 */
package jeus.server.filetransfer;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;

public class FileTransferMessageHandlerCreator implements StreamContentHandlerCreator {

	private FileTransferSession session;

	public FileTransferMessageHandlerCreator(FileTransferSession session) {
		this.session = session;
	}

	public StreamContentReader createContentReader(StreamHandler handler, int selectorType) throws IOException {
		return new FileTransferMessageCreator(session);
	}

	public StreamContentWriter createContentWriter(int selectorType, StreamHandler handler) {
		// Type 1 matches the NIO selector that FileTransfer creates. Any value other than 1 or 2
		// throws a RuntimeException.
		switch (selectorType) {
		case 1: // NIO
			return new FileTransferMessageNioConverter();
		case 2: // blocking IO
			return new FileTransferMessageBlockingConverter();
		default:
			throw new RuntimeException("invalid selectorType");
		}
	}

	public TimeoutAction createTimeoutAction() {
		return null;
	}

	public ByteBuffer createByteBuffer(int size) {
		return ByteBuffer.allocate(size);
	}

	/**
	 * createBuffer allocates direct memory, while createByteBuffer allocates on the heap.
	 */
	public Buffer createBuffer(int size) {
		return Buffer.allocateDirect(size);
	}
}
