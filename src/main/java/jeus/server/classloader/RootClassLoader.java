package jeus.server.classloader;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader the bootstrapper loads a server (or another program of the install home)
 * with. It takes the domain's application libraries at the server's start, and holds the loader
 * above the applications (the engine container class loader).
 */
public class RootClassLoader extends URLClassLoader {
	static {
		ClassLoader.registerAsParallelCapable();
	}

	private ClassLoader engineContainerClassLoader;

	public RootClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * This class itself is always the one the bootstrapper made the loader with, also when the
	 * class path holds it again, so the program sees its loader as a RootClassLoader.
	 */
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (name.equals(RootClassLoader.class.getName())) {
			return RootClassLoader.class;
		}
		return super.loadClass(name, resolve);
	}

	/**
	 * Adds a jar or folder to the end of the class path.
	 */
	public void addURL(URL url) {
		for (URL known : getURLs()) {
			if (known.equals(url)) {
				return;
			}
		}
		super.addURL(url);
	}

	public synchronized void setEngineContainerClassLoader(ClassLoader loader) {
		engineContainerClassLoader = loader;
	}

	public synchronized ClassLoader getEngineContainerClassLoader() {
		return engineContainerClassLoader;
	}

	/**
	 * Takes the engine container class loader away and returns it.
	 */
	public synchronized ClassLoader unsetEngineContainerClassLoader() {
		ClassLoader loader = engineContainerClassLoader;
		engineContainerClassLoader = null;
		return loader;
	}

	/**
	 * The engine container class loader under its older name, the EJB root class loader.
	 */
	public void registerEJBRootClassLoader(ClassLoader loader) {
		setEngineContainerClassLoader(loader);
	}

	public ClassLoader getEJBRootClassLoader() {
		return getEngineContainerClassLoader();
	}

	public ClassLoader removeEJBRootClassLoader() {
		return unsetEngineContainerClassLoader();
	}
}
