/*
 * Wraps one Endpoint connection behind a StreamHandler. Outgoing data is framed by writeFrame or
 * sent as objects. Incoming frames arrive in receiveContent: connect packets go to the Endpoint or
 * wake waitConnectReply, replies are matched to pendingReplies by request id, and everything else
 * goes to the ConnectionListener through runDelegatedTask. A stream moves CONNECTING, then OPEN,
 * then CLOSED. Closing runs once: it fails the connect wait and all outstanding requests, then
 * tells the Endpoint and the listener.
 */
package jeus.net.impl;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.net.ConnectionListener;
import jeus.net.Endpoint;
import jeus.net.NetworkControlPacket;
import jeus.net.ReplyListener;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.util.logging.JeusLogger;

/**
 * A connection of an Endpoint over a stream handler, in the frames of ContentHandlerCreator.
 * Besides objects it sends byte buffers the caller fills: getByteBuffer and its kin return a
 * buffer positioned after the frame header, and write sends what was put into it. A request
 * written with a ReplyListener gets the peer's writeReply for it.
 */
public class SocketStream14 extends SocketStream implements StreamContentReceiver {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.net");

    /**
     * The request that the current thread is processing, for writeReply without control info.
     */
    private static final ThreadLocal<Object[]> currentRequest = new ThreadLocal<Object[]>();

    /**
     * State only moves forward: setOpen turns CONNECTING into OPEN, closed turns any state into
     * CLOSED, and nothing reopens a closed stream.
     */
    private static final int CONNECTING = 0;
    private static final int OPEN = 1;
    private static final int CLOSED = 2;

    private final Endpoint endpoint;
    private final boolean outgoing;
    /**
     * Volatile because setSocketID may replace it while other threads read it in toString and in
     * error messages.
     */
    private volatile SocketID socketID;
    private volatile ConnectionListener listener;
    private volatile StreamHandler streamHandler;
    private volatile int state = CONNECTING;

    /**
     * Listeners of requests in flight, keyed by request id. An entry leaves when its reply
     * arrives, when its send fails, or when the stream closes, in which case the listener gets
     * replyFailed.
     */
    private final Map<Integer, ReplyListener> pendingReplies = new ConcurrentHashMap<Integer, ReplyListener>();
    /**
     * Ids start at 1 via incrementAndGet, apart from the 0 that plain BYTES frames carry.
     */
    private final AtomicInteger requestIds = new AtomicInteger();

    /**
     * Guarded by this stream's monitor: written by connectReplied or connectFailed and read by
     * waitConnectReply.
     */
    private NetworkControlPacket connectReply;
    private IOException connectFailure;

    public SocketStream14(Endpoint endpoint, boolean outgoing, SocketID socketID) {
        this.endpoint = endpoint;
        this.outgoing = outgoing;
        this.socketID = socketID;
    }

    public SocketID getSocketID() {
        return socketID;
    }

