package jeus.servlet.loader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jeus.servlet.engine.Context;

/**
 * The class loader of one web context: WEB-INF/classes and the jars of WEB-INF/lib, plus the
 * class paths added later (worker servlet roots, JSF libraries). It delegates to its parent
 * first, unless the context asks for WEB-INF first; then the context's own classes win, except
 * for the platform's classes and the packages the context excludes.
 */
public class ContextLoader extends URLClassLoader {
	static {
		ClassLoader.registerAsParallelCapable();
	}

	/** packages always taken from the parent, even with WEB-INF first */
	private static final String[] PARENT_ONLY_PACKAGES = { "java.", "javax.", "jdk.", "sun.", "jeus." };

	private final Context context;
	private final boolean webinfFirst;
	private final List<String> webinfFirstExcludedPackages;
	/** the state of WEB-INF/classes and WEB-INF/lib when the loader was made */
	private final long classPathStamp;

	public ContextLoader(Context context, ClassLoader parent) {
		super(new URL[0], parent);
		this.context = context;
		this.webinfFirst = context.isWebInfFirst();
		List<String> excluded = context.getContextDescriptor().getWebinfFirstExcludedPackage();
		this.webinfFirstExcludedPackages = (excluded == null) ? Collections.<String>emptyList() : excluded;
		addWebApplicationClassPaths(context.getDocumentBase());
		this.classPathStamp = computeClassPathStamp();
	}

	/**
	 * The loader of the context's classes now: this one, as a reload makes a new ContextLoader.
	 */
	public ClassLoader getCurrentClassLoader() {
		return this;
	}

	/**
	 * @return whether a class or jar of WEB-INF was added, removed or changed since the loader was
	 *         made
	 */
	public boolean isModified() {
		return computeClassPathStamp() != classPathStamp;
	}

	/**
	 * A stamp of the files under WEB-INF/classes and WEB-INF/lib: their number and times.
	 */
	private long computeClassPathStamp() {
		String documentBase = context.getDocumentBase();
		if (documentBase == null) {
			return 0;
		}
		long[] stamp = new long[1];
		stampFiles(new File(documentBase, "WEB-INF" + File.separator + "classes"), stamp);
		stampFiles(new File(documentBase, "WEB-INF" + File.separator + "lib"), stamp);
		return stamp[0];
	}

	private static void stampFiles(File file, long[] stamp) {
		File[] files = file.listFiles();
		if (files == null) {
			return;
		}
		for (File child : files) {
			if (child.isDirectory()) {
				stampFiles(child, stamp);
			} else {
				stamp[0] = stamp[0] * 31 + child.lastModified() + child.getName().hashCode();
			}
		}
	}

	/**
	 * Adds WEB-INF/classes and the jars of WEB-INF/lib, the jars in name order.
	 */
	private void addWebApplicationClassPaths(String documentBase) {
		if (documentBase == null) {
			return;
		}
		try {
			File classes = new File(documentBase, "WEB-INF" + File.separator + "classes");
			if (classes.isDirectory()) {
				addURL(classes.toURI().toURL());
			}

			File lib = new File(documentBase, "WEB-INF" + File.separator + "lib");
			File[] jars = lib.listFiles();
			if (jars != null) {
				Arrays.sort(jars);
				for (File jar : jars) {
					String name = jar.getName().toLowerCase();
					if (jar.isFile() && (name.endsWith(".jar") || name.endsWith(".zip"))) {
						addURL(jar.toURI().toURL());
					}
				}
			}
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(documentBase, e);
		}
	}

	public Context getContext() {
		return context;
	}

	public boolean loadWebinfFirst() {
		return webinfFirst;
	}

	public void addClassPath(URL url) {
		addURL(url);
	}

	/**
	 * @return the file paths of the loader's URLs, joined by the path separator (the class path
	 *         JSP compilation uses)
	 */
	public String getClassPath() {
		StringBuilder builder = new StringBuilder();
		for (URL url : getURLs()) {
			String path;
			try {
				path = new File(url.toURI()).getPath();
			} catch (Exception e) {
				path = url.getFile();
			}
			if (builder.length() > 0) {
				builder.append(File.pathSeparatorChar);
			}
			builder.append(path);
		}
		return builder.toString();
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!webinfFirst || isParentOnly(name)) {
			return super.loadClass(name, resolve);
		}

		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException e) {
					loaded = null;
				}
			}
			if (loaded == null) {
				return super.loadClass(name, resolve);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	@Override
	public URL getResource(String name) {
		if (webinfFirst && !isParentOnly(name.replace('/', '.'))) {
			URL url = findResource(name);
			if (url != null) {
				return url;
			}
		}
		return super.getResource(name);
	}

	private boolean isParentOnly(String name) {
		for (String prefix : PARENT_ONLY_PACKAGES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		for (String prefix : webinfFirstExcludedPackages) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "ContextLoader[" + context.getContextName() + "]";
	}
}
