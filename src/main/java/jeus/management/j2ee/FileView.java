/*
 * Captures a file's path, name, type, size and modification time once, so a remote client can read
 * them without access to the server's file system.
 */
package jeus.management.j2ee;

import java.io.File;
import java.io.Serializable;

/**
 * A file or directory of the server machine as a remote client sees it.
 */
public class FileView implements Serializable {
	private static final long serialVersionUID = -6357307219429911012L;

	private final String path;
	private final String name;
	private final boolean directory;
	private final long length;
	private final long lastModified;

	/**
	 * Values are read here and never refreshed; for a missing file, File reports a length and
	 * modification time of 0.
	 */
	public FileView(File file) {
		this.path = file.getAbsolutePath();
		this.name = file.getName();
		this.directory = file.isDirectory();
		this.length = file.length();
		this.lastModified = file.lastModified();
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public boolean isDirectory() {
		return directory;
	}

	public long length() {
		return length;
	}

	public long lastModified() {
		return lastModified;
	}

	public String toString() {
		return path;
	}
}
