/*
 * Gives blocking writes on top of a non-blocking NIO stream handler. A write hands its bytes to
 * the handler, then keeps pushing queued buffers and waiting on a ChannelWaiter for the channel to
 * accept more until the write is done, and finally flushes.
 */
package jeus.transport.unification.channel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.WriteResult;
import jeus.transport.unification.WrappedSSLSocket;

/**
 * Blocking writes over the NIO stream handler of a socket (encrypted on an SSL socket): each
 * write returns once its bytes are written, waiting up to the socket's SO_TIMEOUT whenever the
 * socket takes nothing.
 */
public class SocketChannelUnifiedTransportOutputStream extends OutputStream {
    private final NIOStreamHandler streamHandler;
    private final Socket socket;
    private final ChannelWaiter waiter;

    public SocketChannelUnifiedTransportOutputStream(NIOStreamHandler streamHandler, Socket socket) {
        this.streamHandler = streamHandler;
        this.socket = socket;
        this.waiter = new ChannelWaiter(socket.getChannel());
    }

    public StreamHandler getStreamHandler() {
        return streamHandler;
    }

    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return;
        }
        // On an SSL socket, the handshake is finished before any application bytes go to the
        // handler.
        if (socket instanceof WrappedSSLSocket) {
            ((WrappedSSLSocket) socket).startHandshake();
        }
        int timeout = socket.getSoTimeout();
        WriteResult result = streamHandler.write(ByteBuffer.wrap(b, off, len), timeout, true);
        // The loop ends when the result is done, when the handler is closed, or when
        // writeWaitingBuffers returns true; waitDone then settles the result.
        while (!result.isDone() && !streamHandler.isClosed()) {
            if (streamHandler.writeWaitingBuffers() || result.isDone()) {
                break;
            }
            // Each wait is bounded by SO_TIMEOUT on its own, and 0 means no limit.
            if (!waiter.await(SelectionKey.OP_WRITE, timeout)) {
                throw new SocketTimeoutException("write timed out on " + socket);
            }
        }
        result.waitDone();
        flush();
    }

    /**
     * Waits until nothing written is left in the handler.
     */
    public void flush() throws IOException {
        // Uses the same wait pattern as write, for data still queued in the handler.
        while (streamHandler.isWritePending() && !streamHandler.isClosed()) {
            if (streamHandler.writeWaitingBuffers()) {
                break;
            }
            if (!waiter.await(SelectionKey.OP_WRITE, socket.getSoTimeout())) {
                throw new SocketTimeoutException("write timed out on " + socket);
            }
        }
    }

    public void close() throws IOException {
        // Closing the waiter wakes a writer blocked in await; the socket is then closed.
        waiter.close();
        socket.close();
    }
}
