/*
 * Stream content writer that does no serialization: object-level methods return false, null or an
 * empty array, and the buffer overloads return their argument unchanged in a one-element array.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.PacketIterator;
import jeus.io.handler.StreamContentWriter;

public class UnifiedConnectorDummyWriter implements StreamContentWriter {

	public boolean useCustomSerializer(Object toBeWritten) {
		return false;
	}

	public PacketIterator makePacket(Object toBeWritten, byte[] header) throws IOException {
		return null;
	}

	/**
	 * An arbitrary object yields nothing to write, and no overload uses the header.
	 */
	public Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException {
		return new Object[0];
	}

	public Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) throws IOException {
		return new ByteBuffer[] {toBeWritten};
	}

	public Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) throws IOException {
		return new Buffer[] {toBeWritten};
	}

	/**
	 * Wraps without copying. For offset 4 and length 10 the buffer has position 4 and limit 14
	 * over the same array.
	 */
	public Object[] getBufferToBeWrite(byte[] buffer, int offset, int length, byte[] header) throws IOException {
		return new ByteBuffer[] {ByteBuffer.wrap(buffer, offset, length)};
	}

	public ObjectOutput makeObjectOutput(OutputStream os) throws IOException {
		return null;
	}

	public ObjectInput makeObjectInput(InputStream is) throws IOException {
		return null;
	}

	public void close() {
	}
}
