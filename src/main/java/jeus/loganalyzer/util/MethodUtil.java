package jeus.loganalyzer.util;

import java.io.File;

/**
 * File helpers of the log analyzer.
 */
public class MethodUtil {

	/**
	 * Deletes the directory and everything in it.
	 */
	public static boolean rmdir(String dir) {
		return dir != null && delete(new File(dir));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
