package jeus.servlet.servlets;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Stands in for a servlet (or context) that is unavailable, for example while it is reloaded or
 * after its initialization failed: every request gets 503 (Service Unavailable).
 */
public class UnavailableServlet extends GenericServlet {
	private static final long serialVersionUID = 70L;

	/** seconds a client is told to wait before it tries again */
	private static final int RETRY_AFTER = Integer.getInteger("jeus.servlet.unavailable.retryAfter", 0);

	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		if (response instanceof HttpServletResponse) {
			HttpServletResponse httpResponse = (HttpServletResponse) response;
			if (RETRY_AFTER > 0) {
				httpResponse.setHeader("Retry-After", String.valueOf(RETRY_AFTER));
			}
			httpResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "The service is unavailable.");
		} else {
			throw new ServletException("The service is unavailable.");
		}
	}

	@Override
	public String getServletInfo() {
		return "Answers the requests of an unavailable servlet";
	}
}
