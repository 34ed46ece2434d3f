package jeus.sessionmanager;

/**
 * Told when the id of a session has changed; param is the event, previousId the old id.
 */
public interface SessionIdListener {

	void notifySessionIdChanged(Object param, String previousId);
}
