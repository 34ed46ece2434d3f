package jeus.sessionmanager.distributed;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jeus.net.SocketID;
import jeus.servlet.sessionmanager.provider.StickySessionRouter;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.sessionmanager.Constants;
import jeus.sessionmanager.distributed.network.SCAddress;
import jeus.sessionmanager.distributed.network.SCConstants;
import jeus.sessionmanager.distributed.network.SCPacket;
import jeus.sessionmanager.distributed.network.SCSimplePacket;
import jeus.sessionmanager.distributed.network.SCTransceiver;
import jeus.sessionmanager.distributed.network.SessionManagerResurrectListener;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.spi.servlet.sessionmanager.session.config.router.Router;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * The session manager that keeps its sessions in the memory of this server and a copy of each on
 * a backup server, the manager of the same name behind the backup transceiver. A session is
 * copied when it is made and whenever it is updated, and taken out of the backup when it ends.
 * The copies other servers keep here become sessions of this manager when a request asks for
 * them. When the backup server connects (again), every session is copied to it.
 */
public class DistributedSessionManager implements WebSessionManager, SCConstants {
	private static final JeusLogger logger = Constants.DISTRIBUTED_SESSION_LOGGER;

	/** How often (ms) a lost backup server is tried again. */
	private static final long BACKUP_WATCH_PERIOD = 5000;

	private final ConcurrentHashMap<String, DistributedWebSession> sessions = new ConcurrentHashMap<String, DistributedWebSession>();
	// <key: session id, value: the session as its primary server wrote it>
	private final ConcurrentHashMap<String, byte[]> backups = new ConcurrentHashMap<String, byte[]>();
	private final SCTransceiver transceiver;
	private final SCAddress localId;
	private String name;
	private volatile SessionConfig sessionConfig;
	private volatile boolean shared;
	private volatile int maxInactiveInterval = Integer.MAX_VALUE;

	/**
	 * @param transceiver the transceiver this manager receives backups through and sends its own
	 */
	public DistributedSessionManager(String name, SessionConfig sessionConfig, DistributedManagerConfig config,
			SCTransceiver transceiver) {
		this.name = name;
		this.sessionConfig = sessionConfig;
		this.transceiver = transceiver;
		this.localId = new SCAddress(null, config.getBackupId());
	}

	public String getName() {
		return name;
	}

