package jeus.util;

import java.io.File;

/**
 * The operating system this process runs on.
 */
public class OS {
	private static final String NAME = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return NAME.startsWith("windows");
	}

	public static boolean isLinux() {
		return NAME.startsWith("linux");
	}

	public static boolean isAIX() {
		return NAME.startsWith("aix");
	}

	/**
	 * Any system with '/' as its file separator: Linux, the BSDs, Solaris, AIX, HP-UX, macOS.
	 */
	public static boolean isUNIX() {
		return !isWindows() && File.separatorChar == '/';
	}

	/**
	 * Windows and macOS file systems ignore case in file names by default.
	 */
	public static boolean hasCaseInsensitiveFileSystem() {
		return isWindows() || NAME.startsWith("mac");
	}
}
