/*
 * Turns outgoing values into byte arrays for the blocking-IO path. Boxed primitives and strings
 * are written in DataOutput format and anything else through Java object serialization, while
 * buffers are copied out into fresh arrays. Every overload ignores the header argument and returns
 * a one-element array.
 */
package jeus.server.filetransfer;

import java.io.ByteArrayOutputStream;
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
import jeus.util.ByteArray;

public class FileTransferMessageBlockingConverter extends FileTransferMessageConverter{

	public Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		// A Byte becomes 1 byte, an Integer 4 big-endian bytes, a Boolean 1 byte, a Long 8 bytes,
		// and a String a 2-byte length followed by modified UTF-8.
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
			// Nothing has gone through dos yet, so the bytes are only the serialization stream
			// header plus the object.
			ObjectOutput oos = makeObjectOutput(baos);
			oos.writeObject(toBeWritten);
			oos.flush();
		}
		dos.flush();

		byte[] contents = baos.toByteArray();
		return new byte[][]{contents};
	}

	public Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) throws IOException {
		// flip expects the caller to have left the buffer in write mode. After the copy, its
		// position equals its limit.
		toBeWritten.flip();
		byte[] content = new byte[toBeWritten.remaining()];
		toBeWritten.get(content);
		
		return new byte[][] {content};
	}

	public Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) throws IOException {
		toBeWritten.flip();
		byte[] content = new byte[toBeWritten.remaining()];
		toBeWritten.get(content);
		return new byte[][] {content};
	}

	public Object[] getBufferToBeWrite(byte[] bytes, int offset, int length, byte[] header) throws IOException {
		// Unlike the other overloads, this wraps the given range in a ByteArray instead of
		// returning a byte[][].
		return new ByteArray[] {new ByteArray(bytes, offset, length)};
	}

	public ObjectInput makeObjectInput(InputStream in) throws IOException {
		return new ObjectInputStream(in);
	}

	public ObjectOutput makeObjectOutput(OutputStream out) throws IOException {
		return new ObjectOutputStream(out);
	}
}
