package jeus.util.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into zip files and unpacks them. Entry names use '/'.
 */
public class ZipUtility {
	/**
	 * Packs the files of a directory that the filter accepts, as "[directory name]/[file]".
	 */
	public static void compressFiles(File dir, File zipFile, FileFilter filter) throws IOException {
		compressMultipleFiles(Collections.singletonList(dir), zipFile, filter);
	}

	/**
	 * Packs the files of each directory (and of their subdirectories) that the filter accepts, as
	 * "[directory name]/[path in it]", so that unpacking into the directories' parent puts them
	 * back.
	 */
	public static void compressMultipleFiles(Collection<File> dirs, File zipFile, FileFilter filter) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			for (File dir : dirs)
				addDirectory(zos, dir, dir.getName(), filter, zipFile);
		} finally {
			zos.close();
		}
	}

	/**
	 * Packs every file below the directory, named by its path in it; the zip file itself, when it
	 * lies in the directory, is left out.
	 */
	public static void createZipFileFromDirectory(String dirPath, String zipFilePath) throws IOException {
		File zipFile = new File(zipFilePath);
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			File dir = new File(dirPath);
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files)
					addFile(zos, f, f.getName(), null, zipFile);
			}
		} finally {
			zos.close();
		}
	}

	private static void addDirectory(ZipOutputStream zos, File dir, String name, FileFilter filter, File zipFile) throws IOException {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			addFile(zos, f, name + "/" + f.getName(), filter, zipFile);
	}

	private static void addFile(ZipOutputStream zos, File f, String name, FileFilter filter, File zipFile) throws IOException {
		if (f.getAbsoluteFile().equals(zipFile.getAbsoluteFile()))
			return;
		if (f.isDirectory()) {
			addDirectory(zos, f, name, filter, zipFile);
			return;
		}
		if (filter != null && !filter.accept(f))
			return;
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(f.lastModified());
		zos.putNextEntry(entry);
		InputStream in = new BufferedInputStream(new FileInputStream(f));
		try {
			copy(in, zos);
		} finally {
			in.close();
		}
		zos.closeEntry();
	}

	/**
	 * Unpacks the entries that the filter accepts (given as relative Files of the entry names)
	 * into the directory.
	 */
	public static void expressZipFile(File zipFile, File targetDir, FileFilter filter) throws IOException {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (filter != null && !filter.accept(new File(entry.getName())))
					continue;
				extract(zip, entry, targetDir, true);
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Unpacks what it can and goes on past the entries it cannot write.
	 *
	 * @param filter    which entries to unpack (as relative Files of their names); null takes all
	 * @param overwrite whether existing files are replaced
	 * @return the names of the entries that could not be unpacked
	 */
	public static List<String> unZipFileIgnoreException(String zipFilePath, String targetDirPath, FileFilter filter, boolean overwrite) {
		List<String> failed = new ArrayList<String>();
		ZipFile zip;
		try {
			zip = new ZipFile(zipFilePath);
		} catch (IOException e) {
			failed.add(zipFilePath);
			return failed;
		}
		try {
			File targetDir = new File(targetDirPath);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (filter != null && !filter.accept(new File(entry.getName())))
					continue;
				try {
					extract(zip, entry, targetDir, overwrite);
				} catch (IOException e) {
					failed.add(entry.getName());
				}
			}
		} finally {
			try {
				zip.close();
			} catch (IOException ignore) {
			}
		}
		return failed;
	}

	private static void extract(ZipFile zip, ZipEntry entry, File targetDir, boolean overwrite) throws IOException {
		File target = new File(targetDir, entry.getName());
		String root = targetDir.getCanonicalPath();
		String path = target.getCanonicalPath();
		if (!path.equals(root) && !path.startsWith(root + File.separator))
			throw new IOException("the entry " + entry.getName() + " lies outside " + root);
		if (entry.isDirectory()) {
			target.mkdirs();
			return;
		}
		if (target.exists() && !overwrite)
			return;
		if (target.getParentFile() != null)
			target.getParentFile().mkdirs();
		InputStream in = zip.getInputStream(entry);
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		if (entry.getTime() > 0)
			target.setLastModified(entry.getTime());
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}
}
