package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.WriteResult;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.message.JeusMessageBundles;

/**
 * Blocking writes over a non-blocking channel: each write is queued on the stream handler and
 * the writer waits until the selector has written it, at most the socket timeout. The handler may
 * be exchanged while the connection moves between selectors. Once the servlet switches to
 * non-blocking writing, this stream refuses to be written.
 */
public class EmulatedBlockingOutputStream extends OutputStream {
	private volatile NIOStreamHandler streamHandler;
	private volatile boolean illegalState;

	public EmulatedBlockingOutputStream(StreamHandler streamHandler) {
		this.streamHandler = (NIOStreamHandler) streamHandler;
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (illegalState) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4108));
		}
		if (len == 0) {
			return;
		}

		NIOStreamHandler streamHandler = this.streamHandler;
		int timeout = streamHandler.getSocket().getSoTimeout();
		WriteResult result = streamHandler.write(ByteBuffer.wrap(b, off, len), timeout, true);
		result.waitDone();
	}

	public void changeStreamHandler(NIOStreamHandler streamHandler) {
		this.streamHandler = streamHandler;
	}

	public NIOStreamHandler getStreamHandler() {
		return streamHandler;
	}

	public void setToIllegalState() {
		illegalState = true;
	}
}
