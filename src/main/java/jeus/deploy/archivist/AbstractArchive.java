package jeus.deploy.archivist;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.jar.Manifest;

/**
 * An archive of a module: a directory (FileArchive), a jar file or a jar nested in another
 * (InputJarArchive), a jar being written (OutputJarArchive) or a jar held in memory
 * (MemoryMappedArchive). Entry names are relative to the archive root.
 */
public abstract class AbstractArchive {
	public static final AbstractArchive[] nullArray = new AbstractArchive[0];

	/**
	 * Where the classes of this archive come from, for the class loaders; null until opened.
	 */
	protected CodeSource codeSource;

	/**
	 * The permissions given to classes loaded from this archive.
	 */
	protected PermissionCollection permissionCollection;

	public abstract String getArchiveUri();

	public abstract URL getArchiveUrl();

	public abstract OutputStream addEntry(String entryName) throws IOException;

	public abstract void closeEntry(OutputStream entryStream) throws IOException;

	public abstract void closeEntry(AbstractArchive subArchive) throws IOException;

	public abstract void close() throws IOException;

	public abstract Enumeration<String> entries();

	public abstract Enumeration entries(Enumeration embeddedArchives);

	public abstract InputStream getEntry(String entryName) throws IOException;

	public abstract Manifest getManifest() throws IOException;

	public abstract boolean exists();

	public abstract boolean delete();

	public abstract boolean renameTo(String newArchiveUri);

	public abstract AbstractArchive getEmbeddedArchive(String entryName) throws IOException;

	public abstract boolean contains(String entryName) throws IOException;

	public abstract String getClassFtpUri(int i);

	public CodeSource getCodeSource() {
		return codeSource;
	}

	public PermissionCollection getPermissionCollection() {
		return permissionCollection;
	}

	/**
	 * Adds the given permissions to those of this archive. An archive that has none yet takes
	 * them as they are.
	 */
	public void addPermissions(PermissionCollection permissions) {
		if (permissions == null) {
			return;
		}
		if (permissionCollection == null) {
			permissionCollection = permissions;
			return;
		}
		if (permissionCollection == permissions) {
			return;
		}
		Enumeration<Permission> e = permissions.elements();
		while (e.hasMoreElements()) {
			permissionCollection.add(e.nextElement());
		}
	}
}
