package jeus.service.archive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.SecureClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.management.j2ee.DeploymentContext;

/**
 * Loads the classes and resources of an application, a module or a library from its archives,
 * in the order given.
 * <p>
 * An isolated loader looks in its own archives before it asks its parent (except for the
 * platform's classes), so that an application may carry its own versions of libraries the server
 * also has. Otherwise the parent comes first, except for the classes added with addToClassList:
 * those are generated for this loader (stubs, serializers) and are always defined by it.
 */
public class ArchiveArrayClassLoader extends SecureClassLoader {
	static {
		registerAsParallelCapable();
	}

	private final String name;

	private final AbstractArchive[] archives;

	private final boolean isolated;

	private final boolean ownsArchives;

	private final DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS gracefulRedeploymentStatus;

	private final Set<String> classList = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	private volatile boolean cleared;

	private ArchiveArrayClassLoader(String name, AbstractArchive[] archives, ClassLoader parent, boolean isolated,
			DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS gracefulRedeploymentStatus, boolean ownsArchives) {
		super(parent);
		this.name = name;
		this.archives = archives;
		this.isolated = isolated;
		this.gracefulRedeploymentStatus = gracefulRedeploymentStatus;
		this.ownsArchives = ownsArchives;
	}

	/**
	 * @param name what the loader is for (an application, a class), for messages
	 */
	public static ArchiveArrayClassLoader createClassLoader(AbstractArchive[] archives, ClassLoader parent,
			boolean isolated, String name) {
		return new ArchiveArrayClassLoader(name, archives, parent, isolated,
				DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NONE, false);
	}

	/**
	 * @param gracefulRedeploymentStatus whether the loader is for the new version of an
	 *            application redeployed gracefully
	 * @param ownsArchives whether clear() closes the archives
	 */
	public static ArchiveArrayClassLoader createClassLoader(String name, AbstractArchive[] archives,
			ClassLoader parent, boolean isolated, DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS gracefulRedeploymentStatus,
			boolean ownsArchives) {
		return new ArchiveArrayClassLoader(name, archives, parent, isolated, gracefulRedeploymentStatus, ownsArchives);
	}

	/**
	 * Makes the loader define the class itself from its archives, even where the parent has one
	 * of that name.
	 */
	public void addToClassList(String className) {
		classList.add(className);
	}

	/**
	 * Loads every class added with addToClassList, so that a class missing from the archives
	 * shows now.
	 */
	public void registerClasses() throws ClassNotFoundException {
		for (String className : classList) {
			loadClass(className);
		}
	}

	/**
	 * Gives the archives up; the loader finds nothing in them afterwards.
	 */
	public void clear() {
		cleared = true;
		classList.clear();
		if (ownsArchives) {
			for (AbstractArchive archive : archives) {
				try {
					archive.close();
				} catch (IOException e) {
					// closed as far as it goes
				}
			}
		}
	}

	@Override
	protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(className)) {
			Class<?> c = findLoadedClass(className);
			if (c == null) {
				boolean localFirst = classList.contains(className)
						|| (isolated && !className.startsWith("java.") && !className.startsWith("javax."));
				if (localFirst) {
					c = findLocalClass(className);
				}
				if (c == null) {
					try {
						c = getParent() == null ? findSystemClass(className) : getParent().loadClass(className);
					} catch (ClassNotFoundException e) {
						if (localFirst) {
							throw e;
						}
						c = findClass(className);
					}
				}
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private Class<?> findLocalClass(String className) {
		try {
			return findClass(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	protected Class<?> findClass(String className) throws ClassNotFoundException {
		String entryName = className.replace('.', '/') + ".class";
		if (!cleared) {
			for (AbstractArchive archive : archives) {
				try {
					InputStream is = archive.getEntry(entryName);
					if (is == null) {
						continue;
					}
					byte[] bytes;
					try {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						ArchiveHelper.copy(is, out);
						bytes = out.toByteArray();
					} finally {
						is.close();
					}
					definePackageOf(className);
					return defineClass(className, bytes, 0, bytes.length, archive.getCodeSource());
				} catch (IOException e) {
					throw new ClassNotFoundException(className + " (" + archive.getArchiveUri() + ")", e);
				}
			}
		}
		throw new ClassNotFoundException(className);
	}

	private void definePackageOf(String className) {
		int dot = className.lastIndexOf('.');
		if (dot > 0) {
			String packageName = className.substring(0, dot);
			if (getDefinedPackage(packageName) == null) {
				try {
					definePackage(packageName, null, null, null, null, null, null, null);
				} catch (IllegalArgumentException e) {
					// defined by another thread meanwhile
				}
			}
		}
	}

	@Override
	protected PermissionCollection getPermissions(CodeSource codeSource) {
		if (!cleared) {
			for (AbstractArchive archive : archives) {
				if (codeSource == archive.getCodeSource() && archive.getPermissionCollection() != null) {
					return archive.getPermissionCollection();
				}
			}
		}
		return codeSource == null ? new Permissions() : super.getPermissions(codeSource);
	}

	@Override
	public URL getResource(String resourceName) {
		if (isolated) {
			URL url = findResource(resourceName);
			if (url != null) {
				return url;
			}
		}
		return super.getResource(resourceName);
	}

	@Override
	protected URL findResource(String resourceName) {
		Enumeration<URL> urls = findResources(resourceName);
		return urls.hasMoreElements() ? urls.nextElement() : null;
	}

	@Override
	protected Enumeration<URL> findResources(String resourceName) {
		List<URL> urls = new ArrayList<URL>();
		if (!cleared) {
			for (AbstractArchive archive : archives) {
				try {
					URL url = getEntryURL(archive, resourceName);
					if (url != null) {
						urls.add(url);
					}
				} catch (IOException e) {
					// an archive that cannot be read has no such resource
				}
			}
		}
		return Collections.enumeration(urls);
	}

	private static URL getEntryURL(AbstractArchive archive, String resourceName) throws IOException {
		if (archive instanceof FileArchive) {
			File f = ((FileArchive) archive).getFile(resourceName);
			return f.exists() ? f.toURI().toURL() : null;
		}
		URL base = archive.getArchiveUrl();
		if (base == null || !archive.contains(resourceName)) {
			return null;
		}
		try {
			return new URL(base, resourceName);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "ArchiveArrayClassLoader[" + name + (isolated ? ", isolated" : "")
				+ (gracefulRedeploymentStatus == DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NONE ? "" : ", " + gracefulRedeploymentStatus)
				+ "]";
	}
}
