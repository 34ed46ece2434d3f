/*
 * Owns the class loader of one web context and rebuilds it when tracked class files change. The
 * loader registers each class file it loads through addLoadedClass. When checkReload finds a
 * changed entry, reload backs up attributes and sessions, destroys the context, builds a fresh
 * loader over the same URLs, bumps age and preloads servlets. Lookups delegate to the current
 * loader under this object's monitor, so none of them sees the loader mid-swap.
 */
package jeus.servlet.loader;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;

import jeus.servlet.property.WebProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer1;

public class CommonReloader {
	private final static JeusLogger logger =
			(JeusLogger) JeusLogger.getLogger("jeus.servlet.loader");

	private ClassLoader parent;

	private ContextLoader contextLoader;

	/**
	 * Replaced on each reload, so a reference a caller took earlier belongs to an older age.
	 */
	private CommonClassLoader classLoader; /*URLClassLoader*/

	private CommonClassLoader jarLoader; /*URLClassLoader*/

	/**
	 * Maps a class name to its ClassEntry. It is cleared on reload and destroy, so only classes of
	 * the current loader are checked.
	 */
	private Hashtable loadedClasses;

	private int age; // Incremented on reload.

	private boolean spec23Model = true;

	private boolean isPersistentSession;

	private boolean isSessionRouting;
	private boolean isClusteredSession;

	/**
	 * Separate lock that serialises whole reloads. The long backup and destroy steps therefore
	 * don't hold this object's monitor, which the lookup methods need.
	 */
	private Object reloadSync = new Object();

	protected CommonReloader(ContextLoader contextLoader, ClassLoader parent) {
		this.parent = parent;
		this.contextLoader = contextLoader;

		WebProperties props = contextLoader.getContext().getContextProperties();
		spec23Model = props.SERVLET23_CLASSLOADER_MODEL.value;
		// CommonClassLoader2 is chosen when the 2.3 model or WEB-INF-first loading applies.
		// isSpec23Applied and reload use the same test.
		if (spec23Model || contextLoader.loadWebinfFirst()) {
			jarLoader = null;
			classLoader = new CommonClassLoader2(new URL[0], contextLoader, this,
					parent, false);
		} else {
			classLoader = new CommonClassLoader(new URL[0], contextLoader, this,
					parent);
			jarLoader = null;
		}

		// These session settings are read once here, and reload uses them to decide how local
		// sessions are backed up.
		isPersistentSession =
				contextLoader.getContext().getVirtualHost().getContextGroup()
						.isPersistentSession();
		isSessionRouting =
				contextLoader.getContext().getVirtualHost().getContextGroup()
						.isSessionRouting();
		isClusteredSession =
				contextLoader.getContext().getVirtualHost().getContextGroup()
						.isClusteredSession();

		loadedClasses = new Hashtable(89);
		age = 0;
	}

	void addURL(java.net.URL url) {
		synchronized (this) {
			classLoader.addURL2(url);
		} // end of synchronized.
	}

	public ClassLoader getParent() {
		return parent;
	}

	public ClassLoader getCurrentClassLoader() {
		synchronized (this) {
			return classLoader;
		}
	}

	/**
	 * Concatenates the jar loader's URLs after the main loader's when a jar loader exists.
	 * Otherwise it returns the main loader's array as is.
	 */
	public URL[] getURLs() {
		synchronized (this) {
			URL[] urls1 = classLoader.getURLs();
			URL[] urls2 = null;
			if (jarLoader != null)
				urls2 = jarLoader.getURLs();

			if (urls2 == null)
				return urls1;

			URL[] urls = new URL[urls1.length + urls2.length];
			System.arraycopy(urls1, 0, urls, 0, urls1.length);
			System.arraycopy(urls2, 0, urls, urls1.length, urls2.length);

			return urls;
		} // end of synchronized.
	}

	/**
	 * Record a loaded class so that its modification can be checked.
	 */
	void addLoadedClass(String name, ClassEntry entry) {
		// Hashtable put, so a later registration of the same name replaces the earlier entry.
		loadedClasses.put(name, entry);
	}

	/**
	 * Load the specified class through the current class loader.
	 *
	 * @param name Fully qualified name of the class.
	 * @param resolve If <code>true</code> the class is resolved.
	 * @return Class object for the class.
	 */
	Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class c;
		synchronized (this) {
			c = classLoader.loadClass(name, resolve);
		} // end of synchronized.

