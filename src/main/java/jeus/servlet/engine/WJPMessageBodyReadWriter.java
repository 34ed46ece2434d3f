package jeus.servlet.engine;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.connection.unified.UnifiedConnectorDummyWriter;
import jeus.servlet.engine.io.EmulatedBlockingInputStream;

/**
 * Reader, receiver and component factory of the blocking-mode emulation handler of a WJP
 * connection in NIO mode (see {@link WebtoBStreamHandlerSocket}). The request processor reads the
 * channel itself through an {@link EmulatedBlockingInputStream}; when the channel is empty the
 * stream asks for read interest and waits. This reader then takes one byte off the channel on the
 * selector thread and hands it to the waiting stream, or the failure when the connection broke.
 */
public class WJPMessageBodyReadWriter implements StreamContentReceiver, StreamContentReader,
		StreamContentHandlerCreator {
	private NIOStreamHandler streamHandler;
	private volatile EmulatedBlockingInputStream emulatedBlockingInputStream;
	private final ByteBuffer oneByte = ByteBuffer.allocate(1);

	public void setEmulatedBlockingInputStream(InputStream inputStream) {
		if (inputStream instanceof EmulatedBlockingInputStream) {
			this.emulatedBlockingInputStream = (EmulatedBlockingInputStream) inputStream;
		}
	}

	// ---------------------------------------------------------------- StreamContentReader

	@Override
	public Object readMessage() throws Exception {
		EmulatedBlockingInputStream in = this.emulatedBlockingInputStream;
		NIOStreamHandler handler = this.streamHandler;
		if (in == null || handler == null) {
			return null;
		}

		oneByte.clear();
		int n;
		try {
			n = handler.readFromChannel(oneByte);
		} catch (IOException e) {
			in.onException(e);
			return null;
		}
		if (n > 0) {
			in.onRead(oneByte.get(0));
		} else if (n < 0) {
			handler.removeEventOp(java.nio.channels.SelectionKey.OP_READ);
			in.onException(new EOFException("the WJP connection was closed by WebtoB: " + handler.getSocket()));
		}
		// the byte goes straight to the waiting stream; nothing is passed to receiveContent
		return null;
	}

	@Override
	public void eventOccurred(NIOStreamHandler.SELECTION_KEY_EVENT eventType) {
		if (eventType == NIOStreamHandler.SELECTION_KEY_EVENT.CLOSED) {
			EmulatedBlockingInputStream in = this.emulatedBlockingInputStream;
			if (in != null) {
				in.onException(new EOFException("the WJP connection is closed"));
			}
		}
	}

	@Override
	public void close() {
	}

	// ---------------------------------------------------------------- StreamContentReceiver

	@Override
	public void receiveContent(Object content, StreamHandler streamHandler, byte[] header) {
		// readMessage never produces content
	}

	@Override
	public void receiveException(Exception exception, StreamHandler streamHandler) {
		EmulatedBlockingInputStream in = this.emulatedBlockingInputStream;
		if (in != null) {
			in.onException(exception instanceof IOException ? (IOException) exception : new IOException(exception));
		}
	}

	// ---------------------------------------------------------------- StreamContentHandlerCreator

	@Override
	public StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) throws IOException {
		this.streamHandler = (NIOStreamHandler) streamHandler;
		return this;
	}

	@Override
	public StreamContentWriter createContentWriter(int selectorType, StreamHandler streamHandler) {
		return new UnifiedConnectorDummyWriter();
	}

	/**
	 * The emulation handler is watched by the read timeouts of the blocking streams, not by the
	 * selector's idle check.
	 */
	@Override
	public TimeoutAction createTimeoutAction() {
		return null;
	}

	@Override
	public ByteBuffer createByteBuffer(int capacity) {
		return ByteBuffer.allocate(capacity);
	}

	@Override
	public Buffer createBuffer(int capacity) {
		return Buffer.allocate(capacity);
	}
}
