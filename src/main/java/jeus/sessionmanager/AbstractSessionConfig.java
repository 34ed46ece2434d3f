package jeus.sessionmanager;

/**
 * The base of session configurations: it keeps the router of the sessions.
 */
public abstract class AbstractSessionConfig implements SessionConfig {

	private final Router sessionRouter;

	protected AbstractSessionConfig(Router sessionRouter) {
		this.sessionRouter = sessionRouter;
	}

	public Router getRouter() {
		return sessionRouter;
	}
}
