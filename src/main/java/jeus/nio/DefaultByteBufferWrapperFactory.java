package jeus.nio;

import java.nio.ByteBuffer;

/**
 * Used when the JDK factory cannot be loaded: every buffer is a heap buffer, the direct ones too.
 */
public class DefaultByteBufferWrapperFactory extends ByteBufferWrapperFactory {

    public ByteBufferWrapper allocate(int capacity) {
        return new JDKByteBufferWrapper(ByteBuffer.allocate(capacity));
    }

    public ByteBufferWrapper allocateDirect(int capacity) {
        return allocate(capacity);
    }

    public void free(ByteBufferWrapper buffer) {
    }

    public ByteBufferWrapper wrap(byte[] array, int offset, int length) {
        return new JDKByteBufferWrapper(ByteBuffer.wrap(array, offset, length).slice());
    }

    public ByteBufferWrapper wrapDirect(byte[] array, int offset, int length) {
        return wrap(array, offset, length);
    }
}
