package jeus.io.buffer;

import java.nio.ByteBuffer;

/**
 * A growable byte buffer that a stream handler reads into and a content reader parses from. It
 * follows ByteBuffer's position and limit rules.
 */
public final class Buffer {
    private ByteBuffer buffer;

    private Buffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static Buffer allocate(int capacity) {
        return new Buffer(ByteBuffer.allocate(capacity));
    }

    public static Buffer allocateDirect(int capacity) {
        return new Buffer(ByteBuffer.allocateDirect(capacity));
    }

    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    public Buffer flip() {
        buffer.flip();
        return this;
    }

    public Buffer clear() {
        buffer.clear();
        return this;
    }

    public Buffer compact() {
        buffer.compact();
        return this;
    }

    public int remaining() {
        return buffer.remaining();
    }

    public boolean hasRemaining() {
        return buffer.hasRemaining();
    }

    public int position() {
        return buffer.position();
    }

    public int capacity() {
        return buffer.capacity();
    }

    public int getInt() {
        return buffer.getInt();
    }

    public Buffer get(byte[] dst) {
        buffer.get(dst);
        return this;
    }

    /**
     * Makes room for at least the given number of free bytes; the buffer must be in write mode
     * and keeps its content. For example 100 bytes held in a 128 buffer, ensureFree(64) gives 164.
     */
    public void ensureFree(int free) {
        if (buffer.remaining() >= free) {
            return;
        }
        ByteBuffer larger = buffer.isDirect() ? ByteBuffer.allocateDirect(buffer.position() + free)
                : ByteBuffer.allocate(buffer.position() + free);
        buffer.flip();
        larger.put(buffer);
        buffer = larger;
    }

    public String toString() {
        return "Buffer[" + buffer + "]";
    }
}
