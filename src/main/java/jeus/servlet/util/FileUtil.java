package jeus.servlet.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Path and directory helpers of the web container.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Resolves a relative path against the directory of a context-relative path, as
	 * getRequestDispatcher does: "/a/b.jsp" with "../c.jsp" gives "/c.jsp".
	 *
	 * @return the joined path, or null when it climbs above the context root
	 */
	public static String catPath(String lookupPath, String path) {
		if (lookupPath == null || path == null) {
			return null;
		}
		int slash = lookupPath.lastIndexOf('/');
		String base = (slash < 0) ? "/" : lookupPath.substring(0, slash + 1);
		return normalize(base + path);
	}

	private static String normalize(String path) {
		String[] segments = path.split("/", -1);
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			if (segment.equals(".") || (segment.isEmpty() && i > 0 && i < segments.length - 1)) {
				continue;
			}
			if (segment.equals("..")) {
				if (result.size() <= 1) {
					return null;
				}
				result.remove(result.size() - 1);
				continue;
			}
			result.add(segment);
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < result.size(); i++) {
			if (i > 0) {
				builder.append('/');
			}
			builder.append(result.get(i));
		}
		if (path.endsWith("/.") || path.endsWith("/..")) {
			builder.append('/');
		}
		return (builder.length() == 0) ? "/" : builder.toString();
	}

	/**
	 * A path is absolute when it is so for the platform or starts with a separator.
	 */
	public static boolean isAbsolutePath(String path) {
		if (path == null) {
			return false;
		}
		return new File(path).isAbsolute() || path.startsWith("/") || path.startsWith(File.separator);
	}

	/**
	 * Adds the entries of a directory in name order, directories with a trailing separator.
	 */
	public static void listFiles(String directory, ArrayList<String> list) {
		File[] files = new File(directory).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			list.add(entryName(file));
		}
	}

	/**
	 * Adds the directory itself and everything under it, directories with a trailing separator.
	 * A directory whose path is in the excluded list is skipped with all it holds.
	 */
	public static void listFilesRecursively(String directory, ArrayList<String> list, List<String> excludedPaths) {
		File dir = new File(directory);
		if (isExcluded(dir, excludedPaths)) {
			return;
		}
		list.add(entryName(dir));
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				listFilesRecursively(file.getPath(), list, excludedPaths);
			} else {
				list.add(file.getPath());
			}
		}
	}

	private static boolean isExcluded(File dir, List<String> excludedPaths) {
		if (excludedPaths == null) {
			return false;
		}
		String path = dir.getPath();
		for (String excluded : excludedPaths) {
			if (excluded == null) {
				continue;
			}
			String normalized = new File(excluded).getPath();
			if (path.equals(normalized)) {
				return true;
			}
		}
		return false;
	}

	private static String entryName(File file) {
		String path = file.getPath();
		if (file.isDirectory() && !path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}
}
