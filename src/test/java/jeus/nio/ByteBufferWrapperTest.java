package jeus.nio;

import static org.junit.Assert.*;

import jeus.util.ByteArray;

import org.junit.Test;

public class ByteBufferWrapperTest {

    @Test
    public void jdkBuffersCarryDataAndReportOwnExceptions() {
        assertTrue(ByteBufferWrapperFactory.getFactory() instanceof JDKByteBufferWrapperFactory);

        byte[] data = { 9, 9, 1, 2, 3, 4, 9 };
        ByteBufferWrapper heap = ByteBufferWrapper.wrap(data, 2, 4);
        assertFalse(heap.isDirect());
        assertEquals(0x01020304, heap.getInt(0));
        heap.get();
        ByteArray shared = heap.array();
        assertSame(data, shared.getArray());
        assertEquals(3, shared.getOffset());
        assertEquals(3, shared.getLength());

        ByteBufferWrapper direct = ByteBufferWrapper.wrap(true, data, 2, 4);
        assertTrue(direct.isDirect());
        ByteBufferWrapper copy = direct.copy();
        assertEquals(4, copy.capacity());
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, copy.compactArray());

        ByteBufferWrapper small = ByteBufferWrapper.allocate(2);
        small.putShort((short) 7);
        try {
            small.put((byte) 1);
            fail("a put beyond the limit");
        } catch (BufferOverflowException expected) {
        }
        small.flip();
        assertEquals(7, small.getShort());
        try {
            small.get();
            fail("a get beyond the limit");
        } catch (BufferUnderflowException expected) {
        }
        try {
            small.asReadOnlyBuffer().put(0, (byte) 1);
            fail("a put into a read-only buffer");
        } catch (ReadOnlyBufferException expected) {
        }
    }
}
