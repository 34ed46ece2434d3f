/*
 * Runs one socket connection on a non-blocking channel for a selector. The selector calls waked
 * with the ready ops; queued writes are drained first, then the channel is read and messages go to
 * the receiver. Writes from any thread meet on writeLock, which guards the waiting list, the
 * queued byte count and the entry being written; its wait and notifyAll also hold writers back
 * against the write limit. Interest ops live in a volatile field, changed under the handler's
 * monitor and passed to the selector only while registered. close does its work once: it tells the
 * receiver, closes the channel, fails queued writes and closes the content reader and writer.
 */
package jeus.io.impl.nio.handler;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import jeus.io.CloseReason;
import jeus.io.Selector;
import jeus.io.buffer.Buffer;
import jeus.io.handler.ParseResult;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.io.impl.nio.NIOSelector;
import jeus.util.ByteArray;
import jeus.util.concurrent.CompletionHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;

/**
 * Stream handler over a non-blocking SocketChannel, driven by an NIOSelector.
 * <p>
 * Reading: on a read event, a reader with its own buffer is asked for messages until it has none;
 * any other reader parses the handler's read buffer. Each message goes to the receiver on the
 * selector thread.
 * <p>
 * Writing: written buffers join a waiting list that the writing thread drains at once; what the
 * socket does not take is written on later write events. With a write limit, a writer outside the
 * selector thread waits while more than the limit is queued, until the queue falls to the restart
 * size.
 */
public class NIOStreamHandler implements StreamHandler {

    /**
     * CLOSED is sent to the content reader when the handler closes, and CUSTOM when
     * callCustomEventListener is called.
     */
    public enum SELECTION_KEY_EVENT {
        CUSTOM, CLOSED
    }

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.io.nio");

    /**
     * Shared counter that gives each handler a distinct sequence number, the first being 1.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * Passed to writeToChannel to flush data the handler still holds without adding new buffers;
     * in this class an empty array writes nothing and returns 0.
     */
    private static final ByteBuffer[] NO_BUFFERS = new ByteBuffer[0];

    /**
     * The socket's channel as this handler uses it.
     */
    public final class HandlerChannel {
        private final SocketChannel socketChannel;

        HandlerChannel(SocketChannel socketChannel) {
            this.socketChannel = socketChannel;
        }

        public int read(ByteBuffer buffer) throws IOException {
            return socketChannel.read(buffer);
        }

        public long read(ByteBuffer[] buffers) throws IOException {
            return socketChannel.read(buffers);
        }

        public int write(ByteBuffer buffer) throws IOException {
            return socketChannel.write(buffer);
        }

        public long write(ByteBuffer[] buffers) throws IOException {
            return socketChannel.write(buffers);
        }

