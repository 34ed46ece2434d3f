/*
 * Keeps the HTTP sessions of one context group in memory, in a Hashtable keyed by session id with
 * everything from the first dot on removed. Request ids pass through getJsessionid, and then
 * accessed, findSession, createSession and the removal methods look them up. accessed and
 * isValidSession drop entries whose session reports that it is no longer valid. Removals through
 * removeSession are counted for the statistics, and the table size feeds the management bean and
 * the SessionInfo reports.
 */
package jeus.servlet.session2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpSession;

import jeus.management.j2ee.servlet.SessionContainerMo;
import jeus.management.j2ee.servlet.SessionContainerStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.servlet.common.SessionInfo;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.util.SecureSessionIdGenerator;
import jeus.util.concurrent.SynchronizedInt;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;
import jeus.util.message.JeusMessage_WebContainer7;

public class SessionContainer implements Serializable {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session");
    protected ContextGroup contextGroup;
    /**
     * Maps the dot-stripped session id to its HttpSessionBase; methods that walk the whole table
     * hold its monitor, so Hashtable's own synchronized put and remove wait until the walk ends.
     */
    protected Hashtable sessions;
    /**
     * Timeout in seconds: the constructor and setSessionTimeout take minutes and multiply by 60,
     * so 30 becomes 1800.
     */
    protected int inactiveInterval = 0;

    protected boolean sessionRouting;
    /**
     * Counts removeSession calls and is reported by getInvalidatedSessionsSize.
     */
    private SynchronizedInt invalidatedSessionsSize;
    private SessionContainerMo sessionMo;

    public SessionContainer(ContextGroup cg, int intval) {
        sessions = new Hashtable();
        contextGroup = cg;
        sessionRouting = cg.isSessionRouting();

        inactiveInterval = intval * 60;

        invalidatedSessionsSize = new SynchronizedInt(0);
    }

    public void init() throws StartingException {
    }

