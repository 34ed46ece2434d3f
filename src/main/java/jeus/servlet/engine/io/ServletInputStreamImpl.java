/*
 * Request body stream that works in one of two modes: blocking reads go straight to the wrapped
 * stream, and non-blocking reads start once a ReadListener is set. In blocking mode an optional
 * byte limit caps what read, skip and mark/reset can consume. In non-blocking mode the application
 * drains nonblockingBodyBuffer; when the buffer is empty, readAheadWithNonblockingSocketChannel
 * pulls more from the socket channel or registers the stream handler with the selector, and
 * receiveContent later refills the buffer and schedules an AVAILABLE event. The flags
 * delegatedToSelector and needToNotifyReadEvent are checked under nonblockingReadLock so that
 * application calls to isReady and read agree with selector callbacks. notifyAllRead sets closed
 * once and fires ALL_READ, which makes isFinished true.
 */
package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.servlet.ServletInputStream;

import jeus.io.Selector;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamHandler;
import jeus.io.helper.IOComponentCreator;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.server.work.ManagedThreadPool;
import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.unified.UnifiedConnector;
import jeus.servlet.connection.unified.UnifiedConnectorSocket;
import jeus.servlet.engine.ApplicationCallTrace;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.NIOEventProcessorHolder;
import jeus.servlet.engine.NIO_EVENT_TYPE;
import jeus.servlet.engine.NonblockingReadEventProcessor;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.engine.StreamHandlerSocket;
import jeus.servlet.engine.UpgradeReadRequestProcessor;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.WebProperties;
import javax.servlet.ReadListener;
import jeus.util.ExecutionContext;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class ServletInputStreamImpl extends ServletInputStream implements StreamContentReceiver {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request");

	public static final String NONBLOCKING_EVENT_EXECUTOR_ATTR_NAME = "jeus.servlet.nonBlockingEventExecutor";
	/**
	 * Caps the scratch array that skipInternal allocates, so skip(1000000) reads through a buffer
	 * of at most 2048 bytes instead of allocating the full request.
	 */
	final static int MAX_SKIP_BUFFER_SIZE = 2048;
	/**
	 * Shared empty buffer returned by readFromSocketBuffer when a socket read produced no bytes,
	 * so callers can tell "nothing yet" (empty) apart from end of stream (null).
	 */
	final static EmptySocketChannelByteBuffer EMPTY_SOCKET_CHANNEL_BYTE_BUFFER = new EmptySocketChannelByteBuffer();

	final InputStream is;
	final HttpServletRequestImpl requestImpl;

	protected volatile boolean closed;
	/**
	 * bytesRead counts body bytes consumed against limit; mark saves bytesRead so reset can put
	 * the count back in step with the underlying stream.
	 */
	long bytesRead, mark;
	/**
	 * -1 means no limit: blocking reads pass straight through, getRemainedLength reports 0 and
	 * isFinished relies only on closed.
	 */
	long limit = -1;
	protected ReadListenerWrapper readListenerWrapper;

	/**
	 * True while the selector is waiting for more bytes; in that state reads and skips throw
	 * IllegalStateException and isReady and available report nothing.
	 */
	protected volatile boolean delegatedToSelector;
	/**
	 * Set when isReady answered false during selector delegation, so receiveContent knows it must
	 * schedule an AVAILABLE event once data arrives; consumed in checkAndSetNonBlockingReadStatus.
	 */
	protected boolean needToNotifyReadEvent;
	/**
	 * Byte array taken from the ServletNIOInputStream and reused for every non-blocking socket
	 * read.
	 */
	protected byte[] buffer;
	protected volatile ServletNIOByteBuffer nonblockingBodyBuffer;
	/**
	 * Next buffer to switch to when nonBlockingReadForFormattedBody drains the current one.
	 */
	protected ServletNIOByteBuffer nextBodyBuffer;

	private final Object nonblockingReadLock = new Object();
	private NIOStreamHandler nonBlockingModeStreamHandler;
	/**
	 * Chooses the path in receiveContent and receiveException: listener events when true, feeding
	 * the emulated blocking stream when false.
	 */
	private boolean nonBlockingReadMode;
	private EmulatedBlockingInputStream blockingReadEmulatedInputStream;
	private NonBlockingIOHandlerCreator nonBlockingIOHandlerCreator;
	private Selector selectorRef;
	private volatile String debugInfo;
	/**
	 * The first event goes through requestImpl.scheduleNIOEventProcessor; every later one goes
	 * through readListenerWrapper.executeEvent.
	 */
	private boolean isFollowingEvent;

	// contextLoaderForNIORef will be consistent during a Servlet API span (from async start to async complete)
	private ContextLoader contextLoaderForNIORef;
	private Executor executorForNIORef;
	// nioEventProcessorHolderRef is reference for Http Upgrade APIs
	private AtomicReference<NIOEventProcessorHolder> nioEventProcessorHolderRef;

	/**
	 * Makes setReferencesForNonBlockingIO run at most once, and also lets
	 * copyReferencesForNonBlockingIO block it.
	 */
	private boolean isReferencesForNonBlockingIOPrepared;
	/**
	 * Read from the context properties; when false, OP_READ interest is removed and added
	 * explicitly around each selector wait.
	 */
	private boolean useSelectorThreadStrategy;

	public ServletInputStreamImpl(InputStream is) {
		this.is = is;
		requestImpl = null;
	}

	public ServletInputStreamImpl(InputStream is, HttpServletRequestImpl requestImpl) {
		this.is = is;
		this.requestImpl = requestImpl;
	}

	public InputStream getInputStream() {
		return is;
	}

	/**
	 * Restarts counting for a new body; for example, after setLimit(100) a read asking for 300
	 * bytes returns at most 100.
	 */
	public void setLimit(long limit) {
		bytesRead = mark = 0;
		this.limit = limit;
	}

	/**
	 * Enforces that the application checked isReady first: reading is legal only when not waiting
	 * on the selector and the buffer still holds bytes.
	 */
	final void checkNonblockingReadState() throws IllegalStateException {
		boolean throwISE = false;
		if (delegatedToSelector) {
			throwISE = true;
		} else {
			ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;
			if (nonblockingBodyBuffer == null || !nonblockingBodyBuffer.hasRemaining()) {
				throwISE = true;
			}
		}
		if (throwISE) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3448));
		}
	}

	@Override
	public long skip(long n) throws IOException {
		if (readListenerWrapper == null) {
			// This method may called after reading all data, so should check whether this stream is finished.
			if (isFinished()) {
				return 0;
			}

			return this.skipInternal(n);
		}

		// The lock covers only the state check; the buffer is read after it is released.
		synchronized (nonblockingReadLock) {
			if (isFinished()) {
				return 0;
			}

			checkNonblockingReadState();
		}

		ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;
		if (nonblockingBodyBuffer.skipSupported()) {
			int remaining = nonblockingBodyBuffer.remaining();
			int numSkip = (int) Math.min(remaining, n);
			if (limit != -1 && bytesRead + numSkip > limit) {
				numSkip = (int) (limit - bytesRead);
			}
			nonblockingBodyBuffer.position(nonblockingBodyBuffer.position() + numSkip, true);
			bytesRead += numSkip;
			// Consuming the last allowed byte ends the body at once with an ALL_READ event.
			if (bytesRead == limit) {
				notifyAllRead();
			}
			return numSkip;
		} else {
			return this.skipInternal(n);
		}

	}

	/**
	 * Skips by reading and discarding, so the limit and non-blocking rules of read apply; it loops
	 * until n bytes are counted or read returns -1.
	 */
	private long skipInternal(long n) throws IOException {
		long skipped = 0;
		
		int size = (int) Math.min(MAX_SKIP_BUFFER_SIZE, n);
		byte[] skipBuf = new byte[size];
		int bread;
		
		do {
			bread = read(skipBuf, 0, skipBuf.length);
			if (bread > 0) {
				skipped += bread;
			}
		} while (bread != -1 && skipped < n);
		return skipped;
	}

	public int read() throws IOException {
		byte[] b = new byte[1];
		int rc = read(b, 0, 1);
		// Masking with 0xff keeps a body byte of 0xFF from being returned as -1; a result of 0 or
		// -1 from the array read is passed through unchanged.
		return (rc > 0) ? b[0] & 0xff : rc;
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		}

		if ((off < 0) || (len < 0) || (len > b.length - off)) {
			throw new IndexOutOfBoundsException();
		}

		// Local copy so that a single call works against one limit value.
		long limit = this.limit;

		if (readListenerWrapper == null) {
			if (limit != -1) {
				if (bytesRead == limit) {
					return -1;
				}
				// Clips to the bytes left under the limit; for example, limit 10, bytesRead 8 and
				// len 5 become len 2.
				if (bytesRead + len > limit) {
					len = (int) (limit - bytesRead);
				}
				int numRead = is.read(b, off, len);
				if (numRead > 0) {
					bytesRead += numRead;
				}
				return numRead;
			} else {
				return is.read(b, off, len);
			}
		}

		synchronized (nonblockingReadLock) {
			if (isFinished()) {
				return -1;
			}

			checkNonblockingReadState();
		}

		ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;

		// Get data from buffered data.
		// If we consume all buffered data on buffer, then should try to read further data from SocketChannel.
		int remaining = nonblockingBodyBuffer.remaining();
		int numRead = (remaining < len) ? remaining : len;
		if (limit != -1 && bytesRead + numRead > limit) {
			numRead = (int) (limit - bytesRead);
		}
		if (numRead > 0) {
			nonblockingBodyBuffer.get(b, off, numRead);
			bytesRead += numRead;

			if (bytesRead == limit) {
				notifyAllRead();
			} else {
				remaining = nonblockingBodyBuffer.remaining();

				// The buffer is drained but the caller wants more, so the rest of its array is
				// filled straight from the socket channel without blocking, until a read returns 0
				// (nothing now) or -1 (end). Example: len 100 with 40 buffered copies 40, then
				// wraps b at off+40 for the other 60.
				if (remaining == 0) {
					int left = len - numRead;
					if (left > 0) {
						if (limit != -1 && bytesRead + left > limit) {
							left = (int) (limit - bytesRead);
						}

						ByteBuffer byteBuffer = ByteBuffer.wrap(b, off + numRead, left);

						while (true) {
							int numRead2 = NonBlockingContentReader.readFromSocketChannel(nonBlockingModeStreamHandler, byteBuffer);
							// End of stream mid-call: report the bytes gathered so far and mark
							// the body fully read.
							if (numRead2 == -1) {
								notifyAllRead();
								return numRead;
							}
							if (numRead2 == 0) {
								break;
							}
							bytesRead += numRead2;
							numRead += numRead2;
						}
					}

					if (bytesRead == limit) {
						notifyAllRead();
					} else {
						// Refills ahead without scheduling an event, since the caller is in its
						// own read; an event follows only if isReady later asks for one.
						readAheadWithNonblockingSocketChannel(false);
					}
				}
			}
		}

		return numRead;
	}

	public int readFully(byte[] b) throws IOException {
		return readFully(b, 0, b.length, false);
	}

	/**
	 * Reads directly from the wrapped stream, looping until len bytes arrive, without the
	 * non-blocking checks or the limit clipping of read. End of stream before any byte returns -1,
	 * and end of stream after some bytes throws EOFException. Bytes are counted toward the limit
	 * only when readingBody is set and a limit exists; readFully(byte[]) passes false.
	 */
	public int readFully(byte[] b, int off, int len, boolean readingBody) throws IOException {
		int n = 0;
		while (n < len) {
			int count = is.read(b, off + n, len - n);
			if (count < 0) {
				if (n == 0) {
					return -1;
				} else {
					throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3441, len, count));
				}
			}
			n += count;
			if (readingBody && limit != -1) {
				bytesRead += count;
			}
		}
		return n;
	}

	/**
	 * Mark and reset act only in blocking mode and are ignored once a listener is set.
	 */
	public void mark(int readLimit) {
		if (readListenerWrapper == null) {
			is.mark(readLimit);
			mark = bytesRead;
		}
	}

	public boolean markSupported() {
		return readListenerWrapper == null && is.markSupported();
	}

	public void reset() throws IOException {
		if (readListenerWrapper == null) {
			is.reset();
			bytesRead = mark;
		}
	}

	/**
	 * Drains the unread part of the body. With no limit or nothing left it returns at once. If a
	 * listener was set, it is dropped and the stream goes back to emulated blocking reads so that
	 * the drain can wait for data. An InterruptedIOException, such as a timeout, ends the drain
	 * silently.
	 */
	public void clearPostData() throws IOException {
		long toRead = getRemainedLength();
		if (toRead <= 0) {
			return;
		}

		if (readListenerWrapper != null) {
			readListenerWrapper = null;
			nonBlockingReadMode = false;
			makeAndSetBlockingReadEmulatedInputStream(nonBlockingModeStreamHandler);
		}

		if (is instanceof RequestBufferedInputStream) {
			// as existing webtob, servlet engine drain request body data.
			((RequestBufferedInputStream) is).clearPostData();
		} else { // for non-gzip request body (or non-checked chunked body)
			// Uses the shared array from RequestProcessor.reusedByteArray instead of allocating
			// one for each drain.
			byte[] buf = RequestProcessor.reusedByteArray.get();
			try {
				while (toRead > 0) {
					int n = read(buf, 0, buf.length);

					if (n == -1) {
						break;
					}

					toRead -= n;
				}
			} catch (InterruptedIOException e) {
				// while waiting for reading request http body, if some exception occur(such as time-out), not reusable connection
				return;
			}
		}
	}

	public long getRemainedLength() {
		// For example, limit 100 after 30 bytes gives 70; with no limit it is always 0.
		return limit != -1 ? (limit - bytesRead) : 0L;
	}

	public boolean hasDataRead() {
		return limit != -1 && bytesRead > 0;
	}

	/**
	 * Works like read but without limit accounting or direct socket reads. When the current buffer
	 * empties it moves to nextBodyBuffer, and it reads ahead only if the stream is still open and
	 * no bytes are buffered, because a read event after close would disturb the connection.
	 */
	final int nonBlockingReadForFormattedBody(byte[] b, int off, int len) throws IOException {
		synchronized (nonblockingReadLock) {
			if (isFinished()) {
				return -1;
			}

			checkNonblockingReadState();
		}

		ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;
			
		// Get data from buffered data.
		// If we consume all buffered data on buffer, then should do nio event delivery.
		int remaining = nonblockingBodyBuffer.remaining();
		int numRead = (remaining < len) ? remaining : len;
		if (numRead > 0) {
			nonblockingBodyBuffer.get(b, off, numRead);

			if (!nonblockingBodyBuffer.hasRemaining()) {
				if (nextBodyBuffer != null) {
					nonblockingBodyBuffer = getBodyBufferForFormattedBody(nextBodyBuffer);
					this.nonblockingBodyBuffer = nonblockingBodyBuffer;
				}

				// if stream buffer was closed, then subsequently read event would damage a connection
				if (!closed && (nonblockingBodyBuffer == null || !nonblockingBodyBuffer.hasRemaining())) {
					readAheadWithNonblockingSocketChannel(false);
				}
			}
		}

		return numRead;
	}

	/**
	 * Blocking mode asks the wrapped stream; non-blocking mode reports only bytes already
	 * buffered, and 0 while finished or waiting on the selector.
	 */
	public int available() throws IOException {
		if (readListenerWrapper == null) {
			// This method may called after reading all data, so should check whether this stream is finished.
			if (isFinished()) {
				return 0;
			}

			return is.available();
		}
		synchronized (nonblockingReadLock) {
			if (isFinished() || delegatedToSelector) {
				return 0;
			}

			ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;
			if (nonblockingBodyBuffer != null) {
				return nonblockingBodyBuffer.remaining();
			}
			return 0;
		}
	}

	@Override
	public boolean isFinished() {
		long limit = this.limit;
		// The body counts as finished when the limit is reached or after notifyAllRead set closed.
		return (limit != -1 && limit == bytesRead) || closed;
	}

	@Override
	public boolean isReady() {
		if (readListenerWrapper == null) {
			return false;
		}

		synchronized (nonblockingReadLock) {
			if (isFinished()) {
				return false;
			}

			if (delegatedToSelector) {
				needToNotifyReadEvent = true;
				return false;
			}

			ServletNIOByteBuffer nonblockingBodyBuffer = this.nonblockingBodyBuffer;
			if (nonblockingBodyBuffer == null || !nonblockingBodyBuffer.hasRemaining()) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Requires a non-null listener, a socket that supports non-blocking IO, no earlier listener,
	 * an async or upgrading request and no reader in use; each failure throws. If the body is
	 * already finished, ALL_READ fires right away; otherwise reading is prepared, and an
	 * IOException there drops the listener and reports it through onError.
	 */
	public void setReadListener(ReadListener readListener) {
		if(readListener == null) {
			throw new NullPointerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3446));
		}

		if (requestImpl.supportNonblockingIO() && (requestImpl.getSocket() instanceof StreamHandlerSocket)) {
            if (readListenerWrapper != null) {
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3444));
			}
			else if (!requestImpl.isAsyncStarted() && !requestImpl.isUpgrading()) {
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3445));
			}
			else if (requestImpl.isUsingReader()) {
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3438));
			}
			else {
				this.readListenerWrapper = new ReadListenerWrapper(readListener);
			}

			setReferencesForNonBlockingIO(false);
			
			if (isFinished()) {
				notifyAllRead();
			} else { 
				try {
					prepareReadEvent(); 
				} catch (IOException e) {
					if (logger.isLoggable(Level.FINE)) {
						logger.log(Level.FINE, JeusMessage_WebContainer2._3435, e.toString(), readListener.getClass(), e);
					} else if (logger.isLoggable(JeusMessage_WebContainer2._3435_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3435_LEVEL, JeusMessage_WebContainer2._3435, e.toString(), readListener.getClass());						
					}
					this.readListenerWrapper = null;
					readListener.onError(e);
				}
			}
		} else {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3443));
		}
	}

	// initializes references used by non-blocking IO
	public void setReferencesForNonBlockingIO(boolean isUpgrade) {
		if (isReferencesForNonBlockingIOPrepared) {
			return;
		}

		isReferencesForNonBlockingIOPrepared = true;

		// getContextLoader from ExecutionContext considering for Http Upgrade case
		ContextLoader currentContextLoader = null;

		ExecutionContext executionContext = ExecutionContext.getExecutionContext();
		currentContextLoader = (ContextLoader) executionContext.get("jeus.contextloader");
		if (currentContextLoader == null) {
			currentContextLoader = (ContextLoader) requestImpl.getAsyncContext().getRequest().getServletContext().getClassLoader();
		}

		contextLoaderForNIORef = currentContextLoader;
		
		WebProperties props = currentContextLoader.getContext().getContextProperties();
		useSelectorThreadStrategy = props.USE_SELECTOR_THREAD_STRATEGY.value;

		Executor executor = (Executor) requestImpl.getAttribute(NONBLOCKING_EVENT_EXECUTOR_ATTR_NAME);
		if (executor == null) {
			if (isUpgrade) {
				executor = requestImpl.getThreadPoolManager().getWebThreadPoolExecutor();
			} else {
				executor = currentContextLoader.getContext().getAsyncBackgroundProcessorPool();
			}
		}
		
		executorForNIORef = executor;

		if (isUpgrade) {
			AtomicReference<NIOEventProcessorHolder> reference = new AtomicReference<NIOEventProcessorHolder>();
			NIOEventProcessorHolder nioEventProcessorHolder = new NIOEventProcessorHolder();
			reference.set(nioEventProcessorHolder);

			this.nioEventProcessorHolderRef = reference;
		}
	}

	/**
	 * Reuses the previous stream's loader, executor and holder reference, and marks them prepared
	 * so a later setReferencesForNonBlockingIO keeps them.
	 */
	public void copyReferencesForNonBlockingIO(ServletInputStreamImpl prev) {
		isReferencesForNonBlockingIOPrepared = true;

		this.contextLoaderForNIORef = prev.contextLoaderForNIORef;
		this.executorForNIORef = prev.executorForNIORef;
		this.nioEventProcessorHolderRef = prev.nioEventProcessorHolderRef;
	}

	/**
	 * Body bytes already buffered by the wrapped stream before the switch to non-blocking mode;
	 * null when none remain. The wrapped stream must be a ServletNIOInputStream.
	 */
	final ServletNIOByteBuffer getRemainingData() throws IOException {
		ServletNIOInputStream servletNIOInputStream = (ServletNIOInputStream) is;
		ServletNIOByteBuffer remainingData = servletNIOInputStream.getRemainingData();
		if (remainingData != null) {
			return getBodyBufferForFormattedBody(remainingData);
		}

		return null;
	}

	void setByteArrayReference() {
		if (buffer != null) {
			return;
		}

		ServletNIOInputStream servletNIOInputStream = (ServletNIOInputStream) is;
		buffer = servletNIOInputStream.getBufferRef();
	}

	Selector getUnderlyingSelector() {
		UnifiedConnectorSocket unifiedConnectorSocket = (UnifiedConnectorSocket) requestImpl.getSocket();
		return unifiedConnectorSocket.getUnifiedConnector().getSelector();
	}

	/**
	 * On the first call it replaces the connection's stream handler with a non-blocking one,
	 * shares it with the response for emulated blocking writes and puts the channel in
	 * non-blocking mode. If a handler already exists from emulated blocking reads, it is switched
	 * over instead. Leftover body data triggers an AVAILABLE event at once; otherwise a read-ahead
	 * with event scheduling runs.
	 */
	private void prepareReadEvent() throws IOException {
		UnifiedConnectorSocket unifiedConnectorSocket = (UnifiedConnectorSocket) requestImpl.getSocket();
		Selector selector = getUnderlyingSelector();
		selectorRef = selector;

		setByteArrayReference();

		if (nonBlockingModeStreamHandler == null) {
			NIOStreamHandler nonblockingModeStreamHandler = (NIOStreamHandler) createNonblockingModeStreamHandler(unifiedConnectorSocket, true);
			nonBlockingModeStreamHandler = nonblockingModeStreamHandler;
			
			if (!useSelectorThreadStrategy) {
				nonblockingModeStreamHandler.removeEventOp(SelectionKey.OP_READ);
			}

			// update reference in response stream
			requestImpl.getResponse().prepareEmulatedBlockingWrite(nonblockingModeStreamHandler);

			unifiedConnectorSocket.getChannel().configureBlocking(false);
		} else {
			changeToNonblockingReadMode();
		}
			
		// check first, whether buffer has already data or not from existing remained data(only request body).
		ServletNIOByteBuffer remainingData = getRemainingData();

		if (remainingData != null) {
			nonblockingBodyBuffer = remainingData;
			executeEventProcessor(NIO_EVENT_TYPE.AVAILABLE, null);
		} else {
			// try to read ahead further data
			readAheadWithNonblockingSocketChannel(true);
		}
	}

	/**
	 * Requires the byte buffer and the emulated blocking stream from prepareEmulatedBlockingRead;
	 * that stream refuses reads afterward.
	 */
	private void changeToNonblockingReadMode() {
		assert (buffer != null);
		nonBlockingIOHandlerCreator.changeToNonblockingReadMode(buffer);
		nonBlockingReadMode = true;

		// reads through the blocking-emulation stream are no longer allowed from now on
		assert (blockingReadEmulatedInputStream != null);
		blockingReadEmulatedInputStream.setToIllegalState();
	}

	/**
	 * A null read means end of body, so ALL_READ fires. Bytes found are stored, and an event is
	 * scheduled only if requested. No bytes yet means the handler is registered with the selector
	 * (with OP_READ added when the selector thread strategy is off), and needToNotifyReadEvent
	 * records whether receiveContent must fire AVAILABLE later.
	 */
	final void readAheadWithNonblockingSocketChannel(boolean scheduleReadEvent) throws IOException {
		ServletNIOByteBuffer nonblockingBodyBuffer = readFromSocketBuffer();

		if (nonblockingBodyBuffer == null) { // reached to end
			notifyAllRead();
		} else { // maybe has data or not
			this.nonblockingBodyBuffer = nonblockingBodyBuffer;
			if (nonblockingBodyBuffer.hasRemaining()) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3503_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3503_LEVEL, JeusMessage_WebContainer2._3503, nonblockingBodyBuffer.remaining(), scheduleReadEvent,
							new ApplicationCallTrace(null));
				}
				
				if (scheduleReadEvent) {
					executeEventProcessor(NIO_EVENT_TYPE.AVAILABLE, null);
				}
			} else { // No data yet. But maybe receive sometime
				if (logger.isLoggable(JeusMessage_WebContainer2._3502_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3502_LEVEL, JeusMessage_WebContainer2._3502, scheduleReadEvent, new ApplicationCallTrace(null));					
				}
				
				// for multiplexing program model, try request body again to fully occupy a socket
				sendBodyRequest();

				delegatedToSelector = true;
				needToNotifyReadEvent = scheduleReadEvent;

				NIOStreamHandler nonblockingModeStreamHandler = nonBlockingModeStreamHandler;

				if (!nonblockingModeStreamHandler.isRegistered()) {
					nonblockingModeStreamHandler.registerTo(selectorRef);
				}

				if (!useSelectorThreadStrategy) {
					nonblockingModeStreamHandler.addEventOp(SelectionKey.OP_READ);
				}
			}
		}
	}

	/**
	 * Hook for subclasses that must ask the peer for more body; does nothing here.
	 */
	void sendBodyRequest() throws IOException {}

	/**
	 * Deregisters the current handler first: the transport socket's handler if an exchange already
	 * happened, otherwise the main handler, after which the exchange is recorded. Secure
	 * connections pass the main handler on to the new one.
	 */
	StreamHandler createNonblockingModeStreamHandler(UnifiedConnectorSocket unifiedConnectorSocket, boolean nonBlockingReadMode) throws IOException {
		UnifiedConnector unifiedConnector = unifiedConnectorSocket.getUnifiedConnector();
		IOComponentCreator ioComponentCreator = unifiedConnector.getIOComponentCreator();
		// create new stream handler. old one will be released implicitly.
		StreamHandler oldHandler;
		if (unifiedConnectorSocket.isNeedStreamHandlerExchange()) {
			oldHandler = unifiedConnectorSocket.getTransportSocket().getStreamHandler();
			oldHandler.deregister();
		} else {
			oldHandler = unifiedConnectorSocket.getMainStreamHandler();
			oldHandler.deregister();
			unifiedConnectorSocket.setNeedStreamHandlerExchange(true);
		}
		this.nonBlockingReadMode = nonBlockingReadMode;
		nonBlockingIOHandlerCreator = new NonBlockingIOHandlerCreator(buffer, nonBlockingReadMode);
		if (requestImpl.isSecure()) {
			StreamHandler mainStreamHandler = unifiedConnectorSocket.getMainStreamHandler();
			return ioComponentCreator.createStreamHandler(unifiedConnectorSocket, this,
					nonBlockingIOHandlerCreator, null,
					(NIOStreamHandler) mainStreamHandler);
		}
		return ioComponentCreator.createStreamHandler((Socket) unifiedConnectorSocket,
				(StreamContentReceiver) this, (StreamContentHandlerCreator) nonBlockingIOHandlerCreator, (ManagedThreadPool) null);
	}

	/**
	 * Returns null at end of stream, the shared empty buffer when nothing was read, and otherwise
	 * a body buffer wrapping the bytes.
	 */
	final ServletNIOByteBuffer readFromSocketBuffer() throws IOException {
		ServletNIOByteBuffer byteBuffer = null;

		ByteBuffer actual = NonBlockingContentReader.readInNonblockingMode(nonBlockingModeStreamHandler, buffer);
		if (actual != null) {
			if (actual.hasRemaining()) {
				byteBuffer = getBodyBuffer(actual);
			} else {
				byteBuffer = EMPTY_SOCKET_CHANNEL_BYTE_BUFFER;
			}
		}

		return byteBuffer;
	}

	/**
	 * Upgraded or upgrading requests get an UpgradeReadRequestProcessor; others get a
	 * NonblockingReadEventProcessor; both run on the executor prepared for non-blocking IO.
	 */
	void executeEventProcessor(NIO_EVENT_TYPE eventType, Throwable cause) {
		NonblockingReadEventProcessor eventTask;
		Executor executor = this.executorForNIORef;
		
		if (!requestImpl.isUpgraded() && !requestImpl.isUpgrading()) {
			eventTask = new NonblockingReadEventProcessor(executor, this, eventType, useSelectorThreadStrategy, cause);
		} else {
			eventTask = new UpgradeReadRequestProcessor(executor, requestImpl.getHttpUpgradeHandler(), this, eventType, useSelectorThreadStrategy, cause);
		}
		
		if (isFollowingEvent) {
			readListenerWrapper.executeEvent(eventTask);
		} else {
			isFollowingEvent = true;
			requestImpl.scheduleNIOEventProcessor(eventTask);
		}
	}

	// methods for StreamContentReceiver
	public final void receiveContent(Object obj, StreamHandler reader, byte[] header) {
		if (nonBlockingReadMode) {
			assert(readListenerWrapper != null);
			try {
				ByteBuffer buffer = (ByteBuffer) obj;

				// The end of the stream is told by the reader's marker buffer itself, so a body
				// byte of -1 is not taken for it.
				if (buffer == NonBlockingContentReader.END_OF_STREAM) {
					checkAndSetNonBlockingReadStatus((NIOStreamHandler) reader);
					checkEOFExceptionCondition();

					notifyAllRead();
				} else {
					ServletNIOByteBuffer bodyBuffer = getBodyBuffer(buffer);
					if (bodyBuffer != null) {
						this.nonblockingBodyBuffer = bodyBuffer;

						boolean needReadEvent = checkAndSetNonBlockingReadStatus((NIOStreamHandler) reader);
						if (needReadEvent) {
							if (logger.isLoggable(JeusMessage_WebContainer2._3501_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3501_LEVEL, JeusMessage_WebContainer2._3501);
							}
							executeEventProcessor(NIO_EVENT_TYPE.AVAILABLE, null);
						} else {
							return;
						}
					}
				}
			} catch (IOException e) {
				executeEventProcessor(NIO_EVENT_TYPE.ERROR, e);
			}
		} else {
			assert(blockingReadEmulatedInputStream != null);
			ByteBuffer buffer = (ByteBuffer) obj;
			// In blocking-emulation mode the bytes of the content object are passed to the
			// emulated stream.
			blockingReadEmulatedInputStream.onRead(buffer);
		}
	}

	/**
	 * Stops OP_READ interest, ends the selector wait and takes the pending-notification flag, so a
	 * single refused isReady yields one event at most.
	 */
	private boolean checkAndSetNonBlockingReadStatus(NIOStreamHandler reader) throws IOException {
		boolean needReadEvent = false;
		reader.removeEventOp(SelectionKey.OP_READ);

		synchronized (nonblockingReadLock) {
			delegatedToSelector = false;
			if (needToNotifyReadEvent) {
				needToNotifyReadEvent = false;
				needReadEvent = true;
			}
		}

		return needReadEvent;
	}

	/**
	 * Hook for subclasses that must throw when the body ends early; does nothing here.
	 */
	void checkEOFExceptionCondition() throws EOFException {
	}

	ServletNIOByteBuffer getBodyBuffer(ByteBuffer actual) throws IOException {
		return new SocketChannelByteBuffer(actual);
	}

	ServletNIOByteBuffer getBodyBufferForFormattedBody(ServletNIOByteBuffer buffer) throws IOException {
		return buffer;
	}

	/**
	 * The closed check makes ALL_READ fire only the first time.
	 */
	private void notifyAllRead() {
		if (!closed) {
			closed = true;
			executeEventProcessor(NIO_EVENT_TYPE.ALL_READ, null);
		}
	}

	// methods for StreamContentReceiver
	public void receiveException(Exception exception, StreamHandler reader) {
		if (nonBlockingReadMode) {
			if (exception != null) {
				executeEventProcessor(NIO_EVENT_TYPE.ERROR, exception);
			}
		} else {
			IOException ioe;
			if (exception instanceof IOException) {
				ioe = (IOException) exception;
			} else {
				ioe = new IOException(exception);
			}

			assert(blockingReadEmulatedInputStream != null);
			blockingReadEmulatedInputStream.onException(ioe);
		}
	}

	public ReadListenerWrapper getReadListenerWrapper() {
		return readListenerWrapper;
	}
	
	void closeNonBlockingStreamHandler() {
		NIOStreamHandler nonblockingModeStreamHandler = this.nonBlockingModeStreamHandler;
		if (nonblockingModeStreamHandler != null) {
			nonblockingModeStreamHandler.close(null);
		}
	}

	/**
	 * Only the first handler is taken; later calls are ignored.
	 */
	public void prepareEmulatedBlockingRead(NIOStreamHandler nonBlockingModeStreamHandler) {
		if (this.nonBlockingModeStreamHandler != null) {
			return;
		}

		this.nonBlockingModeStreamHandler = nonBlockingModeStreamHandler;

		makeAndSetBlockingReadEmulatedInputStream(nonBlockingModeStreamHandler);
	}

	/**
	 * Points the ServletNIOInputStream at the new emulated stream so that blocking reads wait on
	 * data delivered by the selector through receiveContent.
	 */
	private void makeAndSetBlockingReadEmulatedInputStream(NIOStreamHandler nonBlockingModeStreamHandler) {
		EmulatedBlockingInputStream blockingReadEmulatedInputStream = new EmulatedBlockingInputStream(nonBlockingModeStreamHandler);
		changeInputStream(blockingReadEmulatedInputStream);
		this.blockingReadEmulatedInputStream = blockingReadEmulatedInputStream;
	}

	private void changeInputStream(EmulatedBlockingInputStream blockingReadEmulatedInputStream) {
		ServletNIOInputStream servletNIOInputStream = (ServletNIOInputStream) is;
		servletNIOInputStream.changeBackingInputStream(blockingReadEmulatedInputStream);
	}

	@Override
	public String toString() {
		// Built on the first call and reused afterward.
		String debugInfo = this.debugInfo;
		if (debugInfo == null) {
			debugInfo = getClass().getSimpleName() + "[" + this.requestImpl.getSocket() + "]";
			this.debugInfo = debugInfo;
		}

		return debugInfo;
	}

	public Executor getExecutorForNIORef() {
		return executorForNIORef;
	}

	/**
	 * Null unless references were prepared for an upgrade or copied from a stream that had them.
	 */
	public AtomicReference<NIOEventProcessorHolder> getNioEventProcessorHolderRef() {
		return nioEventProcessorHolderRef;
	}

	public ContextLoader getContextLoaderForNIO() {
		return contextLoaderForNIORef;
	}
}
