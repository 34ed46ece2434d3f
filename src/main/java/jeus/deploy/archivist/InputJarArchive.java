/*
 * Reads a jar-format archive in one of two ways: from a file on disk through a JarFile, or as an
 * entry nested inside another such archive through a JarInputStream. For the file case, open
 * records the absolute path and, when the file exists, setMembers builds the JarFile, a jar: URL,
 * a CodeSource and a read FilePermission. getEmbeddedArchive builds a child whose archiveUri is
 * the entry name and whose parentArchive is this archive. The child's entries, getEntry and
 * getManifest reopen the nested stream from the parent's JarFile on every call, so the parent must
 * stay open while the child is in use. Every write operation throws UnsupportedOperationException,
 * and delete and renameTo close the JarFile before acting on the path.
 */
package jeus.deploy.archivist;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.Permissions;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import jeus.util.file.FileUtils;

/**
 * A JarArchive encapsulate a jar/war/ear file as an "archive".
 *
 */
public class InputJarArchive extends AbstractArchive {
	/**
	 * the JarFile instance.
	 */
	protected JarFile jarFile;

	/**
	 * Streaming reader for a nested archive; it is replaced on each lookup and closed by close, by
	 * entries, or by the next reopen from the parent.
	 */
	protected JarInputStream	jarIS;

	/**
	 * Absolute file path for a top-level archive, or the entry name inside the parent for a nested
	 * one; equals and hashCode are based on it.
	 */
	private String				archiveUri;

	/**
	 * Set only by getEmbeddedArchive; while its jarFile is open, reads go through the parent
	 * instead of through this archive's own jarFile.
	 */
	private InputJarArchive		parentArchive;

	/**
	 * @see jeus.deploy.archivist.AbstractArchive#getArchiveUrl()
	 */
	private URL	jarFileUrl; // ex jar:file:/xxx.jar!/

	/**
	 * @see jeus.deploy.archivist.AbstractArchive#getArchiveUri()
	 */
	@Override
	public String getArchiveUri() {
		return this.archiveUri;
	}

	/**
	 * @see jeus.deploy.archivist.Archive#addEntry(String)
	 */
	@Override
	public OutputStream addEntry(String entryName) throws IOException {
		throw new UnsupportedOperationException("Cannot write to an JAR archive open for reading");
	}

	/**
	 * jarFileUrl is cleared together with jarFile, so toString and getArchiveUrl report the
	 * archive as not opened afterwards.
	 */
	@Override
	public void close() throws IOException {
		if(jarFile != null) {
			jarFile.close();
			jarFile = null;
			this.jarFileUrl = null;
		}
		
		if(jarIS != null) {
			jarIS.close();
			jarIS = null;
		}
	}

	/**
	 * @see jeus.deploy.archivist.Archive#closeEntry(OutputStream)
	 */
	@Override
	public void closeEntry(OutputStream entryStream) throws IOException {
		throw new UnsupportedOperationException("Cannot write to an JAR archive open for reading");
	}

	public void create(String archiveName) throws IOException {
		throw new UnsupportedOperationException("Cannot write to an JAR archive open for reading");
	}

