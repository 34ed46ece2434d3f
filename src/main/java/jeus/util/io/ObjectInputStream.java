package jeus.util.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * java.io.ObjectInputStream whose subclasses resolve classes through
 * resolveClass(jeus.util.io.ObjectStreamClass).
 */
public class ObjectInputStream extends java.io.ObjectInputStream {
	public ObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected final Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		return resolveClass(new ObjectStreamClass(desc));
	}

	/**
	 * Loads the class of a serialized object; by default as java.io.ObjectInputStream does.
	 */
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		return super.resolveClass(desc.getDesc());
	}
}
