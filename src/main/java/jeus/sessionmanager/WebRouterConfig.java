package jeus.sessionmanager;

import javax.servlet.http.HttpServletRequest;

/**
 * How the id of an HTTP session travels for a request: the session cookie and the URL
 * parameter.
 */
public interface WebRouterConfig {

	String getSessionCookieName(HttpServletRequest request);

	String getSessionUrlParamName(HttpServletRequest request);

	String getSessionCookiePath(HttpServletRequest request);

	String getSessionCookieDomain(HttpServletRequest request);

	int getSessionCookieVersion(HttpServletRequest request);

	int getSessionCookieMaxAge(HttpServletRequest request);

	boolean isSessionCookieSecure(HttpServletRequest request);

	boolean isSessionCookieHttpOnly(HttpServletRequest request);
}
