package jeus.deploy.archivist;

import java.io.File;
import java.io.IOException;

/**
 * Opens and creates directory archives.
 */
public class FileArchiveFactory {
	public static FileArchive openArchiveStatic(String path) throws IOException {
		return new FileArchive(path);
	}

	public static FileArchive openArchiveStatic(File dir) throws IOException {
		return new FileArchive(dir);
	}

	/**
	 * Makes the directory with its parents when it does not exist, and opens it.
	 */
	public static FileArchive createArchiveStatic(String path) throws IOException {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Cannot create the directory " + dir.getAbsolutePath());
		}
		return new FileArchive(dir);
	}

	/**
	 * Opens a directory to list or add modules in, making it when it does not exist yet.
	 */
	public static FileArchive appendArchive(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new FileArchive(dir);
	}
}
