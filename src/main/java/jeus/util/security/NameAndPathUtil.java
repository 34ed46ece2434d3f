package jeus.util.security;

import java.io.File;

public class NameAndPathUtil {
	/**
	 * The path with a separator at its end, e.g. "/a/b" gives "/a/b/"; null stays null.
	 */
	public static String getPathWithEndingSeparator(String path) {
		if (path == null || path.endsWith(File.separator) || path.endsWith("/"))
			return path;
		return path + File.separator;
	}
}
