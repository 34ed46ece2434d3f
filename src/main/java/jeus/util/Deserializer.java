package jeus.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads objects whose classes the thread's context class loader knows, as those of applications.
 */
public class Deserializer extends ObjectInputStream {
	private final ClassLoader loader;

	public Deserializer(InputStream in) throws IOException {
		this(in, Thread.currentThread().getContextClassLoader());
	}

	public Deserializer(InputStream in, ClassLoader loader) throws IOException {
		super(in);
		this.loader = loader;
	}

	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (loader != null) {
			try {
				return Class.forName(desc.getName(), false, loader);
			} catch (ClassNotFoundException e) {
				// primitive and JDK classes are resolved below
			}
		}
		return super.resolveClass(desc);
	}
}
