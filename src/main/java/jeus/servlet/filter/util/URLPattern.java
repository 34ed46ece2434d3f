package jeus.servlet.filter.util;

/**
 * The URL patterns the servlet specification allows in a mapping: "/path/*" (a prefix), "*.ext"
 * (an extension), "/" (the default servlet), "" (the context root) and exact paths starting
 * with "/".
 */
public class URLPattern {

	private URLPattern() {
	}

	public static boolean isValid(String pattern) {
		if (pattern == null) {
			return false;
		}
		if (pattern.length() == 0) {
			return true;
		}
		if (pattern.indexOf('\n') >= 0 || pattern.indexOf('\r') >= 0) {
			return false;
		}
		if (pattern.startsWith("*.")) {
			return pattern.indexOf('/') < 0 && pattern.length() > 2;
		}
		if (!pattern.startsWith("/")) {
			return false;
		}
		int star = pattern.indexOf('*');
		return star < 0 || (star == pattern.length() - 1 && pattern.endsWith("/*"));
	}
}
