/*
 * Extends the in-memory container with a SessionManagerCentral that keeps sessions on central
 * session servers. When routing is enabled, the local table caches sessions: lookups try the
 * cached copy first, then the server through the manager, and cache or evict what they get. With
 * routing disabled these methods leave the table empty, so every lookup goes to the server. All
 * counts except the local size come from the manager. The replication entry points at the end
 * always throw ClassCastException.
 */
package jeus.servlet.session2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpSession;

import jeus.management.j2ee.servlet.CurrentSessionServerInfo;
import jeus.management.j2ee.servlet.SessionContainerCentralMo;
import jeus.management.j2ee.servlet.SessionContainerCentralStatsImpl;
import jeus.management.j2ee.servlet.SessionServerInfo;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.servlet.common.SessionInfo;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.SessionServerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer7;

public class SessionContainerCentral extends SessionContainer {
    /**
     * Margin handed to each session's localValidationCheck during checkSessions; its unit is
     * whatever HttpSessionCentral applies.
     */
    private static final int REMOVAL_TIME_MARGIN = 10;

    private SessionManagerCentral sessionManager;
    private boolean inited;
    private boolean destroyed;
    /**
     * Set from the constructor argument, and it hides the inherited field of the same name:
     * isSessionRouting() still reports the context group's setting, while every method here reads
     * this one.
     */
    private boolean sessionRouting;
    /**
     * Suffix ".<engine name>" when the context group routes sessions, otherwise null; its length
     * is cached for the end-of-id test.
     */
    private String mySessionRoutingId;
    private int mySessionRoutingIdLength = 0;

    public SessionContainerCentral(ContextGroup cg, int intval,
                                   SessionServerDescriptor desc, boolean sessionRouting) {
        super(cg, intval);

        this.sessionRouting = sessionRouting;
        // The suffix depends on the context group's routing flag, not on the sessionRouting
        // argument, so the two can differ.
        if (cg.isSessionRouting()) {
            mySessionRoutingId = new StringBuffer().append(".").append(contextGroup.getSessionRoutingEngineName()).toString();
            mySessionRoutingIdLength = mySessionRoutingId.length();
        } else {
            mySessionRoutingId = null;
        }

        // The manager is built here but only started by init.
        sessionManager = new SessionManagerCentral(desc, this);
    }

    /**
     * The inited flag makes a second call return at once, so the manager starts once.
     */
    public void init() throws StartingException {
        if (inited) return;
        inited = true;

        sessionManager.init();
    }

    /**
     * Stops the manager before passivating each cached session, where the base class would
     * invalidate them instead.
     */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;

        sessionManager.destroy();

