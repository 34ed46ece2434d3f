package jeus.servlet.filter;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.ServletManager;

/**
 * Builds the filter chain of a dispatch from the filter mappings of the context: first the
 * mappings whose URL pattern matches the path, then those naming the servlet, each in mapping
 * order, taking only those for the dispatcher type of the dispatch.
 */
public class FilterFactory {
	private static final String DISPATCHER_TYPE_ATTR = "jeus.servlet.filter.DISPATCHER_TYPE";
	private static final String DISPATCHER_REQUEST_PATH_ATTR = "jeus.servlet.filter.DISPATCHER_REQUEST_PATH";

	private static final FilterFactory INSTANCE = new FilterFactory();

	private FilterFactory() {
	}

	public static FilterFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the chain, or null when no filter applies
	 */
	public FilterChainImpl createFilterChain(ExecutionWrapper wrapper, ServletRequest request) {
		ServletManager servletManager = wrapper.getServletManager();
		if (servletManager == null) {
			return null;
		}
		DispatcherType dispatcherType = getDispatcherType(request);
		String path = getRequestPath(request);
		List<FilterConfigImpl> filters = new ArrayList<FilterConfigImpl>();
		for (String filterName : getMatchedFilterNames(servletManager, path, wrapper.getName(), dispatcherType)) {
			FilterConfigImpl filterConfig = servletManager.findFilterConfig(filterName);
			if (filterConfig != null) {
				filters.add(filterConfig);
			}
		}
		if (filters.isEmpty()) {
			return null;
		}
		return new FilterChainImpl(filters, wrapper);
	}

	/**
	 * @return the names of the filters a request for the path passes before the servlet
	 */
	public List<String> getRequestFilterFlow(String path, ExecutionWrapper wrapper) {
		ServletManager servletManager = wrapper.getServletManager();
		if (servletManager == null) {
			return new ArrayList<String>();
		}
		return getMatchedFilterNames(servletManager, path, wrapper.getName(), DispatcherType.REQUEST);
	}

	private List<String> getMatchedFilterNames(ServletManager servletManager, String path, String servletName,
			DispatcherType dispatcherType) {
		List<FilterMap> filterMaps = servletManager.getFilterMaps();
		List<String> names = new ArrayList<String>();
		for (FilterMap filterMap : filterMaps) {
			if (filterMap.appliesTo(dispatcherType) && filterMap.matchesPath(path)) {
				names.add(filterMap.getFilterName());
			}
		}
		for (FilterMap filterMap : filterMaps) {
			if (filterMap.appliesTo(dispatcherType) && filterMap.matchesServletName(servletName)) {
				names.add(filterMap.getFilterName());
			}
		}
		return names;
	}

	private static DispatcherType getDispatcherType(ServletRequest request) {
		Object type = request.getAttribute(DISPATCHER_TYPE_ATTR);
		if (type instanceof DispatcherType) {
			return (DispatcherType) type;
		}
		return DispatcherType.REQUEST;
	}

	private static String getRequestPath(ServletRequest request) {
		Object path = request.getAttribute(DISPATCHER_REQUEST_PATH_ATTR);
		if (path != null) {
			return path.toString();
		}
		if (request instanceof HttpServletRequest) {
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			String servletPath = httpRequest.getServletPath();
			String pathInfo = httpRequest.getPathInfo();
			if (servletPath == null) {
				servletPath = "";
			}
			return (pathInfo == null) ? servletPath : servletPath + pathInfo;
		}
		return null;
	}
}
