/*
 * Object input stream that resolves every class through the loader given to setLoader, which
 * LocalFileDB.load calls before readObject.
 */
package jeus.ejb.container.filedb;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ObjectDeserializer extends ObjectInputStream {
	ClassLoader loader;

	public ObjectDeserializer(InputStream in)
		throws IOException {
		super(in);
	}

	public void setLoader(ClassLoader loader) {
		this.loader = loader;
	}

	/**
	 * Classes are not initialized here, and a null loader makes Class.forName use the bootstrap
	 * loader.
	 */
	public Class resolveClass(ObjectStreamClass desc)
		throws IOException, ClassNotFoundException {
		// forName also resolves array classes, which loadClass refuses
		return Class.forName(desc.getName(), false, loader);
	}
}
