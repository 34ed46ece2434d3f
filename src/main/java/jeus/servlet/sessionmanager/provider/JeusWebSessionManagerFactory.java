package jeus.servlet.sessionmanager.provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.sessionmanager.distributed.DistributedManagerConfig;
import jeus.sessionmanager.distributed.DistributedSessionManager;
import jeus.sessionmanager.distributed.network.SCTransceiverFactory;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.util.message.JeusMessageBundles;
import jeus.util.server.JeusEnvironment;

/**
 * Keeps the session managers of this server by name. A name asked for again (a shared session)
 * gets the same manager, which ends when every context that asked for it has let it go. The
 * distributed manager of this server backs its sessions up through the server's transceiver on the
 * server that follows this one in its cluster (the first follows the last), and keeps the backups
 * other servers send it.
 */
public class JeusWebSessionManagerFactory implements WebSessionManagerFactory {

	private static final Map<String, Entry<StandaloneWebSessionManager>> managers =
			new HashMap<String, Entry<StandaloneWebSessionManager>>();

	private static final class Entry<M> {
		final M manager;
		int users;

		Entry(M manager) {
			this.manager = manager;
		}
	}

	// the transceiver all distributed managers of this server share
	private static final String TRANSCEIVER_SCOPE = "server";

	private static final Map<String, Entry<DistributedSessionManager>> distributedManagers =
			new HashMap<String, Entry<DistributedSessionManager>>();

	@Override
	public WebSessionManager createWebSessionManager(String name, SessionConfig sessionConfig, SessionManagerType type) {
		if (type == SessionManagerType.DISTRIBUTED) {
			return createDistributedSessionManager(name, sessionConfig);
		}
		if (type != SessionManagerType.STAND_ALONE) {
			throw new UnsupportedOperationException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3993, type,
					JeusWebSessionManagerServiceProvider.class.getName()));
		}
		return acquire(managers, name, () -> new StandaloneWebSessionManager(name, sessionConfig));
	}

	private static WebSessionManager createDistributedSessionManager(String name, SessionConfig sessionConfig) {
		return acquire(distributedManagers, name, () -> {
			DistributedManagerConfig config = new DistributedManagerConfig(1, 20, 60000L, 5000L, 20000L, true,
					backupServer());
			return new DistributedSessionManager(name, sessionConfig, config,
					SCTransceiverFactory.createSCTransceiver(TRANSCEIVER_SCOPE, config));
		});
	}

	/**
	 * The session transceiver (SCTransceiverFactory) of the server after this one in its cluster's server
	 * list; null outside a server's domain or when no other server is in its cluster.
	 */
	private static SocketID backupServer() {
		JEUSDomainDescriptor domain = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
		if (domain == null) {
			return null;
		}
		String server = JeusEnvironment.getCurrentServerName();
		List<String> servers = domain.getServerNamesFromClusterName(domain.getClusterNameOf(server));
		if (servers.size() < 2) {
			return null;
		}
		JEUSServerDescriptor backup = domain.getServerDescriptor(servers.get((servers.indexOf(server) + 1) % servers.size()));
		return new NodeInfo(backup.getListenAddress(), backup.getListenPort(), String.valueOf(backup.getListenPort() + SCTransceiverFactory.PORT_OFFSET));
	}

	/**
	 * The manager kept under the name, made first if there is none, with one more user.
	 */
	private static <M> M acquire(Map<String, Entry<M>> kept, String name, Supplier<M> create) {
		synchronized (kept) {
			Entry<M> entry = kept.get(name);
			if (entry == null) {
				entry = new Entry<M>(create.get());
				kept.put(name, entry);
			}
			entry.users++;
			return entry.manager;
		}
	}

	@Override
	public boolean destroySessionManager(String name) {
		DistributedSessionManager distributed = null;
		synchronized (distributedManagers) {
			Entry<DistributedSessionManager> entry = distributedManagers.get(name);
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
			Entry<StandaloneWebSessionManager> entry = managers.get(name);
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
