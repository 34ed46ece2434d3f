package jeus.ejb.util;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader above the EJB modules of an engine container. It holds the class paths shared
 * by the modules and is registered with the root class loader under the container's name.
 */
public class EJBRootClassLoader extends URLClassLoader {
	private static boolean initialized = false;

	private final String name;

	public EJBRootClassLoader(URL[] urls, ClassLoader parent, String name) {
		super(urls, parent);
		this.name = name;
	}

	/**
	 * Whether the loader registered at boot has been taken into use by the engine container.
	 */
	public static synchronized boolean isInitialized() {
		return initialized;
	}

	public static synchronized void setInitialized() {
		initialized = true;
	}

	public String getName() {
		return name;
	}

	public void addURL(URL url) {
		super.addURL(url);
	}

	/**
	 * Loads with this loader's own class path first and the parent only after it, so a module
	 * that isolates itself sees its own copy of a class rather than the server's.
	 */
	public synchronized Class loadClassIsolated(String className, boolean resolve) throws ClassNotFoundException {
		Class c = findLoadedClass(className);
		if (c == null) {
			try {
				c = findClass(className);
			} catch (ClassNotFoundException e) {
				c = getParent() == null ? findSystemClass(className) : getParent().loadClass(className);
			}
		}
		if (resolve)
			resolveClass(c);
		return c;
	}

	/**
	 * Lets go of the class path, when a new loader replaces this one; classes loaded already stay
	 * usable.
	 */
	public void clear() {
		try {
			close();
		} catch (java.io.IOException e) {
			// the archives are let go of anyway
		}
	}

	public String toString() {
		return "EJBRootClassLoader[" + name + "]";
	}
}
