/*
 * Turns an object into bytes with Java serialization and back. deserialize reads through
 * Deserializer, which is given the loader.
 */
package jeus.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Turns an object into bytes and back, the classes coming from a given loader.
 */
public class Serializer {
	public byte[] serialize(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		try {
			out.writeObject(object);
		} finally {
			// Closing flushes the object stream, so the byte array then holds the whole object.
			out.close();
		}
		return bytes.toByteArray();
	}

	public Object deserialize(byte[] bytes, ClassLoader loader) throws IOException, ClassNotFoundException {
		// The bytes must be a complete stream, header included, as serialize writes it.
		Deserializer in = new Deserializer(new ByteArrayInputStream(bytes), loader);
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
