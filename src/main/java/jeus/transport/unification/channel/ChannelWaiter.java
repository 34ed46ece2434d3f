package jeus.transport.unification.channel;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Lets a thread wait until a non-blocking channel can be read or written, on a selector of its
 * own. A channel in blocking mode needs no waiting.
 */
public final class ChannelWaiter {
    private final SocketChannel channel;
    private volatile Selector selector;
    private volatile boolean closed;

    public ChannelWaiter(SocketChannel channel) {
        this.channel = channel;
    }

    /**
     * Returns false when the timeout (ms, 0 without limit) passed first.
     *
     * @throws ClosedChannelException when the waiter is closed
     */
    public synchronized boolean await(int ops, int timeout) throws IOException {
        if (channel.isBlocking()) {
            return true;
        }
        if (selector == null) {
            selector = Selector.open();
        }
        try {
            if (closed) {
                throw new ClosedSelectorException();
            }
            SelectionKey key = channel.keyFor(selector);
            if (key == null) {
                key = channel.register(selector, ops);
            } else {
                key.interestOps(ops);
            }
            int selected = timeout > 0 ? selector.select(timeout) : selector.select();
            selector.selectedKeys().clear();
            return selected > 0;
        } catch (ClosedSelectorException e) {
            selector.close();
            throw new ClosedChannelException();
        }
    }

    /**
     * Closes the selector; a thread waiting on it returns at once.
     */
    public void close() {
        closed = true;
        Selector current = selector;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignore) {
            }
        }
    }
}
