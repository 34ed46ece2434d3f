/*
 * Implements a servlet HttpSession whose attributes live in a Hashtable. That table is backed by a
 * SerializedObjectTable holding serialized copies, which getAttribute and getAttributeNames pull
 * back in on demand. The request path calls access and accessed on entry and endAccess on exit;
 * while accessCount is above zero, validate never expires the session. Attribute changes fire
 * binding-listener callbacks and the context's attribute events and set modified, which subclasses
 * read together with timeDataChanged. invalidate removes the session from its SessionContainer,
 * fires the destroyed event, then strips attributes before marking it invalid.
 */
package jeus.servlet.session2;

import static jeus.util.message.JeusMessage_WebContainer7.*;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionEvent;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.engine.VirtualHost;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.servlet.util.SerializedObjectTable;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;

public class HttpSessionBase implements HttpSession, Serializable {
    protected final static transient JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session");
    protected transient SessionContainer sessionContainer;
    protected transient String contextPath;
    protected transient VirtualHost virtualHost;
    /**
     * Live attribute objects by name; compound read-then-write steps lock on this table.
     */
    protected Hashtable values;
    /**
     * Serialized attribute copies; transient, so it is null after Java deserialization, which is
     * why the attribute methods check it for null before use.
     */
    protected transient SerializedObjectTable serValues = null;
    /**
     * internalId is the key used with the SessionContainer; externalId is what getId returns and
     * may carry a routing suffix.
     */
    protected String internalId;
    protected String externalId;
    protected long         creationTime;
    /**
     * thisAccessTime is the start of the current request and lastAccessed the one before it, which
     * validate measures idle time from.
     */
    protected long         thisAccessTime;
    protected long         lastAccessed;
    /**
     * Idle limit in seconds; validate treats zero or negative as never expiring, and
     * setMaxInactiveInterval(0) invalidates at once.
     */
    protected int          inactiveInterval;
    protected boolean      valid;

    /**
     * Dirty flags raised by attribute and timing changes and cleared by subclasses after they
     * publish the session.
     */
    protected transient boolean      modified;
    protected transient boolean      timeDataChanged;
    /**
     * Number of requests currently using the session, raised by access and lowered by endAccess.
     */
    protected transient   int accessCount = 0;
    protected boolean      isNew = false;

    /**
     * Starts empty, with no idle limit and valid, before any context is attached.
     */
    public HttpSessionBase() {
        values = new Hashtable();
        this.inactiveInterval = -1;
        this.valid       = true;
    }

