/*
 * Gives blocking reads on top of a non-blocking NIO stream handler. A read tries the handler, and
 * when the handler returns nothing it waits on a ChannelWaiter for the channel to become readable,
 * up to the socket's SO_TIMEOUT.
 */
package jeus.transport.unification.channel;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.transport.unification.WrappedSSLSocket;

/**
 * Blocking reads over the NIO stream handler of a socket (decrypted on an SSL socket), waiting
 * for data up to the socket's SO_TIMEOUT.
 */
public class SocketChannelUnifiedTransportInputStream extends InputStream {
    private final NIOStreamHandler streamHandler;
    private final Socket socket;
    private final ChannelWaiter waiter;

    public SocketChannelUnifiedTransportInputStream(NIOStreamHandler streamHandler, Socket socket) {
        this.streamHandler = streamHandler;
        this.socket = socket;
        this.waiter = new ChannelWaiter(socket.getChannel());
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        int read = read(one, 0, 1);
        return read < 0 ? -1 : one[0] & 0xFF;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        // A zero-length read returns at once, without a handshake or any waiting.
        if (len == 0) {
            return 0;
        }
        if (socket instanceof WrappedSSLSocket) {
            ((WrappedSSLSocket) socket).startHandshake();
        }
        // The buffer wraps the caller's array, so the handler writes straight into b starting at
        // off.
        ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
        for (;;) {
            int read = streamHandler.readFromChannel(buffer);
            // Any nonzero result is returned as it is; only 0 leads to a wait, and each wait gets
            // the full timeout anew.
            if (read != 0) {
                return read;
            }
            if (!waiter.await(SelectionKey.OP_READ, socket.getSoTimeout())) {
                throw new SocketTimeoutException("read timed out on " + socket);
            }
        }
    }

    public void close() throws IOException {
        waiter.close();
        socket.close();
    }
}
