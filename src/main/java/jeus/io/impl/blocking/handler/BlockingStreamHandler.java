/*
 * Runs one socket with blocking streams. registerTo hands run to a pool thread, and it does so
 * only once per handler. run either loops on the reader's own readMessage or reads the socket into
 * a growing Buffer and lets parseMessage cut messages out of it. Either way each message goes to
 * receiver.receiveContent. Any exception ends the loop and closes the handler, which reports that
 * cause to the receiver. Writes are turned into buffers by the content writer and written under a
 * lock on the output stream. The shared closed flag ends the reading loop and makes later writes
 * fail.
 */
package jeus.io.impl.blocking.handler;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import jeus.io.Selector;
import jeus.io.buffer.Buffer;
import jeus.io.handler.ParseResult;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.util.ByteArray;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;

/**
 * Stream handler for blocking IO: registering it starts its reading loop on a thread of its pool
 * (no selector is involved), and writes go straight to the socket's output stream.
 */
public class BlockingStreamHandler implements StreamHandler, Runnable {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.io.blocking");

    protected final Socket socket;
    private final StreamContentReceiver receiver;
    private final StreamContentHandlerCreator creator;
    private final StreamContentReader contentReader;
    private final StreamContentWriter contentWriter;
    private final Executor threadPool;
    private final OutputStream out;

    private final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Makes sure that repeated registerTo calls never start a second reading loop for the same
     * socket.
     */
    private final AtomicBoolean reading = new AtomicBoolean();
    private volatile boolean registered;
    private volatile Selector selector;
    private volatile Object attachment;
    private volatile boolean continuousMessageRead = true;

    public BlockingStreamHandler(Socket socket, StreamContentReceiver receiver, StreamContentHandlerCreator creator,
                                 Executor threadPool) throws IOException {
        this.socket = socket;
        this.receiver = receiver;
        this.creator = creator;
        this.threadPool = threadPool;
        // Taken once here, so a socket whose stream cannot be obtained fails construction with
        // IOException.
        this.out = socket.getOutputStream();
        // 2 marks blocking IO to the creator, for both the writer and the reader.
        this.contentWriter = creator.createContentWriter(2, this);
        this.contentReader = creator.createContentReader(this, 2);
    }

    /**
     * Starts the reading loop; the selector is only remembered.
     */
    public void registerTo(Selector selector) throws IOException {
        if (closed.get()) {
            throw new IOException("stream handler already closed: " + this);
        }
        this.selector = selector;
        registered = true;
        if (reading.compareAndSet(false, true)) {
            threadPool.execute(this);
        }
    }

    public void deregister() {
        registered = false;
    }

    public void run() {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        // The pool thread carries the socket in its name while it runs this loop. The finally
        // block restores the old name because the thread goes back to the pool.
        thread.setName(name + "[" + socket + "]");
        try {
            if (contentReader.hasOwnBuffer()) {
                while (!isClosed()) {
                    // A reader with its own buffer reads the socket itself; null means nothing is
                    // complete yet, and the loop asks again until the handler is closed.
                    Object message = contentReader.readMessage();
                    if (message != null) {
                        dispatchMessage(message);
                    }
                }
            } else {
                readAndParse();
            }
        } catch (Exception e) {
            // Every failure ends up here, including the EOF from a closed peer. close ignores any
            // call after the first, so a handler already closed elsewhere is left as it is.
            close(e);
        } finally {
            thread.setName(name);
        }
    }

