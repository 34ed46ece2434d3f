/*
 * Writes to the socket's SocketChannel instead of its stream, using type code 3 for the creator.
 * Each write takes ByteBuffer arrays and keeps writing until the last buffer is drained. It then
 * hands every buffer back to ByteBufferCreator, with the channel serving as the write lock.
 */
package jeus.io.impl.blockingChannel.handler;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.impl.blocking.handler.BlockingStreamHandlerImpl14;
import jeus.io.impl.nio.util.ByteBufferCreator;
import java.util.concurrent.Executor;

public class BlockingChannelStreamHandlerImpl extends BlockingStreamHandlerImpl14 {

    private SocketChannel channel;

    public BlockingChannelStreamHandlerImpl(StreamContentReceiver myObjectReceiver, StreamContentHandlerCreator creator, Executor executor) {
        super(myObjectReceiver, creator, executor);
    }

    public void setSocket(Socket socket) throws IOException {
        this.channel = socket.getChannel();

        super.setSocket(socket);
    }

    protected int getSelectorType() {
        return 3;
    }


    public boolean writeInternal(Object[] buffer) throws IOException {
        // The writer for this type must supply ByteBuffer[], or the cast fails.
        ByteBuffer[] bbufs = (ByteBuffer[]) buffer;

        ByteBuffer lastBuffer = bbufs[bbufs.length - 1];
        synchronized (channel) {

            // keep writing until the last buffer is drained
            do {
                    if (bbufs.length == 1) {
                        channel.write(lastBuffer);
                    } else {
                        channel.write(bbufs);
                    }
                lastWriteTime = System.currentTimeMillis();
            } while (lastBuffer.hasRemaining());

            // Buffers are freed only after they are fully written, and still under the channel
            // lock.
            for (int i = 0; i < bbufs.length; i++) {
                ByteBuffer buf = bbufs[i];
                ByteBufferCreator.freeByteBuffer(buf);
            }
        }

        return true;
    }

    public Object getWriteLock() {
        return channel;
    }
}
