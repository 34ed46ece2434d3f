package jeus.servlet.security;

import jeus.servlet.engine.HttpServletRequestImpl;

/**
 * The redirect-strategy-ref of jeus-web-dd.xml: an application's class that decides where
 * sendRedirect sends the client, for example to an address its proxy knows.
 */
public interface RedirectStrategy {

	/**
	 * @param location the location the application asked for
	 * @return the location the response redirects to
	 */
	String makeRedirectURL(HttpServletRequestImpl request, String location);
}
