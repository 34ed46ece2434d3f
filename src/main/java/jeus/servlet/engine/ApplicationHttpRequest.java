/*
 * Wraps a request for one dispatch and answers path, attribute and parameter calls from its own
 * state. The paths start as copies of the wrapped request's values, and the dispatcher replaces
 * them through the setters. Attributes whose names are in SPECIAL_ATTRIBUTES live in a local map.
 * The parameter map is merged on first read and cached until setQueryParams changes the query.
 */
package jeus.servlet.engine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.WebSessionManager;

/**
 * The wrapper a request dispatcher puts around an HTTP request for a forward, an include or an
 * async dispatch. It gives the paths of the dispatch target, adds the parameters of the
 * dispatch's query string in front of the request's own, and keeps the dispatch attributes
 * (javax.servlet.forward.*, include.*, async.* and the dispatcher type) to itself, so that they
 * are gone when the dispatch returns.
 */
public class ApplicationHttpRequest extends HttpServletRequestWrapper {
	/**
	 * Container attributes kept local like the Servlet dispatch attributes, so the wrapped request
	 * never sees them.
	 */
	private static final String DISPATCHER_TYPE_ATTR = "jeus.servlet.filter.DISPATCHER_TYPE";
	private static final String DISPATCHER_REQUEST_PATH_ATTR = "jeus.servlet.filter.DISPATCHER_REQUEST_PATH";
	/**
	 * Filled once in the static block. Whether a name is in this set decides if get, set and
	 * remove use the local map or go to the wrapped request.
	 */
	private static final Set<String> SPECIAL_ATTRIBUTES = new HashSet<String>();

	static {
		Collections.addAll(SPECIAL_ATTRIBUTES, DispatchAttributes.includeAttributeNames);
		Collections.addAll(SPECIAL_ATTRIBUTES, DispatchAttributes.forwardAttributeNames);
		Collections.addAll(SPECIAL_ATTRIBUTES, DispatchAttributes.asyncAttributeNames);
		SPECIAL_ATTRIBUTES.add(DISPATCHER_TYPE_ATTR);
		SPECIAL_ATTRIBUTES.add(DISPATCHER_REQUEST_PATH_ATTR);
	}

	/**
	 * The target context; it resolves translated paths, is returned as the servlet context and
	 * supplies the session manager for cross-context lookups.
	 */
	private final Context context;
	private final boolean crossContext;

	/**
	 * Copied from the wrapped request in the constructor, so a dispatcher can overwrite them
	 * without touching the request it wraps.
	 */
	private String contextPath;
	private String requestURI;
	private String servletPath;
	private String pathInfo;
	private String queryString;
	private String extraParameter;

	/** the dispatch attributes this wrapper holds; a null value hides the wrapped one */
	private final Map<String, Object> specialAttributes = new HashMap<String, Object>();

	/** the query string whose parameters go in front of the request's own, or null */
	private String queryParams;
	private Map<String, String[]> parameters;

	/**
	 * @param crossContext whether the target is in another context than the caller
	 */
	public ApplicationHttpRequest(HttpServletRequest request, Context context, boolean crossContext) {
		super(request);
		this.context = context;
		this.crossContext = crossContext;
		this.contextPath = request.getContextPath();
		this.requestURI = request.getRequestURI();
		this.servletPath = request.getServletPath();
		this.pathInfo = request.getPathInfo();
		this.queryString = request.getQueryString();
	}

	// ------------------------------------------------------------------ paths

