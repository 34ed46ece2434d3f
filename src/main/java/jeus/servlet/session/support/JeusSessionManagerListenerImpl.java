package jeus.servlet.session.support;

import jeus.servlet.ServletLoggers;
import jeus.sessionmanager.SessionListener;
import jeus.sessionmanager.session.Session;
import jeus.util.logging.JeusLogger;

/**
 * The container's own listener of the sessions of every context, given to the session manager
 * with the application's listeners: it traces the life of the sessions.
 */
public class JeusSessionManagerListenerImpl implements SessionListener {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.session");
	private static final JeusSessionManagerListenerImpl INSTANCE = new JeusSessionManagerListenerImpl();

	private JeusSessionManagerListenerImpl() {
	}

	public static JeusSessionManagerListenerImpl getInstance() {
		return INSTANCE;
	}

	@Override
	public void notifySessionCreation(Session session) {
		if (logger.isLoggable(java.util.logging.Level.FINEST)) {
			logger.finest("session created : " + session.getId());
		}
	}

	@Override
	public void notifySessionDestruction(Session session) {
		if (logger.isLoggable(java.util.logging.Level.FINEST)) {
			logger.finest("session destroyed : " + session.getId());
		}
	}
}
