package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.NIO_EVENT_TYPE;
import jeus.servlet.engine.WJPHeader;
import jeus.util.TargetableOutputStream;
import jeus.util.concurrent.CompletionHandler;
import jeus.util.logging.JeusLogger;

/**
 * Frames a response body for its protocol: the header block, then the body in the way the
 * subclass chooses (with a length, chunked, whole, ...). Body bytes are gathered in the body
 * buffer, whose first webServerHeaderSize bytes are kept for a web server's segment header, and
 * are written when the buffer is full or the response is flushed.
 * <p>
 * An adaptor for non-blocking writes hands the bytes to the connection's stream handler instead
 * of waiting for the socket; the servlet's WriteListener hears when it may write again.
 */
public abstract class ProtocolOutputAdaptor {
	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.response");

	/**
	 * A header and body smaller than this go out in one socket write.
	 */
	static final int HEADER_BODY_SERIALIZATION_THRESHOLD = 8192;

	protected OutputStream out;
	protected final WebServerOutputStream webServerOutputStream;
	protected byte[] httpHeader;
	protected byte[] httpBody;

	protected final int webServerHeaderSize;
	protected int bufferSize;
	protected int bufferCount;
	protected int headerCount;
	protected long contentCount;
	protected boolean committed;
	protected int realMaxBufferLength;

	/**
	 * How many bytes a single large write may send directly, past the buffer, in the segment of
	 * the buffered bytes. 0 when the adaptor always copies into its buffer.
	 */
	protected final int bigByteArrayWriteFactor;

	/**
	 * The WJP header of the request, when the response goes back to a web server over WJP; its
	 * response attributes go in front of the HTTP header.
	 */
	protected WJPHeader wjpHeader;

	NIOStreamHandler nonBlockingModeStreamHandler;
	protected final WriteListenerWrapper writeListenerWrapper;

	private long maxContentLength = -1;
	private boolean closed;
	private NonBlockingWriteStream nonBlockingWriteStream;

	private TargetableOutputStream heapSerializationBuffer;
	private DirectByteBufferOutputStream directSerializationBuffer;
	private byte[] charEncodingBuffer;

	/**
	 * @param bigWriteFactor how many body buffers a single large write may send past the buffer
	 * @param isUpgrade true for an upgraded connection, which carries raw bytes and no header
	 */
	protected ProtocolOutputAdaptor(OutputStream out, WebServerOutputStream webServerOutputStream, byte[] httpHeader,
			byte[] httpBody, int bigWriteFactor, WriteListenerWrapper writeListenerWrapper, boolean isUpgrade) {
		this.out = out;
		this.webServerOutputStream = webServerOutputStream;
		this.httpHeader = httpHeader;
		this.httpBody = httpBody;
		this.webServerHeaderSize = webServerOutputStream.getWebServerHeaderSize();
		this.bufferSize = httpBody.length;
		this.bufferCount = webServerHeaderSize;
		this.headerCount = webServerHeaderSize;
		this.realMaxBufferLength = bufferSize - webServerHeaderSize;
		this.bigByteArrayWriteFactor = bigWriteFactor * bufferSize;
		this.writeListenerWrapper = writeListenerWrapper;
		this.committed = isUpgrade;
	}

	/**
	 * Makes room for at least minSize bytes, writing out buffered bytes if needed.
	 *
	 * @param bodyLength the bytes still to be written by the current call
	 * @return the free space of the buffer
	 */
	protected abstract int prepareBuffer(int minSize, long bodyLength) throws IOException;

	/**
	 * Serializes the header block, once.
	 */
	protected abstract void prepareHeader(boolean lastSegment) throws IOException;

	/**
	 * Writes the buffered bytes.
	 *
	 * @param webConnFlush write even when nothing is buffered
	 * @param lastSegment this is the end of the response
	 * @return whether anything was written
	 */
	public abstract boolean internalFlush(boolean webConnFlush, boolean lastSegment) throws IOException;

	/**
	 * Writes the buffered bytes followed by the given ones in the same segment. Only adaptors
	 * with a big-write factor support it.
	 */
	public boolean internalFlush(boolean webConnFlush, boolean lastSegment, byte[] appendBuf, int offset, int length) throws IOException {
		throw new UnsupportedOperationException(getClass().getName());
	}

	/**
	 * Discards the header and the buffered body; only before commit.
	 */
	protected abstract void reset() throws IllegalStateException;

	/**
	 * Discards the buffered body; only before commit.
	 */
	protected abstract void resetContent() throws IllegalStateException;

	public boolean flush(boolean webConnFlush, boolean lastSegment) throws IOException {
		if (closed) {
			return false;
		}
		return internalFlush(webConnFlush, lastSegment);
	}

