/*
 * Keeps one UserSession per session id in the inherited sessions table, and each UserSession holds
 * a separate HttpSessionPerCtx for every Context that used that id, so contexts share an id but
 * not their per-context sessions. Requests go through accessed or createSession, which find the
 * UserSession and then its per-context session. Whenever a per-context session is dropped, the
 * UserSession entry is removed once it holds no context. Operations that walk the table (destroy,
 * checkSessions, context removal, backup) lock the sessions table for the whole walk.
 */
package jeus.servlet.session2;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpSession;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.util.SecureSessionIdGenerator;

public class SessionContainerPerCtx extends SessionContainer {

    public SessionContainerPerCtx(ContextGroup cg, int intval) {
        super(cg, intval);
    }

    /**
     * Invalidates every user session in turn; an IllegalStateException from one is swallowed so
     * the loop still reaches the rest.
     */
    public void destroy() {
        synchronized (sessions) {
            Enumeration sessionEnum = sessions.elements();
            while (sessionEnum.hasMoreElements()) {
                UserSession ses = (UserSession)sessionEnum.nextElement();
                try {
                    ses.invalidate();
                } catch (IllegalStateException ise) {
                    // ignore
                }
            }
        }
    }
        
    public HttpSessionBase accessed(Context ctx, String idorg) {
        // getJsessionid turns the raw id into the table key before the lookup.
        String id = getJsessionid(idorg);
        UserSession uSession = (UserSession)sessions.get(id);
        if (uSession == null) return null;

        HttpSessionPerCtx httpSess = uSession.getHttpSession(ctx, false);
        if (httpSess == null) return null;

        // A false result unlinks this context's session and, when no other context is left, the
        // whole table entry, so the caller gets null just as if no session existed.
        boolean valid = httpSess.accessed();
        
        if (valid) {
            // The user session is touched only on a valid access.
            uSession.accessed();
        } else {
            uSession.removeHttpSession(ctx);
            httpSess = null;
            if (uSession.isEmpty()) {
                sessions.remove(id);
            }
        }
        return httpSess;
    }

    /**
     * Collects, under the lock, what each user session reports as updated for the given time into
     * a fresh list; an empty table gives an empty list.
     */
    public ArrayList getRecentlyUpdatedSessions(long time) {
        ArrayList list = new ArrayList();
        synchronized (sessions) {
            Enumeration enumeration = sessions.elements();
            while (enumeration.hasMoreElements()) {
                UserSession session = (UserSession) enumeration.nextElement();
                list.addAll(session.getRecentlyUpdatedHttpSession(time));
            }
        }
        return list;
    }

    public boolean isValidSession(HttpSession session) {
        if (session == null) return false;
        // invalid 된세션은 지워준다.
        boolean valid = ((HttpSessionBase)session).validate();
        // The user session is found by the session's internal id, not by the id a client sent.
        if (!valid) {
            // just remove the user session hash entry
            UserSession uSession = (UserSession)sessions.get(((HttpSessionBase)session).getInternalId());
            if (uSession != null) {
                Context ctx = ((HttpSessionBase)session).getContext();
                // A session without a context skips the per-context removal, but an already empty
                // user session is still dropped below.
                if (ctx != null)  {
                    uSession.removeHttpSession(ctx);
                }
                    
                if (uSession.isEmpty()) {
                    sessions.remove(((HttpSessionBase)session).getInternalId());
                }
            }
        } 
        return valid;
    }


    /**
     * An id that is not in the table is replaced by a newly generated one, while a known id reuses
     * its user session. For example, if id A exists for context X, createSession(Y, A) adds a
     * session for Y under the same id A.
     */
    public HttpSessionBase createSession(Context ctx, String id) {
        UserSession session = null;
        if (id != null) {
            session = (UserSession)sessions.get(id);
            if (session == null) {
                // client has sent some invalid ids.
                id = null; // generate new id
            }
        }

        if (id == null) {
            String sessionId = SecureSessionIdGenerator.generateId();
            session = new UserSession(sessionId, this);
            sessions.put(sessionId, session);
        } 
        
        // The true flag makes getHttpSession create the per-context session when it is missing.
        return session.getHttpSession(ctx, true);
    }

    public HttpSession findSession(Context ctx, String id) {

        UserSession uSession = (UserSession)sessions.get(id);
        if (uSession == null) return null;
        return uSession.getHttpSession(ctx, false);
    }


    public void checkSessions() {
        synchronized (sessions) {
            Enumeration sessionEnum = sessions.elements();
            while (sessionEnum.hasMoreElements()) {
                UserSession session = (UserSession)sessionEnum.nextElement();
                session.checkSessions();
            }
        }
    }


    /**
     * Invalidates the user session and then drops its entry, both under the lock; a session that
     * is already invalid is still removed.
     */
    void removeSession(UserSession session) {
        String id = session.getId();
        synchronized(sessions) {
            try {
                session.invalidate();
            } catch (IllegalStateException ise) {
                // ignore
            }
            sessions.remove(id);
        }
    }

    public void removeSession(Context context, String id) {

        synchronized(sessions) {
            UserSession userSession = (UserSession)sessions.get(id);
            if (userSession == null) return;
            HttpSessionPerCtx session = userSession.removeHttpSession(context);

            // A null result means this context had no session under the id, so the entry is left
            // untouched.
            if (session != null) {
                if (userSession.isEmpty()) {
                    sessions.remove(id);
                }
            }
        }
    }


    // Context 전체에 대한 Session 삭제
    public void removeSession(Context context) {
        synchronized(sessions) {
            Iterator i = sessions.values().iterator();
            while (i.hasNext()) {

                UserSession userSession = (UserSession)i.next();

                // Each user session loses only this context's session; entries still used by other
                // contexts stay.
                HttpSessionPerCtx session = userSession.removeHttpSession(context);

                if (session != null) {
                    if (userSession.isEmpty()) {
                        // Removing through the iterator keeps the walk over the values going while
                        // the table shrinks.
                        i.remove();
                    }
                    try {
                        session.invalidate();
                    } catch (IllegalStateException ise) {
                        //ignore
                    }
                }
            }
        }
    }

    public void backupLocalSessions(Context context, boolean removeSession) {
        synchronized(sessions) {
            Enumeration sessionEnum = sessions.elements();
            while (sessionEnum.hasMoreElements()) {
                UserSession session = (UserSession)sessionEnum.nextElement();
                HttpSessionPerCtx httpSession = session.getHttpSession(context, false);
                if (httpSession != null) {
                    // Attributes are saved for every session of the context before the optional
                    // removal pass, so each session is backed up before it can be cleared.
                    httpSession.backupAttributes(context);
                }
            }
            // With removeSession set, only the sessions of this context are cleared; an entry goes
            // once no context is left in it.
            if (removeSession) {
                Iterator i = sessions.values().iterator();
                while (i.hasNext()) {
                    UserSession userSession = (UserSession)i.next();
                    if (userSession.removeHttpSession(context) != null && userSession.isEmpty()) {
                        i.remove();
                    }
                }
            }
        }
    }
}
