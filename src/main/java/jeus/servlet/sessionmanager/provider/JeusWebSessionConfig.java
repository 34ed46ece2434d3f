package jeus.servlet.sessionmanager.provider;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import jeus.servlet.engine.Context;
import jeus.servlet.session.WebSessionConfigImpl;
import jeus.sessionmanager.SessionListener;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;

/**
 * The session configuration of a context: the web one (cookie settings and HTTP listeners of the
 * current context), with the router of the ids, the manager the context uses, and the container's
 * own session listeners among the given ones.
 */
public class JeusWebSessionConfig extends WebSessionConfigImpl implements SessionConfig {
	private final Context context;
	private final List<SessionListener> containerListeners = new ArrayList<SessionListener>();
	private volatile WebSessionManager webSessionManager;

	public JeusWebSessionConfig(Router router, Context context, List<EventListener> listeners) {
		super(router);
		this.context = context;
		if (listeners != null) {
			for (Object listener : listeners) {
				if (listener instanceof SessionListener) {
					containerListeners.add((SessionListener) listener);
				}
			}
		}
	}

	@Override
	public Router getRouter() {
		return (Router) super.getRouter();
	}

	@Override
	public void setWebSessionManager(WebSessionManager webSessionManager) {
		this.webSessionManager = webSessionManager;
	}

	public WebSessionManager getWebSessionManager() {
		return webSessionManager;
	}

	/**
	 * @return the context the configuration was made for
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @return the container's own session listeners
	 */
	List<SessionListener> getContainerListeners() {
		return containerListeners;
	}
}
