package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import jeus.servlet.connection.unified.UnifiedConnector;
import jeus.servlet.engine.RequestHeader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The request stream of a connection whose requests are read by the selector. The selector side
 * parses the header out of the first buffer and stores the body in further buffers, or in a file
 * when it is large; a worker then reads the body from here. A body that is chunked, or that the
 * worker reads itself, continues from the socket once the buffered part is used up.
 * <p>
 * Bytes after the body belong to the next request on the connection; prepareForNextRequest moves
 * them to the front of the first buffer, where the selector side parses them next.
 */
public class RequestBufferedInputStream extends ServletNIOInputStream {
	public static final int DEFAULT_BUFFER_SIZE = Integer.getInteger("jeus.servlet.http.requestBufferSize", 8192);

	/**
	 * Bodies larger than this are kept in a file by the selector side, or, when workers may read
	 * large bodies, read by the worker from the socket.
	 */
	public static final long MAX_MEMORY_BUFFER_THRESHOLD = Long.getLong("jeus.servlet.http.maxMemoryBufferThreshold", 1024 * 1024L);

	public static final boolean ALLOW_WORKER_THREAD_TO_READ_LARGE_BODY_FROM_SOCKET =
			Boolean.getBoolean("jeus.servlet.http.allowWorkerThreadToReadLargeBody");

	private final int bufferSize;
	private final ExtendedBufferedInputStream extendedBufferedInputStream;
	private final File bodySavingDirectory;

	private RequestHeader requestHeader = new RequestHeader();

	/** the first is the header buffer; the body may continue in the others */
	private final List<byte[]> buffers = new ArrayList<byte[]>();
	/** the buffer the selector side is filling now */
	private byte[] currentBuffer;
	private int startBufferOffset;
	private int lastBufferLimit;
	private int nextRequestStart = -1;
	private int nextRequestLimit = -1;

	private File bodyFile;
	private OutputStream bodyFileOutput;
	private InputStream bodyFileInput;
	private byte[] fileStagingBuffer;

	// reading by the worker
	private boolean readStarted;
	private int readIndex;
	private int readPos;
	private long bodyRead;
	private boolean rawSourceExhausted;

	// chunked transfer coding
	private long chunkLeft = -1;
	private boolean lastChunkRead;

	public RequestBufferedInputStream(int bufferSize, ExtendedBufferedInputStream extendedBufferedInputStream, File bodySavingDirectory) {
		super(extendedBufferedInputStream);
		this.bufferSize = bufferSize;
		this.extendedBufferedInputStream = extendedBufferedInputStream;
		this.bodySavingDirectory = bodySavingDirectory;

		byte[] headerBuffer = new byte[bufferSize];
		buffers.add(headerBuffer);
		currentBuffer = headerBuffer;
	}

	public RequestHeader getRequestHeader() {
		return requestHeader;
	}

	/**
	 * @return the header buffer
	 */
	public byte[] getBufferRef() {
		return buffers.get(0);
	}

