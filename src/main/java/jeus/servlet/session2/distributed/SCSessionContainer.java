/*
 * Keeps the HTTP sessions of a context group in the inherited sessions table and finds sessions
 * held by other nodes through a routing address carried in the session id. A lookup checks the
 * in-memory table first, then the passivated local store of BackupManager. If neither has the
 * session, it asks SCRemoteContainer for it at the backup address or at the address the session
 * migrated to, and copies any live result into the local table. init must run before the lookup,
 * migration and statistics methods, because it creates BackupManager, BackupStore and the remote
 * container. BackupStore holds copies that other nodes send here through addBackupSession.
 */
package jeus.servlet.session2.distributed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpSession;

import jeus.management.j2ee.servlet.SessionRouterMo;
import jeus.management.j2ee.servlet.SessionRouterStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.servlet.common.SessionInfo;
import jeus.servlet.common.SessionInfo3;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.P2PSessionServerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.session2.HttpSessionBase;
import jeus.servlet.session2.SessionContainer;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCConstants;
import jeus.servlet.session2.distributed.network.SCPacket;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.util.ErrorMsgManager;
import jeus.util.Runner;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.xml.binding.jeusDD.FileDbType;

public class SCSessionContainer extends SessionContainer {
    /**
     * Supplies the node name, port and backup name for localId, plus the sync mode, file DB
     * settings and backup configuration.
     */
    private P2PSessionServerDescriptor desc;
    /**
     * Null until init; getSessionInfo checks for that, while the other methods that use it assume
     * init has run.
     */
    private SCRemoteContainer remoteContainer;
    /**
     * Handles this node's own sessions: passivated local storage, backups sent to remote nodes and
     * dumps; null until init.
     */
    private BackupManager backupManager;
    /**
     * Holds sessions that other nodes backed up to this node (see addBackupSession); null until
     * init.
     */
    private BackupStore backupStore;

    /**
     * Routing identity of this node, with an id of the form engineName:nodeName:port (for example
     * "eng:node1:9000") and the descriptor's backup name; addresses parsed from session ids are
     * compared against it.
     */
    public final SCAddress localId;
    private SessionRouterMo srouterMo;

    public SCSessionContainer(ContextGroup cg, int intval, P2PSessionServerDescriptor desc) {
        super(cg, intval);
        this.desc = desc;
        localId = new SCAddress(cg.getContainerManager().SHORT_ENGINE_NAME + ":" + desc.getNodeName() + ":" + desc.getPort(),
                desc.getBackupName());
        if (logger.isLoggable(JeusMessage_WebContainer7._7056_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7056_LEVEL, JeusMessage_WebContainer7._7056, localId.getSessionRoutingId());
        }
    }