        synchronized (sessions) {
            Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                HttpSessionCentral ses = (HttpSessionCentral) elements.nextElement();
                ses.passivate();
            }
        }
    }

    public void checkSessionContainer() {
    }

    public SessionManagerCentral getSessionManager() {
        return sessionManager;
    }

    /**
     * Marks the report as version 2 and takes the remote counts from the manager with a null
     * context; the remote total is active plus passivated, e.g. 5 and 3 give 8.
     */
    public SessionInfo getSessionInfo() {
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setVersion(2);
        sessionInfo.setLocalSessionSize(this.sessions.size());
        int remoteActive = this.getActiveSessionsSize(null);
        int remotePassive = this.getPassivateSessionsSize(null);
        sessionInfo.setRemoteActiveSessionSize(remoteActive);
        sessionInfo.setRemotePassivatedSessionSize(remotePassive);
        sessionInfo.setRemoteSessionSize(remoteActive + remotePassive);
        sessionInfo.setServerName(sessionManager.getServerName());
        sessionInfo.setBackupServerName(sessionManager.getBackupServerName());
        sessionInfo.setCurrentServerName(sessionManager.getCurrentServerName());
        sessionInfo.setServerStatus(sessionManager.checkServer());
        sessionInfo.setTotalConnections(sessionManager.getTotalConnections());
        sessionInfo.setUsedConnections(sessionManager.getUsedConnections());

        return sessionInfo;
    }

    /**
     * With no suffix configured, every id matches. Otherwise the id must end with the suffix and
     * have text before it: with ".e1", "abc.e1" matches, while ".e1" (pos 0) and "abc.e1x" do not.
     */
    private boolean sessionRoutingIdMatched(String reqId) {
        if (mySessionRoutingId == null) {
            return true;
        }

        if (reqId == null) {
            return false;
        }

        int pos = reqId.lastIndexOf(mySessionRoutingId);
        if (pos > 0 && (pos + mySessionRoutingIdLength) == reqId.length()) {
            return true;
        }
        return false;
    }

    /**
     * With routing on and a cached session whose raw id carries this engine's suffix, only the
     * local copy is used. Otherwise the server copy is fetched and the more recently accessed of
     * the two wins; with routing off, localSession stays null, so the server copy is used. Under
     * routing the winner is cached if its access succeeds and evicted if not.
     */
    public HttpSessionBase accessed(Context ctx, String idorg) {
        HttpSessionBase localSession = null;
        HttpSessionBase remoteSession = null;
        HttpSessionBase session = null;
        String id = getJsessionid(idorg);
        if (sessionRouting) {
            localSession = (HttpSessionBase) sessions.get(id);
            if (localSession != null && sessionRoutingIdMatched(idorg)) {
                if (localSession.accessed()) {
                    return localSession;
                } else {
                    sessions.remove(id);
                    return null;
                }
            }
        }

        remoteSession = sessionManager.getSessionFromServer(idorg, id, ctx, true);
        session = (HttpSessionBase) selectLastSession(localSession, remoteSession);
        if (session != null) {
            if (session.accessed()) {
                if (sessionRouting) {
                    sessions.put(id, session);
                }
                return session;
            } else {
                if (sessionRouting) {
                    sessions.remove(id);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Either null side yields the other; on equal access times session1 wins, e.g. 1000 and 1000
     * return session1.
     */
    private HttpSession selectLastSession(HttpSession session1, HttpSession session2) {
        if (session1 == null) {
            return session2;
        }

        if (session2 == null) {
            return session1;
        }

        if (session1.getLastAccessedTime() >= session2.getLastAccessedTime()) {
            return session1;
        }
        return session2;
    }

    /**
     * A given id is looked up first in the cache (only under routing) and then on the server, with
     * the routing suffix appended for the server call. A session found either way is cached under
     * routing and returned.
     */
    public HttpSessionBase createSession(Context ctx, String id) {
        HttpSessionCentral session = null;
        if (id != null) {
            if (sessionRouting) {
                session = (HttpSessionCentral) sessions.get(id);
            }

            if (session == null) {
                session = sessionManager.getSessionFromServer(
                        new StringBuffer().append(id).append(mySessionRoutingId).toString(), id, ctx, true);
            }

            if (session != null) {
                if (sessionRouting) {
                    sessions.put(id, session);
                }
                return session;
            }
        }

        // A new session is stored locally only when routing is on; otherwise it lives solely in
        // the returned object.
        String sessionId = SecureSessionIdGenerator.generateId();
        session = new HttpSessionCentral(sessionId, ctx, this);
        if (sessionRouting) {
            sessions.put(sessionId, session);
        }
        return session;
    }

    /**
     * Returns the cached copy when routing is on and one exists; otherwise the manager's
     * findSessionFromServer result.
     */
    public HttpSession findSession(Context ctx, String idorg) {
        String id = getJsessionid(idorg);
        HttpSessionCentral session = null;
        if (sessionRouting) {
            session = (HttpSessionCentral) this.sessions.get(id);
        }

        if (session != null) {
            return session;
        }

        return sessionManager.findSessionFromServer(idorg, id, ctx, true);
    }

    /**
     * A cached session is invalidated by the base class. An uncached one is removed on the server
     * through the manager, yet false is still returned.
     */
    public boolean invalidateSession(String idorg) {
        if (!super.invalidateSession(idorg)) {
            String id = getJsessionid(idorg);
            sessionManager.removeSessionFromServer(idorg, id, true);
            return false;
        }

        return true;
    }

    /**
     * Removes the entry locally and on the server; the base counter is not bumped, as the
     * invalidated count here comes from the manager.
     */
    public void removeSession(Context context, String idorg) {
        String id = getJsessionid(idorg);
        this.sessions.remove(id);
        sessionManager.removeSessionFromServer(idorg, id, true);
    }

    public int getAllSessionsSize(Context context) {
        return sessionManager.getAllSessionsSize(context, true);
    }

    public int getActiveSessionsSize(Context context) {
        return sessionManager.getActiveSessionsSize(context, true);
    }

    public int getPassivateSessionsSize(Context context) {
        return sessionManager.getPassivateSessionsSize(context, true);
    }

    public int getExpiredSessionsSize(Context context) {
        return sessionManager.getExpiredSessionsSize(context, true);
    }

    public int getInvalidatedSessionsSize(Context context) {
        return sessionManager.getInvalidatedSessionsSize(context, true);
    }

    public int getLocalSessionsSize(Context context) {
        return sessions.size();
    }

    /**
     * Sums the values returned by each cached session's localValidationCheck as the removed count,
     * skips a NoSuchElementException raised mid-walk, reads the size under the same lock, then
     * checks the session servers after releasing it.
     */
    public void checkSessions() {
        if (logger.isLoggable(JeusMessage_WebContainer7._7731_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7731_LEVEL, JeusMessage_WebContainer7._7731);
        }

        int removeNum = 0;
        int size = 0;

        synchronized (sessions) {
            Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                try {
                    HttpSessionCentral session = (HttpSessionCentral) elements.nextElement();
                    if (session != null) {
                        removeNum += session.localValidationCheck(REMOVAL_TIME_MARGIN);
                    }
                } catch (NoSuchElementException nsee) {
                    // session remove during enumerate...
                    continue;
                }
            }

            size = sessions.size();
        }

        if (logger.isLoggable(JeusMessage_WebContainer7._7732_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7732_LEVEL, JeusMessage_WebContainer7._7732,
                    new String[] {String.valueOf(size), String.valueOf(removeNum)});
        }
        checkSessionServer();
    }

    private void checkSessionServer() {
        sessionManager.checkSessionServers();
    }

    /**
     * Removes by internal id and returns 1 when an entry was removed, or 0 for a null id or a
     * missing key, so results can be summed.
     */
    public int removeLocalSession(HttpSessionCentral session) {
        String sid = session.getInternalId();
        if (sid == null) {
            return 0;
        }

        if (sessions.remove(sid) != null) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Runs the local session check; the arguments are ignored.
     */
    public void checkSessions(String sessNodeId, java.util.Hashtable sessiontbl) {
        checkSessions();
    }

    /**
     * This replication entry point, like the ones below it, is not supported by this container and
     * throws ClassCastException with a localized message.
     */
    public Hashtable globalInvalidCheck(String nodeId, Hashtable invalids) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7733));
    }

    public void globalInvalidation(String nodeId, Vector invalids) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7734));
    }

    public Hashtable getSessions() {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7735));
    }

    public Hashtable getBackupSessions(String orgNodeId) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7736));
    }

    public long getLastAccessTime(String id) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7737));
    }

    public void remoteCreateSession(String nodeId, String sessionId, int maxInactiveIntval, long createTime) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7738));
    }

    public void remoteSetAttribute(String sessionId, Hashtable attrs, long lastAccessTime) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7739));
    }

    public void remoteRemoveAttribute(String sessionId, String[] attrs, long lastAccessTime) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7740));
    }

    public void remoteSetMaxInactiveIntval(String sessionId, int interval, long lastAccessTime) {
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7741));
    }

    /**
     * Unlike the base class, the created bean is not kept in a field.
     */
    public void registerMBean(ObjectName parent, String exportName) {
        try {
            SessionContainerCentralMo.createMBean(exportName, parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7804_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7804_LEVEL, JeusMessage_WebContainer7._7804, exportName, e);
            }
        }
    }

    /**
     * Reports the primary and backup server names plus one current-server entry whose status and
     * remote counts come from the manager.
     */
    public SessionServerInfo getServerInfo() {
        SessionServerInfo info = new SessionServerInfo();
        info.setPrimaryServerName(sessionManager.getServerName());
        info.setBackupServerName(sessionManager.getBackupServerName());

        CurrentSessionServerInfo cinfo = new CurrentSessionServerInfo();
        cinfo.setCurrentServerName(sessionManager.getCurrentServerName());
        cinfo.setServerStatus(sessionManager.checkServer());
        cinfo.setRemoteActiveSessionSize(this.getActiveSessionsSize(null));
        cinfo.setRemotePassivatedSessionSize(this.getPassivateSessionsSize(null));
        info.addCurrentServerInfo(cinfo);

        return info;
    }

    /**
     * Fills the local count from the table and every remote and connection count from the manager,
     * then returns the same object.
     */
    public Stats updateStats(SessionContainerCentralStatsImpl stats) {
        ((CountStatisticImpl) stats.getLocalSessionCount()).setValue(this.sessions.size());
        ((CountStatisticImpl) stats.getRemoteActiveSessionCount()).setValue(this.getActiveSessionsSize(null));
        ((CountStatisticImpl) stats.getRemotePassivatedSessionCount()).setValue(this.getPassivateSessionsSize(null));
        ((CountStatisticImpl) stats.getRemoteExpiredSessionCount()).setValue(this.getExpiredSessionsSize(null));
        ((CountStatisticImpl) stats.getRemoteInvalidatedSessionCount()).setValue(this.getInvalidatedSessionsSize(null));
        ((CountStatisticImpl) stats.getTotalConnectionCount()).setValue(sessionManager.getTotalConnections());
        ((CountStatisticImpl) stats.getInuseConnectionCount()).setValue(sessionManager.getUsedConnections());

        return stats;
    }
}
