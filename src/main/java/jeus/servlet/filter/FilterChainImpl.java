package jeus.servlet.filter;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jeus.servlet.engine.ExecutionWrapper;
import jeus.util.ExecutionContext;

/**
 * The filters that apply to one dispatch, in order, followed by the servlet. A filter that does
 * not support asynchronous requests turns them off for the rest of the dispatch.
 */
public class FilterChainImpl implements FilterChain {
	private static final String ASYNC_SUPPORTED_KEY = "jeus.servlet.async.supported";

	private final List<FilterConfigImpl> filters;
	private final ExecutionWrapper wrapper;
	private int position;

	public FilterChainImpl(List<FilterConfigImpl> filters, ExecutionWrapper wrapper) {
		this.filters = filters;
		this.wrapper = wrapper;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
		if (position < filters.size()) {
			FilterConfigImpl filterConfig = filters.get(position++);
			Filter filter = filterConfig.getFilter();
			if (!filterConfig.getFilterDef().isAsyncSupported()) {
				ExecutionContext.getExecutionContext().put(ASYNC_SUPPORTED_KEY, Boolean.FALSE);
			}
			filter.doFilter(request, response, this);
		} else {
			wrapper.executeServlet(request, response);
		}
	}
}
