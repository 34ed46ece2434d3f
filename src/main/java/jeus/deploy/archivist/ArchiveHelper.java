package jeus.deploy.archivist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import jeus.util.file.FileUtils;

/**
 * Stream and archive copying used by the deployers and tools.
 */
public class ArchiveHelper {
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies the stream to its end; neither stream is closed.
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		int n;
		while ((n = is.read(buf)) >= 0) {
			os.write(buf, 0, n);
		}
	}

	/**
	 * Writes the stream as the entry entryName of the jar and closes the stream. The name's
	 * separators become '/'. A null stream (a directory or a missing entry) is an IOException.
	 */
	public static void copy(InputStream is, String entryName, JarOutputStream jos) throws IOException {
		if (is == null) {
			throw new IOException("No content for the entry " + entryName);
		}
		try {
			jos.putNextEntry(new ZipEntry(entryName.replace('\\', '/')));
			copy(is, jos);
			jos.closeEntry();
		} finally {
			is.close();
		}
	}

	/**
	 * Copies every entry of the source archive into the destination, except the named ones.
	 */
	public static void copy(AbstractArchive source, AbstractArchive dest, String[] excludedEntries) throws IOException {
		List<String> excluded = Arrays.asList(excludedEntries);
		Enumeration<String> e = source.entries();
		while (e.hasMoreElements()) {
			String entryName = e.nextElement();
			if (excluded.contains(entryName)) {
				continue;
			}
			InputStream is = source.getEntry(entryName);
			if (is == null) {
				continue;
			}
			OutputStream os = dest.addEntry(entryName);
			try {
				copy(is, os);
			} finally {
				is.close();
				os.close();
			}
		}
		Manifest manifest = source.getManifest();
		if (manifest != null && !excluded.contains("META-INF/MANIFEST.MF") && !dest.contains("META-INF/MANIFEST.MF")) {
			OutputStream os = dest.addEntry("META-INF/MANIFEST.MF");
			try {
				manifest.write(os);
			} finally {
				os.close();
			}
		}
	}

	/**
	 * Writes the archive's manifest, when it has one, as META-INF/MANIFEST.MF of the jar.
	 */
	public static void copyManifest(AbstractArchive archive, JarOutputStream jos) throws IOException {
		Manifest manifest = archive.getManifest();
		if (manifest != null) {
			jos.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			manifest.write(jos);
			jos.closeEntry();
		}
	}

	/**
	 * Closes the stream, ignoring a failure to close.
	 */
	public static void close(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	/**
	 * Opens a directory as a FileArchive and a file as a jar archive.
	 */
	public static AbstractArchive openArchive(String path) throws IOException {
		File file = new File(path);
		if (file.isDirectory()) {
			return FileArchiveFactory.openArchiveStatic(file);
		}
		return JarArchiveFactory.openArchiveStatic(file);
	}

	/**
	 * Extracts the jar moduleUri of the parent directory into the directory of the same name
	 * without the extension ("ejb.jar" goes to "ejb"), replacing what was there, and opens it.
	 */
	public static FileArchive extractArchive(FileArchive parent, String moduleUri, String extension) throws IOException {
		InputJarArchive jar = parent.getEmbeddedJarArchive(moduleUri);
		if (jar == null) {
			throw new IOException("Cannot find the archive " + moduleUri + " in " + parent.getArchiveUri());
		}
		String dir = FileUtils.getPathWithoutExtension(moduleUri, extension);
		try {
			parent.deleteEntry(dir);
			jar.extractArchive(parent, dir);
		} finally {
			jar.close();
		}
		return (FileArchive) parent.getEmbeddedArchive(dir);
	}

	/**
	 * The names of all file entries of the archive.
	 */
	public static List<String> listArchiveEntries(AbstractArchive archive) {
		List<String> list = new ArrayList<String>();
		Enumeration<String> e = archive.entries();
		while (e.hasMoreElements()) {
			list.add(e.nextElement());
		}
		return list;
	}
}
