package jeus.io.handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;

/**
 * Turns what is written into the buffers the handler sends: ByteBuffer, Buffer, byte[] or
 * jeus.util.ByteArray elements, sent in order.
 */
public interface StreamContentWriter {

    Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException;

    Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) throws IOException;

    Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) throws IOException;

    Object[] getBufferToBeWrite(byte[] buffer, int offset, int length, byte[] header) throws IOException;

    ObjectOutput makeObjectOutput(OutputStream os) throws IOException;

    ObjectInput makeObjectInput(InputStream is) throws IOException;

    default void close() {
    }
}