	public SCAddress getLocalId() {
		return localId;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setSessionConfig(SessionConfig sessionConfig) {
		this.sessionConfig = sessionConfig;
	}

	@Override
	public SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	@Override
	public void setSharedSessionManager(boolean shared) {
		this.shared = shared;
	}

	/**
	 * Starts the transceiver (once for all its managers), registers this manager with it and
	 * watches the backup server, so that a lost backup server is connected again.
	 */
	@Override
	public void start() {
		try {
			transceiver.start();
		} catch (Exception e) {
			throw new IllegalStateException("failed to start the transceiver of the session manager " + name, e);
		}
		transceiver.registerSessionManager(this);
		SCAddress backup = localId.getBackupAddress();
		if (backup != null) {
			transceiver.registerServerForChecking(backup.getSocketId(), new SessionManagerResurrectListener(),
					BACKUP_WATCH_PERIOD);
		}
	}

	/**
	 * Leaves the transceiver. The sessions live on in the backup server.
	 */
	public void destroy() {
		SCAddress backup = localId.getBackupAddress();
		if (backup != null) {
			transceiver.unregisterServerForChecking(backup.getSocketId());
		}
		transceiver.unregisterSessionManager(this);
		sessions.clear();
		backups.clear();
	}

	@Override
	public WebSession createSession() {
		return register(newId(null, 0));
	}

	@Override
	public WebSession createIndexedSession(int position, String applicationIndex) {
		return register(newId(applicationIndex, position));
	}

	private DistributedWebSession register(String id) {
		SessionConfig config = sessionConfig;
		DistributedWebSession session = new DistributedWebSession(config, this, id);
		if (maxInactiveInterval != Integer.MAX_VALUE) {
			session.setMaxInactiveInterval(maxInactiveInterval);
		}
		sessions.put(id, session);
		if (config.getPostCreationListenerSupport() != null) {
			config.getPostCreationListenerSupport().notifySessionCreation(session);
		}
		backup(session);
		return session;
	}

	private String newId(String applicationIndex, int position) {
		for (;;) {
			String id = SecureSessionIdGenerator.generateId();
			if (applicationIndex != null) {
				int at = Math.max(0, Math.min(position, id.length()));
				id = id.substring(0, at) + applicationIndex + id.substring(at);
			}
			SessionConfig config = sessionConfig;
			if (config != null && config.getRouter() instanceof StickySessionRouter) {
				id = ((StickySessionRouter) config.getRouter()).attachRouting(id);
			}
			if (!sessions.containsKey(id) && !backups.containsKey(id)) {
				return id;
			}
		}
	}

	/**
	 * The session of this server, or the one whose backup this server keeps, which then becomes
	 * a session of this server under the id its router gives it here (and is backed up from here).
	 */
	@Override
	public WebSession getSession(String id) {
		if (id == null) {
			return null;
		}
		DistributedWebSession session = sessions.get(id);
		if (session == null) {
			session = takeOver(id);
		}
		if (session != null && session.isExpired()) {
			endSession(session);
			return null;
		}
		return session;
	}

	private synchronized DistributedWebSession takeOver(String id) {
		SessionConfig config = sessionConfig;
		Router router = (config == null) ? null : config.getRouter();
		String rerouted = (router == null) ? null : router.rerouteCookie(id);
		String ownId = (rerouted == null) ? id : rerouted;
		DistributedWebSession session = sessions.get(ownId);
		if (session != null) {
			return session;
		}
		byte[] data = backups.remove(id);
		if (data == null) {
			return null;
		}
		session = new DistributedWebSession(sessionConfig, this, ownId);
		try {
			session.readSession(data, 0, data.length);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7101_LEVEL))
				logger.log(JeusMessage_WebContainer7._7101_LEVEL, JeusMessage_WebContainer7._7101, e);
			return null;
		}
		sessions.put(ownId, session);
		backup(session);
		return session;
	}

	/**
	 * Copies the session to the backup server when it changed since the last copy, or always
	 * when forced.
	 */
	@Override
	public void updateSession(WebSession session, boolean force) {
		if (!(session instanceof DistributedWebSession) || session.isExpired()) {
			return;
		}
		DistributedWebSession distributed = (DistributedWebSession) session;
		if (force || distributed.isNeedUpdate()) {
			backup(distributed);
		}
	}

	@Override
	public String changeSessionId(WebSession session) {
		String oldId = session.getId();
		String newId = newId(null, 0);
		DistributedWebSession distributed = sessions.remove(oldId);
		session.changeSessionId(newId);
		if (distributed != null) {
			sessions.put(newId, distributed);
			removeFromBackup(oldId);
			backup(distributed);
		}
		return newId;
	}

	@Override
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	@Override
	public void setMaxInactiveInterval(int seconds) {
		this.maxInactiveInterval = seconds;
	}

	@Override
	public void scavenge(long timeStamp) {
		for (DistributedWebSession session : new ArrayList<DistributedWebSession>(sessions.values())) {
			if (!session.isInUse() && (session.isTimedOut(timeStamp) || session.isExpired())) {
				endSession(session);
			}
		}
	}

	/**
	 * Copies every live session to the backup server; with invalidate, ends them instead.
	 */
	@Override
	public void backupLocalSessions(boolean invalidate) {
		for (DistributedWebSession session : new ArrayList<DistributedWebSession>(sessions.values())) {
			if (invalidate) {
				endSession(session);
			} else if (!session.isExpired()) {
				backup(session);
			}
		}
	}

	/**
	 * Copies every session to the backup server, which has just connected; on a thread of its
	 * own, since the connection is not open until its acceptor returns.
	 */
	public void dumpBackup() {
		if (sessions.isEmpty()) {
			return;
		}
		if (logger.isLoggable(JeusMessage_WebContainer7._7102_LEVEL))
			logger.log(JeusMessage_WebContainer7._7102_LEVEL, JeusMessage_WebContainer7._7102, new Object[] { name,
					localId.getBackupAddress(), Integer.valueOf(sessions.size()) });
		Thread dump = new Thread("DistributedSessionBackupDump-" + name) {
			public void run() {
				backupLocalSessions(false);
			}
		};
		dump.setDaemon(true);
		dump.start();
	}

	/**
	 * Keeps the copy of a session another server sent.
	 */
	public void storeBackup(String id, byte[] data) {
		backups.put(id, data);
	}

	public void removeBackup(String id) {
		backups.remove(id);
	}

	void endSession(DistributedWebSession session) {
		sessions.remove(session.getId(), session);
		session.end();
		removeFromBackup(session.getId());
	}

	private void backup(DistributedWebSession session) {
		SCAddress backup = localId.getBackupAddress();
		if (backup == null) {
			return;
		}
		SessionByteArrayOutputStream out = new SessionByteArrayOutputStream();
		try {
			session.writeSession(out);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7044_LEVEL))
				logger.log(JeusMessage_WebContainer7._7044_LEVEL, JeusMessage_WebContainer7._7044, new Object[] { name, backup }, e);
			return;
		}
		session.setNeedUpdate(false);
		SCPacket packet = new SCSimplePacket();
		packet.header.setOpcode(BACKUP_SESSION);
		packet.addBodyString(name);
		packet.addBodyString(session.getId());
		packet.addBody(out.toByteArray());
		send(packet, backup.getSocketId());
	}

	private void removeFromBackup(String id) {
		SCAddress backup = localId.getBackupAddress();
		if (backup == null) {
			return;
		}
		SCPacket packet = new SCSimplePacket();
		packet.header.setOpcode(REMOVE_SESSION);
		packet.addBodyString(name);
		packet.addBodyString(id);
		send(packet, backup.getSocketId());
	}

	private void send(SCPacket packet, SocketID backupId) {
		if (transceiver.transceive(packet, backupId) == null) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7044_LEVEL))
				logger.log(JeusMessage_WebContainer7._7044_LEVEL, JeusMessage_WebContainer7._7044, new Object[] { name, backupId });
		}
	}

	@Override
	public int getActiveSessionCount() {
		return sessions.size();
	}

	@Override
	public int getAllSessionCount() {
		return sessions.size() + backups.size();
	}

	@Override
	public int getPassivatedSessionCount() {
		return 0;
	}

	@Override
	public String toString() {
		return "DistributedSessionManager[" + name + "]";
	}
}