    protected HttpSessionBase(String id, Context context, SessionContainer sc) {
        this();
        internalId = id;
        externalId = id;
        ContextGroup ctxGroup = sc.getContextGroup();
        // With session routing the external id becomes internal id, a dot and the engine name,
        // e.g. "abc" and engine "e1" give "abc.e1"; internalId stays unchanged for container
        // lookups.
        if (ctxGroup != null && ctxGroup.isSessionRouting()) {
            setExternalId(new StringBuffer().append(".").append(ctxGroup.getSessionRoutingEngineName()).toString());
        }

        this.isNew = true;
        this.creationTime  = System.currentTimeMillis();
        this.thisAccessTime = creationTime;
        this.lastAccessed  = creationTime;
        contextPath = context.getContextPath();
        virtualHost = context.getVirtualHost();
        this.sessionContainer = sc;
        // The context timeout is in minutes, e.g. 30 becomes 1800 seconds; a negative value falls
        // back to the container's default interval.
        if (context.getSessionTimeOut() >= 0) {
            this.inactiveInterval = 60 * context.getSessionTimeOut();
        } else {
            this.inactiveInterval = sessionContainer.getInactiveInterval();
        }
        // The kind of table depends on whether the context group keeps persistent sessions.
        serValues = SerializedObjectTable.getSerializedObjectTable(context.getVirtualHost().
                getContextGroup().isPersistentSession());
        HttpSessionEvent e = new HttpSessionEvent(this);
        if (logger.isLoggable(_7909_LEVEL)) {
            logger.log(_7909_LEVEL, _7909, getId());
        }
        // Listeners hear of creation before modified is reset, so attributes they set do not leave
        // a new session marked dirty.
        context.getListenerManager().fireSessionCreatedEvent(e);
        this.modified = false;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The previous access time becomes lastAccessed and now becomes thisAccessTime, so the
     * following validate checks the gap between the previous request and this one; returns the
     * validity after that check.
     */
    public boolean accessed() {
        this.lastAccessed  = this.thisAccessTime;
        thisAccessTime = System.currentTimeMillis();
        timeDataChanged = true;
        validate();
        return valid;
    }

    public void access() {
        accessCount++;

    }

    /**
     * After the first request ends, isNew reports false.
     */
    public void endAccess() {
        this.isNew = false;
        accessCount--;
    }

    /**
     * check if this session is valid.
     */
    public boolean validate() {
        // A session in use by a request is never expired here, whatever its idle time.
        if (accessCount > 0) {
            return true;    
        }

        if ( this.inactiveInterval > 0 ) {
            // Example: interval 1800 and lastAccessed 1850 seconds ago gives 1850 > 1800, so the
            // session is invalidated; at exactly 1800 it survives.
            int thisInterval = (int)((System.currentTimeMillis() - this.lastAccessed) / 1000);
            if (thisInterval > this.inactiveInterval) {
                try {
                    if (logger.isLoggable(_7958_LEVEL)) {
                        logger.log(_7958_LEVEL, _7958, new String[]{Thread.currentThread().getName(),
                                             getId(), (new Date(lastAccessed)).toString(), Integer.toString(inactiveInterval)});
                    }
                    // An IllegalStateException from invalidate, raised when it already ran in
                    // strict J2EE mode, is swallowed so validate just returns the current flag.
                    invalidate();
                } catch (IllegalStateException ise) {}
            }
        } 

        return valid;
    }

    /**
        * return context from HttpSessionBase
        */
    public Context getContext() {
        // The context is looked up by path on every call; null when virtualHost is unset, as after
        // Java deserialization until setContext runs.
        if (virtualHost != null) {
            return (Context) virtualHost.getContextByPath(contextPath);
        } else {
            return null;
        }
    }

    public void setExternalId(String sroutingid) {
        if (sroutingid != null) {
            // Appends to internalId rather than the current externalId, so repeated calls replace
            // the suffix instead of stacking it; null leaves the id as is.
            externalId = new StringBuffer().append(internalId).append(sroutingid).toString();
        }
    }

    public void backupAttributes(Context ctx) {
        Hashtable notSerialized = null;

        synchronized(values) {
            // The returned table lists attributes that could not be serialized; each is then
            // removed through removeAttribute so unbound and removed events fire for it.
            notSerialized = serValues.serialize(values);
        }
        if (notSerialized != null) {
            Enumeration keys = notSerialized.keys();
            while (keys.hasMoreElements()) {
                String name = (String)keys.nextElement();
                removeAttribute(name);
            }
        }
    }

    /**
        * Get internal session id
        *
        * @return  internal session id
        */
    public String getInternalId() {
        return internalId;
    }

    /**
        * Returns a string containing the unique identifier assigned to this
        * session.  The identifier is assigned by the servlet container and is
        * implementation dependent.
        *
        * @return    a string specifying the identifier assigned to this session
        */

    public String getId() {
        return externalId;
    }

    public long getCreationTime() {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        return creationTime;
    }

    /**
     * Returns the previous request's start, not the current one.
     */
    public long getLastAccessedTime() {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        return lastAccessed;
    }

    public boolean isNew() {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        return this.isNew;
    }

    /**
     * Accepts any value even on an invalid session; zero ends a valid session immediately and a
     * negative value turns off expiry in validate.
     */
    public void setMaxInactiveInterval(int interval) {
        this.inactiveInterval = interval;
        timeDataChanged = true;
        if (valid)
        {
            if (interval == 0) invalidate();
        }
    }

    public int getMaxInactiveInterval() {
        return this.inactiveInterval;
    }

    public Object getAttribute(String name) {
        if (!valid) {
            if (logger.isLoggable(_7954_LEVEL)) {
                logger.log(_7954_LEVEL, _7954, getId());
            }
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        if (name == null) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(_7650));
        }
        synchronized (values) {
            Object o = values.get(name);
            if (o != null) {
                return o;
            }
            // On a miss in values the serialized copy is deserialized and cached in values, so
            // later reads skip that work; an unknown name yields null.
            o = (serValues != null) ? serValues.deserialize(name) : null;
            if (o != null) {
                values.put(name, o);
            }
            return o;
        }
    }

    public Enumeration getAttributeNames() {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
      Hashtable valuesClone = null;
      synchronized (values) {
            if (serValues != null) {
                // All serialized attributes are first restored into values so the names are
                // complete; the clone is a snapshot, so later changes do not disturb the
                // enumeration.
                serValues.deserialize(values);
            }
            valuesClone = (Hashtable) values.clone();
        }
      return valuesClone.keys();
    }

