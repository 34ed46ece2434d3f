package jeus.deploy.archivist;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.Permissions;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import jeus.util.file.FileUtils;

/**
 * An archive that is a directory on disk: an exploded module, a deployment home or the
 * configuration directory. Entry names are paths relative to the directory.
 */
public class FileArchive extends AbstractArchive {
	private File directory;

	private String archiveUri;

	public FileArchive(String path) {
		this(new File(path));
	}

	public FileArchive(File dir) {
		directory = dir.getAbsoluteFile();
		archiveUri = directory.getPath();
		codeSource = new CodeSource(getArchiveUrl(), (CodeSigner[]) null);
		permissionCollection = new Permissions();
		permissionCollection.add(new FilePermission(archiveUri + File.separator + "-", "read"));
	}

	@Override
	public String getArchiveUri() {
		return archiveUri;
	}

	/**
	 * The URL of the directory, ending with '/', as a class loader wants it.
	 */
	@Override
	public URL getArchiveUrl() {
		try {
			return directory.toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public File getFile() {
		return directory;
	}

	public File getFile(String entryName) {
		return new File(directory, entryName);
	}

	public URL getEntryURL(String entryName) throws IOException {
		return getFile(entryName).toURI().toURL();
	}

	/**
	 * Opens a new file for the entry, making its parent directories.
	 */
	@Override
	public OutputStream addEntry(String entryName) throws IOException {
		File f = getFile(entryName);
		FileUtils.makeDirectories(f);
		return new BufferedOutputStream(new FileOutputStream(f));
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
	}

	/**
	 * The files under the directory, at any depth, as '/'-separated relative names. Directories
	 * are not listed.
	 */
	@Override
	public Enumeration<String> entries() {
		Vector<String> files = new Vector<String>();
		listFiles(directory, "", files);
		return files.elements();
	}

	private static void listFiles(File dir, String prefix, Vector<String> files) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				listFiles(f, prefix + f.getName() + "/", files);
			} else {
				files.add(prefix + f.getName());
			}
		}
	}

	@Override
	public Enumeration entries(Enumeration embeddedArchives) {
		return entries();
	}

	/**
	 * @return the content of the entry, or null when it is missing or a directory
	 */
	@Override
	public InputStream getEntry(String entryName) throws IOException {
		File f = getFile(entryName);
		if (!f.isFile()) {
			return null;
		}
		return new BufferedInputStream(new FileInputStream(f));
	}

	@Override
	public Manifest getManifest() throws IOException {
		InputStream is = getEntry("META-INF/MANIFEST.MF");
		if (is == null) {
			return null;
		}
		try {
			return new Manifest(is);
		} finally {
			is.close();
		}
	}

	@Override
	public boolean exists() {
		return directory.isDirectory();
	}

	/**
	 * Deletes the directory and all it holds.
	 */
	@Override
	public boolean delete() {
		return FileUtils.deleteDirectoryRecursively(directory).isEmpty();
	}

	/**
	 * Deletes a file or a whole directory under this archive. A missing entry is no error.
	 */
	public boolean deleteEntry(String entryName) {
		return FileUtils.deleteDirectoryRecursively(getFile(entryName)).isEmpty();
	}

	@Override
	public boolean renameTo(String newArchiveUri) {
		return directory.renameTo(new File(newArchiveUri));
	}

	/**
	 * A file entry opens as a jar archive; anything else as a directory archive, which is made
	 * when it does not exist yet.
	 */
	@Override
	public AbstractArchive getEmbeddedArchive(String entryName) throws IOException {
		File f = getFile(entryName);
		if (f.isFile()) {
			InputJarArchive jar = new InputJarArchive();
			jar.open(f);
			return jar;
		}
		if (!f.exists()) {
			f.mkdirs();
		}
		return new FileArchive(f);
	}

	/**
	 * @return the jar file under this directory, opened, or null when there is no such file
	 */
	public InputJarArchive getEmbeddedJarArchive(String entryName) throws IOException {
		File f = getFile(entryName);
		if (!f.isFile()) {
			return null;
		}
		InputJarArchive jar = new InputJarArchive();
		jar.open(f);
		return jar;
	}

	@Override
	public boolean contains(String entryName) {
		return getFile(entryName).exists();
	}

	/**
	 * Packs the content of this directory into the jar file jarName under the target directory,
	 * replacing a file of that name. The manifest, when there is one, goes first.
	 */
	public void jarArchive(FileArchive target, String jarName) throws IOException {
		File jarFile = target.getFile(jarName);
		FileUtils.makeDirectories(jarFile);
		Manifest manifest = getManifest();
		OutputStream os = new BufferedOutputStream(new FileOutputStream(jarFile));
		JarOutputStream jos = manifest == null ? new JarOutputStream(os) : new JarOutputStream(os, manifest);
		try {
			Enumeration<String> e = entries();
			while (e.hasMoreElements()) {
				String name = e.nextElement();
				if (name.equals("META-INF/MANIFEST.MF")) {
					continue;
				}
				File f = getFile(name);
				JarEntry entry = new JarEntry(name);
				entry.setTime(f.lastModified());
				jos.putNextEntry(entry);
				InputStream is = new FileInputStream(f);
				try {
					ArchiveHelper.copy(is, jos);
				} finally {
					is.close();
				}
				jos.closeEntry();
			}
		} finally {
			jos.close();
		}
	}

	/**
	 * A directory has no extension, so the index is appended: "/d/app" with i=2 gives "/d/app___2".
	 */
	@Override
	public String getClassFtpUri(int i) {
		return archiveUri + "___" + i;
	}

	@Override
	public int hashCode() {
		return archiveUri.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileArchive && archiveUri.equals(((FileArchive) obj).archiveUri);
	}

	@Override
	public String toString() {
		return "FileArchive[" + archiveUri + "]";
	}
}