    public void setSocketID(SocketID socketID) {
        this.socketID = socketID;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public ConnectionListener getListener() {
        return listener;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public StreamHandler getStreamHandler() {
        return streamHandler;
    }

    public void setStreamHandler(StreamHandler streamHandler) {
        this.streamHandler = streamHandler;
    }

    public Socket getSocket() {
        return streamHandler.getSocket();
    }

    public void setOpen() {
        // Only a CONNECTING stream becomes OPEN, so a stream that closed before setOpen stays
        // closed.
        synchronized (this) {
            if (state == CONNECTING) {
                state = OPEN;
            }
        }
    }

    public boolean isClosed() {
        return state == CLOSED;
    }

    // ------------------------------------------------------------------ writing

    public void write(Object message) throws IOException {
        checkNotClosed();
        // The listener hears writeDone only after the handler accepted the message; if write
        // throws, it is not told.
        streamHandler.write(message);
        ConnectionListener current = listener;
        if (current != null) {
            current.writeDone(this);
        }
    }

    public ByteBuffer getByteBuffer(int size) {
        // For example, size 100 gives a capacity of HEADER_SIZE + 100 positioned at HEADER_SIZE,
        // so the caller's puts land after the header that writeFrame fills in later.
        ByteBuffer buffer = ByteBuffer.allocate(ContentHandlerCreator.HEADER_SIZE + size);
        buffer.position(ContentHandlerCreator.HEADER_SIZE);
        return buffer;
    }

    public ByteBuffer getReqeustByteBuffer(int size) {
        return getByteBuffer(size);
    }

    public ByteBuffer getReplyByteBuffer(int size) {
        return getByteBuffer(size);
    }

    /**
     * Sends what was put into a buffer of getByteBuffer.
     */
    public void write(ByteBuffer buffer) throws IOException {
        writeFrame(buffer, ContentHandlerCreator.BYTES, 0);
    }

    /**
     * Sends a request; the reply goes to the listener. A null listener sends a plain message.
     */
    public void write(ByteBuffer buffer, ReplyListener reply) throws IOException {
        if (reply == null) {
            write(buffer);
            return;
        }
        int requestId = requestIds.incrementAndGet();
        // Registered before sending so that a reply arriving at once still finds its listener.
        pendingReplies.put(requestId, reply);
        try {
            writeFrame(buffer, ContentHandlerCreator.BYTES_REQUEST, requestId);
        } catch (IOException e) {
            // No reply can come for a request that wasn't sent, so its listener is dropped here.
            pendingReplies.remove(requestId);
            throw e;
        }
    }

    /**
     * Answers a request. The control info is the one receiveMessage gave; null answers the
     * request this thread is processing.
     */
    public void writeReply(ByteBuffer buffer, Object controlInfo) throws IOException {
        Object requestId = controlInfo;
        if (requestId == null) {
            Object[] request = currentRequest.get();
            // The thread's request is used only when it came from this stream, so a request of
            // another stream on the same thread isn't answered here.
            if (request != null && request[0] == this) {
                requestId = request[1];
            }
        }
        // Without an Integer id, from the caller or the thread's current request, nothing can be
        // matched on the peer, so the reply is refused.
        if (!(requestId instanceof Integer)) {
            throw new IOException("no request to reply to on " + this);
        }
        writeFrame(buffer, ContentHandlerCreator.BYTES_REPLY, (Integer) requestId);
    }

    private void writeFrame(ByteBuffer buffer, byte type, int requestId) throws IOException {
        checkNotClosed();
        // flip makes the written bytes the frame. The absolute puts fill the header (payload
        // length at 0, type at 4, request id at 5) without moving the position, so the whole
        // buffer from 0, header included, is handed to the handler; 10 payload bytes give a length
        // field of 10.
        buffer.flip();
        buffer.putInt(0, buffer.limit() - ContentHandlerCreator.HEADER_SIZE);
        buffer.put(4, type);
        buffer.putInt(5, requestId);
        streamHandler.write(buffer);
        ConnectionListener current = listener;
        if (current != null) {
            current.writeDone(this);
        }
    }

    private void checkNotClosed() throws IOException {
        if (state == CLOSED) {
            throw new IOException("socket stream already closed: " + this);
        }
    }

    // ------------------------------------------------------------------ connecting

    /**
     * Waits for the answer to this stream's connect request.
     */
    public synchronized NetworkControlPacket waitConnectReply(int timeout) throws IOException {
        // A timeout of 0 or less leaves the deadline at 0, so wait(0) waits until notified.
        // Otherwise the remaining time is recomputed on each pass, since wait can return before
        // anything changed.
        long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
        while (connectReply == null && connectFailure == null) {
            long wait = 0;
            if (deadline > 0) {
                wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new SocketTimeoutException("no answer to the connect request to " + socketID + " within " + timeout + " ms");
                }
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                throw new IOException("interrupted while connecting to " + socketID, e);
            }
        }
        // A reply beats a failure, because connectFailed records nothing once connectReply is set.
        if (connectReply == null) {
            throw connectFailure;
        }
        return connectReply;
    }

    private synchronized void connectReplied(NetworkControlPacket reply) {
        connectReply = reply;
        notifyAll();
    }

    private synchronized void connectFailed(IOException failure) {
        if (connectReply == null) {
            connectFailure = failure;
            notifyAll();
        }
    }

    // ------------------------------------------------------------------ receiving

    public void receiveContent(Object content, StreamHandler handler, byte[] header) {
        ContentHandlerCreator.Frame frame = (ContentHandlerCreator.Frame) content;
        try {
            // OBJECT frames holding a NetworkControlPacket drive connection setup: CONNECT goes to
            // the Endpoint, and any other type is taken as the answer to this stream's own connect
            // request.
            switch (frame.type) {
            case ContentHandlerCreator.OBJECT:
                Object message = ContentHandlerCreator.readObject(frame.payload);
                if (message instanceof NetworkControlPacket) {
                    NetworkControlPacket packet = (NetworkControlPacket) message;
                    if (packet.getType() == NetworkControlPacket.CONNECT) {
                        endpoint.connectionRequested(this, packet);
                    } else {
                        connectReplied(packet);
                    }
                } else {
                    // Other objects and BYTES frames reach the listener with null control info;
                    // BYTES_REQUEST passes its request id so that writeReply can answer it.
                    deliver(message, null);
                }
                break;
            case ContentHandlerCreator.BYTES:
                deliver(frame.payload, null);
                break;
            case ContentHandlerCreator.BYTES_REQUEST:
                deliver(frame.payload, frame.requestId);
                break;
            case ContentHandlerCreator.BYTES_REPLY:
                // Removing the entry delivers each reply at most once; a reply whose id is unknown
                // or already failed is dropped.
                final ReplyListener reply = pendingReplies.remove(frame.requestId);
                if (reply != null) {
                    final byte[] payload = frame.payload;
                    runTask(new Runnable() {
                        public void run() {
                            reply.replyReceived(payload);
                        }
                    }, true, payload);
                }
                break;
            default:
                throw new IOException("unknown frame type " + frame.type + " on " + this);
            }
        } catch (IOException e) {
            // A frame that can't be decoded, or has an unknown type, closes the connection through
            // the handler with that cause.
            handler.close(e);
        }
    }

    private void deliver(final Object message, final Integer requestId) {
        runTask(new Runnable() {
            public void run() {
                ConnectionListener current = listener;
                if (current == null) {
                    return;
                }
                // Lets writeReply(buffer, null) inside receiveMessage find the request; the
                // finally removes it so a pooled thread doesn't carry it into its next task.
                currentRequest.set(new Object[] {SocketStream14.this, requestId});
                try {
                    current.receiveMessage(message, SocketStream14.this, requestId);
                } catch (Exception e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "failed to process a message on " + SocketStream14.this, e);
                    }
                } finally {
                    currentRequest.remove();
                }
            }
        }, false, message);
    }

    /**
     * The listener's runDelegatedTask decides where work runs. With no listener, the task runs on
     * the calling thread; for deliver, that task then returns at once.
     */
    private void runTask(Runnable task, boolean isReply, Object message) {
        ConnectionListener current = listener;
        if (current != null) {
            current.runDelegatedTask(task, isReply, message);
        } else {
            task.run();
        }
    }

    public void receiveException(Exception exception, StreamHandler handler) {
        closed(exception);
    }

    // ------------------------------------------------------------------ closing

    /**
     * Closes the connection, letting queued writes go out for up to GRACE_CLOSING_TIMEOUT ms.
     */
    public void destroy() {
        StreamHandler handler = streamHandler;
        // Only an NIO handler can report pending writes. It is polled every 10 ms until the
        // deadline, so the default 3000 ms allows about 300 polls, and an interrupt ends the wait
        // early. Either way, close follows.
        if (handler instanceof NIOStreamHandler && GRACE_CLOSING_TIMEOUT > 0 && !handler.isClosed()) {
            long deadline = System.currentTimeMillis() + GRACE_CLOSING_TIMEOUT;
            while (((NIOStreamHandler) handler).isWritePending() && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        close(null);
    }

    /**
     * Closes the connection at once.
     */
    public void close(Exception cause) {
        StreamHandler handler = streamHandler;
        if (handler != null) {
            // The handler is closed without a cause, and the stream-level cause goes on to closed.
            handler.close(null);
        }
        closed(cause);
    }

    private void closed(Exception cause) {
        // Checking and setting under the monitor makes the rest run once, even when close and
        // receiveException race.
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
        }
        // A null or non-IO cause becomes a ClosedChannelException, so the connect waiter and reply
        // listeners always get an IOException.
        IOException failure = cause instanceof IOException ? (IOException) cause
                : new ClosedChannelException();
        connectFailed(failure);
        for (Integer requestId : pendingReplies.keySet()) {
            // remove, not get, so that this loop and a concurrent BYTES_REPLY never both notify
            // the same listener.
            ReplyListener reply = pendingReplies.remove(requestId);
            if (reply != null) {
                reply.replyFailed(failure);
            }
        }
        // The Endpoint is told before the listener; a listener failure is then caught so it can't
        // break the close.
        endpoint.streamClosed(this);
        ConnectionListener current = listener;
        if (current != null) {
            try {
                current.connectionClosed(cause, this);
            } catch (Throwable t) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "listener failed on close of " + this, t);
                }
            }
        }
    }

    public String toString() {
        StreamHandler handler = streamHandler;
        return "SocketStream[" + socketID + ", " + (handler == null ? "no socket" : String.valueOf(handler.getSocket()))
                + (state == CLOSED ? ", closed" : "") + "]";
    }
}