	/**
	 * Returns an enumeration of the names of the entries contained in this JarArchive.
	 * The archive must be open (a JarFile !). Only File entries are included in the list,
	 * directories are not.
	 *
	 * @see jeus.deploy.archivist.Archive#entries()
	 */
	@Override
	public Enumeration<String> entries() {
		// Nested case: the entry names are collected from a fresh stream on the parent's entry
		// because a JarInputStream can only be walked forward once.
		if(parentArchive != null && parentArchive.jarFile != null) {
			Vector<String> files = new Vector<String>();
			JarEntry je;

			try {
				if(jarIS != null) {
					// Closes any stream left open by an earlier getEntry before it is replaced.
					jarIS.close();
				}

				jarIS = new JarInputStream(parentArchive.jarFile.getInputStream(parentArchive.jarFile.getJarEntry(archiveUri)));

				try {
					do {
						je = jarIS.getNextJarEntry();
	
						if(je != null) {
							if(FileUtils.isDirectory(je) == false) {
								files.add(je.getName());
							}
						}
					} while(je != null);
				} finally {
					// The stream is closed and nulled after the walk, so a later getEntry opens
					// its own.
					if(jarIS != null) {
						jarIS.close();
						jarIS = null;
					}
				}
			} catch(IOException ioe) {
				// In this branch an IOException yields null, whereas the top-level branch yields
				// an empty enumeration.
				return null;
			}

			return files.elements();
		} else {
			try {
				// Top-level case: an archive that was never opened is opened now from archiveUri;
				// a missing file leaves jarFile null.
				if(this.jarFile == null) {
					getJarFile(archiveUri);
				}
			} catch(IOException ioe) {
				return new Vector<String>().elements();
			}

			if(this.jarFile == null) {
				return new Vector<String>().elements();
			}

			Vector<String> files = new Vector<String>();
			ZipEntry je;
			Enumeration entryEnumeration;

			entryEnumeration = jarFile.entries();

			while(entryEnumeration.hasMoreElements()) {
				je = (ZipEntry)entryEnumeration.nextElement();

				if(FileUtils.isDirectory(je) == false) {
					// The manifest is left out of the list only in this branch.
					if(je.getName().equals("META-INF/MANIFEST.MF") == false) {
						files.add(je.getName());
					}
				}
			}

			return files.elements();
		}
	}

	/**
	 * The argument is ignored; the result is the same as entries().
	 */
	@Override
	public Enumeration entries(final Enumeration embeddedArchives) {
		return entries();
	}

	/**
	 * @see jeus.deploy.archivist.Archive#getEntry(String)
	 */
	@Override
	public InputStream getEntry(final String entry) throws IOException {
		// Backslashes become slashes, so "WEB-INF\\web.xml" is looked up as "WEB-INF/web.xml", the
		// form jar entry names use.
		String entryName = entry.replace('\\', '/');

		if(jarFile != null) {
			ZipEntry je = jarFile.getEntry(entryName);

			if(je != null) {
				return new BufferedInputStream(jarFile.getInputStream(je));
			} else {
				return null;
			}
		} else {
			JarEntry je;

			// Without a JarFile, the nested stream is reopened from the parent, closing the
			// previous one, and scanned forward until a name matches; null when there is no open
			// parent or no such entry.
			JarInputStream tempJarIS = getJarInputStreamFromParent();

			if(tempJarIS != null) {
				jarIS = tempJarIS;
			} else {
				return null;
			}

			do {
				je = jarIS.getNextJarEntry();
			} while(je != null && (!je.getName().equals(entryName)));

			if(je != null) {
				// The returned stream reads the matched entry from the shared jarIS, so a later
				// getEntry, entries or close on this archive closes it; the caller must finish
				// reading first.
				return new BufferedInputStream(jarIS);
			} else {
				return null;
			}
		}
	}

	/**
	 * @see jeus.deploy.archivist.Archive#open(String)
	 */
	public void open(String archiveName)throws IOException {
		open(new File(archiveName));
	}

	public void open(File archiveFile) throws IOException {
		// archiveUri is set even when the file is missing; exists() then reports false, and
		// entries() tries to open the file again later.
		archiveUri = archiveFile.getAbsolutePath();

		if(archiveFile.exists()) {
			setMembers(archiveFile);
		} else {
			jarFile = null;
			this.jarFileUrl = null;
		}
	}

	public JarFile getJarFile(){
		return jarFile;
	}

	/**
	 * Resets the handle and URL before reopening, so it returns null when the file no longer
	 * exists; an IOException from opening the jar propagates.
	 */
	private JarFile getJarFile(String archiveName) throws IOException {
		this.jarFile = null;
		this.jarFileUrl = null;

		try {
			File archiveFile = new File(archiveName);

			if(archiveFile.exists()) {
				setMembers(archiveFile);
			}
		} catch(IOException ioe) {
			throw ioe;
		}

		return this.jarFile;
	}

	private void setMembers(final File file) throws IOException {
		// For /apps/a.jar this gives jarFileUrl "jar:file:/apps/a.jar!/", a CodeSource on
		// file:/apps/a.jar with no signers, and read permission on that path only.
		this.jarFile = new JarFile(file);
		final URL fileUrl = file.toURI().toURL();
		this.jarFileUrl = new URL("jar:" + fileUrl + "!/");
		this.codeSource = new CodeSource(fileUrl, (CodeSigner[]) null);
		this.permissionCollection = new Permissions();
		this.permissionCollection.add(new FilePermission(file.getAbsolutePath(), "read"));
	}

