package jeus.servlet.servlets;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Stands in for a servlet an administrator suspended: every request gets 503 (Service
 * Unavailable) until the servlet is resumed.
 */
public class SuspendServlet extends GenericServlet {
	private static final long serialVersionUID = 70L;

	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		if (response instanceof HttpServletResponse) {
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE,
					"The servlet is suspended.");
		} else {
			throw new ServletException("The servlet is suspended.");
		}
	}

	@Override
	public String getServletInfo() {
		return "Answers the requests of a suspended servlet";
	}
}
