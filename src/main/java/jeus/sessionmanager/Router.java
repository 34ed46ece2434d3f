package jeus.sessionmanager;

/**
 * Routes the requests of a session to the server that holds it; a session configuration is
 * made with the router of its manager.
 */
public interface Router {
}
