package jeus.server.clientcontainer;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The root class loader of the client container: the client jar, the application's library and
 * module directories and the stub jar, over the loader of the container itself.
 */
public class ExtendedURLClassLoader extends URLClassLoader {
	public ExtendedURLClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}
}
