/*
 * Links a socket to a content writer, built in the constructor, and a content reader, built on the
 * first setSocket, so setSocket must come before reading. Outgoing objects or byte ranges become
 * buffer arrays that the subclass's writeInternal sends. Decoded incoming messages go to the
 * receiver listener. The class also tracks the last read and write times for idle checks, a
 * bit-flag state word, and a flag that lets close run only once.
 */
package jeus.io.impl;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.io.handler.ByteArrayIterator;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.util.message.JeusMessage_Network;

public abstract class StreamHandlerImpl extends StreamHandler {
    /**
     * Set once by close through compareAndSet. Every write path checks it through checkClosed.
     */
    protected AtomicBoolean closed;
    private volatile int state;

    protected final StreamContentReceiver listener;
    protected final StreamContentHandlerCreator creator;

    protected StreamContentReader contentReader;
    protected StreamContentWriter contentWriter;

    /**
     * lastReadTime changes only through setLastReadTime. Subclasses update lastWriteTime inside
     * writeInternal.
     */
    protected volatile long lastReadTime;
    protected volatile long lastWriteTime;

    protected StreamHandlerImpl(StreamContentReceiver listener, StreamContentHandlerCreator creator) {
        this.listener = listener;
        this.creator = creator;
        // getSelectorType runs here, before the subclass constructor body, so overrides must not
        // depend on subclass fields.
        contentWriter = creator.createContentWriter(getSelectorType(), this);

        closed = new AtomicBoolean(false);
        // Both times start at construction, so a new handler does not count as idle straight away.
        lastReadTime = System.currentTimeMillis();
        lastWriteTime = System.currentTimeMillis();
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }

    public boolean isIdleTime(long idleTime) {
        // Uses the newer of the two times with a strict comparison. For example, with read 1000,
        // write 4000, now 9500 and idleTime 5000, the gap is 9500-4000=5500, which is over 5000,
        // so the handler is idle.
        return System.currentTimeMillis() - Math.max(lastReadTime, lastWriteTime) > idleTime;
    }

    public boolean canWriteAsByte(Object message) {
        return contentWriter.canWriteAsByte(message);
    }

    public boolean canWritePiggybackDataAsByte(Object piggybackData) {
        return contentWriter.canWritePiggybackDataAsByte(piggybackData);
    }

    public byte[] getPiggybackDataBuffer(Object piggybackData) throws IOException {
        return contentWriter.getPiggybackDataBuffer(piggybackData);
    }

    public Object getPiggybackData(byte[] buffer) throws IOException {
        return contentReader.getPiggybackData(buffer);
    }

    public void setSocket(Socket socket) throws IOException {
        super.setSocket(socket);
        socket.setTcpNoDelay(true);

        // The reader is created only once, so a later setSocket keeps the existing reader.
        if(contentReader == null)
            contentReader = creator.createContentReader(this, getSelectorType());
    }

    protected abstract int getSelectorType();

    public void close(Exception ex) {

        // Only the first caller wins the compareAndSet and tears down. Later or concurrent calls
        // just log and return.
        if (!closed.compareAndSet(false, true)) {
            if (logger.isLoggable(JeusMessage_Network._126_LEVEL))
                logger.log(JeusMessage_Network._126_LEVEL,
                        JeusMessage_Network._126,
                        this);
            return; // already called this method. so, ignore this
        }

        if (logger.isLoggable(JeusMessage_Network._100_LEVEL))
            logger.log(JeusMessage_Network._100_LEVEL, JeusMessage_Network._100, this);

        // A null ex skips notifying the listener. Anything the listener throws is logged, so the
        // teardown in finally always runs.
        try {
            if (ex != null)
                listener.receiveException(ex, this);
        } catch (Throwable e) {
            if (logger.isLoggable(JeusMessage_Network._125_LEVEL))
                logger
                        .log(JeusMessage_Network._125_LEVEL, JeusMessage_Network._125,
                                listener, e);
        } finally {
            // Teardown runs in this order: deregister first, then close the writer and reader, and
            // close the socket last.
            deregister(true);
            contentWriter.close();
            contentReader.close();

            closeSocket();
            if (logger.isLoggable(JeusMessage_Network._127_LEVEL)) {
                logger.log(JeusMessage_Network._127_LEVEL,
                        JeusMessage_Network._127, this);
            }
        }
    }

