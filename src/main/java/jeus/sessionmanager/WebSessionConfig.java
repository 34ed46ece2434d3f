package jeus.sessionmanager;

import javax.servlet.ServletContext;

/**
 * The configuration of HTTP sessions: also the servlet context they belong to.
 */
public interface WebSessionConfig extends SessionConfig {

	ServletContext getServletContext();
}
