package jeus.server.classloader;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import jeus.util.JeusRootClassLoader;
import jeus.util.RuntimeContext;

/**
 * The root class loader of the server process, which the server sets at its start (the loader
 * and inServer fields of JeusRootClassLoader), and the libraries of the domain that go into it.
 */
public class RootClassLoaderHelper extends JeusRootClassLoader {
	/**
	 * Adds the jars of the domain's application library folder
	 * (domains/[domain]/lib/application), in the order of their names.
	 */
	public static void addDomainApplicationLibsToRootCL(String domainName, RootClassLoader rootClassLoader) throws MalformedURLException {
		File libDir = new File(RuntimeContext.domainsDirPath + File.separator + domainName + File.separator + "lib"
				+ File.separator + "application");
		File[] jars = libDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				String lower = name.toLowerCase();
				return lower.endsWith(".jar") || lower.endsWith(".zip");
			}
		});
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		for (File jar : jars) {
			rootClassLoader.addURL(jar.toURI().toURL());
		}
	}

	/**
	 * The class path of the root class loader, in the form of the java.class.path property.
	 */
	public static String getRootClassPaths() {
		ClassLoader classLoader = loader;
		if (!(classLoader instanceof URLClassLoader)) {
			return System.getProperty("java.class.path", "");
		}
		StringBuilder sb = new StringBuilder();
		for (URL url : ((URLClassLoader) classLoader).getURLs()) {
			if (!"file".equals(url.getProtocol())) {
				continue;
			}
			String path;
			try {
				path = new File(url.toURI()).getPath();
			} catch (URISyntaxException e) {
				path = url.getPath();
			} catch (IllegalArgumentException e) {
				path = url.getPath();
			}
			if (sb.length() > 0) {
				sb.append(File.pathSeparator);
			}
			sb.append(path);
		}
		return sb.toString();
	}
}
