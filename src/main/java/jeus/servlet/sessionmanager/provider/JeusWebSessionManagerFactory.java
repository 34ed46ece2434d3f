package jeus.servlet.sessionmanager.provider;

import java.util.HashMap;
import java.util.Map;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.sessionmanager.distributed.DistributedManagerConfig;
import jeus.sessionmanager.distributed.DistributedSessionManager;
import jeus.sessionmanager.distributed.network.SCTransceiverFactory;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.util.message.JeusMessageBundles;

/**
 * Keeps the session managers of this server by name. A name asked for again (a shared session)
 * gets the same manager, which ends when every context that asked for it has let it go. The
 * distributed manager of this server backs its sessions up through the server's transceiver; the
 * SPI configuration names no backup server, so it keeps the backups other servers send it.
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

	// the transceiver all distributed managers of this server share
	private static final String TRANSCEIVER_SCOPE = "server";

	private static final Map<String, DistributedEntry> distributedManagers = new HashMap<String, DistributedEntry>();

	private static final class DistributedEntry {
		final DistributedSessionManager manager;
		int users;

		DistributedEntry(DistributedSessionManager manager) {
			this.manager = manager;
		}
	}

	@Override
	public WebSessionManager createWebSessionManager(String name, SessionConfig sessionConfig, SessionManagerType type) {
		if (type == SessionManagerType.DISTRIBUTED) {
			return createDistributedSessionManager(name, sessionConfig);
		}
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

	private static WebSessionManager createDistributedSessionManager(String name, SessionConfig sessionConfig) {
		synchronized (distributedManagers) {
			DistributedEntry entry = distributedManagers.get(name);
			if (entry == null) {
				DistributedManagerConfig config = new DistributedManagerConfig(1, 20, 60000L, 5000L, 20000L, true, null);
				entry = new DistributedEntry(new DistributedSessionManager(name, sessionConfig, config,
						SCTransceiverFactory.createSCTransceiver(TRANSCEIVER_SCOPE, config)));
				distributedManagers.put(name, entry);
			}
			entry.users++;
			return entry.manager;
		}
	}

	@Override
	public boolean destroySessionManager(String name) {
		DistributedSessionManager distributed = null;
		synchronized (distributedManagers) {
			DistributedEntry entry = distributedManagers.get(name);
			if (entry != null) {
				if (--entry.users > 0) {
					return false;
				}
				distributedManagers.remove(name);
				distributed = entry.manager;
			}
		}
		if (distributed != null) {
			distributed.destroy();
			SCTransceiverFactory.destroySCTransceiver(TRANSCEIVER_SCOPE);
			return true;
		}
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
