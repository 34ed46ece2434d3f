package jeus.servlet.jsp;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.loader.JspReloader;

/**
 * The servlet of one JSP page. Its instance is the compiled page; when the page changes, the
 * instance is dropped and the next request compiles and loads the page again. Each request
 * marks the page as used, so the engine can drop pages nobody asked for when too many are loaded.
 */
public class JspServletWrapper extends ServletWrapper {
	private volatile int usedFlag;

	public JspServletWrapper(ServletManager servletManager, ServletConfigImpl servletConfig, JspReloader reloader) {
		super(servletManager, servletConfig, reloader);
	}

	public JspReloader getJspReloader() {
		return (JspReloader) reloader;
	}

	@Override
	protected Servlet createServletInstance() throws Throwable {
		return getJspReloader().loadServlet();
	}

	@Override
	public void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		usedFlag = servletManager.getContext().getVirtualHost().getContainerManager().getCurrentUsedFlag();
		super.executeServlet(request, response);
	}

	/**
	 * @return the mark of the engine's current round when the page was last used
	 */
	public int getUsedFlag() {
		return usedFlag;
	}

	/**
	 * Drops the loaded page when the page or a file it includes changed.
	 */
	public void checkModified() {
		if (getJspReloader().isModified()) {
			destroyServlet();
		}
	}
}
