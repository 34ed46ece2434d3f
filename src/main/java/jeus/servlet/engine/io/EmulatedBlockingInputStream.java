package jeus.servlet.engine.io;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.message.JeusMessageBundles;

/**
 * Blocking reads over a non-blocking channel. A read takes what the channel has; when it has
 * nothing, read interest is set and the reader waits until the selector delivers bytes (onRead)
 * or a failure (onException), at most the socket timeout. Once the servlet switches to
 * non-blocking reading, this stream refuses to be read.
 */
public class EmulatedBlockingInputStream extends java.io.InputStream {
	private final NIOStreamHandler streamHandler;
	private final Object lock = new Object();

	/** the bytes the selector delivered that no read has taken yet */
	private ByteBuffer delivered = ByteBuffer.allocate(0);
	private IOException failure;
	private volatile boolean illegalState;

	public EmulatedBlockingInputStream(NIOStreamHandler streamHandler) {
		this.streamHandler = streamHandler;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		int n = read(one, 0, 1);
		return (n <= 0) ? -1 : (one[0] & 0xFF);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (illegalState) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3448));
		}
		if (len == 0) {
			return 0;
		}

		int timeout = streamHandler.getSocket().getSoTimeout();
		long deadline = (timeout > 0) ? System.currentTimeMillis() + timeout : 0;

		for (;;) {
			int count = 0;
			synchronized (lock) {
				if (failure != null) {
					IOException e = failure;
					failure = null;
					throw e;
				}
				if (delivered.hasRemaining()) {
					count = Math.min(len, delivered.remaining());
					delivered.get(b, off, count);
				}
			}

			if (count < len) {
				int n = streamHandler.readFromChannel(ByteBuffer.wrap(b, off + count, len - count));
				if (n < 0) {
					return (count > 0) ? count : -1;
				}
				count += n;
			}

			if (count > 0) {
				return count;
			}

			synchronized (lock) {
				if (!delivered.hasRemaining() && failure == null) {
					streamHandler.addEventOp(SelectionKey.OP_READ);
					long wait = (deadline == 0) ? 0 : deadline - System.currentTimeMillis();
					if (deadline != 0 && wait <= 0) {
						streamHandler.removeEventOp(SelectionKey.OP_READ);
						throw new SocketTimeoutException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4107, timeout));
					}
					try {
						lock.wait(wait);
					} catch (InterruptedException e) {
						throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4107, timeout), e);
					}
				}
			}
		}
	}

	/**
	 * Called on the selector thread with the byte read for a waiting reader.
	 */
	public void onRead(byte b) {
		onRead(ByteBuffer.wrap(new byte[] { b }));
	}

	/**
	 * Called on the selector thread with the bytes read for a waiting reader; they are kept after
	 * those not read yet.
	 */
	public void onRead(ByteBuffer bytes) {
		streamHandler.removeEventOp(SelectionKey.OP_READ);
		synchronized (lock) {
			delivered = ByteBuffer.allocate(delivered.remaining() + bytes.remaining()).put(delivered).put(bytes).flip();
			lock.notifyAll();
		}
	}

	/**
	 * Called on the selector thread when the connection failed.
	 */
	public void onException(IOException exception) {
		synchronized (lock) {
			failure = exception;
			lock.notifyAll();
		}
	}

	/**
	 * The servlet reads in non-blocking mode from now on.
	 */
	public void setToIllegalState() {
		illegalState = true;
	}
}
