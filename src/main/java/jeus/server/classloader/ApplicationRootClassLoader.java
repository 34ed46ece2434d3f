package jeus.server.classloader;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The common parent of the loaders of applications and shared libraries, just below the root
 * class loader. The server replaces it by a new one when it sets up its root class loader again.
 */
public class ApplicationRootClassLoader extends URLClassLoader {
	private static boolean initialized = false;

	public ApplicationRootClassLoader(ClassLoader parent) {
		super(new URL[0], parent);
	}

	/**
	 * Whether the loader made at the server's start has been taken into use.
	 */
	public static synchronized boolean isInitialized() {
		return initialized;
	}

	public static synchronized void setInitialized() {
		initialized = true;
	}

	/**
	 * Releases what the loader holds; it loads nothing afterwards.
	 */
	public void clear() {
		try {
			close();
		} catch (IOException ignored) {
		}
	}
}
