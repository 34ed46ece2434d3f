package jeus.sessionmanager;

/**
 * Told about the attributes added to, replaced in and removed from a session; the parameter is
 * the event of the change.
 */
public interface SessionAttributeListener {

	void notifyAttibuteAddition(Object param);

	void notifyAttibuteReplacement(Object param);

	void notifyAttibuteRemoval(Object param);
}