	public void write(int b) throws IOException {
		byte[] one = { (byte) b };
		write(one, 0, 1);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		if (closed || len <= 0) {
			return;
		}

		// nothing past a declared length is written
		if (maxContentLength >= 0) {
			long left = maxContentLength - contentCount;
			if (left <= 0) {
				return;
			}
			if (len > left) {
				len = (int) left;
			}
		}
		contentCount += len;

		while (len > 0) {
			int free = prepareBuffer(1, len);

			if (len > free && bigByteArrayWriteFactor > 0 && len - free <= bigByteArrayWriteFactor
					&& (committed || webServerHeaderSize == 0) && !webServerOutputStream.hasNoContentStatus()) {
				// the buffered bytes and this large write go out as one segment, without a copy;
				// a web server's first segment is sized before the appended bytes are known, so
				// it is sent the usual way
				internalFlush(true, false, b, off, len);
				break;
			}

			int n = Math.min(free, len);
			System.arraycopy(b, off, httpBody, bufferCount, n);
			bufferCount += n;
			off += n;
			len -= n;
		}

		if (maxContentLength >= 0 && contentCount >= maxContentLength) {
			// the declared length is complete, so the response can be committed now
			flush(true, false);
		}
	}

	public void write(char[] cbuf, int off, int len, CharsetEncoder encoder) throws IOException {
		if (len <= 0) {
			return;
		}

		byte[] encoded = charEncodingBuffer;
		if (encoded == null) {
			encoded = new byte[HEADER_BODY_SERIALIZATION_THRESHOLD];
			charEncodingBuffer = encoded;
		}

		CharBuffer chars = CharBuffer.wrap(cbuf, off, len);
		ByteBuffer bytes = ByteBuffer.wrap(encoded);
		encoder.reset();
		for (;;) {
			CoderResult result = encoder.encode(chars, bytes, true);
			if (result.isOverflow()) {
				write(encoded, 0, bytes.position());
				bytes.clear();
				continue;
			}
			result = encoder.flush(bytes);
			if (result.isOverflow()) {
				write(encoded, 0, bytes.position());
				bytes.clear();
				continue;
			}
			break;
		}
		write(encoded, 0, bytes.position());
	}

	/**
	 * Writes a string for a servlet that writes in non-blocking mode.
	 */
	public void writeStringNonblocking(String s, CharsetEncoder encoder) throws IOException {
		char[] chars = webServerOutputStream.getStringConversionBuffer();
		int length = s.length();
		for (int start = 0; start < length; start += chars.length) {
			int end = Math.min(start + chars.length, length);
			s.getChars(start, end, chars, 0);
			write(chars, 0, end - start, encoder);
		}
	}

	/**
	 * Puts the serialized header in the header buffer, after the web server's segment header and
	 * the WJP response attributes, if any.
	 */
	protected void serializeHeader(ResponseHeaderInfo responseHeaderInfo) {
		String text = responseHeaderInfo.responseHeader.toString();
		byte[] headerBytes = toHeaderBytes(text, responseHeaderInfo.encoding);

		// room for the attributes and for a Content-Length line added later
		ensureHeaderCapacity(webServerHeaderSize + 256 + headerBytes.length + 64);

		int offset = webServerHeaderSize;
		WJPHeader wjpHeader = this.wjpHeader;
		if (wjpHeader != null) {
			offset += wjpHeader.writeResponseAttributes(httpHeader, webServerHeaderSize, responseHeaderInfo, headerBytes.length, true);
		}

		System.arraycopy(headerBytes, 0, httpHeader, offset, headerBytes.length);
		headerCount = offset + headerBytes.length;
	}

