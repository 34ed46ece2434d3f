package jeus.spi.servlet.sessionmanager.session.config;

import jeus.sessionmanager.WebSessionConfig;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;

/**
 * The session configuration of a context: its servlet context, its listeners and the router of
 * its session ids.
 */
public interface SessionConfig extends WebSessionConfig {

	Router getRouter();

	void setWebSessionManager(WebSessionManager webSessionManager);
}