	/**
	 * @return the header buffer, positioned at the bytes not parsed yet
	 */
	public ByteBuffer getHeaderBufferAsByteBuffer() {
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffers.get(0));
		byteBuffer.limit(lastBufferLimit);
		byteBuffer.position(startBufferOffset);
		return byteBuffer;
	}

	/**
	 * @return the buffer being filled with body bytes, positioned after the bytes it holds
	 */
	public ByteBuffer getBodyBufferAsByteBuffer() {
		ByteBuffer byteBuffer = ByteBuffer.wrap(currentBuffer);
		byteBuffer.position(lastBufferLimit);
		return byteBuffer;
	}

	/**
	 * Adds an empty buffer for more body bytes.
	 */
	public byte[] addBodyBuffer() {
		byte[] buffer = new byte[bufferSize];
		buffers.add(buffer);
		currentBuffer = buffer;
		return buffer;
	}

	public int getSizeOfBuffers() {
		return buffers.size();
	}

	public int getStartBufferOffset() {
		return startBufferOffset;
	}

	public void setStartBufferOffset(int startBufferOffset) {
		this.startBufferOffset = startBufferOffset;
	}

	public int getLastBufferLimit() {
		return lastBufferLimit;
	}

	public void setLastBufferLimit(int lastBufferLimit) {
		this.lastBufferLimit = lastBufferLimit;
	}

	/**
	 * Marks the bytes of the buffer being filled that belong to the next request.
	 */
	public void setNextRequestOffset(int start, int limit) {
		this.nextRequestStart = start;
		this.nextRequestLimit = limit;
	}

	/**
	 * Decides where a body of the given length is kept: in a file when it is too large for memory
	 * and the listener has a directory for bodies.
	 *
	 * @return true when the body goes to a file
	 */
	public boolean prepareFileBuffer(long contentLength) throws IOException {
		if (bodyFile != null) {
			return true;
		}

		if (bodySavingDirectory == null || contentLength <= MAX_MEMORY_BUFFER_THRESHOLD) {
			return false;
		}

		bodyFile = File.createTempFile("body", UnifiedConnector.CONTENT_LEGNTH_BODY_FILE_EXT, bodySavingDirectory);
		bodyFileOutput = new FileOutputStream(bodyFile);
		fileStagingBuffer = new byte[bufferSize];
		return true;
	}

	/**
	 * Appends bytes of the buffer being filled to the body file.
	 *
	 * @return the buffer to fill next, from its start
	 */
	public byte[] saveBodyToFile(int offset, int length) throws IOException {
		if (length > 0) {
			bodyFileOutput.write(currentBuffer, offset, length);
		}
		currentBuffer = fileStagingBuffer;
		return fileStagingBuffer;
	}

	/**
	 * Reads the rest of the body, so that the next request on the connection can be found.
	 */
	public void clearPostData() throws IOException {
		byte[] skipBuffer = new byte[bufferSize];
		while (read(skipBuffer, 0, skipBuffer.length) >= 0) {
			// discard
		}
	}

	/**
	 * Moves the bytes of the next request to the front of the header buffer and forgets the
	 * current request.
	 */
	public void prepareForNextRequest() {
		byte[] leftover;
		int leftoverOffset;
		int leftoverLength;

		if (nextRequestStart >= 0) {
			leftover = currentBuffer;
			leftoverOffset = nextRequestStart;
			leftoverLength = nextRequestLimit - nextRequestStart;
		} else if (readStarted && bodyFile == null && readIndex < buffers.size()) {
			leftover = buffers.get(readIndex);
			leftoverOffset = readPos;
			leftoverLength = Math.max((readIndex == buffers.size() - 1) ? lastBufferLimit - readPos : 0, 0);
		} else if (!readStarted && buffers.size() == 1) {
			leftover = buffers.get(0);
			leftoverOffset = startBufferOffset;
			leftoverLength = lastBufferLimit - startBufferOffset;
		} else {
			leftover = null;
			leftoverOffset = 0;
			leftoverLength = 0;
		}

		// bytes the worker took from the socket beyond the body are waiting in the socket buffer
		int fromSocket = extendedBufferedInputStream.bufferedCount();

		byte[] headerBuffer = buffers.get(0);
		if (leftoverLength + fromSocket > headerBuffer.length) {
			byte[] larger = new byte[leftoverLength + fromSocket];
			if (leftoverLength > 0) {
				System.arraycopy(leftover, leftoverOffset, larger, 0, leftoverLength);
			}
			headerBuffer = larger;
		} else if (leftoverLength > 0) {
			System.arraycopy(leftover, leftoverOffset, headerBuffer, 0, leftoverLength);
		}

		if (fromSocket > 0) {
			try {
				int read = 0;
				while (read < fromSocket) {
					read += extendedBufferedInputStream.read(headerBuffer, leftoverLength + read, fromSocket - read);
				}
			} catch (IOException e) {
				fromSocket = 0;
			}
		}

		closeBodyFile();

		buffers.clear();
		buffers.add(headerBuffer);
		currentBuffer = headerBuffer;
		startBufferOffset = 0;
		lastBufferLimit = leftoverLength + fromSocket;
		nextRequestStart = -1;
		nextRequestLimit = -1;
		readStarted = false;
		readIndex = 0;
		readPos = 0;
		bodyRead = 0;
		rawSourceExhausted = false;
		chunkLeft = -1;
		lastChunkRead = false;
		requestHeader = new RequestHeader();
	}

	private void closeBodyFile() {
		if (bodyFile == null) {
			return;
		}

		try {
			if (bodyFileOutput != null) {
				bodyFileOutput.close();
			}
			if (bodyFileInput != null) {
				bodyFileInput.close();
			}
		} catch (IOException ignored) {
			// the file is deleted anyway
		}

		if (!bodyFile.delete()) {
			bodyFile.deleteOnExit();
		}
		bodyFile = null;
		bodyFileOutput = null;
		bodyFileInput = null;
		fileStagingBuffer = null;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		int n = read(one, 0, 1);
		return (n <= 0) ? -1 : (one[0] & 0xFF);
	}

	/**
	 * Reads the body: the bytes the client sent, decoded when it sent them chunked, up to the
	 * announced length. A request without a length and without chunks has no body.
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}

		if (requestHeader.isChunkedTransferEncoding()) {
			return readChunked(b, off, len);
		}

		long contentLength = requestHeader.getContentLengthLong();
		if (contentLength < 0) {
			return -1;
		}

		long left = contentLength - bodyRead;
		if (left <= 0) {
			return -1;
		}

		int n = readRaw(b, off, (int) Math.min(len, left));
		if (n > 0) {
			bodyRead += n;
		}
		return n;
	}

	private int readChunked(byte[] b, int off, int len) throws IOException {
		if (lastChunkRead) {
			return -1;
		}

		if (chunkLeft <= 0) {
			if (chunkLeft == 0) {
				readLine(); // the CRLF after the data of a chunk
			}

			String sizeLine = readLine();
			int extension = sizeLine.indexOf(';');
			if (extension >= 0) {
				sizeLine = sizeLine.substring(0, extension);
			}
			try {
				chunkLeft = Long.parseLong(sizeLine.trim(), 16);
			} catch (NumberFormatException e) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3332, sizeLine), e);
			}

			if (chunkLeft == 0) {
				// trailer headers up to the empty line
				while (!readLine().isEmpty()) {
					// trailers are not passed on
				}
				lastChunkRead = true;
				return -1;
			}
		}

		int n = readRaw(b, off, (int) Math.min(len, chunkLeft));
		if (n < 0) {
			throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
		}
		chunkLeft -= n;
		bodyRead += n;
		return n;
	}

	private String readLine() throws IOException {
		StringBuilder line = new StringBuilder();
		byte[] one = new byte[1];
		for (;;) {
			int n = readRaw(one, 0, 1);
			if (n < 0) {
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
			}
			if (one[0] == '\n') {
				int length = line.length();
				if (length > 0 && line.charAt(length - 1) == '\r') {
					line.setLength(length - 1);
				}
				return line.toString();
			}
			line.append((char) (one[0] & 0xFF));
		}
	}

	/**
	 * The bytes after the header as they arrived: the buffers (or the body file), then the socket.
	 */
	private int readRaw(byte[] b, int off, int len) throws IOException {
		if (!readStarted) {
			readStarted = true;
			readIndex = 0;
			readPos = startBufferOffset;
			if (bodyFile != null) {
				bodyFileOutput.close();
				bodyFileOutput = null;
				bodyFileInput = new FileInputStream(bodyFile);
			}
		}

		if (bodyFileInput != null) {
			int n = bodyFileInput.read(b, off, len);
			if (n > 0) {
				return n;
			}
			bodyFileInput.close();
			bodyFileInput = null;
			rawSourceExhausted = true;
		} else if (bodyFile == null) {
			while (readIndex < buffers.size()) {
				byte[] buffer = buffers.get(readIndex);
				int end = segmentEnd(readIndex);
				if (readPos < end) {
					int n = Math.min(len, end - readPos);
					System.arraycopy(buffer, readPos, b, off, n);
					readPos += n;
					return n;
				}
				if (readIndex == buffers.size() - 1) {
					break;
				}
				readIndex++;
				readPos = 0;
			}
		}

		if (nextRequestStart >= 0 && !requestHeader.needExtendedInputStreamForRead()) {
			// the selector side read the whole body; what follows belongs to the next request
			return -1;
		}

		rawSourceExhausted = true;
		return backingInputStream.read(b, off, len);
	}

	private int segmentEnd(int index) {
		if (index == buffers.size() - 1) {
			return (nextRequestStart >= 0 && buffers.get(index) == currentBuffer) ? nextRequestStart : lastBufferLimit;
		}
		return buffers.get(index).length;
	}

	@Override
	public int available() throws IOException {
		if (bodyFile != null || rawSourceExhausted) {
			return backingInputStream.available();
		}

		int available = 0;
		int index = readStarted ? readIndex : 0;
		int pos = readStarted ? readPos : startBufferOffset;
		for (; index < buffers.size(); index++, pos = 0) {
			available += Math.max(segmentEnd(index) - pos, 0);
		}
		return available;
	}

	/**
	 * @return a copy of the body bytes buffered and not read yet, or null when there are none
	 */
	public ServletNIOByteBuffer getRemainingData() throws IOException {
		int available = available();
		if (available <= 0 || bodyFile != null || rawSourceExhausted) {
			return null;
		}

		byte[] copy = new byte[available];
		int copied = 0;
		while (copied < available && available() > 0) {
			int n = read(copy, copied, available - copied);
			if (n <= 0) {
				break;
			}
			copied += n;
		}
		return copied > 0 ? new SocketChannelByteBuffer(ByteBuffer.wrap(copy, 0, copied)) : null;
	}

	@Override
	public void close() throws IOException {
		closeBodyFile();
		backingInputStream.close();
	}
}
