package jeus.deploy.archivist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import jeus.util.file.FileUtils;

/**
 * A jar read whole from a stream and kept in memory, as a module or a deployment plan handed
 * over as a stream. It has no location, so getArchiveUri() is null.
 */
public class MemoryMappedArchive extends AbstractArchive {
	private byte[] content;

	public MemoryMappedArchive(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ArchiveHelper.copy(in, baos);
		content = baos.toByteArray();
	}

	@Override
	public String getArchiveUri() {
		return null;
	}

	@Override
	public URL getArchiveUrl() {
		return null;
	}

	@Override
	public OutputStream addEntry(String entryName) throws IOException {
		throw new UnsupportedOperationException("Cannot write to a memory mapped archive");
	}

	@Override
	public void closeEntry(OutputStream entryStream) throws IOException {
		throw new UnsupportedOperationException("Cannot write to a memory mapped archive");
	}

	@Override
	public void closeEntry(AbstractArchive subArchive) throws IOException {
		throw new UnsupportedOperationException("Cannot write to a memory mapped archive");
	}

	@Override
	public void close() throws IOException {
	}

	/**
	 * The file entries, without directories and without the manifest.
	 */
	@Override
	public Enumeration<String> entries() {
		Vector<String> names = new Vector<String>();
		try {
			JarInputStream jis = new JarInputStream(new ByteArrayInputStream(content));
			try {
				JarEntry je;
				while ((je = jis.getNextJarEntry()) != null) {
					if (!FileUtils.isDirectory(je) && !je.getName().equals("META-INF/MANIFEST.MF")) {
						names.add(je.getName());
					}
				}
			} finally {
				jis.close();
			}
		} catch (IOException e) {
			// a broken stream cannot be listed
			throw new RuntimeException("Cannot read the entries of a memory mapped archive", e);
		}
		return names.elements();
	}

	@Override
	public Enumeration entries(Enumeration embeddedArchives) {
		return entries();
	}

	/**
	 * @return a copy of the entry's bytes, or null when there is no such entry
	 */
	@Override
	public InputStream getEntry(String entryName) throws IOException {
		String name = entryName.replace('\\', '/');
		JarInputStream jis = new JarInputStream(new ByteArrayInputStream(content));
		try {
			JarEntry je;
			while ((je = jis.getNextJarEntry()) != null) {
				if (je.getName().equals(name)) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ArchiveHelper.copy(jis, baos);
					return new ByteArrayInputStream(baos.toByteArray());
				}
			}
			if (name.equals("META-INF/MANIFEST.MF") && jis.getManifest() != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				jis.getManifest().write(baos);
				return new ByteArrayInputStream(baos.toByteArray());
			}
			return null;
		} finally {
			jis.close();
		}
	}

	@Override
	public Manifest getManifest() throws IOException {
		JarInputStream jis = new JarInputStream(new ByteArrayInputStream(content));
		try {
			return jis.getManifest();
		} finally {
			jis.close();
		}
	}

	@Override
	public boolean exists() {
		return content != null;
	}

	@Override
	public boolean delete() {
		content = null;
		return true;
	}

	@Override
	public boolean renameTo(String newArchiveUri) {
		return false;
	}

	/**
	 * A nested jar, read into memory as well; null when there is no such entry.
	 */
	@Override
	public AbstractArchive getEmbeddedArchive(String entryName) throws IOException {
		InputStream is = getEntry(entryName);
		if (is == null) {
			return null;
		}
		return new MemoryMappedArchive(is);
	}

	@Override
	public boolean contains(String entryName) throws IOException {
		InputStream is = getEntry(entryName);
		if (is == null) {
			return false;
		}
		is.close();
		return true;
	}

	@Override
	public String getClassFtpUri(int i) {
		return null;
	}
}