    private void readAndParse() throws IOException {
        InputStream in = socket.getInputStream();
        Buffer buffer = creator.createBuffer(JeusNetProperties.TCP_BUFFER_SIZE);
        while (!isClosed()) {
            ByteBuffer bytes = buffer.getByteBuffer();
            int read;
            // A heap buffer is read straight into its backing array at the current position. A
            // direct buffer has no array, so the bytes go through a temporary array first.
            if (bytes.hasArray()) {
                read = in.read(bytes.array(), bytes.arrayOffset() + bytes.position(), bytes.remaining());
                if (read > 0) {
                    bytes.position(bytes.position() + read);
                }
            } else {
                byte[] chunk = new byte[bytes.remaining()];
                read = in.read(chunk);
                if (read > 0) {
                    bytes.put(chunk, 0, read);
                }
            }
            // A read of -1 means the peer closed the stream. The EOFException reaches run's catch,
            // which closes the handler and passes the exception to the receiver.
            if (read < 0) {
                throw new EOFException("connection closed by peer: " + socket);
            }
            // The buffer stays in write mode, so its position is the count of bytes held. Parsing
            // stops when the buffer is empty, when the reader returns null, or when it reports
            // underflow.
            while (buffer.position() > 0 && !isClosed()) {
                Object message = contentReader.parseMessage(buffer);
                if (message == null) {
                    break;
                }
                if (message instanceof ParseResult) {
                    // Grows only when the free space falls short. For example, 100 bytes held in a
                    // 128-byte buffer with 64 more needed gives a 164-byte buffer.
                    buffer.ensureFree(((ParseResult) message).getNeededBytes());
                    break;
                }
                dispatchMessage(message);
            }
            // A full buffer would make the next read ask for zero bytes, which returns 0 without
            // blocking and would spin forever. Adding TCP_BUFFER_SIZE of room prevents that.
            if (!buffer.hasRemaining()) {
                buffer.ensureFree(JeusNetProperties.TCP_BUFFER_SIZE);
            }
        }
    }

    protected void dispatchMessage(Object message) {
        // The header is always null on this path. The method is protected so a subclass can route
        // messages elsewhere.
        receiver.receiveContent(message, this, null);
    }

    public void close(Exception cause) {
        // Only the first call gets past this point, so the receiver hears about at most one cause.
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        registered = false;
        try {
            // The receiver is told before the socket closes. If the receiver throws, the error is
            // logged at FINE only and the close still goes ahead.
            if (cause != null) {
                receiver.receiveException(cause, this);
            }
        } catch (Throwable t) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "receiver failed on close of " + this, t);
            }
        } finally {
            // This runs in finally so the socket, reader and writer are closed even when the
            // receiver throws. An IOException from closing the socket is dropped.
            try {
                socket.close();
            } catch (IOException ignore) {
            }
            contentReader.close();
            contentWriter.close();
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
        writeBuffers(contentWriter.getBufferToBeWrite(message, null));
    }

    public void write(ByteBuffer buffer) throws IOException {
        writeBuffers(contentWriter.getBufferToBeWrite(buffer, null));
    }

    public void write(byte[] bytes) throws IOException {
        writeBuffers(contentWriter.getBufferToBeWrite(bytes, 0, bytes.length, null));
    }

    private void writeBuffers(Object[] buffers) throws IOException {
        if (closed.get()) {
            throw new IOException("stream handler already closed: " + this);
        }
        // A null result from the content writer means there is nothing to send.
        if (buffers == null) {
            return;
        }
        // Holding the stream's lock keeps the parts of one message together when several threads
        // write at once. The stream is flushed once, after all parts.
        synchronized (out) {
            for (Object buffer : buffers) {
                if (buffer instanceof ByteArray) {
                    ByteArray array = (ByteArray) buffer;
                    out.write(array.getArray(), array.getOffset(), array.getLength());
                } else if (buffer instanceof byte[]) {
                    out.write((byte[]) buffer);
                } else {
                    // Every element that is not a ByteArray or byte[] must be a Buffer or a
                    // ByteBuffer. Its remaining bytes are copied out, which moves its position to
                    // its limit.
                    ByteBuffer bytes = buffer instanceof Buffer ? ((Buffer) buffer).getByteBuffer() : (ByteBuffer) buffer;
                    byte[] chunk = new byte[bytes.remaining()];
                    bytes.get(chunk);
                    out.write(chunk);
                }
            }
            out.flush();
        }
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

    public String toString() {
        return "BlockingStreamHandler[" + socket + ", closed=" + closed.get() + "]";
    }
}