    public boolean isClosed() {
        return closed.get();
    }

    public boolean write(byte[] bytes) throws IOException {
        return write(bytes, 0, bytes.length);
    }
    
    public boolean write(byte[] bytes, byte[] header) throws IOException {
        return write(bytes, 0, bytes.length, header);
    }

    public boolean write(byte[] bytes, int offset, int length) throws IOException {
        return write(bytes, offset, length, null);
    }

    public boolean write(byte[] bytes, int offset, int length, byte[] header) throws IOException {
        checkClosed();

        if (logger.isLoggable(JeusMessage_Network._102_LEVEL))
            logger.log(JeusMessage_Network._102_LEVEL, JeusMessage_Network._102, this);

        // A null result means the writer has nothing to send right now, and the method then
        // reports success.
        Object[] buffers = contentWriter.getBufferToBeWrite(bytes, offset, length, header);

        if (buffers != null)
            return writeInternal(buffers);

        return true;
    }

    public boolean write(Object toBeWritten) throws IOException {
        return write(toBeWritten, null);
    }
    
    public boolean write(Object toBeWritten, byte[] header) throws IOException {
        checkClosed();

        if (logger.isLoggable(JeusMessage_Network._102_LEVEL))
            logger.log(JeusMessage_Network._102_LEVEL, JeusMessage_Network._102, this);

        // The byte path can yield several buffer arrays for one message. All of them are written
        // under the write lock, so writes that take the same lock cannot interleave with them.
        if (canWriteAsByte(toBeWritten)) {
            ByteArrayIterator iterator = contentWriter.getBufferAsByte(toBeWritten, header);

            boolean result = true;
            synchronized (getWriteLock()) {
                iterator.beginIteration();
                try {
                    while (iterator.hasNext()) {
                        Object[] buffer = (Object[]) iterator.next();
                        // writeInternal is evaluated before result, so an earlier false never
                        // skips later chunks. Any false makes the overall result false.
                        result = writeInternal(buffer) && result;
                    }
                } finally {
                    // endIteration runs even when writeInternal throws.
                    iterator.endIteration();
                }
            }
            return result;
        }

        Object[] buffer = contentWriter.getBufferToBeWrite(toBeWritten, header);

        if (buffer != null)
            return writeInternal(buffer);
        else
            return true;
    }

    public abstract boolean writeInternal(Object[] buffer) throws IOException;

    protected abstract Object getWriteLock();

    public void reportException(Exception exception) {
        close(exception);
    }

    /**
     * The state word is a bit set. For example, state 0b01 after setState(0b10) is 0b11, and
     * unsetState(0b01) then leaves 0b10.
     */
    public void setState(int read_state) {
        state = state | read_state;
    }

    public void unsetState(int read_state) {
        state = state & ~ read_state;
    }

    public boolean isNotInState(int notState) {
        return (state & notState) == 0;
    }
    
    /**
     * True if any of the given bits is set. With state 0b10, isInState(0b11) is true and
     * isNotInState(0b11) is false.
     */
    public boolean isInState(int notState) {
        return (state & notState) != 0;
    }

    public StreamContentReader getContentReader() {
        return contentReader;
    }

    protected Object readMessage() throws Exception {
        return contentReader.readMessage();
    }

    protected void dispatchMessage(Object obj) {
        if (logger.isLoggable(JeusMessage_Network._101_LEVEL)) {
            logger.log(JeusMessage_Network._101_LEVEL,
                    JeusMessage_Network._101, this);
        }
        // A two-element array carries the content at index 0 and a byte[] at index 1, which is
        // passed through as the third argument. Any other object is passed with null.
        if (obj instanceof Object[]) {
            Object[] objs = (Object[]) obj;
            listener.receiveContent(objs[0], this, (byte[]) objs[1]);
        } else
            listener.receiveContent(obj, this, null);
    }

    protected void checkClosed() throws IOException {
        if(closed.get())
            throw new IOException("already called the close method of stream handlder : [" + getSocketInfo() + "], " + this);
    }
}
