/*
 * A heap ByteBuffer that grows on demand: each write first calls ensure, which copies the bytes
 * written so far into a larger buffer when there is too little room. The buffer's position marks
 * the end of the written data.
 */
package jeus.io.impl.nio.util;

import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes into a heap ByteBuffer that grows as needed. getByteBuffer returns it in write mode.
 */
public class ByteBufferOutputStream extends OutputStream {
    private ByteBuffer buffer;

    public ByteBufferOutputStream(int initialSize) {
        buffer = ByteBuffer.allocate(Math.max(16, initialSize));
    }

    private void ensure(int more) {
        if (buffer.remaining() < more) {
            // The new capacity is the larger of double the old capacity and exactly what is
            // needed: capacity 16, position 10 and a 40-byte write give max(32, 50) = 50.
            ByteBuffer larger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more));
            // flip makes [0, position) the source, so put copies only the written bytes and leaves
            // larger positioned just after them.
            buffer.flip();
            larger.put(buffer);
            buffer = larger;
        }
    }

    public void write(int b) {
        ensure(1);
        buffer.put((byte) b);
    }

    public void write(byte[] b, int off, int len) {
        ensure(len);
        buffer.put(b, off, len);
    }

    /**
     * Returns the live buffer; a later write that grows it replaces the field, so a reference
     * taken earlier goes stale.
     */
    public ByteBuffer getByteBuffer() {
        return buffer;
    }
}
