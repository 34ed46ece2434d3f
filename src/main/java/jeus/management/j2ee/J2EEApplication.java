package jeus.management.j2ee;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.util.ApplicationTypeJaxbHelper;
import jeus.deploy.util.ClassPathProcessor;
import jeus.xml.binding.j2ee.PathType;

/**
 * The class path of an enterprise application (EAR), as the deployment builds it (EARDeployer):
 * the application's libraries, and what the manifests of its modules add. Each archive is kept
 * in the map by its location, in the order the class loader searches them.
 */
public class J2EEApplication {
	/**
	 * Puts APP-INF/classes, the jars of APP-INF/lib and those of the library directory
	 * (application.xml's library-directory, else lib).
	 */
	public static void putAppLibraries(FileArchive earArchive, Map classpathMap) throws IOException {
		File classes = earArchive.getFile("APP-INF/classes");
		if (classes.isDirectory()) {
			classpathMap.put(classes.getPath(), new FileArchive(classes));
		}
		putJars(earArchive.getFile("APP-INF/lib"), classpathMap);
		PathType libraryDirectory;
		try {
			libraryDirectory = ApplicationTypeJaxbHelper.getApplicationInfo(earArchive).getLibraryDirectory();
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
		String libraryPath = libraryDirectory == null ? "lib" : libraryDirectory.getValue();
		if (libraryPath != null && libraryPath.trim().length() > 0) {
			putJars(earArchive.getFile(libraryPath), classpathMap);
		}
	}

	private static void putJars(File dir, Map classpathMap) throws IOException {
		String[] names = dir.isDirectory() ? dir.list() : null;
		if (names == null) {
			return;
		}
		for (String name : names) {
			File jar = new File(dir, name);
			if (name.endsWith(".jar") && !classpathMap.containsKey(jar.getPath())) {
				classpathMap.put(jar.getPath(), ArchiveHelper.openArchive(jar.getPath()));
			}
		}
	}

	/**
	 * Puts the archives the Class-Path of the module's manifest names (relative to the EAR's
	 * folder), and theirs in turn.
	 */
	public static void getClasspathArchives(AbstractArchive moduleArchive, FileArchive earArchive, Map classpathMap)
			throws IOException {
		List<AbstractArchive> archives = new ArrayList<AbstractArchive>(classpathMap.values());
		ClassPathProcessor.processClassPath(moduleArchive, archives, null, earArchive.getArchiveUri());
		for (AbstractArchive archive : archives) {
			if (!classpathMap.containsValue(archive)) {
				classpathMap.put(archive.getArchiveUri(), archive);
			}
		}
	}
}
