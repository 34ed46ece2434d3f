package jeus.servlet.loader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import jeus.ejb.util.EJBRootClassLoader;
import jeus.util.logging.JeusLogger;

import sun.misc.Launcher;
import sun.misc.Resource;
import sun.misc.URLClassPath;

/**
 * Base class for classloader that loads classes/resources from an internal
 * repository.
 */
public class CommonClassLoader extends URLClassLoader {
	private final static JeusLogger logger =
			(JeusLogger) JeusLogger.getLogger("jeus.servlet.loader");

	/**
	 * The context loader.
	 */
	protected ContextLoader contextLoader;

	protected CommonReloader reloader;

	/**
	 * The parent ClassLoader.
	 */
	protected ClassLoader parent;

	protected boolean checkReload;

	protected boolean isolatedStandalone;

	/**
	 * contextLoader must be non-null and already have a context, since the isolation flag is read
	 * from it here.
	 */
	CommonClassLoader(URL[] base, ContextLoader contextLoader,
			CommonReloader reloader, ClassLoader parent) {
		super(base, parent);
		this.parent = parent;
		this.contextLoader = contextLoader;
		this.reloader = reloader;
		this.checkReload = true;
		isolatedStandalone = contextLoader.getContext().isIsolatedStandalone();
	}

	/**
	 * Free the any resources held by this instance.
	 */
	public void destroy() {
		// After this the loader must not be used again: getResource and checkClass dereference the
		// nulled fields.
		ApplicationClassReleaser.releaseApplicationClasses(this);
		contextLoader = null;
		reloader = null;
		parent = null;
	}

	/**
	 * Add a URL to the search path.
	 */
	public void addURL2(URL url) {
		super.addURL(url);
	}

	/**
	 * Parent-first: the parent is tried before this loader's own URLs, and findClass runs only on
	 * ClassNotFoundException from it. With isolatedStandalone the parent must be an
	 * EJBRootClassLoader. findClass throws when the class is missing, so c is never null below.
	 */
	protected synchronized Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class c = findLoadedClass(name);

		if (c == null) {
			try {
				if (isolatedStandalone)
					c = ((EJBRootClassLoader) parent).loadClassIsolated(name, false);
				else
					c = parent.loadClass(name);
			} catch (ClassNotFoundException e) {
				c = findClass(name);
			}
		}

		if (resolve) {
			resolveClass(c);
		}
		// at this point, c is sure to be non-null.

		return c;
	}

	protected final Class findClass(final String name) throws ClassNotFoundException {
		Class clazz = null;

		clazz = super.findClass(name);

		// Runs only after super.findClass succeeded, so only classes defined by this loader are
		// registered for reload checks.
		checkClass(name);
		return (clazz);
	}

	/**
	 * Register the class 'name' so that later modifications of its class
	 * file can be detected.
	 */
	protected void checkClass(String name) {
		if (checkReload == false)
			return;

		// For example "a.b.C" becomes "a/b/C.class".
		String resourceName = name.replace('.', '/') + ".class";

		java.net.URL resurl = getResource(resourceName);

		// Only file: URLs are registered; classes served from other protocols are never checked
		// for modification.
		if (resurl != null && resurl.getProtocol().equalsIgnoreCase("file")) {
			File resfile = null;

			resfile = new File(resurl.getFile());
			ClassEntry entry = new ClassEntry(name, resfile);
			reloader.addLoadedClass(name, entry);
		}

		if (contextLoader.allowRequestTimeCheck() && contextLoader.isUseClassicClassLoader()) {
			addReference(name);
		}
	}

	/**
	 * add Referenced class
	 */
	protected final void addReference(String name) {
		// The reference goes to the reloader of the thread's context loader, not this one; nothing
		// is recorded unless that loader is a PrivateClassLoader.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		if (cl instanceof PrivateClassLoader) {

			PrivateClassLoader pcl = (PrivateClassLoader) cl;

			pcl.getReloader().addReferencedClass(name);
		}
	}

	/**
	 * Override toString to display the URLs of this class loader.
	 */
	public String toString() {
		URL[] urls = getURLs();
		StringBuffer sbuf = new StringBuffer();

		if (urls != null) {
			for (int i = 0; i < urls.length; i++)
				sbuf.append(urls[i].getFile() + ";");
		}

		return super.toString() + "(jarMode=" + !checkReload + ") : "
				+ sbuf.toString();
	}

	/**
	 * Get the URL to the resource that has the specified name.
	 *
	 * @param name Name of the resource.
	 * @return the URL to the resource.
	 */
	public URL getResource(String name) {
		URL url = null;

		// Here this loader's URLs are searched before the parent; with no parent the bootstrap
		// class path is used instead.
		if (contextLoader.isSpec23Applied()) {
			url = super.findResource(name);

			if (url == null) {
				if (parent != null)
					url = parent.getResource(name);
				else
					// for the Spec23 model, the parent may be null.
					url = getBootstrapResource(name);
			}
		} else {
			url = super.getResource(name);
		}

		if (url != null) {
			String urlString = url.toString();
			int localIndex = urlString.indexOf("file://localhost//"); //$NON-NLS-1$
			if (localIndex >= 0) {
				try {
					String path = urlString.substring(localIndex + "file://localhost//".length()); //$NON-NLS-1$
					urlString = urlString.substring(0, localIndex) + "file:/" + path; //$NON-NLS-1$
					url = new URL(urlString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}
		return url;
	}

	private static URL getBootstrapResource(String name) {
		URLClassPath ucp = getBootstrapClassPath();
		Resource res = ucp.getResource(name);
		return res != null ? res.getURL() : null;
	}

	private static URLClassPath bootstrapClassPath;

	static URLClassPath getBootstrapClassPath() {
		if (bootstrapClassPath == null) {
			bootstrapClassPath = Launcher.getBootstrapClassPath();
		}
		return bootstrapClassPath;
	}
}
