/*
 * Holds the attribute names for forward, include and async dispatches. Each array names the same
 * five parts of the original request: URI, context path, servlet path, path info and query string.
 */
package jeus.servlet.engine;

/**
 * Names of the request attributes the Servlet specification defines for forward, include and
 * async dispatches.
 */
final class DispatchAttributes {
	/**
	 * ApplicationHttpRequest adds all three arrays to its SPECIAL_ATTRIBUTES, so these names stay
	 * local to a dispatch.
	 */
	static final String[] includeAttributeNames = {
			"javax.servlet.include.request_uri",
			"javax.servlet.include.context_path",
			"javax.servlet.include.servlet_path",
			"javax.servlet.include.path_info",
			"javax.servlet.include.query_string" };

	static final String[] forwardAttributeNames = {
			"javax.servlet.forward.request_uri",
			"javax.servlet.forward.context_path",
			"javax.servlet.forward.servlet_path",
			"javax.servlet.forward.path_info",
			"javax.servlet.forward.query_string" };

	static final String[] asyncAttributeNames = {
			"javax.servlet.async.request_uri",
			"javax.servlet.async.context_path",
			"javax.servlet.async.servlet_path",
			"javax.servlet.async.path_info",
			"javax.servlet.async.query_string" };

	private DispatchAttributes() {
	}
}
