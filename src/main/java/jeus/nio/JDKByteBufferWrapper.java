/*
 * Adapts one java.nio.ByteBuffer to the ByteBufferWrapper API by forwarding every call, so
 * position, limit, mark and contents live only in the wrapped buffer. Failures the JDK reports as
 * BufferUnderflowException, BufferOverflowException, ReadOnlyBufferException or
 * InvalidMarkException are rethrown as the same-named jeus.nio exceptions. Other JDK exceptions,
 * such as IndexOutOfBoundsException or IllegalArgumentException, pass through unchanged. Methods
 * return either this, for chaining, or a new wrapper around a JDK view that shares bytes with this
 * one.
 */
package jeus.nio;

import java.nio.ByteBuffer;

/**
 * A ByteBufferWrapper over a java.nio.ByteBuffer; the JDK's buffer exceptions come out as the
 * jeus.nio ones.
 */
public class JDKByteBufferWrapper extends ByteBufferWrapper {
    /**
     * Not copied: anyone else holding this buffer sees and moves the same position, limit and
     * bytes.
     */
    private final ByteBuffer buffer;

    public JDKByteBufferWrapper(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * For a direct or read-only buffer the JDK throws here, so check hasArray() first.
     */
    protected byte[] _array() {
        return buffer.array();
    }

    /**
     * Gives the array index of the current position, not of index 0. arrayOffset() is where index
     * 0 sits in the array, and position is added to it. Example: a slice starting at array[4] with
     * position 3 gives 7, the byte get() returns next.
     */
    protected int _arrayOffset() {
        return buffer.arrayOffset() + buffer.position();
    }

    /**
     * Shares the bytes but has its own position, limit and mark, copied at call time. Writes
     * through the view fail, while writes through this wrapper stay visible in it.
     */
    public ByteBufferWrapper asReadOnlyBuffer() {
        return new JDKByteBufferWrapper(buffer.asReadOnlyBuffer());
    }

    /**
     * Moves the bytes between position and limit to the start, then sets position to their count
     * and limit to capacity. Example: position 3 and limit 10 move 7 bytes to indices 0..6,
     * leaving position 7.
     */
    public ByteBufferWrapper compact() {
        try {
            buffer.compact();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    /**
     * Compares the remaining bytes lexicographically. The argument must be a non-null
     * JDKByteBufferWrapper, or the cast or field access throws.
     */
    public int compareTo(Object o) {
        return buffer.compareTo(((JDKByteBufferWrapper) o).buffer);
    }

    public ByteBufferWrapper duplicate() {
        return new JDKByteBufferWrapper(buffer.duplicate());
    }

    /**
     * Equality depends only on the bytes from position to limit, as does hashCode. Both therefore
     * change as the buffer is read or written.
     */
    public boolean equals(Object obj) {
        return obj instanceof JDKByteBufferWrapper && buffer.equals(((JDKByteBufferWrapper) obj).buffer);
    }

    /**
     * Relative reads advance position by the value's size: 1 for byte, 2 for char and short, 4 for
     * int and float, 8 for long and double. Underflow means fewer than that many bytes remain
     * before limit.
     */
    public byte get() {
        try {
            return buffer.get();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    /**
     * All or nothing: when remaining() is below data.length, no byte is transferred before the
     * exception.
     */
    public ByteBufferWrapper get(byte[] data) {
        try {
            buffer.get(data);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
        return this;
    }

    public ByteBufferWrapper get(byte[] b, int offset, int length) {
        try {
            buffer.get(b, offset, length);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
        return this;
    }

    /**
     * Absolute reads at index leave position and mark untouched. The index must leave room for the
     * value's size before limit.
     */
    public byte get(int index) {
        try {
            return buffer.get(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    /**
     * Multi-byte values use the wrapped buffer's byte order, which this class never sets. Buffers
     * from allocate and wrap start big-endian, so bytes 0x00 0x41 read as 'A'.
     */
    public char getChar() {
        try {
            return buffer.getChar();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public char getChar(int index) {
        try {
            return buffer.getChar(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public double getDouble() {
        try {
            return buffer.getDouble();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public double getDouble(int index) {
        try {
            return buffer.getDouble(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public float getFloat() {
        try {
            return buffer.getFloat();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public float getFloat(int index) {
        try {
            return buffer.getFloat(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public int getInt() {
        try {
            return buffer.getInt();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public int getInt(int index) {
        try {
            return buffer.getInt(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public long getLong() {
        try {
            return buffer.getLong();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public long getLong(int index) {
        try {
            return buffer.getLong(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public short getShort() {
        try {
            return buffer.getShort();
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public short getShort(int index) {
        try {
            return buffer.getShort(index);
        } catch (java.nio.BufferUnderflowException e) {
            throw new BufferUnderflowException();
        }
    }

    public boolean hasArray() {
        return buffer.hasArray();
    }

    public boolean isDirect() {
        return buffer.isDirect();
    }

    /**
     * Relative writes store at position and advance it by the value's size. A read-only buffer
     * refuses every write.
     */
    public ByteBufferWrapper put(byte x) {
        try {
            buffer.put(x);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper put(int index, byte x) {
        try {
            buffer.put(index, x);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    /**
     * All or nothing: if src.length exceeds remaining(), nothing is written before the overflow.
     */
    public ByteBufferWrapper put(byte[] src) {
        try {
            buffer.put(src);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper put(byte[] src, int offset, int length) {
        try {
            buffer.put(src, offset, length);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    /**
     * The source must be backed by a java.nio.ByteBuffer, since getSource() is cast to one. All of
     * its remaining bytes are copied, and both positions advance. Example: a source with position
     * 2 and limit 6 adds 4 bytes. A source over this same buffer makes the JDK throw
     * IllegalArgumentException.
     */
    public ByteBufferWrapper put(ByteBufferWrapper src) {
        try {
            buffer.put((ByteBuffer) src.getSource());
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putChar(int index, char value) {
        try {
            buffer.putChar(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putChar(char value) {
        try {
            buffer.putChar(value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putDouble(int index, double value) {
        try {
            buffer.putDouble(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putDouble(double d) {
        try {
            buffer.putDouble(d);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putFloat(int index, float value) {
        try {
            buffer.putFloat(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putFloat(float f) {
        try {
            buffer.putFloat(f);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putInt(int index, int value) {
        try {
            buffer.putInt(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putInt(int a) {
        try {
            buffer.putInt(a);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putLong(int index, long value) {
        try {
            buffer.putLong(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putLong(long l) {
        try {
            buffer.putLong(l);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putShort(int index, short value) {
        try {
            buffer.putShort(index, value);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    public ByteBufferWrapper putShort(short a) {
        try {
            buffer.putShort(a);
        } catch (java.nio.BufferOverflowException e) {
            throw new BufferOverflowException();
        } catch (java.nio.ReadOnlyBufferException e) {
            throw new ReadOnlyBufferException();
        }
        return this;
    }

    /**
     * The view's index 0 is this buffer's position, and its capacity is remaining(). Example:
     * position 3 and limit 10 give a 7-byte view over indices 3..9.
     */
    public ByteBufferWrapper slice() {
        return new JDKByteBufferWrapper(buffer.slice());
    }

    public int capacity() {
        return buffer.capacity();
    }

    public ByteBufferWrapper clear() {
        buffer.clear();
        return this;
    }

    /**
     * Limit becomes position, position becomes 0, and the mark is dropped. Example: after writing
     * 5 bytes into a 16-byte buffer, flip leaves exactly those 5 bytes readable.
     */
    public ByteBufferWrapper flip() {
        buffer.flip();
        return this;
    }

    public boolean hasRemaining() {
        return buffer.hasRemaining();
    }

    public boolean isReadOnly() {
        return buffer.isReadOnly();
    }

    public int limit() {
        return buffer.limit();
    }

    /**
     * Values outside 0..capacity throw IllegalArgumentException. A position beyond the new limit
     * is pulled back to it, and a mark beyond it is dropped.
     */
    public ByteBufferWrapper limit(int newLimit) {
        buffer.limit(newLimit);
        return this;
    }

    public ByteBufferWrapper mark() {
        buffer.mark();
        return this;
    }

    public int position() {
        return buffer.position();
    }

    public ByteBufferWrapper position(int newPosition) {
        buffer.position(newPosition);
        return this;
    }

    public int remaining() {
        return buffer.remaining();
    }

    /**
     * With no mark set, or one dropped by clear, flip or a smaller position or limit, this throws
     * the jeus.nio InvalidMarkException.
     */
    public ByteBufferWrapper reset() {
        try {
            buffer.reset();
        } catch (java.nio.InvalidMarkException e) {
            throw new InvalidMarkException();
        }
        return this;
    }

    public ByteBufferWrapper rewind() {
        buffer.rewind();
        return this;
    }

    /**
     * Returns the wrapped buffer itself; put(ByteBufferWrapper) relies on this when this wrapper
     * is the source.
     */
    public Object getSource() {
        return buffer;
    }

    public int hashCode() {
        return buffer.hashCode();
    }

    public String toString() {
        return "ByteBufferWrapper[" + buffer + "]";
    }
}
