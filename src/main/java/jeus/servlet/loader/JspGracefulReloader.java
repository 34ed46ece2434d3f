package jeus.servlet.loader;

import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.jsp.JspEngine;

/**
 * The reloader of a page under graceful JSP reloading: a changed page is compiled by the
 * context's JSP monitor in the background, not by a request.
 */
public class JspGracefulReloader extends JspReloader {

	public JspGracefulReloader(ContextLoader contextLoader, String jspUri, ServletConfigImpl servletConfig, JspEngine jspEngine) {
		super(contextLoader, jspUri, servletConfig, jspEngine);
	}

	/**
	 * @return whether the page had changed and is compiled anew
	 */
	public boolean recompileIfModified() throws Exception {
		if (!isModified()) {
			return false;
		}
		compile();
		return true;
	}
}