    /**
     * The license edition must be BASEPLUS or ENTERPRISE, otherwise startup fails. Both stores
     * recover before the remote service starts, since incoming requests such as migrate and
     * addBackupSession use them. The backup thread starts last.
     */
    public void init() throws StartingException {
        int edition = Runner.getLicenseEdition();
        if (edition != Runner.LIC_EDITION_BASEPLUS && edition != Runner.LIC_EDITION_ENTERPRISE) {
            throw new StartingException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7113));
        }

        // load backup
        backupManager = new BackupManager(desc, this);
        backupManager.recover();

        backupStore = new BackupStore(desc, this);
        backupStore.recover();

        // register remote container
        remoteContainer = new SCRemoteContainer(this, desc);
        // Each failure from startService, checked or unchecked, is wrapped the same way so callers
        // see only StartingException.
        try {
            remoteContainer.startService();
        } catch (IOException e) {
            throw new StartingException(e);
        } catch (InstanceAlreadyExistsException e) {
            throw new StartingException(e);
        } catch (Exception e) {
            throw new StartingException(e);
        }

        // start backup thread
        backupManager.startBackupThread();
    }

    public String getSessionRoutingId() {
        return localId.getSessionRoutingId();
    }

    public P2PSessionServerDescriptor getDescriptor() {
        return desc;
    }

    public SCRemoteContainer getRemoteContainer() {
        return remoteContainer;
    }

    /**
     * Resolves the node that owns a session id; an id without a routing part maps to localId, so
     * such sessions are always searched locally first.
     */
    private SCAddress checkSessionRoutingId(String sessionId) {
        SCAddress addr = SCAddress.getSCAddressFromSessionId(sessionId);
        if (addr == null) { // no routing id in the session id: treat as local
            return localId;
        }
        return addr;
    }

    /**
     * Given an id routed to this node but missing locally, the search moves to that node's backup
     * address. Given an id routed elsewhere, it goes straight to that remote address. A remote
     * session that is still live after activation is stored under the bare id, so later requests
     * are served locally.
     */
    public HttpSessionBase accessed(Context ctx, String idorg) {

        if (logger.isLoggable(JeusMessage_WebContainer7._7060_LEVEL))
            logger.log(JeusMessage_WebContainer7._7060_LEVEL, JeusMessage_WebContainer7._7060, idorg);

        // The bare id is the table key; the full idorg is kept for routing and log messages.
        String id = getJsessionid(idorg);

        SCAddress addr = checkSessionRoutingId(idorg);

        SCHttpSession httpSess = null;
        // local?
        if (localId.equals(addr)) {
            httpSess = getLocalSession(id, false);
            // if not found locally, the backup is the next candidate
            addr = addr.getBackupAddress();
        }

        if (httpSess != null) {
            // session is destroyed or not
            if (httpSess.accessed()) {
                httpSess.setContext(ctx);

                if (logger.isLoggable(JeusMessage_WebContainer7._7062_LEVEL))
                    logger.log(JeusMessage_WebContainer7._7062_LEVEL, JeusMessage_WebContainer7._7062, idorg);
                return httpSess.activateSession(ctx);
            } else {
                if (logger.isLoggable(JeusMessage_WebContainer7._7063_LEVEL))
                    logger.log(JeusMessage_WebContainer7._7063_LEVEL, JeusMessage_WebContainer7._7063, idorg);

                addr = httpSess.getMigratedDest();
                if (addr == null) {
                    // Destroyed and not migrated: the stale entry is dropped so later lookups do
                    // not find it again.
                    sessions.remove(id);
                    return null;
                } else {
                    if (logger.isLoggable(JeusMessage_WebContainer7._7064_LEVEL))
                        logger.log(JeusMessage_WebContainer7._7064_LEVEL, JeusMessage_WebContainer7._7064,
                                new String[] { idorg, addr.toString() });
                }
            }
        }

        // search remote
        if (null == addr) {
            return null;
        }
        if (logger.isLoggable(JeusMessage_WebContainer7._7061_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7061_LEVEL, JeusMessage_WebContainer7._7061,
                    new String[] { idorg, addr.toString() });
        }
        httpSess = remoteContainer.getRemoteSession(ctx, addr, id);
        if (httpSess == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7065_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7065_LEVEL, JeusMessage_WebContainer7._7065,
                        new String[] { idorg, addr.toString() });
            }
            return null;
        }
        // The session is activated before the liveness check, the reverse of the local path, where
        // accessed() comes first.
        httpSess = httpSess.activateSession(ctx);
        if (httpSess.accessed()) { // is not destroyed
            if (logger.isLoggable(JeusMessage_WebContainer7._7066_LEVEL))
                logger.log(JeusMessage_WebContainer7._7066_LEVEL, JeusMessage_WebContainer7._7066,
                        new String[] { idorg, addr.toString() });

            httpSess.setContext(ctx);
            // migrate session to me
            sessions.put(id, httpSess);
            return httpSess;
        } else {
            sessions.remove(id);
            if (logger.isLoggable(JeusMessage_WebContainer7._7067_LEVEL))
                logger.log(JeusMessage_WebContainer7._7067_LEVEL, JeusMessage_WebContainer7._7067,
                        new String[] { idorg, addr.toString() });
            return null;
        }
    }

    // getLocalSession, getBackupSession
    // return null if the session is not found

    public SCHttpSession getLocalSession(String id, boolean migrate) {
        SCHttpSession httpSess = null;
        synchronized (sessions) {
            if ((httpSess = (SCHttpSession) sessions.get(id)) == null) {
                // search passivate session
                httpSess = backupManager.getLocalStorageSession(id, migrate);
                if (httpSess != null) {
                    // move to memory
                    sessions.put(id, httpSess);
                }
            }
        }
        return httpSess;
    }

    public SCHttpSession getBackupSession(String id, boolean migrate) {
        return backupStore.getSession(id, migrate);
    }

    /* (non-Javadoc)
     * @see jeus.servlet.session2.SessionContainer#createSession(jeus.servlet.engine.Context, java.lang.String)
     */
    public HttpSessionBase createSession(Context ctx, String id) {
        HttpSessionBase session = null;

        if (id != null) {
            session = (HttpSessionBase) sessions.get(id);
            if (session == null) {
                // there is already a session id
                // but session not found
                // we need to create new session

                // re-created with session id clear
                id = null;
            }
        }

        if (id == null) {
            String sessionId = SecureSessionIdGenerator.generateId();

            // override session
            session = null;

            if (desc.isSessionSync()) {
                session = new SCHttpSessionSync(sessionId, ctx, this);
            } else {
                session = new SCHttpSessionNonsync(sessionId, ctx, this);
            }
            sessions.put(sessionId, session);
        }

        return session;
    }

    /**
     * Same local-then-backup-then-remote search as accessed, but without the accessed() liveness
     * check or the migration forwarding, and a remote hit is not put into the local table.
     */
    public HttpSession findSession(Context ctx, String idorg) {
        String id = getJsessionid(idorg);

        SCAddress addr = checkSessionRoutingId(idorg);

        // local?
        SCHttpSession httpSess = null;
        if (localId.equals(addr)) {
            // find local
            httpSess = getLocalSession(id, false);
            if (httpSess != null) {
                return httpSess.activateSession(ctx);
            }
            // not found locally, check backup candidate
            addr = addr.getBackupAddress();
        }

        // search remote
        httpSess = remoteContainer.findSession(ctx, addr, id);
        if (httpSess != null) {
            httpSess = httpSess.activateSession(ctx);
        }
        return httpSess;
    }

    /* (non-Javadoc)
     * @see jeus.servlet.session2.SessionContainer#removeSession(jeus.servlet.engine.Context, java.lang.String)
     */
    public void removeSession(Context context, String idorg) {
        String id = getJsessionid(idorg);
        sessions.remove(id);
        backupManager.removeSession(id);

        if (logger.isLoggable(JeusMessage_WebContainer7._7090_LEVEL))
            logger.log(JeusMessage_WebContainer7._7090_LEVEL, JeusMessage_WebContainer7._7090, id);
    }

    /**
     * fromBackup chooses between BackupStore (copies held for other nodes) and the local session
     * store; both lookups pass migrate=true.
     */
    public SCPacket migrate(String jsessionid, SCAddress dest, SCPacket pkt, JSVByteArrayOutputStream jbaos, boolean fromBackup) {
        // get session
        SCHttpSession s = null;
        if (fromBackup) {
            s = getBackupSession(jsessionid, true);
        } else {
            s = getLocalSession(jsessionid, true);
        }
        if (s == null) {
            // error
            pkt.header.setOpcode(SCConstants.EREPLY + SCConstants.MIGRATE_SESSION);
            pkt.header.setErrorCode(0);
            pkt.header.setBodyLength(0);
            return pkt;
        }

        return s.migrate(dest, pkt, jbaos);
    }

    public void sendSession(SCHttpSession session, HashMap dests) {
        remoteContainer.sendSession(session, dests);
    }

    public boolean isSessionRouting() {
        return true;
    }

    public void checkSessionContainer() {
        // empty does nothing
    }

    /**
     * Reports format version 3. File DB counts and sizes are filled only after init has created
     * the stores, and connection status only once the remote container exists.
     */
    public SessionInfo getSessionInfo() {
        SessionInfo3 info = new SessionInfo3();
        info.setVersion(3);
        info.setLocalSessionSize(sessions.size());
        if (backupManager != null) {
            // backupManager is still null if this method is called before init()
            info.setFileDBSessionCount(backupManager.getPassivatedSessionsCount());
            info.setFileDBSize(backupManager.getPassivatedSessionsFileSize());
            info.setBackupFileDBSessionCount(backupStore.getPassivatedSessionsCount());
            info.setBackupFileDBSize(backupStore.getPassivatedSessionsFileSize());
        }
        if (remoteContainer != null) {
            info.setConnectionStatus(remoteContainer.getConnectionStatus());
        }
        return info;
    }

    public void checkSessions() {
        if (logger.isLoggable(JeusMessage_WebContainer7._7731_LEVEL))
            logger.log(JeusMessage_WebContainer7._7731_LEVEL, JeusMessage_WebContainer7._7731);

        // -1 is passed when the descriptor has no file DB element; both stores receive the same
        // timeout.
        int passivationTO = -1;
        FileDbType fileDBDesc = desc.getFileDB();
        if (fileDBDesc != null) {
            passivationTO = fileDBDesc.getPassivationTo();
        }

        backupManager.checkSession(sessions, passivationTO);
        backupStore.checkSession(passivationTO);
    }

    public void backupSession(SCHttpSession session) {
        if (backupManager != null) {
            backupManager.backupToRemote(session);
        }
    }

    public void dumpBackup() {
        if (backupManager != null) {
            backupManager.dumpBackup(sessions);
        }
    }

    /**
     * When BackupManager's backup device is on, its destroy replaces the superclass teardown of
     * the session table; the remote container is shut down in either case.
     */
    public void destroy() {
        if (backupManager != null && backupManager.isBackupDeviceOn()) {
            backupManager.destroy();
        } else {
            super.destroy();
        }
        remoteContainer.destroy();
    }

    /**
     * Entry point for a backup that a remote node sends; count, the serialized bytes and the
     * sender address go to BackupStore as received.
     */
    public void addBackupSession(int count, byte[] robj, SCAddress remoteId) {
        backupStore.backup(count, robj, remoteId);
    }

    /**
     * Package-level access to the live inherited table; callers share it with this container, so
     * changes are visible here.
     */
    final Hashtable getSessionTable() {
        return sessions;
    }
    
    /**
     * A duplicate registration is only logged, and srouterMo keeps its previous value.
     */
    public void registerMBean(ObjectName parent, String exportName) {
        try {
            srouterMo = (SessionRouterMo) SessionRouterMo.createMBean(localId.getId(), parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7804_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7804_LEVEL, JeusMessage_WebContainer7._7804, localId.getId(), e);
            }
        }
    }

    public Hashtable getConnectionStatus() {
        return remoteContainer.getConnectionStatus();
    }
    
    /**
     * Copies current counts from memory, both stores and the remote container into the given stats
     * object and returns that same object; this assumes init has run.
     */
    public Stats updateStats(SessionRouterStatsImpl stats) {
        int active_size = sessions.size();

        ((CountStatisticImpl) stats.getLocalSessionCount()).setValue(active_size);
        int passivated_size = backupManager.getPassivatedSessionsCount();
        ((CountStatisticImpl) stats.getPassivatedSessionCount()).setValue(passivated_size);
        ((CountStatisticImpl) stats.getLocalFileDbSize()).setValue(backupManager.getPassivatedSessionsFileSize());
        ((CountStatisticImpl) stats.getBackupSessionCount()).setValue(backupStore.getInMemorySessionsCount());
        ((CountStatisticImpl) stats.getPassivatedBackupSessionCount()).setValue(backupStore.getPassivatedSessionsCount());
        ((CountStatisticImpl) stats.getBackupFileDbSize()).setValue(backupStore.getPassivatedSessionsFileSize());
        ((CountStatisticImpl) stats.getConnectionCount()).setValue(remoteContainer.getConnectionCount());
        
        return stats;
    }
}
