package jeus.spi.servlet.sessionmanager.session.config.router;

/**
 * Routes the requests of a session to the server that holds it: the session id carries the
 * routing name of that server.
 */
public interface Router extends jeus.sessionmanager.Router {

	/**
	 * @return the routing name in the form it takes in session ids
	 */
	String encodeSticky(String routingName);

	/**
	 * @return the id the session takes on this server when the requested id routes to another
	 *         server, or null when it already routes here
	 */
	String rerouteCookie(String requestedSessionId);
}
