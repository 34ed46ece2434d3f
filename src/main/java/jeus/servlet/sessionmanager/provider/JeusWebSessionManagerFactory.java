package jeus.servlet.sessionmanager.provider;

import java.util.HashMap;
import java.util.Map;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.util.message.JeusMessageBundles;

/**
 * Keeps the session managers of this server by name. A name asked for again (a shared session)
 * gets the same manager, which ends when every context that asked for it has let it go. This
 * provider has the standalone manager only.
 */
public class JeusWebSessionManagerFactory implements WebSessionManagerFactory {

	private static final Map<String, Entry> managers = new HashMap<String, Entry>();

	private static final class Entry {
		final StandaloneWebSessionManager manager;
		int users;

		Entry(StandaloneWebSessionManager manager) {
			this.manager = manager;
		}
	}

	@Override
	public WebSessionManager createWebSessionManager(String name, SessionConfig sessionConfig, SessionManagerType type) {
		if (type != SessionManagerType.STAND_ALONE) {
			throw new UnsupportedOperationException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3993, type,
					JeusWebSessionManagerServiceProvider.class.getName()));
		}
		synchronized (managers) {
			Entry entry = managers.get(name);
			if (entry == null) {
				entry = new Entry(new StandaloneWebSessionManager(name, sessionConfig));
				managers.put(name, entry);
			}
			entry.users++;
			return entry.manager;
		}
	}

	@Override
	public boolean destroySessionManager(String name) {
		StandaloneWebSessionManager manager;
		synchronized (managers) {
			Entry entry = managers.get(name);
			if (entry == null) {
				return false;
			}
			if (--entry.users > 0) {
				return false;
			}
			managers.remove(name);
			manager = entry.manager;
		}
		manager.destroy();
		return true;
	}
}
