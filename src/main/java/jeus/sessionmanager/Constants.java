package jeus.sessionmanager;

import javax.servlet.ServletContext;

import jeus.util.logging.JeusLogger;

/**
 * Constants of the session manager.
 */
public final class Constants {

	/**
	 * The configuration of a web session made with a configuration that is not a web one: no
	 * servlet context and no listeners.
	 */
	public static final WebSessionConfig DUMMY_WEB_SESSION_CONFIG = new WebSessionConfig() {
		public ServletContext getServletContext() {
			return null;
		}

		public SessionListener getPostCreationListenerSupport() {
			return null;
		}

		public SessionListener getPreDestructionListenerSupport() {
			return null;
		}

		public SessionActivationListener getPostActivationListenerSupport() {
			return null;
		}

		public SessionActivationListener getPrePassivationListenerSupport() {
			return null;
		}

		public SessionAttributeListener getAttributeListenerSupport() {
			return null;
		}
	};

	public static final JeusLogger DISTRIBUTED_SESSION_LOGGER = (JeusLogger) JeusLogger.getLogger("jeus.session.distributed");

	private Constants() {
	}
}
