/*
 * Builds JDKByteBufferWrappers over java.nio heap or direct buffers; free does nothing, leaving
 * reclamation to the JDK.
 */
package jeus.nio;

import java.nio.ByteBuffer;

/**
 * Wrappers over java.nio buffers, heap or direct.
 */
public class JDKByteBufferWrapperFactory extends ByteBufferWrapperFactory {

    public ByteBufferWrapper allocate(int capacity) {
        return new JDKByteBufferWrapper(ByteBuffer.allocate(capacity));
    }

    public ByteBufferWrapper allocateDirect(int capacity) {
        return new JDKByteBufferWrapper(ByteBuffer.allocateDirect(capacity));
    }

    /**
     * The JDK frees buffers when they are no longer used.
     */
    public void free(ByteBufferWrapper buffer) {
    }

    public ByteBufferWrapper wrap(byte[] array, int offset, int length) {
        // The slice makes array[offset] index 0 and capacity length, sharing the array. Example:
        // offset 4 and length 10 give capacity 10.
        return new JDKByteBufferWrapper(ByteBuffer.wrap(array, offset, length).slice());
    }

    public ByteBufferWrapper wrapDirect(byte[] array, int offset, int length) {
        ByteBuffer direct = ByteBuffer.allocateDirect(length);
        // The bytes are copied, so later changes to the array are not seen; flip sets position 0
        // and limit to length.
        direct.put(array, offset, length).flip();
        return new JDKByteBufferWrapper(direct);
    }
}
