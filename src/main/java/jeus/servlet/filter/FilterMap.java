package jeus.servlet.filter;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import javax.servlet.DispatcherType;

/**
 * A filter mapping: a filter applied to a URL pattern or a servlet name, for some dispatcher
 * types. A mapping without dispatcher types applies to REQUEST only.
 */
public class FilterMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filterName;
	private String servletName;
	private String urlPattern;
	private final Set<DispatcherType> dispatcherTypes = EnumSet.noneOf(DispatcherType.class);

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getServletName() {
		return servletName;
	}

	public void setServletName(String servletName) {
		this.servletName = servletName;
	}

	public String getURLPattern() {
		return urlPattern;
	}

	public void setURLPattern(String urlPattern) {
		this.urlPattern = urlPattern;
	}

	/**
	 * @param dispatcherType a dispatcher element of web.xml: REQUEST, FORWARD, INCLUDE, ERROR or
	 *            ASYNC
	 */
	public void addDispatcherType(String dispatcherType) {
		dispatcherTypes.add(DispatcherType.valueOf(dispatcherType.trim()));
	}

	/**
	 * Adds a dispatcher type; the mapping keeps those set before.
	 */
	public void setDispatcherType(DispatcherType dispatcherType) {
		dispatcherTypes.add(dispatcherType);
	}

	public boolean appliesTo(DispatcherType dispatcherType) {
		if (dispatcherTypes.isEmpty()) {
			return dispatcherType == DispatcherType.REQUEST;
		}
		return dispatcherTypes.contains(dispatcherType);
	}

	/**
	 * Matches a context-relative path as the servlet specification says: exactly, by a
	 * "/prefix/*" (which also takes "/prefix"), or by a "*.extension" of the last segment.
	 */
	public boolean matchesPath(String path) {
		if (urlPattern == null || path == null) {
			return false;
		}
		if (urlPattern.equals("/*") || urlPattern.equals("/")) {
			return true;
		}
		if (urlPattern.equals(path)) {
			return true;
		}
		if (urlPattern.endsWith("/*")) {
			String prefix = urlPattern.substring(0, urlPattern.length() - 2);
			return path.equals(prefix) || path.startsWith(prefix + "/");
		}
		if (urlPattern.startsWith("*.")) {
			int slash = path.lastIndexOf('/');
			int dot = path.lastIndexOf('.');
			return dot > slash && path.substring(dot + 1).equals(urlPattern.substring(2));
		}
		return false;
	}

	public boolean matchesServletName(String name) {
		return servletName != null && (servletName.equals("*") || servletName.equals(name));
	}

	@Override
	public String toString() {
		return "FilterMap[filter=" + filterName + ", url-pattern=" + urlPattern + ", servlet-name=" + servletName
				+ ", dispatchers=" + dispatcherTypes + "]";
	}
}
