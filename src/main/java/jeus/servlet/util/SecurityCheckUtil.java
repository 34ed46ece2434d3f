package jeus.servlet.util;

import java.util.Locale;

/**
 * Checks of request paths that must never reach a resource directly.
 */
public class SecurityCheckUtil {

	private SecurityCheckUtil() {
	}

	/**
	 * Whether a context-relative path points into WEB-INF or META-INF, which a client may not
	 * request. "/WEB-INF", "/WEB-INF/web.xml" and "/./WEB-INF/x" all do.
	 *
	 * @param ignoreCase whether "/web-inf" counts too
	 */
	public static boolean isUriWithWebInf(String path, boolean ignoreCase) {
		if (path == null) {
			return false;
		}
		String normalized = path.replace('\\', '/');
		while (normalized.contains("//")) {
			normalized = normalized.replace("//", "/");
		}
		while (normalized.startsWith("/./")) {
			normalized = normalized.substring(2);
		}
		if (ignoreCase) {
			normalized = normalized.toUpperCase(Locale.ENGLISH);
		}
		return isUnder(normalized, "/WEB-INF") || isUnder(normalized, "/META-INF");
	}

	private static boolean isUnder(String path, String dir) {
		return path.equals(dir) || path.startsWith(dir + "/");
	}
}
