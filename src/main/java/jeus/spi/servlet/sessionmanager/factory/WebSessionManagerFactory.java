package jeus.spi.servlet.sessionmanager.factory;

import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

/**
 * Makes the session managers and keeps them by name: contexts that ask for the same name (a
 * shared session) get the same manager, which ends when the last of them lets it go.
 */
public interface WebSessionManagerFactory {

	enum SessionManagerType {
		STAND_ALONE, DISTRIBUTED
	}

	WebSessionManager createWebSessionManager(String name, SessionConfig sessionConfig, SessionManagerType type);

	/**
	 * Lets a user of the named manager go.
	 *
	 * @return whether the manager ended because nobody uses it any more
	 */
	boolean destroySessionManager(String name);
}