    /**
     * Invalidates every stored session under the table lock; an IllegalStateException, which the
     * servlet API throws for an already invalidated session, is swallowed so the remaining
     * sessions still get invalidated.
     */
    public void destroy() {
        synchronized (sessions) {
            Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                HttpSession ses = (HttpSession) elements.nextElement();
                try {
                    ses.invalidate();
                } catch (IllegalStateException ise) {
                }
            }
        }
    }

    /**
     * return true if session routing is enabled in context group.
     */
    public boolean isSessionRouting() {
        return sessionRouting;
    }

    public void checkSessionContainer() {
    }

    public void setSessionTimeout(int intval) {
        inactiveInterval = intval * 60;
    }

    public ContextGroup getContextGroup() {
        return contextGroup;
    }

    public int getInactiveInterval() {
        return inactiveInterval;
    }

    public Enumeration getSessionIds() {
        // Enumerates the keys of a shallow copy, so later puts and removes on the live table do
        // not disturb the caller's walk.
        return ((Hashtable) this.sessions.clone()).keys();
    }

    public SessionInfo getSessionInfo() {
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setLocalSessionSize(this.sessions.size());
        return sessionInfo;
    }

    /**
     * Cuts at the first dot only when it is past index 0: "abc.node1" gives "abc", while "abc" and
     * ".x" come back unchanged and null gives null.
     */
    protected final String getJsessionid(String reqId) {
        if (reqId == null) {
            return null;
        }
        int dotpos = reqId.indexOf(".");
        if (dotpos > 0) {
            return reqId.substring(0, dotpos);
        }
        return reqId;
    }

    /**
     * Looks up by the stripped id and lets the session record the access; when the session reports
     * itself invalid, its entry is dropped and null is returned, just as for an unknown id.
     */
    public HttpSessionBase accessed(Context ctx, String idorg) {
        String id = getJsessionid(idorg);
        HttpSessionBase httpSess = (HttpSessionBase) sessions.get(id);
        if (httpSess == null) {
            return null;
        }

        boolean valid = httpSess.accessed();
        if (!valid) {
            sessions.remove(id);
            httpSess = null;
        }
        return httpSess;
    }

    public boolean isValidSession(HttpSession session) {
        if (session == null) return false;

        // The entry is removed by the session's internal id, not by a request id, so no suffix
        // stripping is needed here.
        boolean valid = ((HttpSessionBase) session).validate();
        if (!valid) {
            sessions.remove(((HttpSessionBase) session).getInternalId());
            return false;
        }

        return true;
    }

    /**
     * A given id is reused only if it is already a key, and then that session is returned
     * untouched; otherwise a new id from SecureSessionIdGenerator gets a new session stored under
     * it.
     */
    public HttpSessionBase createSession(Context ctx, String id) {
        HttpSessionBase session = null;

        if (id != null) {
            session = (HttpSessionBase) sessions.get(id);
            if (session == null) {
                id = null;
            }
        }

        if (id == null) {
            String sessionId = SecureSessionIdGenerator.generateId();
            session = new HttpSessionBase(sessionId, ctx, this);
            sessions.put(sessionId, session);
        }

        return session;
    }

    public HttpSession findSession(Context ctx, String idorg) {
        String id = getJsessionid(idorg);
        return (HttpSessionBase) sessions.get(id);
    }

    public boolean isExist(String idorg) {
        String id = getJsessionid(idorg);
        return sessions.get(id) == null ? false : true;
    }

    /**
     * Collects sessions whose last access is strictly later than time, with the table locked so
     * the set cannot change mid-scan.
     */
    public ArrayList getRecentlyUpdatedSessions(long time) {
        ArrayList list = new ArrayList();
        synchronized (sessions) {
            Enumeration enumeration = sessions.elements();
            while (enumeration.hasMoreElements()) {
                HttpSession session = (HttpSession) enumeration.nextElement();
                if (session.getLastAccessedTime() > time)
                    list.add(session);
            }
        }
        return list;
    }

    public ArrayList getLocalSessionKeys() {
        ArrayList list;
        synchronized (sessions) {
            list = new ArrayList(this.sessions.keySet());
        }
        return list;
    }

    /**
     * Returns false for an unknown id; otherwise logs and invalidates the session without removing
     * the table entry itself.
     */
    public boolean invalidateSession(String idorg) {
        String id = getJsessionid(idorg);
        HttpSessionBase session = (HttpSessionBase) this.sessions.get(id);
        if (session == null) {
            return false;
        }

        if (logger.isLoggable(JeusMessage_Session0._1340_LEVEL)) {
            logger.log(JeusMessage_Session0._1340_LEVEL, JeusMessage_Session0._1340, new String[] {"SessionContainer", id});
        }

        session.invalidate();
        return true;
    }

    /**
     * Drops the entry and bumps the counter even when no entry existed for the id.
     */
    public void removeSession(Context context, String idorg) {
        String id = getJsessionid(idorg);
        sessions.remove(id);
        invalidatedSessionsSize.increment();
    }

    /**
     * Each session backs up its attributes for the context before an optional clear; both happen
     * under one lock, so no session can be added between backup and clear.
     */
    public void backupLocalSessions(Context context, boolean removeSession) {
        synchronized (sessions) {
            Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                HttpSessionBase session = (HttpSessionBase) elements.nextElement();
                session.backupAttributes(context);
            }

            if (removeSession) {
                sessions.clear();
            }
        }
    }

    /**
     * Each session validates itself, but this base version takes no entry out of the table, unlike
     * accessed.
     */
    public void checkSessions() {
        synchronized (sessions) {
            Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                HttpSessionBase session = (HttpSessionBase) elements.nextElement();
                session.validate();
            }
        }
    }

    public int getAllSessionsSize(Context context) {
        return this.sessions.size();
    }

    public int getActiveSessionsSize(Context context) {
        return this.sessions.size();
    }

    /**
     * Zero here, as this container keeps no passivated or expired sessions.
     */
    public int getPassivateSessionsSize(Context context) {
        return 0;
    }

    public int getExpiredSessionsSize(Context context) {
        return 0;
    }

    public int getInvalidatedSessionsSize(Context context) {
        return invalidatedSessionsSize.get();
    }

    public int getLocalSessionsSize(Context ctx) {
        return sessions.size();
    }

    /**
     * Stores the created bean in sessionMo; if the name is already registered, the error is only
     * logged and sessionMo keeps its old value.
     */
    public void registerMBean(ObjectName parent, String exportName) {
        try {
            sessionMo = (SessionContainerMo) SessionContainerMo.createMBean(exportName, parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7804_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7804_LEVEL, JeusMessage_WebContainer7._7804, exportName, e);
            }
        }
    }

    /**
     * Copies the current table size into the local session count and returns the same stats
     * object.
     */
    public Stats updateStats(SessionContainerStatsImpl stats) {
        int active_size = this.sessions.size();
        ((CountStatisticImpl) stats.getLocalSessionCount()).setValue(active_size);
        return stats;
    }
}