	/**
	 * @see jeus.deploy.archivist.Archive#getManifest()
	 */
	@Override
	public Manifest getManifest() throws IOException {
		// For a top-level archive the manifest is read as an ordinary entry; when getEntry finds
		// nothing, the nested stream is reopened and its parsed manifest, possibly null, is
		// returned.
		InputStream is = getEntry("META-INF/MANIFEST.MF");
		try {
			if(is != null) {
				return new Manifest(is);
			} else {
				JarInputStream tempJarIS = getJarInputStreamFromParent();
			
				if(tempJarIS != null) {
					jarIS = tempJarIS;
				} else {
					return null;
				}
			
				return jarIS.getManifest();
			}
		} finally {
			// Only the stream from getEntry is closed here; a jarIS opened in the else branch
			// stays in the field until close.
			if(is != null) {
				is.close();
			}
		}
	}

	/**
	 * Returns null when there is no open parent, no archiveUri, or no matching entry; callers
	 * store the result in jarIS.
	 */
	private JarInputStream getJarInputStreamFromParent() throws IOException {
		if(parentArchive != null && parentArchive.jarFile != null) {
			// The previous stream is closed before the null checks, so it is closed even when no
			// new stream is returned.
			if(jarIS != null) {
				jarIS.close();
			}

			if(archiveUri == null) {
				return null;
			}

			String slashArchiveUri = archiveUri.replace('\\', '/');

			JarEntry je = parentArchive.jarFile.getJarEntry(slashArchiveUri);

			if(je == null) {
				return null;
			}

			return new JarInputStream(parentArchive.jarFile.getInputStream(je));
		}

		return null;
	}

	/**
	 * @see jeus.deploy.archivist.Archive#exists()
	 */
	@Override
	public boolean exists() {
		// True only while a JarFile is open, so a nested archive always reports false.
		if(jarFile != null) {
			return true;
		}

		return false;
	}

	/**
	 * @see jeus.deploy.archivist.Archive#delete()
	 */
	@Override
	public boolean delete() {
		// Only an opened top-level archive can be deleted; the JarFile is closed first, and the
		// archive stays closed even if File.delete then returns false.
		if(jarFile == null) {
			return false;
		}

		try {
			jarFile.close();
			jarFile = null;
			this.jarFileUrl = null;
		} catch(IOException ioe) {
			return false;
		}

		return new File(archiveUri).delete();
	}

	/**
	 * @see jeus.deploy.archivist.Archive#renameTo(String)
	 */
	@Override
	public boolean renameTo(String newArchiveUri) {
		// archiveUri is not updated, so after a successful rename this object still refers to the
		// old path.
		if(jarFile == null) {
			return false;
		}

		try {
			jarFile.close();
			jarFile = null;
			this.jarFileUrl = null;
		} catch(IOException ioe) {
			return false;
		}

		return new File(archiveUri).renameTo(new File(newArchiveUri));
	}

	@Override
	public InputJarArchive getEmbeddedArchive(final String entryName) throws IOException {
		// Looking the entry up first gives null for a missing entry instead of an empty child; the
		// child reads through this stream and later reopens through this archive.
		InputStream is = getEntry(entryName);

		if(is == null) {
			return null;
		}

		InputJarArchive subarchive = new InputJarArchive();

		subarchive.archiveUri = entryName;
		subarchive.jarIS = new JarInputStream(is);
		subarchive.parentArchive = this;

		return subarchive;
	}

	/**
	 * @see jeus.deploy.archivist.Archive#closeEntry(AbstractArchive)
	 */
	@Override
	public void closeEntry(AbstractArchive subArchive) throws IOException {
		throw new UnsupportedOperationException("Cannot write to an JAR archive open for reading");
	}

	/**
	 * @see jeus.deploy.archivist.Archive#contains(String)
	 */
	@Override
	public boolean contains(String entryName) throws IOException {
		InputStream inputStream = getEntry(entryName);

		if(inputStream == null) {
			return false;
		} else {
			inputStream.close();
		}

		return true;
	}

	@Override
	public URL getArchiveUrl(){
		return this.jarFileUrl;
	}

