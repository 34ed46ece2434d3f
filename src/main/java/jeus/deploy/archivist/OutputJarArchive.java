/*
 * Writes a jar file one entry at a time. create opens the file and must be called first, or
 * addEntry throws an IOException. Each addEntry starts an entry and returns a stream whose close
 * ends only that entry; close() finishes the jar. The names added are kept in memory, so entries
 * and contains answer without reading the file, which cannot be read back while it is being
 * written. delete and renameTo close the jar first.
 */
package jeus.deploy.archivist;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * A jar file being written. Each entry is written through the stream addEntry returns; closing
 * that stream ends the entry, and close() finishes the file.
 */
public class OutputJarArchive extends AbstractArchive {
	private String archiveUri;

	private JarOutputStream jos;

	/**
	 * The names in the order they were added, with backslashes already turned into '/'.
	 */
	private final Vector<String> entryNames = new Vector<String>();

	public void create(String archiveName) throws IOException {
		File file = new File(archiveName).getAbsoluteFile();
		archiveUri = file.getPath();
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// FileOutputStream truncates any file already at this path.
		jos = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	}

	@Override
	public String getArchiveUri() {
		return archiveUri;
	}

	@Override
	public URL getArchiveUrl() {
		return null;
	}

	/**
	 * Starts a new entry. Closing the returned stream closes the entry, not the jar.
	 */
	@Override
	public OutputStream addEntry(String entryName) throws IOException {
		if (jos == null) {
			throw new IOException("The archive " + archiveUri + " is not open for writing");
		}
		String name = entryName.replace('\\', '/');
		// The name is recorded only after putNextEntry succeeds, so a rejected name, such as a
		// duplicate, is not listed.
		jos.putNextEntry(new ZipEntry(name));
		entryNames.add(name);
		return new FilterOutputStream(jos) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// FilterOutputStream would otherwise write the array one byte at a time.
				out.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				jos.closeEntry();
			}
		};
	}

	@Override
	public void closeEntry(OutputStream entryStream) throws IOException {
		entryStream.close();
	}

	@Override
	public void closeEntry(AbstractArchive subArchive) throws IOException {
		subArchive.close();
	}

	@Override
	public void close() throws IOException {
		if (jos != null) {
			jos.close();
			// Setting jos to null makes a second close do nothing, and makes later addEntry calls
			// fail.
			jos = null;
		}
	}

	@Override
	public Enumeration<String> entries() {
		return entryNames.elements();
	}

	@Override
	public Enumeration entries(Enumeration embeddedArchives) {
		return entries();
	}

	@Override
	public InputStream getEntry(String entryName) throws IOException {
		throw new UnsupportedOperationException("Cannot read from a JAR archive open for writing");
	}

	@Override
	public Manifest getManifest() throws IOException {
		return null;
	}

	@Override
	public boolean exists() {
		return archiveUri != null && new File(archiveUri).exists();
	}

	@Override
	public boolean delete() {
		try {
			// Closing first writes out the jar and releases the file before it is removed; if
			// closing fails, false is returned.
			close();
		} catch (IOException e) {
			return false;
		}
		return new File(archiveUri).delete();
	}

	@Override
	public boolean renameTo(String newArchiveUri) {
		try {
			close();
		} catch (IOException e) {
			return false;
		}
		return new File(archiveUri).renameTo(new File(newArchiveUri));
	}

	@Override
	public AbstractArchive getEmbeddedArchive(String entryName) throws IOException {
		throw new UnsupportedOperationException("Cannot read from a JAR archive open for writing");
	}

	@Override
	public boolean contains(String entryName) throws IOException {
		return entryNames.contains(entryName.replace('\\', '/'));
	}

	@Override
	public String getClassFtpUri(int i) {
		// The index goes before the extension, so "/d/app.jar" with i=2 gives "/d/app___2.jar".
		int dot = archiveUri.lastIndexOf(".");
		if (dot < 0) {
			return archiveUri + "___" + i;
		}
		String extension = archiveUri.substring(dot);
		return archiveUri.substring(0, dot) + "___" + i + extension;
	}
}
