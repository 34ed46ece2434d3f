package jeus.deploy.util;

import java.io.File;
import java.io.IOException;
import java.security.PermissionCollection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;

/**
 * Follows what the manifest of a jar adds to the class path: the jars of its Class-Path, and the
 * installed extensions (shared libraries) of its Extension-List.
 */
public class ClassPathProcessor {
	/**
	 * Adds the archives that the Class-Path of the archive's manifest names, relative to the
	 * directory of the archive, and theirs in turn. An archive already in the list is not added
	 * again, and one that is not there is passed over.
	 *
	 * @param baseDir the directory the names are relative to; null for that of the archive
	 */
	public static void processClassPath(AbstractArchive archive, List<AbstractArchive> classpathArchiveList,
			PermissionCollection permissionCollection, String baseDir) throws IOException {
		Manifest manifest = archive.getManifest();
		if (manifest == null || archive.getArchiveUri() == null) {
			return;
		}
		String classPath = manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
		if (classPath == null) {
			return;
		}
		if (baseDir == null) {
			baseDir = new File(archive.getArchiveUri()).getParent();
		}
		StringTokenizer tokens = new StringTokenizer(classPath);
		while (tokens.hasMoreTokens()) {
			File file = new File(baseDir, tokens.nextToken());
			if (!file.exists() || contains(classpathArchiveList, file)) {
				continue;
			}
			AbstractArchive added = ArchiveHelper.openArchive(file.getPath());
			if (System.getSecurityManager() != null) {
				added.addPermissions(permissionCollection);
			}
			classpathArchiveList.add(added);
			processClassPath(added, classpathArchiveList, permissionCollection, null);
		}
	}

	private static boolean contains(List<AbstractArchive> list, File file) {
		String path = file.getAbsolutePath();
		for (AbstractArchive archive : list) {
			if (path.equals(archive.getArchiveUri())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the shared libraries that the Extension-List of the archive's manifest names, each
	 * in at least the specification version given for it.
	 */
	public static void processExtensionList(AbstractArchive archive, List<AbstractArchive> classpathArchiveList,
			PermissionCollection permissionCollection) throws IOException {
		Manifest manifest = archive.getManifest();
		if (manifest == null) {
			return;
		}
		Attributes attributes = manifest.getMainAttributes();
		String extensionList = attributes.getValue(Attributes.Name.EXTENSION_LIST);
		if (extensionList == null) {
			return;
		}
		SharedLibraryManager manager = SharedLibraryManager.getInstance();
		manager.refresh();
		StringTokenizer tokens = new StringTokenizer(extensionList);
		while (tokens.hasMoreTokens()) {
			String extension = tokens.nextToken();
			String name = attributes.getValue(extension + "-" + Attributes.Name.EXTENSION_NAME);
			if (name == null) {
				continue;
			}
			String version = attributes.getValue(extension + "-" + Attributes.Name.SPECIFICATION_VERSION);
			List<ClassPathEntry> entries;
			try {
				entries = manager.getClassPathEntries(new SharedLibraryRef(name, version, null, false, false, false));
			} catch (LibraryNotFoundException e) {
				throw new IOException(e.getMessage(), e);
			}
			if (entries == null) {
				continue;
			}
			for (ClassPathEntry entry : entries) {
				if (contains(classpathArchiveList, new File(entry.getPath()))) {
					continue;
				}
				AbstractArchive added = entry.openArchive();
				if (System.getSecurityManager() != null) {
					added.addPermissions(permissionCollection);
				}
				classpathArchiveList.add(added);
			}
		}
	}
}
