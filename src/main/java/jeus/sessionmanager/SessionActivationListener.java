package jeus.sessionmanager;

import jeus.sessionmanager.session.Session;

/**
 * Told when a session has been activated and when it is about to be passivated.
 */
public interface SessionActivationListener {

	void notifySessionActivation(Session session);

	void notifySessionPassivation(Session session);
}
