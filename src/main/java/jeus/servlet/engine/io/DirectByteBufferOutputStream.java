package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.WriteResult;
import jeus.util.TargetableOutputStream;

/**
 * Buffers writes in a direct buffer and, on flush, hands them to the stream handler of the target
 * stream, blocking until the write is done.
 */
public class DirectByteBufferOutputStream extends TargetableOutputStream {
    private final ByteBuffer direct;
    private NIOStreamHandler nioStreamHandler;

    /**
     * Capacity is fixed at the threshold; a put beyond it throws BufferOverflowException, so
     * callers must keep each flush within it.
     */
    public DirectByteBufferOutputStream(int headerBodySerializationThreshold) {
        direct = ByteBuffer.allocateDirect(headerBodySerializationThreshold);
    }

    @Override
    public void setTargetOutputStream(OutputStream target) {
        // Only the target's stream handler is kept; clear drops leftover bytes. This must be
        // called before flush.
        assert (target instanceof EmulatedBlockingOutputStream);
        EmulatedBlockingOutputStream emulatedBlockingOutputStream = (EmulatedBlockingOutputStream) target;
        nioStreamHandler = emulatedBlockingOutputStream.getStreamHandler();

        direct.clear();
    }

    @Override
    public void write(final int b) throws IOException {
        direct.put((byte) b);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        direct.put(b, off, len);
    }

    /**
     * flushes all buffered writes.
     *
     * @throws IOException IOExceptions occurred in NIO processing or I/O Exceptions are immediately
     *                     propagated.
     */
    @Override
    public void flush() throws IOException {
        // Blocks until the handler finishes, bounded by the socket's SO_TIMEOUT. The buffer is
        // cleared even on failure, so unsent bytes are dropped.
        direct.flip();
        try {
            int timeout = nioStreamHandler.getSocket().getSoTimeout();
            boolean usesSoTimeout = true;
            WriteResult result = nioStreamHandler.write(direct, timeout, usesSoTimeout);
            result.waitDone();
        } finally {
            direct.clear();
        }
    }
}