	@Override
	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	@Override
	public String getRequestURI() {
		return requestURI;
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	@Override
	public String getServletPath() {
		return servletPath;
	}

	public void setServletPath(String servletPath) {
		this.servletPath = servletPath;
	}

	@Override
	public String getPathInfo() {
		return pathInfo;
	}

	public void setPathInfo(String pathInfo) {
		this.pathInfo = pathInfo;
	}

	@Override
	public String getPathTranslated() {
		// Resolved against the target context, not the context of the wrapped request.
		return (pathInfo == null) ? null : context.getRealPath(pathInfo);
	}

	@Override
	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	/** the path parameters (";...") of the dispatch path, or null */
	public void setExtraParameter(String extraParameter) {
		this.extraParameter = extraParameter;
	}

	@Override
	public StringBuffer getRequestURL() {
		StringBuffer url = new StringBuffer();
		String scheme = getScheme();
		int port = getServerPort();
		url.append(scheme).append("://").append(getServerName());
		if (!(("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443)) && port > 0) {
			url.append(':').append(port);
		}
		if (contextPath != null) {
			url.append(contextPath);
		}
		if (servletPath != null) {
			url.append(servletPath);
		}
		if (pathInfo != null) {
			url.append(pathInfo);
		}
		// Path parameters go after the path info, so the path /app + /servlet + /info with extra
		// ";x=1" ends in "/info;x=1".
		if (extraParameter != null) {
			url.append(extraParameter);
		}
		return url;
	}

	@Override
	public ServletContext getServletContext() {
		return context;
	}

	/**
	 * In a dispatch to another context, the session of that context is the one the requested
	 * id names there.
	 */
	@Override
	public HttpSession getSession(boolean create) {
		// Cross-context: uses the target context's session for the requested id if one exists
		// there. With no id, no manager or no such session, it falls back to the wrapped request's
		// getSession(create), even when create is false.
		if (crossContext) {
			String id = getRequestedSessionId();
			WebSessionManager sessionManager = context.getWebSessionManager();
			if (id != null && sessionManager != null) {
				WebSession session = sessionManager.getSession(id);
				if (session != null) {
					return session.getHttpWrapper();
				}
			}
		}
		return super.getSession(create);
	}

	@Override
	public HttpSession getSession() {
		// Goes through getSession(true), so the cross-context lookup applies here too.
		return getSession(true);
	}

	// ------------------------------------------------------------------ attributes

	@Override
	public DispatcherType getDispatcherType() {
		// Only a DispatcherType object stored under this name counts; anything else, including
		// null after a remove, falls back to the wrapped request.
		Object type = specialAttributes.get(DISPATCHER_TYPE_ATTR);
		return (type instanceof DispatcherType) ? (DispatcherType) type : super.getDispatcherType();
	}

	@Override
	public Object getAttribute(String name) {
		// Tests containsKey rather than the value, so a special attribute removed here returns
		// null instead of showing the wrapped request's value.
		if (SPECIAL_ATTRIBUTES.contains(name) && specialAttributes.containsKey(name)) {
			return specialAttributes.get(name);
		}
		return super.getAttribute(name);
	}

	@Override
	public Enumeration<String> getAttributeNames() {
		List<String> names = new ArrayList<String>();
		for (Enumeration<String> e = super.getAttributeNames(); e.hasMoreElements();) {
			String name = e.nextElement();
			// Skips any wrapped name that has a local entry, even a null one, so removed special
			// attributes drop out of the list; local entries with values are added after.
			if (!specialAttributes.containsKey(name)) {
				names.add(name);
			}
		}
		for (Map.Entry<String, Object> entry : specialAttributes.entrySet()) {
			if (entry.getValue() != null) {
				names.add(entry.getKey());
			}
		}
		return Collections.enumeration(names);
	}

	@Override
	public void setAttribute(String name, Object value) {
		// A special name never reaches the wrapped request, and setting it to null hides the
		// wrapped value just as a remove does.
		if (SPECIAL_ATTRIBUTES.contains(name)) {
			specialAttributes.put(name, value);
		} else {
			super.setAttribute(name, value);
		}
	}

	@Override
	public void removeAttribute(String name) {
		if (SPECIAL_ATTRIBUTES.contains(name)) {
			// Stores null instead of deleting the key, so getAttribute still finds the key and
			// keeps the wrapped value hidden.
			specialAttributes.put(name, null);
		} else {
			super.removeAttribute(name);
		}
	}

	// ------------------------------------------------------------------ parameters

	/**
	 * The parameters of this query string come before those of the request.
	 */
	public void setQueryParams(String queryParams) {
		this.queryParams = queryParams;
		// Drops the cached map so the next parameter read merges again with the new query.
		this.parameters = null;
	}

	/**
	 * For example, with queryParams "a=1&b=2" and original {a=[0], c=[3]}, the result is {a=[1,0],
	 * b=[2], c=[3]}. The query's names come first, then the original names the query lacks. With
	 * no query, the cached map is the wrapped request's map itself.
	 */
	private Map<String, String[]> getMergedParameters() {
		Map<String, String[]> merged = this.parameters;
		if (merged != null) {
			return merged;
		}

		Map<String, String[]> original = super.getParameterMap();
		if (queryParams == null || queryParams.isEmpty()) {
			merged = original;
		} else {
			Map<String, List<String>> added = parseQuery(queryParams, getCharacterEncoding());
			merged = new LinkedHashMap<String, String[]>();
			for (Map.Entry<String, List<String>> entry : added.entrySet()) {
				List<String> values = new ArrayList<String>(entry.getValue());
				String[] originalValues = original.get(entry.getKey());
				if (originalValues != null) {
					Collections.addAll(values, originalValues);
				}
				merged.put(entry.getKey(), values.toArray(new String[values.size()]));
			}
			for (Map.Entry<String, String[]> entry : original.entrySet()) {
				if (!merged.containsKey(entry.getKey())) {
					merged.put(entry.getKey(), entry.getValue());
				}
			}
			// Read-only, so callers cannot change the cached map that later calls return.
			merged = Collections.unmodifiableMap(merged);
		}
		this.parameters = merged;
		return merged;
	}

	private static Map<String, List<String>> parseQuery(String query, String encoding) {
		// A request with no character encoding is decoded as UTF-8.
		if (encoding == null) {
			encoding = "UTF-8";
		}
		Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
		for (String pair : query.split("&")) {
			// Empty pairs such as the middle of "a=1&&b=2" are skipped. A pair without '=' such as
			// "flag" gets the value "". A pair with an empty name such as "=x" is dropped after
			// decoding.
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			String name = decode(equals < 0 ? pair : pair.substring(0, equals), encoding);
			String value = (equals < 0) ? "" : decode(pair.substring(equals + 1), encoding);
			if (name.isEmpty()) {
				continue;
			}
			List<String> values = result.get(name);
			if (values == null) {
				values = new ArrayList<String>();
				result.put(name, values);
			}
			values.add(value);
		}
		return result;
	}

	private static String decode(String text, String encoding) {
		// An unknown encoding or a malformed escape such as "%zz" leaves the text undecoded
		// instead of failing the whole query.
		try {
			return URLDecoder.decode(text, encoding);
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return text;
		}
	}

	@Override
	public String getParameter(String name) {
		String[] values = getMergedParameters().get(name);
		// When the name is in both the dispatch query and the request, the first value comes from
		// the dispatch query.
		return (values == null || values.length == 0) ? null : values[0];
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		return getMergedParameters();
	}

	@Override
	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(getMergedParameters().keySet());
	}

	@Override
	public String[] getParameterValues(String name) {
		// Returns the array held in the merged map, with no copy.
		return getMergedParameters().get(name);
	}
}
