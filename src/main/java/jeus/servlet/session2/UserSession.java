package jeus.servlet.session2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import jeus.servlet.engine.Context;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer7;

/**
 * Holds the HttpSession objects of several web application contexts
 * that share one session id, together with values bound to the id itself.
 */
public class UserSession implements Serializable {
    private Hashtable values = new Hashtable();
    private Hashtable httpSessions = new Hashtable();

    private String id;
    private long creationTime;
    private long thisAccessTime;
    private long lastAccessed;
    private long inactiveInterval = -1;

    /**
     * This field is transient, so it is not written with the session and is null after default
     * deserialization. This class never assigns it again.
     */
    private transient SessionContainerPerCtx sessionContainer;

    /**
     * @param id session id
     * @param sc sessioncontainer
     */
    UserSession(String id, SessionContainerPerCtx sc) {
        this.creationTime = System.currentTimeMillis();
        this.thisAccessTime = creationTime;
        this.lastAccessed = thisAccessTime;

        this.id = id;
        this.sessionContainer = sc;
        // The interval starts as the container's value. setMaxInactiveInterval changes it only for
        // this UserSession.
        this.inactiveInterval = sessionContainer.getInactiveInterval();
    }

    /**
     * Returns <code>UserSession</code> id.
     *
     * @return session id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns creation time of the <code>UserSession</code>.
     *
     * @return session creation time
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * Return the previous access time of the <code>UserSession</code>.
     *
     * @return last access time
     */
    public long getLastAccessedTime() {
        return lastAccessed;
    }

    /**
     * Returns true if there are no HttpSessions.
     *
     * @return <code>true</code> if no HttpSessions
     */
    public boolean isEmpty() {
        return httpSessions.isEmpty();
    }

    /**
     * Returns HttpSession bound to webapp.
     * If no HttpSessionPerCtx exists and create parameter is true, a new HttpSessionPerCtx is created and returned.
     * If create is false and HttpSessionPerCtx does not exist, null is returned.
     *
     * @param context web application context
     * @param create  HttpSessionPerCtx creation
     * @return HttpSession bound to web application
     */
    public HttpSessionPerCtx getHttpSession(Context context, boolean create) {
        String groupKey = getUniqueContextKey(context);
        synchronized (httpSessions) {
        HttpSessionPerCtx httpSession = (HttpSessionPerCtx) httpSessions.get(groupKey);
        if ((httpSession == null) && create) {
            httpSession = new HttpSessionPerCtx(id, context, sessionContainer, this);

            httpSessions.put(groupKey, httpSession);
        }
        return httpSession;
        }
    }

    /**
     * Remove HttpSessionPerCtx bound to context.
     *
     * @param context the web application whose session to be removed
     * @return removed HttpSession
     */
    HttpSessionPerCtx removeHttpSession(Context context) {
        return (HttpSessionPerCtx) httpSessions.remove(getUniqueContextKey(context));
    }

    /**
     * Returns the HttpSessions accessed after the given time.
     */
    public ArrayList getRecentlyUpdatedHttpSession(long time) {
        ArrayList list = new ArrayList();
        // Hashtable methods lock the table itself. Holding its monitor here keeps put and remove
        // out while the enumeration runs.
        synchronized (httpSessions) {
            Enumeration e = httpSessions.elements();
            while (e.hasMoreElements()) {
                HttpSessionPerCtx session = (HttpSessionPerCtx) e.nextElement();
                // Only sessions accessed strictly later than the given time are returned. A
                // session last accessed exactly at that time is left out.
                if (session.getLastAccessedTime() > time)
                    list.add(session);
            }
        }

        return list;
    }

    /**
     * Changes access time of the <code>UserSession</code>.
     */
    void accessed() {
        // The previous access time is saved before the clock is read, so getLastAccessedTime
        // reports the request before the current one. Accesses at 1000 and then 5000 leave
        // lastAccessed at 1000 and thisAccessTime at 5000.
        lastAccessed = thisAccessTime;
        thisAccessTime = System.currentTimeMillis();
    }

    /**
     * Invalidate all HttpSessions in the <code>UserSession</code>.
     */
    synchronized void invalidate() {
        HttpSessionPerCtx httpSession;

        for (Enumeration e = httpSessions.elements(); e.hasMoreElements();) {
            httpSession = (HttpSessionPerCtx) e.nextElement();
            // This loop removes no entries from httpSessions.
            httpSession.invalidate();
        }
    }

    /**
     * Binds the specified value into <code>UserSession</code>
     * with the specified name.
     */
    public void putValue(String name, Object value) {
        if (name == null) {
            String msg = ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7781);
            throw new IllegalArgumentException(msg);
        }
        // A null value only removes the old binding.
        removeValue(name);
        if (value != null)
            values.put(name, value);
    }

    /**
     * Returns the value bound into <code>UserSession</code>
     * with the specified name.
     */
    public Object getValue(String name) {
        if (name == null) {
            String msg = ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7781);
            throw new IllegalArgumentException(msg);
        }
        return values.get(name);
    }

    /**
     * Returns names of values bound into <code>UserSession</code>.
     */
    public Enumeration getValueNames() {
        return values.keys();
    }

    /**
     * Removes the value bound into the <code>UserSession</code>
     * with the specified name.
     */
    public void removeValue(String name) {
        // There is no null check here, so a null name reaches Hashtable.remove, which throws
        // NullPointerException.
        values.remove(name);
    }

    /**
     * Sets Inactive Interval of <code>UserSession</code>.
     */
    public void setMaxInactiveInterval(long interval) {
        this.inactiveInterval = interval;
    }

    /**
     * Returns Inactive Interval of <code>UserSession</code>.
     */
    public long getMaxInactiveInterval() {
        return this.inactiveInterval;
    }

    /**
     * Validates every HttpSession belonging to the <code>UserSession</code>.
     */
    synchronized void checkSessions() {
        HttpSessionPerCtx httpSession;
        for (Enumeration e = httpSessions.elements(); e.hasMoreElements();) {
            httpSession = (HttpSessionPerCtx) e.nextElement();
            httpSession.validate();
        }
    }

    /**
     * The key joins the virtual host name and the context path, for example "hostA-/shop". The
     * same context path on two virtual hosts therefore gets separate HttpSessions.
     */
    private String getUniqueContextKey(Context context) {
        return new StringBuffer().
                append(context.getVirtualHost().getVirtualHostName()).
                append("-").append(context.getContextPath()).toString();
    }
}