        /**
         * A failure to close is ignored because the handler is going down anyway; the reason only
         * reaches the FINE log.
         */
        public void close(CloseReason reason) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("closing " + NIOStreamHandler.this + ": " + reason);
            }
            try {
                socketChannel.close();
            } catch (IOException ignore) {
            }
        }

        /**
         * Puts the read buffer back in write mode after a reader flipped it, keeping unread
         * bytes.
         */
        public void compactReadBuffer() {
            // readBuffer stays null when the reader keeps its own buffer or nothing was read yet,
            // so there is nothing to compact.
            if (readBuffer != null) {
                readBuffer.compact();
            }
        }

        public SocketChannel getSocketChannel() {
            return socketChannel;
        }
    }

    /**
     * One queued write: its buffers, the attachments completed or failed with it, and its byte
     * count at the time it was queued.
     */
    private static final class WriteEntry {
        final ByteBuffer[] buffers;
        final Object[] attachments;
        final long size;

        WriteEntry(ByteBuffer[] buffers, Object[] attachments) {
            this.buffers = buffers;
            this.attachments = attachments;
            // The size is fixed once from remaining(), so buffers with 100 and 50 bytes left give
            // 150. queuedBytes adds and subtracts this same figure, even after a partial write.
            long size = 0;
            for (ByteBuffer buffer : buffers) {
                size += buffer.remaining();
            }
            this.size = size;
        }
    }

    final long sequence = SEQUENCE.incrementAndGet();

    protected final Socket socket;
    protected final HandlerChannel channel;

    private final StreamContentReceiver receiver;
    private final StreamContentHandlerCreator creator;
    private final StreamContentReader contentReader;
    private final StreamContentWriter contentWriter;
    private final TimeoutAction timeoutAction;

    private final int writeLimit;
    private final int writeRestart;
    private final int writeRepeat;

    /**
     * Guards waitingList, queuedBytes, writingEntry and writingEntryRequeued; writers held back by
     * the limit wait on it.
     */
    private final Object writeLock = new Object();
    private final ArrayDeque<WriteEntry> waitingList = new ArrayDeque<WriteEntry>();
    /**
     * Sum of the sizes of entries in waitingList; the entry being written is out of the list, so
     * its size is not counted meanwhile.
     */
    private long queuedBytes;
    /**
     * Non-null only while writeWaitingBuffers has handed this entry to writeToChannel, on the
     * thread that holds writeLock.
     */
    private WriteEntry writingEntry;
    /**
     * Set when the entry being written was put back during its own write, so the drain loop stops
     * instead of adding it a second time.
     */
    private boolean writingEntryRequeued;

    private volatile Selector selector;
    private volatile boolean registered;
    private final AtomicBoolean closed = new AtomicBoolean();
    private volatile Exception closeCause;
    private volatile int interestEvents = SelectionKey.OP_READ;
    private volatile Object attachment;
    /**
     * When false, a read event delivers at most one message.
     */
    private volatile boolean continuousMessageRead = true;

    private volatile long timeout;
    private volatile long lastCheckedTime;
    /**
     * Moved forward on each read event, on every write attempt that is not negative, and by
     * updateLastNotifiedTime; doTimeoutAction compares it with lastCheckedTime.
     */
    private volatile long lastNotifiedTime;

    /**
     * Made lazily by initializeReadBuffer and never made when the content reader has its own
     * buffer.
     */
    private Buffer readBuffer;

    /**
     * @param writeLimit   queued bytes above which writers wait; 0 for no limit
     * @param writeRestart queued bytes at which waiting writers go on
     * @param writeRepeat  extra tries when the socket takes nothing, before waiting for a write
     *                     event
     */
    public NIOStreamHandler(Socket socket, StreamContentReceiver receiver, StreamContentHandlerCreator creator,
                            int writeLimit, int writeRestart, int writeRepeat) throws IOException {
        // Socket.getChannel returns null for a socket that was not opened through a channel, and
        // this handler can only work on the channel.
        SocketChannel socketChannel = socket.getChannel();
        if (socketChannel == null) {
            throw new IOException("socket has no channel: " + socket);
        }
        this.socket = socket;
        this.channel = new HandlerChannel(socketChannel);
        this.receiver = receiver;
        this.creator = creator;
        this.writeLimit = writeLimit;
        this.writeRestart = writeRestart;
        this.writeRepeat = writeRepeat;
        this.contentWriter = creator.createContentWriter(1, this);
        this.contentReader = creator.createContentReader(this, 1);
        this.timeoutAction = creator.createTimeoutAction();
        // Starting at creation time means doTimeoutAction returns false while lastCheckedTime is
        // still older than the handler.
        this.lastNotifiedTime = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ StreamHandler

    public void registerTo(Selector selector) throws IOException {
        // The selector field is set before registering, so calls the selector makes back into the
        // handler already find it.
        checkClosed();
        this.selector = selector;
        selector.registerHandler(this);
    }

    public void deregister() {
        Selector current = selector;
        // registered changes only through setRegistered, so a handler that was never marked
        // registered is not deregistered.
        if (current != null && registered) {
            current.deregisterHandler(this);
        }
    }

    public void close(Exception cause) {
        // Only the first caller does the close; later ones, including the EOF path in
        // readMessages, return at once.
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        // Stored first, so checkClosed in other threads reports this cause from here on.
        closeCause = cause;
        try {
            // A null cause is a local close with nothing to report to the receiver.
            if (cause != null) {
                receiver.receiveException(cause, this);
            }
        } catch (Throwable t) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "receiver failed on close of " + this, t);
            }
        } finally {
            Selector current = selector;
            if (current != null && registered) {
                current.closeHandler(this);
            }
            // the selector may be going down before it gets to the close, so the channel is
            // closed here as well
            channel.close(CloseReason.locallyClosed(cause));
            // Fails every queued write with the cause and wakes writers blocked on the write
            // limit.
            clearWaitingListToBeWritten(cause);
            try {
                // The inner finally closes the reader and the writer even when the CLOSED event
                // throws.
                contentReader.eventOccurred(SELECTION_KEY_EVENT.CLOSED);
            } finally {
                contentReader.close();
                contentWriter.close();
            }
        }
    }

    public boolean isClosed() {
        return closed.get();
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public Socket getSocket() {
        return socket;
    }

    public Selector getSelector() {
        return selector;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public void write(Object message) throws IOException {
        checkClosed();
        // The content writer turns the message into buffers; a null result completes at once with
        // nothing queued.
        write(toByteBuffers(contentWriter.getBufferToBeWrite(message, null)), null);
    }

    public void write(ByteBuffer buffer) throws IOException {
        checkClosed();
        write(toByteBuffers(contentWriter.getBufferToBeWrite(buffer, null)), null);
    }

    public void write(byte[] bytes) throws IOException {
        checkClosed();
        write(toByteBuffers(contentWriter.getBufferToBeWrite(bytes, 0, bytes.length, null)), null);
    }

    public void attach(Object attachment) {
        this.attachment = attachment;
    }

    public Object attachment() {
        return attachment;
    }

    public void setContinuousMessageRead(boolean continuousMessageRead) {
        this.continuousMessageRead = continuousMessageRead;
    }

    // ------------------------------------------------------------------ writing

    /**
     * Queues the buffer and returns at once; the result tells when it is written.
     */
    public WriteResult write(ByteBuffer buffer, int timeout, boolean usesSoTimeout) throws IOException {
        checkClosed();
        // The timeout is kept only with usesSoTimeout or when positive: a timeout of -1 becomes 0
        // without usesSoTimeout and stays -1 with it.
        WriteResult result = new WriteResult(usesSoTimeout || timeout > 0 ? timeout : 0);
        write(new ByteBuffer[] {buffer}, new Object[] {result});
        return result;
    }

    /**
     * Queues the buffers to be written on the next write event; the handler is told on the
     * selector thread, never on the calling one.
     */
    public void writeAsynchronously(ByteBuffer[] buffers, int timeout, CompletionHandler completionHandler) throws IOException {
        checkClosed();
        synchronized (writeLock) {
            addToWaitingListToBeWritten(new Object[] {completionHandler}, buffers);
            // addEventOp takes the handler's monitor while writeLock is held, the same order
            // writeWaitingBuffers uses.
            addEventOp(SelectionKey.OP_WRITE);
        }
    }

    private void write(ByteBuffer[] buffers, Object[] attachments) throws IOException {
        // The writer produced no buffers, so the attachments are completed without touching the
        // queue.
        if (buffers == null) {
            complete(attachments);
            return;
        }
        synchronized (writeLock) {
            addToWaitingListToBeWritten(attachments, buffers);
            // On the selector thread the write is left to the next write event and never waits on
            // the limit, since waiting there could stall the very events that drain the queue.
            if (isRunningOnSelectorThread()) {
                addEventOp(SelectionKey.OP_WRITE);
                return;
            }
            // The calling thread drains the queue itself, in order, including entries other
            // threads queued before it.
            writeWaitingBuffers();
            // With a limit of 65536 and a restart of 16384, a writer that still finds 100000 bytes
            // queued waits until 16384 or fewer remain. Each wait releases writeLock and ends
            // after at most a second to look at the closed flag again.
            if (writeLimit > 0 && queuedBytes > writeLimit) {
                while (queuedBytes > writeRestart && !isClosed()) {
                    try {
                        writeLock.wait(1000);
                    } catch (InterruptedException e) {
                        throw new IOException("interrupted while waiting for the write queue", e);
                    }
                }
                // A close during the wait surfaces here as an IOException; the queued entry was
                // already failed by clearWaitingListToBeWritten.
                checkClosed();
            }
        }
    }

    public void addToWaitingListToBeWritten(Object[] attachedList, ByteBuffer[] buffers) {
        synchronized (writeLock) {
            WriteEntry current = writingEntry;
            // The match is by array identity; since writeLock is held, only a nested call from the
            // thread inside writeToChannel can get here with writingEntry set.
            if (current != null && current.buffers == buffers) {
                // the entry being written waits for the handshake; it keeps its place
                waitingList.addFirst(current);
                queuedBytes += current.size;
                writingEntryRequeued = true;
                return;
            }
            WriteEntry entry = new WriteEntry(buffers, attachedList);
            waitingList.addLast(entry);
            queuedBytes += entry.size;
        }
    }

    /**
     * Writes what waits, in order. Returns true when everything is written (the write interest
     * is then removed), false when the rest waits for a write event or another thread.
     */
    public boolean writeWaitingBuffers() throws IOException {
        synchronized (writeLock) {
            WriteEntry entry;
            // tries counts zero-byte writes of the head entry and is reset when an entry finishes.
            int tries = 0;
            while ((entry = waitingList.pollFirst()) != null) {
                // The size comes off while the entry is out of the list, so a writer waiting on
                // the limit sees only bytes not yet taken.
                queuedBytes -= entry.size;
                writingEntry = entry;
                writingEntryRequeued = false;
                long written;
                try {
                    written = writeToChannel(entry.buffers, entry.attachments);
                } finally {
                    writingEntry = null;
                }
                // The entry is already back at the head with its size counted, so it must not be
                // added again.
                if (writingEntryRequeued) {
                    return false;
                }
                if (written < 0) {
                    // another thread takes the rest over
                    waitingList.addFirst(entry);
                    // The entry goes back unchanged with its full size counted again.
                    queuedBytes += entry.size;
                    return false;
                }
                // Any write that is not negative, even of zero bytes, counts as activity for the
                // idle timeout.
                lastNotifiedTime = System.currentTimeMillis();
                // A partial write puts the entry back with its full original size, not the bytes
                // left. With writeRepeat 2, zero-byte writes at tries 0 and 1 retry, and the
                // third, at tries 2, asks for OP_WRITE and returns.
                if (hasRemaining(entry.buffers)) {
                    waitingList.addFirst(entry);
                    queuedBytes += entry.size;
                    if (written == 0 && tries++ >= writeRepeat) {
                        addEventOp(SelectionKey.OP_WRITE);
                        return false;
                    }
                    continue;
                }
                tries = 0;
                // Attachments are completed while writeLock is held, and writers waiting on the
                // limit are woken after each finished entry.
                complete(entry.attachments);
                writeLock.notifyAll();
            }
            // waitingList is empty at this point, so in this class the check is false; a
            // hasRemainingToWrite that reports leftover data gets one more flush.
            if (hasRemainingToWrite(null)) {
                // ciphertext left from the last wrap
                writeToChannel(NO_BUFFERS, null);
                if (hasRemainingToWrite(null)) {
                    addEventOp(SelectionKey.OP_WRITE);
                    return false;
                }
            }
            queuedBytes = 0;
            writeLock.notifyAll();
            // OP_WRITE is dropped only once everything is written, so the selector stops waking
            // the handler for write events.
            removeEventOp(SelectionKey.OP_WRITE);
            return true;
        }
    }

    public int writeToChannel(ByteBuffer srcBuffer, Object[] userAttachments) throws IOException {
        return channel.write(srcBuffer);
    }

    public long writeToChannel(ByteBuffer[] srcs, Object[] userAttachments) throws IOException {
        // An empty array returns 0 without calling the channel.
        if (srcs.length == 0) {
            return 0;
        }
        return channel.write(srcs);
    }

    protected boolean hasRemainingToWrite(Object[] userAttachments) {
        synchronized (writeLock) {
            return !waitingList.isEmpty();
        }
    }

    /**
     * Fails every queued write with the close cause.
     */
    public void clearWaitingListToBeWritten(Exception cause) {
        // Without a cause, queued writes fail with a new ClosedChannelException.
        Throwable failure = cause != null ? cause : new ClosedChannelException();
        synchronized (writeLock) {
            WriteEntry entry;
            while ((entry = waitingList.pollFirst()) != null) {
                // Entries queued by the plain write methods have no attachments; attachments that
                // are neither WriteResult nor CompletionHandler are skipped.
                if (entry.attachments != null) {
                    for (Object attached : entry.attachments) {
                        if (attached instanceof WriteResult) {
                            ((WriteResult) attached).failed(failure);
                        } else if (attached instanceof CompletionHandler) {
                            ((CompletionHandler) attached).failed(failure);
                        }
                    }
                }
            }
            queuedBytes = 0;
            // Wakes writers blocked on the limit so they see the closed flag.
            writeLock.notifyAll();
        }
    }

    /**
     * Completes the same two attachment types that clearWaitingListToBeWritten fails.
     */
    private static void complete(Object[] attachments) {
        if (attachments == null) {
            return;
        }
        for (Object attached : attachments) {
            if (attached instanceof WriteResult) {
                ((WriteResult) attached).done();
            } else if (attached instanceof CompletionHandler) {
                ((CompletionHandler) attached).completed(null);
            }
        }
    }

    private static boolean hasRemaining(ByteBuffer[] buffers) {
        for (ByteBuffer buffer : buffers) {
            if (buffer.hasRemaining()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ByteBuffer[] is returned as it is; other arrays are converted element by element:
     * ByteBuffer as is, Buffer through getByteBuffer, ByteArray by wrapping its range, and
     * anything else as a byte[].
     */
    private static ByteBuffer[] toByteBuffers(Object[] buffers) {
        if (buffers == null) {
            return null;
        }
        if (buffers instanceof ByteBuffer[]) {
            return (ByteBuffer[]) buffers;
        }
        ByteBuffer[] result = new ByteBuffer[buffers.length];
        for (int i = 0; i < buffers.length; i++) {
            Object buffer = buffers[i];
            if (buffer instanceof ByteBuffer) {
                result[i] = (ByteBuffer) buffer;
            } else if (buffer instanceof Buffer) {
                result[i] = ((Buffer) buffer).getByteBuffer();
            } else if (buffer instanceof ByteArray) {
                ByteArray array = (ByteArray) buffer;
                // ByteBuffer.wrap shares the array, so the bytes are not copied.
                result[i] = ByteBuffer.wrap(array.getArray(), array.getOffset(), array.getLength());
            } else {
                result[i] = ByteBuffer.wrap((byte[]) buffer);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ reading

    public int readFromChannel(ByteBuffer buffer) throws IOException {
        return channel.read(buffer);
    }

    public int readFromChannel(ByteBuffer[] buffers) throws IOException {
        // The channel's long count is narrowed to int.
        return (int) channel.read(buffers);
    }

    public boolean hasIntermediateReadData() {
        return false;
    }

    public boolean hasPendingRead() {
        // The read buffer stays in write mode between events, so a position above 0 means bytes
        // were read but not yet parsed.
        return hasIntermediateReadData() || (readBuffer != null && readBuffer.position() > 0);
    }

    public void initializeReadBuffer() {
        if (readBuffer == null && !contentReader.hasOwnBuffer()) {
            // Sized by JeusNetProperties.TCP_BUFFER_SIZE.
            readBuffer = creator.createBuffer(JeusNetProperties.TCP_BUFFER_SIZE);
        }
    }

    /**
     * Called by the selector with the ready ops. Returns true when read data is still waiting to
     * be parsed.
     */
    public boolean waked(int readyOps) throws IOException {
        // Writes are drained before reading; the isClosed check skips the read when the write step
        // closed the handler.
        if ((readyOps & SelectionKey.OP_WRITE) != 0) {
            writeWaitingBuffers();
        }
        if ((readyOps & SelectionKey.OP_READ) != 0 && !isClosed()) {
            lastNotifiedTime = System.currentTimeMillis();
            return readMessages();
        }
        return false;
    }

    private boolean readMessages() throws IOException {
        // A reader with its own buffer reads the channel itself. Messages are taken until it
        // returns null, or until continuous reading is off, the handler is deregistered or it is
        // closed; the handler's buffer holds nothing, so the result is always false.
        if (contentReader.hasOwnBuffer()) {
            do {
                Object message;
                try {
                    message = contentReader.readMessage();
                } catch (IOException e) {
                    // IOException passes through as it is; any other exception is wrapped, so
                    // callers of waked only see IOException.
                    throw e;
                } catch (Exception e) {
                    throw new IOException(e);
                }
                if (message == null) {
                    return false;
                }
                receiver.receiveContent(message, this, null);
            } while (continuousMessageRead && registered && !isClosed());
            return false;
        }

        initializeReadBuffer();
        // A read of 0 bytes still goes on to parse bytes left from earlier reads.
        int read = readFromChannel(readBuffer.getByteBuffer());
        if (read < 0) {
            // the peer closed the connection; the receiver hears of it through the close
            close(new EOFException("connection closed by peer: " + socket));
            return false;
        }
        while (readBuffer.position() > 0 && !isClosed()) {
            // parseMessage returns null when it needs more data, a ParseResult when the buffer
            // must grow, or else a message.
            Object message = contentReader.parseMessage(readBuffer);
            if (message == null) {
                break;
            }
            if (message instanceof ParseResult) {
                // Makes room for the bytes the parser says it still needs before the next read.
                readBuffer.ensureFree(((ParseResult) message).getNeededBytes());
                break;
            }
            receiver.receiveContent(message, this, null);
            if (!continuousMessageRead) {
                // Only one message per event; true tells the caller that unparsed bytes are still
                // waiting.
                return readBuffer.position() > 0;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ interest ops

    public int getInterestEvents() {
        return interestEvents;
    }

    public void setEventOp(int ops) {
        // Replaces the whole set, and the selector hears of it only on a change.
        if (interestEvents != ops) {
            interestEvents = ops;
            updateSelector();
        }
    }

    /**
     * Returns true when the op was not set before.
     */
    public boolean addEventOp(int op) {
        // The monitor makes the check and the set one step against other add and remove calls; the
        // selector is updated outside it. With OP_READ (1) set, adding OP_WRITE (4) gives 5 and
        // true, and adding it again returns false with no update.
        synchronized (this) {
            int old = interestEvents;
            if ((old & op) == op) {
                return false;
            }
            interestEvents = old | op;
        }
        updateSelector();
        return true;
    }

    public void removeEventOp(int op) {
        synchronized (this) {
            int old = interestEvents;
            // Removing an op that is not set does nothing.
            if ((old & op) == 0) {
                return;
            }
            interestEvents = old & ~op;
        }
        updateSelector();
    }

    private void updateSelector() {
        Selector current = selector;
        // Before registration a change stays only in interestEvents.
        if (current != null && registered) {
            current.updateHandler(this);
        }
    }

    public SelectionKey keyFor(java.nio.channels.Selector nioSelector) {
        return channel.getSocketChannel().keyFor(nioSelector);
    }

    public void notifySelectorAboutPendingRead() {
        Selector current = selector;
        if (current != null) {
            current.notifySelectorAboutPendingRead(this);
        }
    }

    public void callCustomEventListener(int customData) {
        // customData is not used; the reader only receives the CUSTOM event.
        contentReader.eventOccurred(SELECTION_KEY_EVENT.CUSTOM);
    }

    // ------------------------------------------------------------------ idle timeout

    public TimeoutAction getTimeoutAction() {
        return timeoutAction;
    }

    /**
     * The idle timeout in ms; 0 uses the selector's keep-alive timeout.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getIdleTimeout() {
        return timeout;
    }

    public long getLastCheckedTime() {
        return lastCheckedTime;
    }

    public void updateIdleCheckTime(long checkedTime) {
        this.lastCheckedTime = checkedTime;
    }

    public void updateLastNotifiedTime() {
        lastNotifiedTime = System.currentTimeMillis();
    }

    public boolean needToRunTimeoutAction(long currentTime, long keepAliveTimeout) {
        // With timeout 0 and a keep-alive of 30000, lastCheckedTime 100000 and currentTime 130000
        // give 30000 >= 30000, so the action is due; an idle time of 0 or less never is.
        long idle = timeout == 0 ? keepAliveTimeout : timeout;
        return idle > 0 && currentTime - lastCheckedTime >= idle;
    }

    /**
     * Returns true when the handler is to be closed. Activity since the last check only restarts
     * the idle time.
     */
    public boolean doTimeoutAction() {
        // Without a timeout action the handler is never closed by a timeout.
        if (lastNotifiedTime > lastCheckedTime || timeoutAction == null) {
            return false;
        }
        return timeoutAction.runTimeout(this);
    }

    // ------------------------------------------------------------------ state

    public HandlerChannel getChannel() {
        return channel;
    }

    public Exception getCloseCause() {
        return closeCause;
    }

    protected void checkClosed() throws IOException {
        if (closed.get()) {
            // closeCause becomes the IOException's cause, or null when the close had none.
            throw new IOException("stream handler already closed: " + this, closeCause);
        }
    }

    protected boolean isRunningOnSelectorThread() {
        return NIOSelector.onSelectorThread.get();
    }

    public HandshakeResult doHandshake(ByteBuffer[] buffers, Object[] attachedList, int op) throws IOException {
        // No handshake in this class: every step completes at once with a result of 0.
        return HandshakeResult.HANDSHAKE_COMPLETED_RESULT;
    }

    protected boolean isHandShakeCompleted() {
        return true;
    }

    public boolean isSecure() {
        return false;
    }

    /**
     * True while written data is still waiting in this handler.
     */
    public boolean isWritePending() {
        return hasRemainingToWrite(null);
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + socket + ", interest=" + interestEvents + ", registered=" + registered
                + ", closed=" + closed.get() + "]";
    }
}
