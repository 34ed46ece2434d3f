/*
 * Turns outgoing values into ByteBuffers for the NIO path. It uses the same encoding as the
 * blocking converter: DataOutput format for boxed primitives and strings, and object serialization
 * for anything else. Every result comes back flipped and ready to read inside a one-element array,
 * and the header argument is ignored.
 */
package jeus.server.filetransfer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.impl.nio.util.ByteBufferOutputStream;
import jeus.util.properties.JeusNetProperties;

public class FileTransferMessageNioConverter extends FileTransferMessageConverter{

	public Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException {
		// The stream's initial capacity comes from JeusNetProperties.TCP_BUFFER_SIZE.
		ByteBufferOutputStream bbos = new ByteBufferOutputStream(JeusNetProperties.TCP_BUFFER_SIZE);
		DataOutputStream dos = new DataOutputStream(bbos);

		if (toBeWritten instanceof Byte) {
			dos.write((Byte)toBeWritten);
		} else if (toBeWritten instanceof Integer) {
			dos.writeInt((Integer)toBeWritten);
		} else if (toBeWritten instanceof Boolean) {
			dos.writeBoolean((Boolean)toBeWritten);
		} else if (toBeWritten instanceof Long) {
			dos.writeLong((Long)toBeWritten);
		} else if (toBeWritten instanceof String) {
			dos.writeUTF((String)toBeWritten);
		} else {
			ObjectOutput oos = makeObjectOutput(bbos);
			oos.writeObject(toBeWritten);
			oos.flush();
		}
		dos.flush();

		final ByteBuffer contents = bbos.getByteBuffer();
		// Flipped here so the returned buffer starts at position 0, with its limit at the number
		// of bytes written.
		contents.flip();
		
		return new ByteBuffer[]{ contents };
	}

	public Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) throws IOException {
		// Unlike the blocking converter, this returns the caller's own buffer after flipping it,
		// with no copy, so later changes to it change what is sent.
		toBeWritten.flip();
		return new ByteBuffer[] { toBeWritten };
	}

	public Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) throws IOException {
		toBeWritten.flip();
		return new Buffer[] { toBeWritten };
	}

	public Object[] getBufferToBeWrite(byte[] bytes, int offset, int length, byte[] header) throws IOException {
		// Copies exactly length bytes starting at offset. For example, offset 4 and length 10 give
		// a buffer with position 0 and limit 10.
		ByteBuffer contents = ByteBuffer.allocate(length);
		contents.put(bytes, offset, length).flip();
		return new ByteBuffer[] { contents };
	}

	public ObjectInput makeObjectInput(InputStream in) throws IOException {
		return new ObjectInputStream(in);
	}

	public ObjectOutput makeObjectOutput(OutputStream out) throws IOException {
		return new ObjectOutputStream(out);
	}

}
