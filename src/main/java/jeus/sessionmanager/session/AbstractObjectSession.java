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

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
		setNeedUpdate(true);
	}

	@Override
	public void destroy() {
		object = null;
		super.destroy();
	}
}
