package jeus.servlet.engine.io;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import jeus.io.impl.nio.handler.NIOStreamHandler;

import org.junit.Test;

/** The request body read through a servlet input stream whose connection is non-blocking. */
public class ServletInputStreamImplTest {

    /** Body bytes the selector hands over while reads are emulated as blocking all reach the reader, in order. */
    @Test
    public void emulatedBlockingReadGetsEveryByteTheSelectorHandsOver() throws Exception {
        try (ServerSocketChannel server = ServerSocketChannel.open()
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                SocketChannel client = SocketChannel.open(server.getLocalAddress());
                SocketChannel accepted = server.accept()) {
            accepted.configureBlocking(false);
            accepted.socket().setSoTimeout(500);
            ServletInputStreamImpl in = new ServletInputStreamImpl(new Body());
            NIOStreamHandler handler = new NIOStreamHandler(accepted.socket(), in,
                    new NonBlockingIOHandlerCreator(new byte[16], false), 0, 0, 0);
            in.prepareEmulatedBlockingRead(handler);

            in.receiveContent(ByteBuffer.wrap("bo".getBytes(StandardCharsets.US_ASCII)), handler, null);
            in.receiveContent(ByteBuffer.wrap("dy".getBytes(StandardCharsets.US_ASCII)), handler, null);

            byte[] read = new byte[4];
            assertEquals(4, in.readFully(read));
            assertEquals("body", new String(read, StandardCharsets.US_ASCII));
        }
    }

    /** The connection's stream: past what it buffered, it reads from the stream it is switched to. */
    private static final class Body extends ServletNIOInputStream {
        Body() {
            super(null);
        }

        public int read() throws IOException {
            return backingInputStream.read();
        }

        public int read(byte[] b, int off, int len) throws IOException {
            return backingInputStream.read(b, off, len);
        }

        public byte[] getBufferRef() {
            return new byte[16];
        }

        public ServletNIOByteBuffer getRemainingData() {
            return null;
        }
    }
}
