package jeus.deploy.archivist;

import java.io.File;
import java.io.IOException;

/**
 * Opens jar files for reading and creates jar files to write.
 */
public class JarArchiveFactory {
	public static AbstractArchive openArchiveStatic(String path) throws IOException {
		return openArchiveStatic(new File(path));
	}

	public static AbstractArchive openArchiveStatic(File file) throws IOException {
		InputJarArchive archive = new InputJarArchive();
		archive.open(file);
		return archive;
	}

	/**
	 * Creates (or truncates) the jar file; its entries are written with addEntry.
	 */
	public static AbstractArchive createArchiveStatic(String path) throws IOException {
		OutputJarArchive archive = new OutputJarArchive();
		archive.create(path);
		return archive;
	}
}
