package jeus.service.library;

import java.io.File;
import java.io.IOException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;

/**
 * A jar file or a class directory that a library puts on the class path.
 */
public class ClassPathEntry {
	private final String path;

	public ClassPathEntry(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Opens the entry: a directory as a directory archive, a file as a jar archive.
	 */
	public AbstractArchive openArchive() throws IOException {
		return ArchiveHelper.openArchive(path);
	}

	@Override
	public String toString() {
		return new File(path).getPath();
	}
}