		return c;
	}

	Class findClass(String name) throws ClassNotFoundException {
		Class c;
		synchronized (this) {
			c = classLoader.findClass(name);
		} // end of synchronized
		return c;
	}

	URL findResource(String name) {
		URL url;
		synchronized (this) {
			url = classLoader.findResource(name);
		}
		return url;
	}

	/**
	 * An IOException from the loader yields an empty enumeration instead of propagating.
	 */
	Enumeration findResources(String name) {
		synchronized (this) {
			try {
				return classLoader.findResources(name);
			} catch (IOException ie) { //ignore	
				return new Vector(0).elements();
			}
		}
	}

	URL getResource(String name) {
		URL resource;
		synchronized (this) {
			resource = classLoader.getResource(name);
		}
		return resource;
	}

	int getAge() {
		return age;
	}

	boolean isSpec23Applied() {
		if (spec23Model || contextLoader.loadWebinfFirst())
			return true;

		return false;
	}

	private int reload(int currentAge, int mode) {
		// Skip the reload if another thread has already performed it.
		if (age != currentAge)
			return age;

		int age0 = age;
		boolean needPreloading = false;

		synchronized (reloadSync) {
			// The unlocked check is repeated under reloadSync. If threads A and B both pass
			// currentAge 3, A reloads to age 4 and B returns 4 without reloading again.
			if (age != currentAge) {
				return age;
			}

			try {
				// Failures in backup and in destroy are swallowed, so the loader swap still
				// happens.
				try {
					contextLoader.getContext().backupAttributesOnReload();

					// Sessions are backed up with true only when the group is non-persistent,
					// routed and clustered. Every other combination passes false.
					if (!isPersistentSession &&
							isSessionRouting && isClusteredSession) {
						contextLoader.getContext().backupLocalSessionsOnReload(true);
					} else
						contextLoader.getContext().backupLocalSessionsOnReload(false);
				} catch (Throwable t) {
				}

				try {
					contextLoader.getContext().destroyOnReload();
				} catch (Throwable t) {
				}

				synchronized (this) {
					// The entries point at the old loader's class files, so they are dropped
					// before the swap.
					loadedClasses.clear();

					// Keep the search path for the new class loader
					URL[] urls = classLoader != null ? classLoader.getURLs() : new URL[0];

					// Free the old classloaders...
					if (jarLoader != null) {
						jarLoader.destroy();
						jarLoader = null;
					}
					if (classLoader != null) {
						classLoader.destroy();
						classLoader = null;
					}

					// And reallocate new ones
					if (spec23Model || contextLoader.loadWebinfFirst()) {
						// Same choice of loader type as in the constructor, seeded with the old
						// search path so no URL is lost.
						classLoader = new CommonClassLoader2(urls,
								contextLoader, this, parent, false);
						jarLoader = null;
					} else {
						classLoader = new CommonClassLoader(urls,
								contextLoader, this, parent);
						jarLoader = null;
					}
				}

				// Bumped after the swap. age0 keeps this value as the return value even if another
				// reload follows.
				age++;
				age0 = age;
				needPreloading = true;
			} // end of try
			catch (Throwable e) {
				throw e;
			}
		}

		// Servlets are preloaded after reloadSync is released. A failure is only logged, and the
		// new age is still returned.
		if (needPreloading) {
			// Preloading is done outside of the reload lock
			try {
				/* preloading the servlet context */
				contextLoader.getContext().preloadServlets();
			} // end of try.
			catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_WebContainer1._2403_LEVEL))
					logger.log(JeusMessage_WebContainer1._2403_LEVEL,
							JeusMessage_WebContainer1._2403, t);
			} // end of catch.
		}
		return age0;
	}

	/**
	 * Checks only the class names stored as values of classList; its keys are not read. Names with
	 * no registered entry are skipped. The first modified class triggers reload against the age
	 * read on entry, and that result is returned. An empty table, or an error, which is logged,
	 * yields the current age.
	 */
	int checkReload(Hashtable classList) {
		int size;
		int currentAge;

		size = classList.size();
		currentAge = age;

		if (size <= 0) // No classes to check
			return age;

		try {
			Enumeration classNames = classList.elements();
			while (classNames.hasMoreElements()) {
				String className = (String)classNames.nextElement();
				ClassEntry e = (ClassEntry) loadedClasses.get (className);
				if (e == null)
					continue;
				if (e.modified())
					return reload (currentAge, 1);
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_WebContainer1._2235_LEVEL))
				logger.log(JeusMessage_WebContainer1._2235_LEVEL,
						JeusMessage_WebContainer1._2235,
						contextLoader.getContext().getContextName(), t);
		}
		return age;
	}

	/**
	 * Mode 2 reloads unconditionally. Mode 3 reloads only when a registered class has changed, and
	 * both return true after reloading. Any other mode throws IllegalArgumentException, and the
	 * catch below turns that into false, as it does any other exception.
	 */
	boolean checkReload(int mode) throws ServletException {
		boolean modified = false;

		try {
			if (mode == 2) {
				/* reload unconditionally */
				reload(age, 2);
				return true;
			} else if (mode == 3) {
				Enumeration entries = loadedClasses.elements();

				while (entries.hasMoreElements()) {
					ClassEntry e = (ClassEntry) entries.nextElement();
					modified = e.modified();
					if (modified) {
						reload(age, 3);
						return true;
					}
				}
				return false;
			} else {
				throw new IllegalArgumentException(
						"The reload mode [" + mode + "] is invalid ");
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same scan as mode 3 of checkReload, but it only reports and never reloads.
	 */
	public boolean modified() {
		boolean modified = false;
		Enumeration entries = loadedClasses.elements();

		while (entries.hasMoreElements()) {
			ClassEntry e = (ClassEntry) entries.nextElement();
			modified = e.modified();
			if (modified) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears registrations, resets age to 0 and destroys both loaders under this monitor, then
	 * drops the parent and context references.
	 */
	void destroy() {
		synchronized (this) {
			loadedClasses.clear();
			age = 0;
			if (classLoader != null) {
				classLoader.destroy();
				classLoader = null;
			}
			if (jarLoader != null) {
				jarLoader.destroy();
				jarLoader = null;
			}
			parent = null;
			contextLoader = null;
		}
	}
}
