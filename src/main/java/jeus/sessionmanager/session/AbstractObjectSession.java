/*
 * Adds one held object to the base session and drops that reference when the session is destroyed.
 */
package jeus.sessionmanager.session;

import jeus.sessionmanager.SessionConfig;

/**
 * A session that holds one object.
 */
public abstract class AbstractObjectSession extends AbstractSession {

	protected Object object;

	protected AbstractObjectSession(SessionConfig config) {
		super(config);
	}

	@Override
	public void destroy() {
		object = null;
		super.destroy();
	}
}
