package jeus.sessionmanager;

import jeus.sessionmanager.session.Session;

/**
 * Told when a session has been created and when it is about to be destroyed.
 */
public interface SessionListener {

	void notifySessionCreation(Session session);

	void notifySessionDestruction(Session session);
}
