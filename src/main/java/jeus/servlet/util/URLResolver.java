package jeus.servlet.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Turns directory names into URLs and keeps URL patterns sorted by kind: "/path/*" under its
 * prefix, "*.ext" under its extension, every other pattern as it is.
 */
public class URLResolver {

	private URLResolver() {
	}

	/**
	 * @param location a URL, or a file path
	 * @return the URL itself, or a file URL of the absolute path without a trailing separator
	 */
	public static URL resolve(String location) throws MalformedURLException {
		if (location.indexOf(':') > 1) {
			try {
				return new URL(location);
			} catch (MalformedURLException e) {
				// a path with a drive letter or a colon in it
			}
		}
		String path = new File(location).getAbsolutePath().replace(File.separatorChar, '/');
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return new URL("file", "", path);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void addUrlMapping(HashMap prefixMap, HashMap extensionMap, HashMap exactMap, String pattern, Object value) {
		if (pattern.endsWith("/*")) {
			prefixMap.put(pattern.substring(0, pattern.length() - 2), value);
		} else if (pattern.startsWith("*.")) {
			extensionMap.put(pattern.substring(2), value);
		} else {
			exactMap.put(pattern, value);
		}
	}
}
