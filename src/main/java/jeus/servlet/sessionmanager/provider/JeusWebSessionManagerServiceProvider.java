/*
 * Supplies the web engine with the session layer it asks for: a StickySessionRouter for session
 * ids, a session manager factory, and a JeusWebSessionConfig built around the router, context and
 * listeners the engine passes in.
 */
package jeus.servlet.sessionmanager.provider;

import java.util.EventListener;
import java.util.List;

import jeus.servlet.engine.Context;
import jeus.spi.servlet.sessionmanager.WebSessionManagerServiceProvider;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;

/**
 * The session manager provider the web engine uses when no other is installed.
 */
public class JeusWebSessionManagerServiceProvider implements WebSessionManagerServiceProvider {

	@Override
	public Router createStickySessionRouter(boolean sticky, String routingName) {
		return new StickySessionRouter(sticky, routingName);
	}

	@Override
	public WebSessionManagerFactory createSessionManagerFactory() {
		// Each call makes a new factory, but the factories keep their managers in static maps, so
		// every factory hands out the same manager for a name.
		return new JeusWebSessionManagerFactory();
	}

	@Override
	public SessionConfig createSessionConfig(Router router, Context context, List<EventListener> listeners) {
		return new JeusWebSessionConfig(router, context, listeners);
	}
}