	/**
	 * Extracts all the entries found in the current archive
	 * in a new subdirectory of the given parent directory.
	 *
	 * @param parentDirectory the parent FileArchive
	 * @param subdir name of the subdirectory where entries will be extracted
	 */
	public void extractArchive(FileArchive parentDirectory, String subdir) throws IOException {
		// Needs an opened top-level archive, because it walks jarFile.entries() directly.
		FileArchive dir = (FileArchive)parentDirectory.getEmbeddedArchive(subdir);

		Enumeration entryEnumeration = jarFile.entries();

		while(entryEnumeration.hasMoreElements()) {
			ZipEntry entry = (ZipEntry)entryEnumeration.nextElement();

			if(FileUtils.isDirectory(entry)) {
				// nothing to do as directories have been already created
			} else {
				// An absolute or parent-escaping name aborts the whole extraction with an
				// IOException; files already written by earlier entries remain.
				if(!isRelativeEntryName(entry.getName())) {
					throw new IOException("Invalid entry name " + entry.getName() + " in " + jarFile.getName());
				}

				OutputStream os = null;
				InputStream is = null;

				try {
					os = dir.addEntry(entry.getName());
					is = jarFile.getInputStream(entry);

					if(is == null) {
						throw new UnsupportedOperationException("Cannot read " + entry + " in " + jarFile.getName());
					}

					ArchiveHelper.copy(is, os);
				} finally {
					// Both streams are closed even when the copy fails, input first and then
					// output.
					if(is != null) {
						is.close();
						is = null;
					}

					if(os != null) {
						os.close();
						os = null;
					}
				}

				File f = dir.getFile(entry.getName());
				// The entry's time is copied onto the extracted file; getTime returns -1 when the
				// time is unknown, and the file then keeps the time it was written.
				long lastModified = entry.getTime();

				if(lastModified != -1 && f != null) {
					f.setLastModified(lastModified);
				}
			}
		}
	}

	/**
	 * Examples: "a/b.txt" passes; "a/../b" fails on the ".." segment; "\\x" becomes "/x" and
	 * fails; "C:x" fails because index 1 is ':'. A segment such as "..." is allowed.
	 */
	private static boolean isRelativeEntryName(String name) {
		String normalized = name.replace('\\', '/');

		if(normalized.startsWith("/") || (normalized.length() > 1 && normalized.charAt(1) == ':')) {
			return false;
		}

		for(String segment : normalized.split("/")) {
			if(segment.equals("..")) {
				return false;
			}
		}

		return true;
	}

	/**
	 * @see Object#hashCode()
	 * @return the hash-code for this JarArchive
	 */
	@Override
	public int hashCode() {
		// Consistent with equals: equal URIs give equal hashes, and a null URI hashes to 0.
		return archiveUri != null ? archiveUri.hashCode() : 0;
	}

	/**
	 * Compares two JarArchive based on their archiveUri
	 * @param obj the Object to be compared
	 * @return true if the object is equal to the current JarArchive
	 * @see #hashCode()
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}

		if(obj instanceof InputJarArchive) {
			String otherUri = ((InputJarArchive)obj).archiveUri;
			// Two archives whose archiveUri are both null are equal.
			return this.archiveUri != null ? this.archiveUri.equals(otherUri) : otherUri == null;
		}

		return false;
	}

	/**
	 * @see jeus.deploy.archivist.AbstractArchive#getClassFtpUri(int)
	 */
	@Override
	public String getClassFtpUri(final int i) {
		// Example: "/d/app.ear" with i=2 gives "/d/app___2.ear", and "/d/app" gives "/d/app___2";
		// the last dot in the whole path is used, so "/d.x/app" gives "/d___2.x/app".
		int dot = archiveUri.lastIndexOf(".");
		if(dot < 0) {
			return archiveUri + "___" + i;
		}
		String extension = archiveUri.substring(dot);

		return archiveUri.substring(0, dot) + "___" + i + extension;
	}

	@Override
	public String toString() {
		// A nested archive never sets jarFileUrl, so it also prints as not opened.
		if(this.jarFileUrl == null) {
			return "JarArchive[not opened]";
		} else {
			return "JarArchive[" + this.jarFileUrl + "]";
		}
	}
}
