/*
 * Presents a ByteBuffer as a ServletNIOByteBuffer while keeping an ExtendedBufferedInputStream's
 * position in step with it. Each relative get advances the stream by the number of bytes taken,
 * and position(newPosition, true) advances it only when the buffer moves forward. slice and wrap
 * return new wrappers bound to the same stream, so reads through them also advance it.
 */
package jeus.servlet.engine.io;

import java.nio.ByteBuffer;

/**
 * Methods in this class are not thread-safe.
 */
public class BufferedInputStreamByteBuffer implements ServletNIOByteBuffer {
    
    private final ExtendedBufferedInputStream bufferedInputStream;

    private final ByteBuffer actual;

    public BufferedInputStreamByteBuffer(ExtendedBufferedInputStream bufferedInputStream, ByteBuffer actual) {
        this.bufferedInputStream = bufferedInputStream;
        this.actual = actual;
    }

    @Override
    public boolean skipSupported() {
        return true;
    }

    @Override
    public boolean hasRemaining() {
        return actual.hasRemaining();
    }

    @Override
    public int remaining() {
        return actual.remaining();
    }

    @Override
    public int position() {
        return actual.position();
    }

    @Override
    public void position(int newPosition, boolean moveBufferedInputStreamPosition) {
        // Backward moves leave the stream alone. For example, going from 4 to 10 moves the stream
        // by 6, while going from 10 to 4 only moves the buffer.
        if (moveBufferedInputStreamPosition) {
            int prevPos = actual.position();
            if (prevPos < newPosition) {
                int movedPos = newPosition - prevPos;
                movePosition(movedPos);
            }
        }
        actual.position(newPosition);
    }

    @Override
    public void get(byte[] dst) {
        get(dst, 0, dst.length);
    }

    @Override
    public void get(byte[] dst, int offset, int length) {
        // The stream advances by length before the bytes are taken from the buffer.
        movePosition(length);
        actual.get(dst, offset, length);
    }

    private void movePosition(int length) {
        bufferedInputStream.movePosition(length);
    }

    @Override
    public int get() {
        movePosition(1);
        return actual.get();
    }

    @Override
    public int limit() {
        return actual.limit();
    }

    @Override
    public void limit(int newLimit) {
        actual.limit(newLimit);
    }

    @Override
    public ServletNIOByteBuffer slice() {
        ByteBuffer slice = actual.slice();
        return makeWrapper(slice);
    }

    @Override
    public ServletNIOByteBuffer wrap(byte[] array, int start, int length) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(array, start, length);
        return makeWrapper(byteBuffer);
    }

    private ServletNIOByteBuffer makeWrapper(ByteBuffer byteBuffer) {
        // The new wrapper shares bufferedInputStream with this one.
        return new BufferedInputStreamByteBuffer(bufferedInputStream, byteBuffer);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + actual.toString();
    }
}
