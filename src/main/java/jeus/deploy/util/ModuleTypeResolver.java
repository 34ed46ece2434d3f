package jeus.deploy.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.enterprise.deploy.shared.ModuleType;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.util.JavaEEClassAnnotationChecker.CheckerType;

import org.objectweb.asm.ClassReader;

/**
 * Tells the kind of a module from what it holds: its standard descriptor, else the extension of
 * its file, else its content (a manifest Main-Class makes an application client, enterprise
 * bean annotations an EJB module).
 */
public class ModuleTypeResolver {
	public static ModuleType getModuleType(AbstractArchive archive) throws IOException {
		return getModuleType(archive, 1);
	}

	/**
	 * @param level 0 to decide by descriptors and the file name only; above 0 the classes of an
	 *            archive without descriptor are read too
	 * @return the type, or null when the archive is no module
	 */
	public static ModuleType getModuleType(AbstractArchive archive, int level) throws IOException {
		if (archive.contains("META-INF/application.xml")) {
			return ModuleType.EAR;
		}
		if (archive.contains("WEB-INF/web.xml")) {
			return ModuleType.WAR;
		}
		if (archive.contains("META-INF/ejb-jar.xml")) {
			return ModuleType.EJB;
		}
		if (archive.contains("META-INF/ra.xml")) {
			return ModuleType.RAR;
		}
		if (archive.contains("META-INF/application-client.xml")) {
			return ModuleType.CAR;
		}
		String uri = archive.getArchiveUri();
		if (uri != null) {
			String name = uri.toLowerCase();
			if (name.endsWith(".ear")) {
				return ModuleType.EAR;
			} else if (name.endsWith(".war")) {
				return ModuleType.WAR;
			} else if (name.endsWith(".rar")) {
				return ModuleType.RAR;
			}
		}
		if (archive.contains("WEB-INF")) {
			return ModuleType.WAR;
		}
		Manifest manifest = archive.getManifest();
		if (manifest != null && manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS) != null) {
			return ModuleType.CAR;
		}
		if (level > 0 && hasEnterpriseBeans(archive)) {
			return ModuleType.EJB;
		}
		if (uri != null && uri.toLowerCase().endsWith(".jar")) {
			return ModuleType.EJB;
		}
		return null;
	}

	private static boolean hasEnterpriseBeans(AbstractArchive archive) throws IOException {
		Enumeration<String> entries = archive.entries();
		while (entries.hasMoreElements()) {
			String entry = entries.nextElement();
			if (!entry.endsWith(".class")) {
				continue;
			}
			InputStream is = archive.getEntry(entry);
			if (is == null) {
				continue;
			}
			try {
				JavaEEClassAnnotationChecker checker = new JavaEEClassAnnotationChecker(CheckerType.EJB);
				new ClassReader(is).accept(checker, ClassReader.SKIP_CODE);
				Set<CheckerType> found = checker.getVisitedCheckerTypes();
				if (found.contains(CheckerType.EJB)) {
					return true;
				}
			} finally {
				is.close();
			}
		}
		return false;
	}
}
