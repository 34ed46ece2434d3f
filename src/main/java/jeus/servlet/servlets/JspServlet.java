package jeus.servlet.servlets;

import java.io.IOException;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.engine.WebEngineFileNotFoundException;
import jeus.servlet.filter.FilterChainImpl;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.util.StringUtil;

/**
 * The target of the JSP mappings of a context (*.jsp, *.jspx and the jsp-property-group
 * patterns). It finds the page a request names and runs the page's servlet, which the context's
 * JSP engine translates and compiles on first use and again when the page changes. Each page
 * gets its own servlet, registered under the page's path.
 */
public class JspServlet implements ExecutionWrapper {
	private static final FilterFactory FILTER_FACTORY = FilterFactory.getInstance();

	private final Context context;
	private final ServletManager servletManager;
	/** mapped by a path prefix ("/x/*"), so the page is the servlet path with the path info */
	private final boolean prefixMapping;
	private final Map<String, String> initParams;
	private volatile boolean asyncSupported;

	public JspServlet(Context context, ServletManager servletManager) {
		this(context, servletManager, false, null);
	}

	/**
	 * @param initParams the init parameters of the pages' servlets, or null
	 */
	public JspServlet(Context context, ServletManager servletManager, boolean prefixMapping, Map<String, String> initParams) {
		this.context = context;
		this.servletManager = servletManager;
		this.prefixMapping = prefixMapping;
		this.initParams = initParams;
	}

	public void setAsyncSupported(boolean asyncSupported) {
		this.asyncSupported = asyncSupported;
	}

	@Override
	public String getName() {
		return JspServlet.class.getName();
	}

	@Override
	public String getClassName() {
		return JspServlet.class.getName();
	}

	@Override
	public boolean isResourceServlet() {
		return false;
	}

	@Override
	public void execute(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// A null chain means no filter applies, so the page runs directly.
		FilterChainImpl filterChain = FILTER_FACTORY.createFilterChain(this, request);
		if (filterChain != null) {
			filterChain.doFilter(request, response);
		} else {
			executeServlet(request, response);
		}
	}

	@Override
	public void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		String jspUri = getJspUri(httpRequest);

		// direct requests for WEB-INF are refused when the request is mapped; pages there are
		// reached by forward and include
		if (context.getRealPathInternal(jspUri, true, null) == null) {
			throw new WebEngineFileNotFoundException(httpRequest.getRequestURI());
		}

		getPageServlet(jspUri).executeServlet(request, response);
	}

	/**
	 * The path of the page: the servlet path (with the path info for a prefix mapping), or those
	 * of the include.
	 */
	private String getJspUri(HttpServletRequest request) {
		String servletPath;
		String pathInfo;
		if (request.getAttribute(RequestDispatcher.INCLUDE_REQUEST_URI) != null) {
			servletPath = (String) request.getAttribute(RequestDispatcher.INCLUDE_SERVLET_PATH);
			pathInfo = (String) request.getAttribute(RequestDispatcher.INCLUDE_PATH_INFO);
		} else {
			servletPath = request.getServletPath();
			pathInfo = request.getPathInfo();
		}

		String jspUri = (servletPath == null) ? "" : servletPath;
		if ((prefixMapping || jspUri.isEmpty()) && pathInfo != null) {
			jspUri = jspUri + pathInfo;
		}
		if (servletManager.getJspEngine().getJspConfig().isFilenameCaseIgnored()) {
			jspUri = StringUtil.toLowerCase(jspUri);
		}
		return jspUri;
	}

	/**
	 * The servlet of the page, registered on first use under the page's path.
	 */
	private ServletWrapper getPageServlet(String jspUri) throws IOException {
		ServletWrapper wrapper = servletManager.getServletByName(jspUri);
		if (wrapper == null) {
			ServletConfigImpl config = servletManager.createJspServletConfig(jspUri, jspUri, initParams, null, false);
			config.setAsyncSupported(asyncSupported);
			wrapper = servletManager.addJsp(config, false);
		}
		return wrapper;
	}

	@Override
	public boolean isMandatory(HttpServletRequest request) {
		return WebModuleSecurityUtil.isMandatory(getSecurityPolicyID(), request);
	}

	@Override
	public ServletManager getServletManager() {
		return servletManager;
	}

	@Override
	public void updateUnsuccessfulRequestStatistic() {
	}

	@Override
	public void updateSuccessfulRequestStatistic(long processingTime) {
	}

	@Override
	public boolean isAsyncSupported() {
		return asyncSupported;
	}

	@Override
	public String getSecurityDomain() {
		return context.getSecurityDomain();
	}

	@Override
	public String getSecurityPolicyID() {
		return context.getPolicyID();
	}

	@Override
	public LoginConfig getLoginConfig() {
		return context.getWebAppDesc().getLoginConfig();
	}
}
