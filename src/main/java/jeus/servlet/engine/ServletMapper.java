package jeus.servlet.engine;

import java.util.Map;

/**
 * Maps a path inside a context to its target by the rules of the servlet specification: an
 * exact path first, then the longest path prefix ("/a/b/*"), then the extension ("*.jsp"). The
 * result also gives the servlet path and path info the match splits the path into. One mapper
 * serves one lookup.
 *
 * @param <T> the kind of target
 */
public class ServletMapper<T> {
	private final Map<String, T> pathMap;
	private final Map<String, T> prefixMap;
	private final Map<String, T> extensionMap;

	private T executionWrapper;
	private String servletPath;
	private String pathInfo;
	private String extraParameter;

	public ServletMapper(Map<String, T> pathMap, Map<String, T> prefixMap, Map<String, T> extensionMap) {
		this.pathMap = pathMap;
		this.prefixMap = prefixMap;
		this.extensionMap = extensionMap;
	}

	/**
	 * @param path the path inside the context, starting with '/', without path parameters
	 * @return the target, or null when no pattern matches
	 */
	public T lookupServlet(String path) {
		if (path == null) {
			return null;
		}
		if (path.isEmpty()) {
			path = "/";
		}

		// 1. exact match
		T target = pathMap.get(path);
		if (target != null) {
			return found(target, path, null);
		}

		// 2. longest path prefix: "/a/b/c" tries "/a/b/c/*", "/a/b/*", "/a/*", "/*"
		String prefix = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		for (;;) {
			target = prefixMap.get(prefix + "/*");
			if (target != null) {
				String rest = path.substring(prefix.length());
				return found(target, prefix, rest.isEmpty() ? null : rest);
			}
			int slash = prefix.lastIndexOf('/');
			if (slash < 0) {
				break;
			}
			prefix = prefix.substring(0, slash);
		}

		// 3. extension of the last segment
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot > slash && dot < path.length() - 1) {
			target = extensionMap.get("*" + path.substring(dot));
			if (target != null) {
				return found(target, path, null);
			}
		}
		return null;
	}

	private T found(T target, String servletPath, String pathInfo) {
		this.executionWrapper = target;
		this.servletPath = servletPath;
		this.pathInfo = pathInfo;
		return target;
	}

	/**
	 * Sets the target found outside the patterns (by servlet name or the default servlet).
	 */
	public void setDefaultServlet(T target, String servletPath, String pathInfo) {
		found(target, servletPath, pathInfo);
	}

	public T getExecutionWrapper() {
		return executionWrapper;
	}

	public String getServletPath() {
		return servletPath;
	}

	public String getPathInfo() {
		return pathInfo;
	}

	/** the path parameters (";...") cut off the looked-up path, or null */
	public String getExtraParameter() {
		return extraParameter;
	}

	public void setExtraParameter(String extraParameter) {
		this.extraParameter = extraParameter;
	}
}
