package jeus.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * File and path helpers: copying and deleting trees, and the names of files and of the
 * directories archives are extracted to.
 * <p>
 * An archive "name.ext" is extracted to the directory "name_ext" (getExtractDirectoryName); an
 * application's id is its file name without the extension (getExtractDirPath).
 */
public class FileUtils {
	public static String getAbsolutePath(String path) {
		return new File(path).getAbsolutePath();
	}

	/**
	 * {directory, file name} of a path; the directory is "" for a bare name.
	 */
	public static String[] separateDirAndFile(String path) {
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
		if (index < 0)
			return new String[] { "", path };
		return new String[] { path.substring(0, index), path.substring(index + 1) };
	}

	public static String[] separatePath(String path) {
		return separateDirAndFile(path);
	}

	/**
	 * The last part of a path, with its extension.
	 */
	public static String getFileNameFromPath(String path) {
		return separateDirAndFile(path)[1];
	}

	public static String getFileNameWithExtension(String path) {
		return getFileNameFromPath(path);
	}

	/**
	 * "shop.war" gives "shop".
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		String name = getFileNameFromPath(fileName);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * The path without the given extension when it ends with it (case ignored).
	 */
	public static String getPathWithoutExtension(String path, String extension) {
		if (path.length() > extension.length() && path.regionMatches(true, path.length() - extension.length(), extension, 0, extension.length()))
			return path.substring(0, path.length() - extension.length());
		return path;
	}

	/**
	 * The id of an application from its file name: "shop.ear" gives "shop".
	 */
	public static String getExtractDirPath(String fileName) {
		return getFileNameWithoutExtension(fileName);
	}

	/**
	 * The name of the directory a library jar's resources are put in: "lib.jar" gives "lib".
	 */
	public static String getExtractDirName(String fileName) {
		return getFileNameWithoutExtension(fileName);
	}

	/**
	 * The directory an archive is extracted to, beside it: "apps/shop.war" gives
	 * "apps/shop_war".
	 */
	public static String getExtractDirectoryName(String archivePath) {
		String path = archivePath;
		while (path.endsWith("/") || path.endsWith(File.separator))
			path = path.substring(0, path.length() - 1);
		String[] dirAndFile = separateDirAndFile(path);
		String name = dirAndFile[1];
		int dot = name.lastIndexOf('.');
		if (dot > 0)
			name = name.substring(0, dot) + "_" + name.substring(dot + 1);
		return path.substring(0, path.length() - dirAndFile[1].length()) + name;
	}

	/**
	 * Whether the module is a directory rather than an archive file.
	 */
	public static boolean isExploded(String path) {
		return new File(path).isDirectory();
	}

	public static boolean isExploded(String archivePath, String entryName) {
		return new File(archivePath, entryName).isDirectory();
	}

	public static boolean isDirectory(ZipEntry entry) {
		String name = entry.getName();
		return entry.isDirectory() || name.endsWith("/") || name.endsWith("\\");
	}

	/**
	 * Replaces the characters that may not stand in a file name with '_'.
	 */
	public static String makeFriendlyFileName(String name) {
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			sb.append("\\/:*?\"<>| ".indexOf(c) >= 0 ? '_' : c);
		}
		return sb.toString();
	}

	/**
	 * Makes the parent directories of the file.
	 */
	public static void makeDirectories(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
	}

	public static String readFile(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), Charset.defaultCharset());
	}

	public static void copy(String source, String destination) throws IOException {
		copy(new File(source), new File(destination));
	}

	/**
	 * Copies a file, or a directory with all below it.
	 */
	public static void copy(File source, File destination) throws IOException {
		copy(source, destination, false);
	}

	public static void copyDirectory(String source, String destination) throws IOException {
		copy(new File(source), new File(destination), false);
	}

	public static void copyDirectory(File source, File destination) throws IOException {
		copy(source, destination, false);
	}

	/**
	 * Copies a file or a directory tree, and gives each copy the time its original was last
	 * modified.
	 */
	public static void copyWithLastModified(String source, String destination) throws IOException {
		copy(new File(source), new File(destination), true);
	}

	/**
	 * Copies the files below the source directory whose names end with the extension, keeping
	 * their places in the tree.
	 */
	public static void copyDirectoryWithExtension(File source, File destination, String extension) throws IOException {
		File[] files = source.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			File target = new File(destination, f.getName());
			if (f.isDirectory())
				copyDirectoryWithExtension(f, target, extension);
			else if (f.getName().endsWith(extension))
				copyFile(f, target, false);
		}
	}

	private static void copy(File source, File destination, boolean keepLastModified) throws IOException {
		if (source.isDirectory()) {
			if (!destination.exists() && !destination.mkdirs())
				throw new IOException("cannot make the directory " + destination);
			File[] files = source.listFiles();
			if (files != null) {
				for (File f : files)
					copy(f, new File(destination, f.getName()), keepLastModified);
			}
			if (keepLastModified)
				destination.setLastModified(source.lastModified());
		} else {
			copyFile(source, destination, keepLastModified);
		}
	}

	private static void copyFile(File source, File destination, boolean keepLastModified) throws IOException {
		makeDirectories(destination);
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(destination);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		if (keepLastModified)
			destination.setLastModified(source.lastModified());
	}

	/**
	 * Deletes the directory with everything below it (or the file).
	 *
	 * @return the files that could not be deleted
	 */
	public static List<File> deleteDirectoryRecursively(String path) {
		return deleteDirectoryRecursively(new File(path), true);
	}

	public static List<File> deleteDirectoryRecursively(File dir) {
		return deleteDirectoryRecursively(dir, true);
	}

	/**
	 * @param deleteItself whether the directory goes too, or only what is in it
	 * @return the files that could not be deleted
	 */
	public static List<File> deleteDirectoryRecursively(File dir, boolean deleteItself) {
		List<File> undeleted = new ArrayList<File>();
		delete(dir, deleteItself, undeleted);
		return undeleted;
	}

	private static void delete(File file, boolean deleteItself, List<File> undeleted) {
		if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files)
					delete(f, true, undeleted);
			}
		}
		if (deleteItself && file.exists() && !file.delete())
			undeleted.add(file);
	}
}
