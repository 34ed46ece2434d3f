/*
 * Scans an exploded web module on disk for CDI bean archives and records the result in a
 * CDIArchiveInfo. scanWar lists class names from WEB-INF/classes and from each jar in WEB-INF/lib,
 * then loads them through the given loader without initializing them. A class counts as a bean
 * only when its archive's beans.xml passes discovers. Classes that fail to load are logged at FINE
 * and left out. The result is null when no archive qualified.
 */
package jeus.cdi.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import jeus.deploy.archivist.AbstractArchive;
import jeus.util.logging.JeusLogger;

/**
 * Finds the CDI bean archives of a web module: WEB-INF/classes when WEB-INF/beans.xml or
 * WEB-INF/classes/META-INF/beans.xml is there, and each jar of WEB-INF/lib with a
 * META-INF/beans.xml. A beans.xml that sets bean-discovery-mode="none" makes its archive no bean
 * archive; "annotated" is treated like "all".
 */
public final class CDIScanner {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.cdi");

	private CDIScanner() {
	}

	/**
	 * The CDI content of the exploded web module, or null when it has no bean archive.
	 */
	public static CDIArchiveInfo scanWar(AbstractArchive warArchive, ClassLoader loader) throws IOException {
		// The archive URI is turned into a File, so the module must be a directory on the local
		// file system; without one there is no WEB-INF and the result is null.
		File root = new File(warArchive.getArchiveUri());
		CDIArchiveInfo info = new CDIArchiveInfo();
		boolean cdi = false;

		File classes = new File(root, "WEB-INF/classes");
		List<String> classNames = new ArrayList<String>();
		// Names are only collected here; addClasses loads them later, so every class of
		// WEB-INF/classes becomes a module class whether or not it is a bean.
		if (classes.isDirectory())
			listClasses(classes, "", classNames);
		// When both exist, WEB-INF/beans.xml wins over classes/META-INF/beans.xml, and only the
		// winner is read.
		File beansXml = firstExisting(new File(root, "WEB-INF/beans.xml"), new File(classes, "META-INF/beans.xml"));
		boolean classesAreBeans = beansXml != null && discovers(beansXml.toURI().toURL());
		if (classesAreBeans) {
			info.addBeansXml(beansXml.toURI().toURL());
			cdi = true;
		}
		// Called even when no beans.xml was found: the classes still become module classes, just
		// not bean classes.
		addClasses(info, classNames, loader, classesAreBeans);

		// listFiles gives null when WEB-INF/lib is missing, which the check below covers.
		File[] jars = new File(root, "WEB-INF/lib").listFiles();
		if (jars != null) {
			for (File jar : jars) {
				if (!jar.getName().endsWith(".jar"))
					continue;
				List<String> jarClasses = new ArrayList<String>();
				boolean beans = false;
				JarFile jarFile = new JarFile(jar);
				try {
					JarEntry entry = jarFile.getJarEntry("META-INF/beans.xml");
					URL url = null;
					if (entry != null) {
						// The URL is built only when the entry exists, so url is null exactly when
						// beans stays false and is never added.
						url = new URL("jar:" + jar.toURI().toURL() + "!/META-INF/beans.xml");
						beans = discovers(url);
					}
					for (Enumeration<JarEntry> e = jarFile.entries(); e.hasMoreElements();) {
						String name = e.nextElement().getName();
						// An entry such as a/b/C.class becomes a.b.C by dropping the six
						// characters of ".class" and turning slashes into dots; nested entries
						// like Outer$Inner.class are kept.
						if (name.endsWith(".class") && !name.endsWith("module-info.class"))
							jarClasses.add(name.substring(0, name.length() - 6).replace('/', '.'));
					}
					if (beans) {
						info.addBeansXml(url);
						cdi = true;
					}
				} finally {
					// The jar is closed before its classes are loaded, because loading goes
					// through the given loader, not this JarFile.
					jarFile.close();
				}
				addClasses(info, jarClasses, loader, beans);
			}
		}
		// Null rather than an empty info when no archive is a bean archive, even though module
		// classes were collected.
		return cdi ? info : null;
	}

	private static File firstExisting(File... files) {
		for (File f : files)
			if (f.isFile())
				return f;
		return null;
	}

	private static void listClasses(File dir, String prefix, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				listClasses(f, prefix + f.getName() + ".", names);
			else if (f.getName().endsWith(".class") && !f.getName().equals("module-info.class"))
				names.add(prefix + f.getName().substring(0, f.getName().length() - 6));
		}
	}

	private static void addClasses(CDIArchiveInfo info, List<String> names, ClassLoader loader, boolean beans) {
		for (String name : names) {
			try {
				// The false argument loads the class without initializing it, so no static
				// initializer runs during the scan.
				Class c = Class.forName(name, false, loader);
				info.addModuleClass(c);
				if (beans)
					info.addBeanClass(c);
			} catch (Throwable t) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "the class " + name + " is left out of the CDI scan", t);
			}
		}
	}

	/**
	 * Whether the beans.xml lets its archive be scanned (an empty one does).
	 */
	private static boolean discovers(URL beansXml) throws IOException {
		InputStream in = beansXml.openStream();
		try {
			byte[] buf = new byte[8192];
			StringBuilder sb = new StringBuilder();
			int n;
			while ((n = in.read(buf)) > 0)
				sb.append(new String(buf, 0, n, "UTF-8"));
			// Spaces are removed before the check, so bean-discovery-mode = "none" also matches;
			// tabs, line breaks and single quotes are not normalised. An empty file reads as an
			// empty string and therefore discovers.
			return !sb.toString().replace(" ", "").contains("bean-discovery-mode=\"none\"");
		} finally {
			in.close();
		}
	}
}
