package jeus.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The root class loader of the process: the server, engine container, client container or
 * compiler sets it at its start.
 */
public class JeusRootClassLoader {
	public static volatile ClassLoader loader = JeusRootClassLoader.class.getClassLoader();

	/**
	 * Whether the process is a server (or acts as one, as the application compiler does).
	 */
	public static volatile boolean inServer = false;

	public static volatile boolean inModuleCompiler = false;

	/**
	 * The class path that the loader and its parents read, the nearest loader last, in the form
	 * of the java.class.path property.
	 */
	public static String getRootClassPaths(ClassLoader classLoader) {
		StringBuilder sb = new StringBuilder(System.getProperty("java.class.path", ""));
		appendPaths(classLoader, sb);
		return sb.toString();
	}

	private static void appendPaths(ClassLoader classLoader, StringBuilder sb) {
		if (classLoader == null)
			return;
		appendPaths(classLoader.getParent(), sb);
		if (!(classLoader instanceof URLClassLoader))
			return;
		for (URL url : ((URLClassLoader) classLoader).getURLs()) {
			if (!"file".equals(url.getProtocol()))
				continue;
			String path;
			try {
				path = new File(url.toURI()).getPath();
			} catch (URISyntaxException e) {
				path = url.getPath();
			} catch (IllegalArgumentException e) {
				path = url.getPath();
			}
			if (sb.length() > 0)
				sb.append(File.pathSeparator);
			sb.append(path);
		}
	}
}