    public void setAttribute(String name, Object value) {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        if (name == null) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(_7650));
        }
        // A null value counts as removal of the name.
        if (value == null) {
            removeAttribute(name);
            return;
        }
        Object prev = null;
        synchronized (values) {
            prev = values.put(name, value);
            // When values held nothing under the name, or the jeus.session.alwaysmarshal system
            // property is "true", prev is taken from the serialized copy, so a value stored only
            // in serialized form is still unbound and reported as replaced.
            if ((prev == null || "true".equalsIgnoreCase(System.getProperty("jeus.session.alwaysmarshal"))) && serValues != null) {
                prev = serValues.deserialize(name);
            }
        }

        HttpSessionBindingEvent e = null;

        // The old value is unbound before the new one is bound, both outside the lock on values.
        if (prev instanceof HttpSessionBindingListener) {
            e = new HttpSessionBindingEvent(this, name);
            HttpSessionBindingListener l = (HttpSessionBindingListener) prev;
            l.valueUnbound(e);
        }

        if (value instanceof HttpSessionBindingListener) {
            e = new HttpSessionBindingEvent(this, name);
            HttpSessionBindingListener l = (HttpSessionBindingListener) value;
            l.valueBound(e);
        }

        Context context = getContext();
        if (context != null && context.getListenerManager() != null) {
            // A null prev means the name is new and the added event carries the new value;
            // otherwise the replaced event carries the old value.
            if (prev == null) {
                e = new HttpSessionBindingEvent(this, name, value);

                context.getListenerManager().fireSessionAttributeAddedEvent(e);
            } else {
                e = new HttpSessionBindingEvent(this, name, prev);

                context.getListenerManager().fireSessionAttributeReplacedEvent(e);
            }
        }
        modified = true;
    }

    public void removeAttribute(String name) {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        // A null name is ignored rather than rejected.
        if (name == null) {
            return;
        }

        Object o = null;
        synchronized (values) {
            o = values.remove(name);
            // Also checks the serialized copy so an attribute held only in that form is still
            // reported to listeners.
            if ((o == null) && serValues != null)  {
                o = serValues.deserialize(name);
            }
        }
        if (o != null) {
            HttpSessionBindingEvent e = null;

            if (o instanceof HttpSessionBindingListener) {
                e = new HttpSessionBindingEvent(this, name);
                HttpSessionBindingListener l = (HttpSessionBindingListener) o;
                l.valueUnbound(e);
            }

            Context context = getContext();

            if (context != null && context.getListenerManager() != null) {
                e = new HttpSessionBindingEvent(this, name, o);

                context.getListenerManager().fireSessionAttributeRemovedEvent(e);
            }
        }
        // modified is set even when nothing was stored under the name.
        modified = true;
    }

    public void invalidate() {
        // A second call throws or returns silently depending on the J2EE_COMPATIBLE context
        // property.
        if (!valid) {
            WebProperties props = PropertyUtil.getContextProperties();
            if (props.J2EE_COMPATIBLE.value)
                throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7800));
            else
                return;
        }
        HttpSessionEvent e = null;
 
        Context context = (Context) getContext();
        if (context != null && sessionContainer != null) {
            // The container entry is removed by internalId, not by the routed external id.
            sessionContainer.removeSession(context, internalId);
        }

        if (logger.isLoggable(_7957_LEVEL)) {
            logger.log(_7957_LEVEL, _7957, new String[]{"HttpSessionBase", Thread.currentThread().getName(),
                                        getId(), (new Date(lastAccessed)).toString(),
                                        Integer.toString(inactiveInterval),
                                        (new Date(creationTime)).toString()});
            // At FINER the invalidating thread's stack is printed to standard error.
            if (logger.isLoggable(Level.FINER)) {
              Exception ex = new Exception("For Tracking session invalidation");
                ex.printStackTrace();
            }
        }

        // The destroyed event fires while valid is still true, so listeners can still read
        // attributes.
        if (context != null && context.getListenerManager() != null) {
            //just invoke once here.
            if (logger.isLoggable(_7910_LEVEL)) {
                logger.log(_7910_LEVEL, _7910, getId());
            }
            e = new HttpSessionEvent(this);
            context.getListenerManager().fireSessionDestroyedEvent(e);
        }

        // Attributes are removed one by one so binding listeners and removal events fire; this
        // must come before valid = false, since getAttributeNames and removeAttribute throw on an
        // invalid session.
        Enumeration e1 = getAttributeNames();
        while (e1.hasMoreElements()) {
            String name = (String)e1.nextElement();
            removeAttribute(name);
        }
        values.clear();

        valid = false;
        this.isNew = false;
        this.accessCount = 0;
    }

    public void putValue(String name, Object value) {
        setAttribute(name, value);
    }

    public Object getValue(String name) {
        return getAttribute(name);
    }

    /**
     * Copies the name snapshot into an array; an empty session yields a zero-length array.
     */
    public String[] getValueNames() {
        if (!valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        Enumeration e = getAttributeNames();
        Vector names = new Vector();
        while (e.hasMoreElements()) {
            names.addElement(e.nextElement());
        }
        String[] valueNames = new String[names.size()];
        names.copyInto(valueNames);
        return valueNames;
    }

    public void removeValue(String name) {
        removeAttribute(name);
    }

    /**
     * Builds a new SessionContextImpl on each call, or returns null when no context is found.
     */
    public HttpSessionContext getSessionContext() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return new SessionContextImpl(context);
    }

    public ServletContext getServletContext() {
        return getContext();
    }

    public void updateRemoteSession() {
        // Plain sessions have no remote copy; HttpSessionCentral overrides this.
        throw new ClassCastException(ErrorMsgManager.getLocalizedString(_7651));
    }

    /**
     * No post-request work for a plain session.
     */
    public void postProcessSession(boolean success, RequestProcessor worker) {
    }

    public void postProcessSession(JSVByteArrayOutputStream jbaos) {
    }

    /**
     * Restores the transient context link, for example after Java deserialization; a null context
     * keeps the current link.
     */
    public void setContext(Context ctx) {
        if (ctx != null) {
            contextPath = ctx.getContextPath();
            virtualHost = ctx.getVirtualHost();
        }
    }
}