	/**
	 * Header text in ISO-8859-1; characters beyond it are sent in the response encoding.
	 */
	private static byte[] toHeaderBytes(String text, String encoding) {
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0xFF) {
				if (encoding != null) {
					try {
						return text.getBytes(encoding);
					} catch (java.io.UnsupportedEncodingException e) {
						break;
					}
				}
				break;
			}
		}
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	private void ensureHeaderCapacity(int capacity) {
		if (httpHeader.length < capacity) {
			byte[] old = httpHeader;
			httpHeader = webServerOutputStream.resizeHttpHeader(capacity);
			System.arraycopy(old, 0, httpHeader, 0, headerCount);
		}
	}

	/**
	 * @return a stream that gathers what is written and hands it to the given one in one write
	 *         when flushed
	 */
	protected OutputStream getHeaderBodySerializationBuffer(OutputStream target) {
		TargetableOutputStream buffer;
		if (target instanceof EmulatedBlockingOutputStream) {
			if (directSerializationBuffer == null) {
				directSerializationBuffer = new DirectByteBufferOutputStream(HEADER_BODY_SERIALIZATION_THRESHOLD);
			}
			buffer = directSerializationBuffer;
		} else {
			if (heapSerializationBuffer == null) {
				heapSerializationBuffer = new HeapSerializationBuffer();
			}
			buffer = heapSerializationBuffer;
		}
		buffer.setTargetOutputStream(target);
		return buffer;
	}

	/**
	 * Sends the bytes through the non-blocking stream handler from now on.
	 */
	protected final void enableNonBlockingWrite() {
		nonBlockingWriteStream = new NonBlockingWriteStream();
		out = nonBlockingWriteStream;
	}

	/**
	 * An adaptor that writes in non-blocking mode keeps its own stream.
	 */
	public void setOutputStream(OutputStream out) {
		if (nonBlockingWriteStream == null) {
			this.out = out;
		}
	}

	/**
	 * The WJP header of the request being answered; its response attributes go in front of the
	 * serialized HTTP header.
	 */
	public void setWJPHeader(WJPHeader wjpHeader) {
		this.wjpHeader = wjpHeader;
	}

	public void setBodyBuffer(byte[] httpBody) {
		this.httpBody = httpBody;
		this.bufferSize = httpBody.length;
		this.realMaxBufferLength = bufferSize - webServerHeaderSize;
	}

	public void setMaxContentLength(long maxContentLength) {
		this.maxContentLength = maxContentLength;
	}

	/**
	 * Takes over the state of the adaptor this one replaces.
	 */
	void copyInformationFrom(ProtocolOutputAdaptor adaptor) {
		this.httpHeader = adaptor.httpHeader;
		this.httpBody = adaptor.httpBody;
		this.bufferSize = adaptor.bufferSize;
		this.bufferCount = adaptor.bufferCount;
		this.headerCount = adaptor.headerCount;
		this.contentCount = adaptor.contentCount;
		this.committed = adaptor.committed;
		this.realMaxBufferLength = adaptor.realMaxBufferLength;
		this.maxContentLength = adaptor.maxContentLength;
		this.wjpHeader = adaptor.wjpHeader;
		this.closed = adaptor.closed;
	}

	boolean isEmpty() {
		return !committed && bufferCount <= webServerHeaderSize && headerCount <= webServerHeaderSize;
	}

	public int getBufferSize() {
		return realMaxBufferLength > 0 ? realMaxBufferLength : bufferSize - webServerHeaderSize;
	}

	public long getContentCount() {
		return contentCount;
	}

	public boolean isCommitted() {
		return committed;
	}

	public boolean isNonblocking() {
		return nonBlockingWriteStream != null;
	}

	/**
	 * @return whether a write would not have to wait; false makes the WriteListener hear when it
	 *         can write again
	 */
	public boolean isReady() {
		return nonBlockingWriteStream == null || nonBlockingWriteStream.isReady();
	}

	/**
	 * After close, writes are dropped until the buffer is opened again.
	 */
	void closeBuffer() {
		closed = true;
	}

	void uncloseBuffer() {
		closed = false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[committed=" + committed + ", content=" + contentCount + "]";
	}

	/**
	 * Gathers a header and a small body in memory and writes them to the target at flush.
	 */
	private static final class HeapSerializationBuffer extends TargetableOutputStream {
		private byte[] buffer = new byte[HEADER_BODY_SERIALIZATION_THRESHOLD];
		private int count;
		private OutputStream target;

		@Override
		public void setTargetOutputStream(OutputStream target) {
			this.target = target;
			this.count = 0;
		}

		@Override
		public void write(int b) {
			ensure(1);
			buffer[count++] = (byte) b;
		}

		@Override
		public void write(byte[] b, int off, int len) {
			ensure(len);
			System.arraycopy(b, off, buffer, count, len);
			count += len;
		}

		private void ensure(int len) {
			if (count + len > buffer.length) {
				byte[] larger = new byte[Math.max(buffer.length * 2, count + len)];
				System.arraycopy(buffer, 0, larger, 0, count);
				buffer = larger;
			}
		}

		@Override
		public void flush() throws IOException {
			try {
				if (count > 0) {
					target.write(buffer, 0, count);
				}
				target.flush();
			} finally {
				count = 0;
			}
		}
	}

	/**
	 * Writes through the non-blocking stream handler without waiting for the socket. The bytes are
	 * copied, so the body buffer can be reused at once. When a write completes and the servlet was
	 * told it could not write, its WriteListener hears that it can again.
	 */
	final class NonBlockingWriteStream extends OutputStream implements CompletionHandler {
		private int pendingWrites;
		private boolean notifyWhenReady;

		@Override
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			if (len <= 0) {
				return;
			}
			ByteBuffer copy = ByteBuffer.allocate(len);
			copy.put(b, off, len);
			copy.flip();
			synchronized (this) {
				pendingWrites++;
			}
			nonBlockingModeStreamHandler.writeAsynchronously(new ByteBuffer[] { copy }, 0, this);
		}

		synchronized boolean isReady() {
			if (pendingWrites > 0) {
				notifyWhenReady = true;
				return false;
			}
			return true;
		}

		public void completed(Object result) {
			boolean notify;
			synchronized (this) {
				pendingWrites--;
				notify = pendingWrites == 0 && notifyWhenReady;
				if (notify) {
					notifyWhenReady = false;
				}
			}
			if (notify) {
				webServerOutputStream.executeEventProcessor(NIO_EVENT_TYPE.AVAILABLE, null);
			}
		}

		public void failed(Throwable throwable) {
			synchronized (this) {
				pendingWrites = 0;
				notifyWhenReady = false;
			}
			webServerOutputStream.executeEventProcessor(NIO_EVENT_TYPE.ERROR, throwable);
		}
	}
}
