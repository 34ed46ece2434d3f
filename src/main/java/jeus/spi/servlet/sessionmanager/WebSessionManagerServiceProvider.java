package jeus.spi.servlet.sessionmanager;

import java.util.EventListener;
import java.util.List;

import jeus.servlet.engine.Context;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;

/**
 * A provider of web session managers, found through java.util.ServiceLoader
 * (META-INF/services/jeus.spi.servlet.sessionmanager.WebSessionManagerServiceProvider).
 */
public interface WebSessionManagerServiceProvider {

	/**
	 * @param sticky whether session ids carry the routing name of the server that made them
	 * @param routingName the routing name of this server, "domain/server"
	 */
	Router createStickySessionRouter(boolean sticky, String routingName);

	WebSessionManagerFactory createSessionManagerFactory();

	/**
	 * @param listeners the session listeners of the context, and the container's own
	 */
	SessionConfig createSessionConfig(Router router, Context context, List<EventListener> listeners);
}
