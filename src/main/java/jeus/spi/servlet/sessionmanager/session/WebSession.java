package jeus.spi.servlet.sessionmanager.session;

import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

/**
 * An HTTP session as the web engine sees it: a session of the session manager that a request
 * accesses and ends accessing.
 */
public interface WebSession extends jeus.sessionmanager.session.WebSession {

	/**
	 * A request starts using the session.
	 */
	void access();

	/**
	 * The request that accessed the session is done with it.
	 */
	void endAccess();

	/**
	 * Binds the session to the servlet context of the configuration (a shared session is bound
	 * to the context that uses it).
	 */
	void initServletContext(SessionConfig sessionConfig);

	/**
	 * @return whether the session is still valid
	 */
	boolean validate();
}
