package jeus.io.impl.nio.handler;

import static jeus.io.log.JeusMessage_IO.*;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;

import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.log.DebugTrace;
import jeus.io.log.JeusMessage_IO;
import jeus.transport.unification.WrappedSSLSocket;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class SecureNIOStreamHandler extends NIOStreamHandler {
	private static final JeusLogger secureLogger = (JeusLogger)JeusLogger.getLogger("jeus.io.nio.secure");
	private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
	private static final int HEADER_LENGTH = 5;
	private static final int CONTENT_TYPE_ALERT = 21;
	private static final int CONTENT_TYPE_APPLICATION_DATA = 23;
	/**
	 * Upper bound on a whole record, including its 5-byte header. A larger length field is
	 * rejected before unwrap is tried. The bound is picked once, when the class loads, from the
	 * system property.
	 */
	private static final int MAX_RECORD_SIZE = Boolean.getBoolean("jsse.SSLEngine.acceptLargeFragments") ? 33049 : 16665;
	/**
	 * This is compared with header bytes 1 and 2 read as one big-endian number. For example, bytes
	 * 3 and 3 give 3*256+3 = 771.
	 */
	private static final int MIN_VERSION = 768;
	private static final int MAX_MAJOR_VERSION = 3;
	private final SSLEngine sslEngine;
	public final ExecutorService executor;
	/**
	 * -1 means no interest set is saved. Any other value is the set of ops to restore once the
	 * handshake reaches FINISHED.
	 */
	private int originalEventOps = -1;
	private HandshakeStatus handshakeStatus;
	private volatile boolean isHandShakeCompleted;
	/*
	 * the capacity of readIntermidiateBuffer.
	 */
	private int appBufferSize;
	private int netBufferSize;
	/*
	 * there is buffer used for keep the bytes which are received from the peer
	 * but not transformed into plaintext yet.
	 */
	private ByteBuffer inNetBuffer;
	/*
	 * buffer used for keep the bytes which have been transformed into
	 * ciphertext and now are ready to write to the peer.
	 */
	private final ByteBuffer outNetBuffer;
	/**
	 * Guards outNetBuffer. Both the handshake path and the write path fill it with wrap and drain
	 * it with flush.
	 */
	private final Object outNetBufferLock = new Object();
	/*
	 * there is buffer used for keep the bytes which are transformed into plain
	 * text from the ciphertext which are received from the peer but haven't
	 * been filled into userbuffer yet.
	 */
	private ByteBuffer readIntermediateBuffer;

	/**
	 * Created when a read has to wait for the handshake. It is completed on FINISHED and cancelled
	 * on handshake failure or close.
	 */
	ReadSync implicitReadFuture;

	public SecureNIOStreamHandler(Socket socket, SSLEngine sslEngine, ExecutorService executor, StreamContentReceiver streamContentReceiver,
								  StreamContentHandlerCreator streamContentHandlerCreator, int writeLimit, int writeRestart, int writeRepeat) throws IOException {
		super(socket, streamContentReceiver, streamContentHandlerCreator, writeLimit, writeRestart, writeRepeat);
		this.sslEngine = sslEngine;
		this.executor = executor;
		this.handshakeStatus = sslEngine.getHandshakeStatus();

		final int netBufferSize = sslEngine.getSession().getPacketBufferSize();
		final ByteBuffer inNetBuffer = ByteBuffer.allocateDirect(netBufferSize);
		final ByteBuffer outNetBuffer = ByteBuffer.allocateDirect(netBufferSize);
		// outNetBuffer is kept in read mode, so hasRemaining() means ciphertext is still waiting
		// to be flushed. Limit 0 starts it empty.
		outNetBuffer.limit(0);
		this.netBufferSize = netBufferSize;
		this.inNetBuffer = inNetBuffer;
		this.outNetBuffer = outNetBuffer;

		this.appBufferSize = sslEngine.getSession().getApplicationBufferSize();
		// readIntermediateBuffer is still null here, so this allocates a heap buffer of exactly
		// appBufferSize.
		this.readIntermediateBuffer = resizeReadIntermidiateBuffer(appBufferSize);
	}

	public SecureNIOStreamHandler(Socket socket, NIOStreamHandler hanlderToBeCopied, StreamContentReceiver streamContentReceiver,
								  StreamContentHandlerCreator streamContentHandlerCreator, int writeLimit, int writeRestart, int writeRepeat) throws IOException {
		super(socket, streamContentReceiver, streamContentHandlerCreator, writeLimit, writeRestart, writeRepeat);
		// The engine and buffers are shared by reference with the other handler, not copied, so
		// bytes already buffered there are seen here. A handler that is not a
		// SecureNIOStreamHandler fails this cast.
		SecureNIOStreamHandler secureHandlerToBeCopied = (SecureNIOStreamHandler) hanlderToBeCopied;
		this.sslEngine = secureHandlerToBeCopied.sslEngine;
		this.executor = secureHandlerToBeCopied.executor;
		this.handshakeStatus = secureHandlerToBeCopied.handshakeStatus;
		this.netBufferSize = secureHandlerToBeCopied.netBufferSize;
		this.inNetBuffer = secureHandlerToBeCopied.inNetBuffer;
		this.outNetBuffer = secureHandlerToBeCopied.outNetBuffer;
		this.appBufferSize = secureHandlerToBeCopied.appBufferSize;
		this.readIntermediateBuffer = secureHandlerToBeCopied.readIntermediateBuffer;
	}

	private ByteBuffer resizeInNetBuffer() {
		// Grows to the engine's current packet size and keeps the bytes already read. inNetBuffer
		// must be in write mode.
		final ByteBuffer expandedBuffer = expandBuffer(inNetBuffer, netBufferSize);
		this.inNetBuffer = expandedBuffer;
		return expandedBuffer;
	}

	private ByteBuffer resizeReadIntermidiateBuffer(int expectedBufferSize) {
		ByteBuffer resizedBuffer = readIntermediateBuffer;
		if (resizedBuffer == null) {
			resizedBuffer = ByteBuffer.allocate(expectedBufferSize);
		} else {
			final int remaining = resizedBuffer.remaining();
			// An existing buffer is doubled when its free space falls below appBufferSize. For
			// example, 16384 capacity with 10000 free becomes 32768. expectedBufferSize only sizes
			// the first allocation.
			if (remaining < appBufferSize) {
				resizedBuffer = expandBuffer(resizedBuffer, resizedBuffer.capacity() * 2);
			}
		}
		this.readIntermediateBuffer = resizedBuffer;
		return resizedBuffer;
	}

	/**
	 * originalBuffer must be in write mode. Its bytes up to position are copied, and the result is
	 * left in write mode after them. The original is flipped and drained, so callers replace it.
	 * Data larger than expectedBufferSize throws BufferOverflowException.
	 */
	private ByteBuffer expandBuffer(final ByteBuffer originalBuffer, int expectedBufferSize) {
		final boolean direct = originalBuffer.isDirect();
		final ByteBuffer expandedBuffer = (direct ? ByteBuffer.allocateDirect(expectedBufferSize) : ByteBuffer.allocate(expectedBufferSize));
		originalBuffer.flip();
		expandedBuffer.put(originalBuffer);
		return expandedBuffer;
	}

	/**
	 * Stops once the buffer is empty or the channel accepts zero bytes. Returns true only when
	 * everything was written.
	 */
	private boolean flush(ByteBuffer buffer) throws IOException {
		int numofBytesWritten;
		do {
			numofBytesWritten = channel.write(buffer);
		} while ((numofBytesWritten > 0) && (buffer.hasRemaining()));

		return !buffer.hasRemaining();
	}

	@Override
	public HandshakeResult doHandshake(ByteBuffer[] buffers, Object[] attachedList, int op) throws IOException {
		if (isHandShakeCompleted) {
			return HandshakeResult.HANDSHAKE_COMPLETED_RESULT;
		}
		if (secureLogger.isLoggable(_100_LEVEL)) {
			secureLogger.log(_100_LEVEL, _100, getInterestEvents(), this.toString(), new DebugTrace());
		}
		HandshakeStatus newHandshakeStatus;
		while (true) {
			synchronized (outNetBufferLock) {
				// Handshake output must reach the peer before the next step. If the socket takes
				// only part of it, wait for OP_WRITE.
				if (outNetBuffer.hasRemaining()) {
					if (secureLogger.isLoggable(_101_LEVEL)) {
						secureLogger.log(_101_LEVEL, _101, outNetBuffer.toString(), this.toString());
					}
					if (!flush(outNetBuffer)) {
						ReadSync readFuture = null;
						if (op == SelectionKey.OP_WRITE) {
							addToWaitingListToBeWritten(attachedList, buffers);
						} else if (op == SelectionKey.OP_READ) {
							readFuture = makeImplicitReadFuture();
						}
						getOriginalEventAndSet(op, SelectionKey.OP_WRITE);

						if (secureLogger.isLoggable(_102_LEVEL)) {
							secureLogger.log(_102_LEVEL, _102, this.toString(), originalEventOps);
						}
						return new HandshakeResult(-1, readFuture);
					}
				}
			}
			SSLEngineResult sslEngineResult;
			switch (handshakeStatus) {
				case NEED_UNWRAP:
					if (secureLogger.isLoggable(_103_LEVEL)) {
						secureLogger.log(_103_LEVEL, _103, this.toString());
					}
					int numofBytesRead = channel.read(inNetBuffer);
					if (secureLogger.isLoggable(_111_LEVEL)) {
						secureLogger.log(_111_LEVEL, _111, numofBytesRead);
					}
					if (numofBytesRead == -1) {
						IOException ex = new PeerClosedDuringHandshakeException(JeusMessageBundles.getMessage(JeusMessage_IO._2));
						if (implicitReadFuture != null) {
							implicitReadFuture.cancel(ex);
						}
						throw ex;
					}
					ByteBuffer dstBuffer = ByteBuffer.allocate(appBufferSize);
					inNetBuffer.flip();
					sslEngineResult = sslEngine.unwrap(inNetBuffer, dstBuffer);
					// compact keeps a partial record for the next pass and puts the buffer back in
					// write mode.
					inNetBuffer.compact();
					handshakeStatus = sslEngineResult.getHandshakeStatus();
					SSLEngineResult.Status unwrapResult = sslEngineResult.getStatus();
					switch (unwrapResult) {
						case OK:
							break;// do nothing
						case BUFFER_UNDERFLOW:
							// There is not yet a full record. Grow the buffer if the engine now
							// wants larger packets, then wait for OP_READ.
							netBufferSize = sslEngine.getSession().getPacketBufferSize();
							if (netBufferSize > inNetBuffer.capacity()) {
								resizeInNetBuffer();
							}

							ReadSync readFuture = null;
							if (op == SelectionKey.OP_WRITE) {
								addToWaitingListToBeWritten(attachedList, buffers);
							} else if (op == SelectionKey.OP_READ) {
								readFuture = makeImplicitReadFuture();
							}
							getOriginalEventAndSet(op, SelectionKey.OP_READ);

							if (secureLogger.isLoggable(_104_LEVEL)) {
								secureLogger.log(_104_LEVEL, _104, this.toString(), originalEventOps);
							}
							return new HandshakeResult(-1, readFuture);
						case BUFFER_OVERFLOW:
							// Only the new size is recorded. The next pass allocates a destination
							// of that size and retries unwrap.
							appBufferSize = sslEngine.getSession().getApplicationBufferSize();
							break;
						default:
							IOException ex = new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._3, unwrapResult));
							if (implicitReadFuture != null) {
								implicitReadFuture.cancel(ex);
							}
							throw ex;
					}
					break;
				case NEED_WRAP:
					if (secureLogger.isLoggable(_103_LEVEL)) {
						secureLogger.log(_103_LEVEL, _103, this.toString());
					}
					synchronized (outNetBufferLock) {
						outNetBuffer.clear();
						// A handshake wrap takes no application data. The flip lets the next loop
						// pass flush what was produced.
						sslEngineResult = sslEngine.wrap(EMPTY_BUFFER, outNetBuffer);
						outNetBuffer.flip();
					}
					newHandshakeStatus = sslEngineResult.getHandshakeStatus();
					handshakeStatus = newHandshakeStatus;
					SSLEngineResult.Status wrappedResult = sslEngineResult.getStatus();
					switch (wrappedResult) {
						case OK:
							break;
						default:
							IOException ex = new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._4, wrappedResult));
							if (implicitReadFuture != null) {
								implicitReadFuture.cancel(ex);
							}
							throw ex;
					}
					break;
				case NEED_TASK:
					if (secureLogger.isLoggable(_103_LEVEL)) {
						secureLogger.log(_103_LEVEL, _103, this.toString());
					}
					// On the selector thread the tasks go to the executor, and null is returned so
					// this call stops.
					newHandshakeStatus = doTasks(true, attachedList, buffers, op);
					if (newHandshakeStatus == null) {
						// need not to proceed at this time now. just return
						ReadSync readFuture = null;
						if (op == SelectionKey.OP_READ) {
							readFuture = implicitReadFuture;
						}
						return new HandshakeResult(-1, readFuture);
					} else {
						handshakeStatus = newHandshakeStatus;
					}
					break;
				case FINISHED:
					isHandShakeCompleted = true;
					// Restores the interest ops saved when the handshake first had to wait. If it
					// never waited, the result carries 0.
					final int originalEvents = originalEventOps;
					if (secureLogger.isLoggable(_105_LEVEL)) {
						secureLogger.log(_105_LEVEL, _105, this.toString(), originalEvents);
					}
					int interestedEvents = 0;
					if (originalEvents >= 0) {
						setEventOp(originalEvents);
						interestedEvents = originalEvents;
						this.originalEventOps = -1;
					}

					// for ssl socket wrapped by SSLEngine
					if (socket instanceof WrappedSSLSocket) {
						final WrappedSSLSocket sslSocket = (WrappedSSLSocket) socket;
						HandshakeCompletedListener handshakeCompletedListener = sslSocket.getHandshakeCompletedListener();
						if (handshakeCompletedListener != null) {
							HandshakeCompletedEvent event = new HandshakeCompletedEvent(sslSocket, sslEngine.getSession());
							handshakeCompletedListener.handshakeCompleted(event);
						}
					}

					if (implicitReadFuture != null) {
						// Only waiting readers are released here. Clearing it keeps later calls
						// from signalling the same future again.
						implicitReadFuture.done();
						//to guarantee notifyone be executed once.
						implicitReadFuture = null;
					}
					return new HandshakeResult(interestedEvents);
				default:
					throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._5, handshakeStatus));
			}
		}
	}

	/**
	 * All reads during one handshake share this future. Its timeout is the socket's SO_TIMEOUT as
	 * read when the future is created.
	 */
	protected ReadSync makeImplicitReadFuture() throws SocketException {
		ReadSync readFuture = implicitReadFuture;
		if (readFuture == null) {
			final int soTimeout = socket.getSoTimeout();
			readFuture = new ReadSync(soTimeout);
			implicitReadFuture = readFuture;
		}
		return readFuture;
	}

	/**
	 * The current interest set is saved only once per wait, then replaced by toBeSet. A write
	 * caller adds OP_WRITE to the saved set so its write resumes afterwards. For example, interest
	 * 1 with op 4 saves 5. A read caller adds nothing.
	 */
	private void getOriginalEventAndSet(int op, int toBeSet) throws IOException {
		int implicitEvent = op;
		if (op == SelectionKey.OP_READ) {
			implicitEvent = 0;
		}
		if (originalEventOps < 0) {
			//get interest set into originalOps
			int originalOps = getInterestEvents();
			if (implicitEvent > 0) {
				originalOps = originalOps | implicitEvent;
			}
			originalEventOps = originalOps;
		}
		setEventOp(toBeSet);
	}

	@Override
	protected boolean isHandShakeCompleted() {
		return isHandShakeCompleted;
	}

	/**
	 * between write and read, handshake may occur implicitly
	 */
	private boolean needHandshake() {
		// Any engine status other than FINISHED or NOT_HANDSHAKING means a handshake is in
		// progress, including one started after the first. The completed flag is then reset and
		// the state is reloaded from the engine.
		final SSLEngineResult.HandshakeStatus currHandshakeStatus = sslEngine.getHandshakeStatus();
		boolean needed = !(SSLEngineResult.HandshakeStatus.FINISHED == currHandshakeStatus || SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING == currHandshakeStatus);
		if (needed) {
			if (isHandShakeCompleted) {
				isHandShakeCompleted = false;
			}
			if (handshakeStatus != currHandshakeStatus) {
				handshakeStatus = currHandshakeStatus;
			}
		}

		return needed;
	}

	@Override
	protected boolean hasRemainingToWrite(Object[] userAttachments) {
		return super.hasRemainingToWrite(userAttachments) || outNetBuffer.hasRemaining();
	}

	@Override
	public int readFromChannel(ByteBuffer buffer) throws IOException {
		ByteBuffer[] temp = new ByteBuffer[1];
		temp[0] = buffer;
		return readFromChannel(temp);
	}

	@Override
	public int readFromChannel(ByteBuffer[] buffers) throws IOException {
		if (buffers == null) {
			throw new NullPointerException();
		}

		//Don't ssl read or handshake when userBuffer has no more room.
		if (!hasRemaining(buffers)) {
			return 0;
		}

		// After the peer's close alert, the data of its last records goes out first and then the
		// end of the stream, without a handshake step on the closed engine.
		if (sslEngine.isInboundDone()) {
			final int rest = copyBufferFromReadIntermediateToUser(buffers);
			return rest > 0 ? rest : -1;
		}

		//do handshake first if needed
		if (needHandshake()) {
			HandshakeResult result = doHandshake(buffers, null, SelectionKey.OP_READ);
			if (result.getResult() < 0) {
				if (result.getSync() != null) {
					// A read on the selector thread must not block, so it returns 0 and the
					// handshake continues through events. Other threads wait on the future and
					// return 0 if the handshake is still pending.
					if (isRunningOnSelectorThread()) {
						return 0;
					}
					result.getSync().waitDone();
					if (needHandshake()) {
						return 0;
					}
				}
			}
		}

		//return remaining bytes first.
		int totNumofBytesRead = copyBufferFromReadIntermediateToUser(buffers);

		if (!hasRemaining(buffers)) {
			return totNumofBytesRead;
		}
		if (secureLogger.isLoggable(_110_LEVEL)) {
			secureLogger.log(_110_LEVEL, _110, inNetBuffer, readIntermediateBuffer, this.toString());
		}
		SSLEngineResult result;
		do {
			int temp;
			// When inNetBuffer is full, the channel read is skipped so the buffered records are
			// processed first.
			if (inNetBuffer.hasRemaining()) {
				temp = channel.read(inNetBuffer);
				if (secureLogger.isLoggable(_111_LEVEL)) {
					secureLogger.log(_111_LEVEL, _111, temp);
				}

				if (temp == -1) {
					return totNumofBytesRead > 0 ? totNumofBytesRead : -1;
				}
				//align inNetBuffer for handling other readed bytes from the channel.
			}
			inNetBuffer.flip();

			if (!inNetBuffer.hasRemaining()) {
				inNetBuffer.clear();//reset to the origin position and limit.
				//no more bytes can be read from the inNetBuffer.
				return totNumofBytesRead;
			}

			// The type, version and length can only be checked once all 5 header bytes have
			// arrived. compact keeps the partial header.
			if (inNetBuffer.remaining() < HEADER_LENGTH) {
				inNetBuffer.compact();
				//wait for more bytes for unwrapping one packet
				return totNumofBytesRead;
			}

			//now, we have bytes > HEADER_LENGTH
			final byte contentType = inNetBuffer.get(0);
			if (contentType != CONTENT_TYPE_APPLICATION_DATA && contentType != CONTENT_TYPE_ALERT) {
				throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._8));
			}
			final byte deciderOfVersion = inNetBuffer.get(1);
			final byte majorVersionofPacket = inNetBuffer.get(2);
			final int version = ((deciderOfVersion & 0xFF) << 8) + (majorVersionofPacket & 0xFF);
			if (version < MIN_VERSION || deciderOfVersion > MAX_MAJOR_VERSION) {
				throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._9, deciderOfVersion, majorVersionofPacket));
			}
			// Example: length bytes 0x40 and 0x00 give 5 + 16384 = 16389 bytes.
			int packetLength = getTLSRecordSize(inNetBuffer);
			if (packetLength > MAX_RECORD_SIZE) {
				throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._10, MAX_RECORD_SIZE, packetLength));
			}
			// unwrap runs only when the entire record is buffered.
			if (inNetBuffer.remaining() >= packetLength) {
				result = sslEngine.unwrap(inNetBuffer, readIntermediateBuffer);
				if (secureLogger.isLoggable(_112_LEVEL)) {
					secureLogger.log(_112_LEVEL, _112, result.getStatus(), result.bytesConsumed(), result.bytesProduced());
				}
				// Copying right after unwrap frees readIntermediateBuffer for the next record.
				temp = copyBufferFromReadIntermediateToUser(buffers);
				totNumofBytesRead += temp;
				//shrink, reset position to 0, limit to capacity
				inNetBuffer.compact();//availabe for read after processing.
				final SSLEngineResult.Status unwrapResult = result.getStatus();
				switch (unwrapResult) {
					case OK:
						break; // do nothing
					case BUFFER_UNDERFLOW:
						netBufferSize = sslEngine.getSession().getPacketBufferSize();
						if (netBufferSize > inNetBuffer.capacity()) {
							inNetBuffer = resizeInNetBuffer();
						}
						break;
					case BUFFER_OVERFLOW:
						final int currentBufferSize = sslEngine.getSession().getApplicationBufferSize();
						readIntermediateBuffer = resizeReadIntermidiateBuffer(currentBufferSize);
						this.appBufferSize = currentBufferSize;
						break;
					case CLOSED:
						return totNumofBytesRead > 0 ? totNumofBytesRead : -1;
					default:
						throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._6, unwrapResult));
				}
			} else {
				inNetBuffer.compact();
				//not enough bytes left to unwrap,wait for next round.
				return totNumofBytesRead;
			}
		} while (!result.getStatus().equals(SSLEngineResult.Status.BUFFER_UNDERFLOW) && inNetBuffer.position() > 0 && hasRemaining(buffers));

		return totNumofBytesRead;
	}

	private int getTLSRecordSize(ByteBuffer aPacket) {
		return HEADER_LENGTH + ((aPacket.get(3) & 0xFF) << 8) + (aPacket.get(4) & 0xFF);
	}

	private boolean hasRemaining(final ByteBuffer[] buffers) {
		for (final ByteBuffer buffer : buffers) {
			if (buffer.hasRemaining()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * readIntermediateBuffer must be in write mode. The finally compact restores write mode and
	 * keeps any bytes not copied. Destination buffers are filled in order, and the count of copied
	 * bytes is returned.
	 */
	private int copyBufferFromReadIntermediateToUser(final ByteBuffer[] destBuffers) {
		int copiedBytes = 0;
		readIntermediateBuffer.flip();
		try {
			if (!readIntermediateBuffer.hasRemaining() || !hasRemaining(destBuffers)) {
				return copiedBytes;
			}

			for (final ByteBuffer destBuffer : destBuffers) {
				final int remainingInReadIntermediateBuffer = readIntermediateBuffer.remaining();
				final int remainingInDestBuffer = destBuffer.remaining();
				if (remainingInDestBuffer >= remainingInReadIntermediateBuffer) {
					destBuffer.put(readIntermediateBuffer);
					copiedBytes += remainingInReadIntermediateBuffer;
					return copiedBytes;
				} else {
					final int oldLimit = readIntermediateBuffer.limit();
					// The limit is narrowed for a moment so put copies only what fits, which
					// avoids BufferOverflowException.
					readIntermediateBuffer.limit(readIntermediateBuffer.position() + remainingInDestBuffer);
					destBuffer.put(readIntermediateBuffer);
					readIntermediateBuffer.limit(oldLimit);
					copiedBytes += remainingInDestBuffer;
				}
			}

			return copiedBytes;
		} finally {
			readIntermediateBuffer.compact();
		}
	}

	@Override
	public int writeToChannel(ByteBuffer srcBuffer, Object[] userAttachments) throws IOException {
		ByteBuffer[] buffers = new ByteBuffer[1];
		buffers[0] = srcBuffer;
		return (int) writeToChannel(buffers, userAttachments);
	}

	@Override
	public long writeToChannel(ByteBuffer[] srcs, Object[] userAttachments) throws IOException {
		checkClosed();

		if (needHandshake()) {
			HandshakeResult result = doHandshake(srcs, userAttachments, SelectionKey.OP_WRITE);
			if (result.getResult() < 0) {
				return 0;
			}
		}
		synchronized (outNetBufferLock) {
			//if data has not been flushed, just return.
			if (outNetBuffer.hasRemaining() && !flush(outNetBuffer)) {
				return 0;
			}
			if (srcs == null || srcs.length == 0) {
				return 0;
			}

			// On the selector thread the wrap is moved to the executor and -1 is returned.
			// OP_WRITE is removed meanwhile and re-added if buffers are still waiting.
			if (isRunningOnSelectorThread()) {
				//hand the waiting buffers over to the executor instead of wrapping on the selector thread
				removeEventOp(SelectionKey.OP_WRITE);

				executor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							if (!writeWaitingBuffers()) {
								addEventOp(SelectionKey.OP_WRITE);
							}
						} catch (IOException e) {
							close(e);
						}
					}
				});
				return -1;
			}
			outNetBuffer.clear();
			// One wrap per call, into a buffer of one packet. The consumed count is returned even
			// if the ciphertext is only partly flushed. hasRemainingToWrite reports the rest.
			SSLEngineResult result = sslEngine.wrap(srcs, outNetBuffer);
			outNetBuffer.flip();
			if (secureLogger.isLoggable(_114_LEVEL)) {
				secureLogger.log(_114_LEVEL, _114, result.getStatus(), result.bytesConsumed(), result.bytesProduced());
			}
			final int bytesConsumed = result.bytesConsumed();

			switch (result.getStatus()) {
				case OK:
					if (outNetBuffer.hasRemaining()) {
						flush(outNetBuffer);
					}
					break;
				default:
					throw new SSLException(JeusMessageBundles.getMessage(JeusMessage_IO._7, result.getStatus()));
			}

			return bytesConsumed;
		}
	}

	@Override
	public boolean hasIntermediateReadData() {
		// Both buffers are kept in write mode, so position > 0 means they hold bytes.
		return (inNetBuffer.position() > 0) || ((readIntermediateBuffer != null) && (readIntermediateBuffer.position() > 0));
	}

	@Override
	public void close(Exception e) {
		super.close(e);
		// Cancelling keeps a reader from waiting on a handshake that can no longer finish.
		final IOException exception = (e instanceof IOException ? (IOException) e : new IOException(e));
		if (implicitReadFuture != null) {
			implicitReadFuture.cancel(exception);
		}
	}

	@Override
	public boolean isSecure(){
		return true;
	}

	@Override
	public String toString() {
		return String.format("%s, handshakeStatus=%s", super.toString(), handshakeStatus);
	}

	/**
	 * Only the async call on the selector thread hands work to the executor. Otherwise every
	 * delegated task runs on the calling thread.
	 */
	private HandshakeStatus doTasks(boolean async, Object[] attachedList, ByteBuffer[] buffers, int op) throws IOException {
		if (async && isRunningOnSelectorThread()) {
			if (op == SelectionKey.OP_WRITE) {
				addToWaitingListToBeWritten(attachedList, buffers);
			} else if (op == SelectionKey.OP_READ) {
				makeImplicitReadFuture();
			}
			getOriginalEventAndSet(op, 0);

			executor.execute(new DelegatedSSLEngineTaskProcessor(this));
			return null;
		} else {
			Runnable task;
			while ((task = sslEngine.getDelegatedTask()) != null) {
				task.run();
			}
			return sslEngine.getHandshakeStatus();
		}
	}

	SSLEngine getSSLEngine() {
		return sslEngine;
	}

	/**
	 * doHandshake resumes from this state on its next call.
	 */
	void setHandshakeStatus(HandshakeStatus handshakeStatus) {
		this.handshakeStatus = handshakeStatus;
	}
}
