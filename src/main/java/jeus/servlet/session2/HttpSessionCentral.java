/*
 * Keeps a session's state on a central session server: a session created here is pushed after
 * requests, and one fetched from the server is rebuilt from its byte form. That byte form is a
 * 24-byte header (current access time, creation time, idle interval, attribute count) followed by
 * attributes written by SerializedObjectTable. After a successful request, postProcessSession runs
 * updateRemoteSession, which sends only the timing data when that is enough, otherwise the full
 * serialized session. Comparing fresh bytes with the cached robj lets unchanged sessions be
 * skipped.
 */
package jeus.servlet.session2;

import static jeus.util.message.JeusMessage_WebContainer7.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpSessionEvent;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.sessionserver.central.SessionTimeDataUpdateFailException;
import jeus.util.ErrorMsgManager;

public class HttpSessionCentral extends HttpSessionBase {
    /**
     * True for sessions created in this engine and false for ones loaded from the server; isNew
     * reports false for the latter.
     */
    private boolean isLocal;
    private transient SessionManagerCentral sessionManager;
    /**
     * Cached byte form that fresh serializations are compared with to detect change.
     */
    private byte[] robj;
    private transient JSVByteArrayOutputStream jbaos;
    /**
     * True until the first full update is sent, and handed to the server with it.
     */
    private transient boolean isNewCentralSession;
    /**
     * used for new session which should be replicated to remote session
     * server.
     */
    HttpSessionCentral(String id, Context context, SessionContainer sc) {
        super(id, context, sc);
        this.isLocal        = true; 
        this.isNewCentralSession = true;
 
        this.sessionManager = ((SessionContainerCentral)sc).getSessionManager();
        // Marked modified so the first updateRemoteSession sends the whole session even if no
        // attribute was set.
        this.modified = true;
    }

    /**
     * used for new session which came from remote session server.
     */
    HttpSessionCentral(String id, Context context, SessionContainer sc, byte[] robj) {
        // The base constructor fires the created event; deserialize then restores the stored state
        // and fires did-activate.
        super(id, context, sc);
        this.isLocal        = false; 
        this.robj = robj;
        this.sessionManager = ((SessionContainerCentral)sc).getSessionManager();
        deserialize(robj);
    }

    public synchronized void updateRemoteSession() {
        if (!valid) return;
        boolean needUpdate = false;
        WebProperties props = PropertyUtil.getContextProperties();
         
        if (modified) needUpdate = true;
        
        // Nothing modified, change-checking off and no timing change: there is nothing to send.
        if (!needUpdate && !props.SESSION_CHECK_MODIFIED.value && !timeDataChanged)
            return;
         
        Context context = (Context)getContext();
        // Will-passivate fires here only when the container does not use session routing.
        if (!sessionContainer.isSessionRouting() && context != null && context.getListenerManager() != null) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            context.getListenerManager().fireSessionWillPassivateEvent(e);
        }

        // Only timing changed: send just the time data, and fall back to a full update if the
        // server rejects it.
        if (!needUpdate && !props.SESSION_CHECK_MODIFIED.value && timeDataChanged) {
            if (updateTimeDataToServer()) return;
            needUpdate = true;
        }

        if (!serialize()) return;
        // With change-checking on and no known modification, the fresh bytes are compared with
        // robj and sent only if they differ; those bytes then become the new reference.
        if (!needUpdate && !jbaos.isEqualTo(robj)) {
            needUpdate = true;
            robj = jbaos.toByteArray();
        } 
                    
        if (!needUpdate) return;

        sessionManager.updateSessionToServer(externalId, internalId, jbaos, true, isNewCentralSession);
        
        // Without routing the local copy is dropped after the full update.
        if (!sessionContainer.isSessionRouting())
            ((SessionContainerCentral) sessionContainer).removeLocalSession(this);
        // Flags are cleared only after a send; an early return, such as a failed serialize, leaves
        // them set for the next attempt.
        this.isNewCentralSession = false;
        modified = false;
        timeDataChanged = false;
    }

    private boolean updateTimeDataToServer() {
        try {
            sessionManager.updateTimeDataToServer(externalId, internalId, thisAccessTime, inactiveInterval, true);
        }catch (SessionTimeDataUpdateFailException exception) {
            return false;
        }
        if (!sessionContainer.isSessionRouting())
          ((SessionContainerCentral) sessionContainer).removeLocalSession(this);
        timeDataChanged = false;
        return true;
    }

    /**
     * Serializes into the caller's stream; returns true whenever change-checking is off, otherwise
     * only when the bytes differ from robj, which they then replace. An invalid session or failed
     * serialize gives false.
     */
    final boolean needUpdate(JSVByteArrayOutputStream bas) {
        if (!valid) return false;
        if (!serialize2(bas)) return false;
        WebProperties props = PropertyUtil.getContextProperties();
                    
        if (!props.SESSION_CHECK_MODIFIED.value) return true;

        boolean isEqual = bas.isEqualTo(robj);

        if (isEqual) return false;

        robj = bas.toByteArray();
        return true;
    }

    final void passivate() {
        Context context = (Context)getContext();
        if (context != null && context.getListenerManager() != null) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            context.getListenerManager().fireSessionWillPassivateEvent(e);
        }
    }

    /**
     * Sets lastAccessed to now, whereas the overload below sets thisAccessTime, the value
     * getReallyLastAccessTime returns.
     */
    public void updateLastAccessTime() {
        this.lastAccessed = System.currentTimeMillis();
    }

    public void updateLastAccessTime(long lastAccessTime) {
        this.thisAccessTime = lastAccessTime;
    }

    public long getReallyLastAccessTime() {
        return this.thisAccessTime;
    }
    
    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    /**
     * Expires a local copy using thisAccessTime plus a grace margin: with interval 1800 and margin
     * 60 it is removed once more than 1860 seconds have passed. Returns 0 when not expired,
     * otherwise removeLocalSession's result; only 1 fires destroyed, strips attributes and marks
     * the session invalid.
     */
    public int localValidationCheck(int marginSec) {
        if (this.inactiveInterval >= 0) {
            int thisInterval = (int)((System.currentTimeMillis() - this.thisAccessTime) / 1000);
            if ( thisInterval > this.inactiveInterval + marginSec) {
                int r = sessionManager.removeLocalSession(this);
                if (logger.isLoggable(_7957_LEVEL)) {
                    logger.log(_7957_LEVEL, _7957, new String[]{"HttpSessionCentral", Thread.currentThread().getName(),
                                      getId(), (new Date(lastAccessed)).toString(), Integer.toString(inactiveInterval),
                           (new Date(creationTime)).toString()});
                }
                if ( r == 1 ) {
                    Context context = (Context)getContext();
                    if ( context != null && context.getListenerManager() != null ) {
                        //just invoke once here.
                        if (logger.isLoggable(_7910_LEVEL)) {
                            logger.log(_7910_LEVEL, _7910, getId());
                        }
                        HttpSessionEvent e = new HttpSessionEvent(this);
                        context.getListenerManager().fireSessionDestroyedEvent(e);
                    }

                    // Attributes go before valid is cleared because getAttributeNames and
                    // removeAttribute throw on an invalid session.
                    Enumeration e = getAttributeNames();
                    while (e.hasMoreElements()) {
                        String name = (String)e.nextElement();
                        removeAttribute(name);
                    }
                    values.clear();    
                    this.valid = false;
                }
                return r;
            }
        }
        return 0;
    }

    /**
     * Writes the session header and attributes into jbaos. Returns false when they could not all
     * be written, so the partial buffer is not sent.
     */
    private boolean serialize() {
        DataOutputStream das = null;
        int attrCount = 0;
        // Locking values keeps attributes from changing while they are written.
        synchronized(values) {
            try {
                // The buffer is reused and reset on each call, so its bytes hold only the latest
                // serialization.
                if (jbaos == null) jbaos = new JSVByteArrayOutputStream(1024);
                else jbaos.reset();                              

                das = new DataOutputStream(jbaos);
                das.writeLong(this.thisAccessTime);
                das.writeLong(this.creationTime);
                das.writeInt(this.inactiveInterval);
                // Placeholder at offset 20 (8 + 8 + 4 bytes precede it), overwritten with the
                // attribute count once the attributes have been written.
                das.writeInt(0);
                attrCount = serValues.serialize(jbaos, values);
            } catch (Exception e) {
                if (logger.isLoggable(_7652_LEVEL)) {
                    logger.log(_7652_LEVEL, _7652, e);
                }
                return false;
            }
        }
        // patch the attribute count into the header placeholder
        jbaos.writeInt(20, attrCount);

        if (logger.isLoggable(_7950_LEVEL)) {
            logger.log(_7950_LEVEL, _7950, new Object[]{this, getId(), jbaos.getByteArray(), jbaos.getByteArray()==null?"null":String.valueOf(jbaos.getByteArray().length), new Integer(jbaos.getCount())});
        }
        return true;
    }

    /**
     * Writes the session header and attributes into the given stream. Returns false when they
     * could not all be written.
     */
    private boolean serialize2(JSVByteArrayOutputStream bas) {
        DataOutputStream das = null;
        int attrCount = 0;
        try {
            // Writes the same layout as serialize, but into the caller's stream without resetting
            // it.
            das = new DataOutputStream(bas);
            das.writeLong(this.thisAccessTime);
            das.writeLong(this.creationTime);
            das.writeInt(this.inactiveInterval);
            das.writeInt(0);
            attrCount = serValues.serialize(bas, values);
        } catch (Exception e) {
            if (logger.isLoggable(_7652_LEVEL)) {
                logger.log(_7652_LEVEL, _7652, e);
            }
            return false;
        }
        
        // patch the attribute count into the header placeholder
        bas.writeInt(20, attrCount);
        return true;
    }

    /**
     * lasy deserialized.
     * values is not loaded.
     * serValues.deserialize() must be called on getXXX() methods
     */
    private void deserialize(byte[] robj) {
        this.robj = robj;
        try {

            ByteArrayInputStream bis = new ByteArrayInputStream(robj);
            DataInputStream dis = new DataInputStream(bis);
            synchronized(values) {
                // Reads the header in the order serialize writes it; lastAccessed starts equal to
                // the stored access time, and attributes are read only when the count is positive.
                this.thisAccessTime = dis.readLong();
                this.creationTime = dis.readLong();    
                this.lastAccessed = this.thisAccessTime;
                this.inactiveInterval = dis.readInt();
                int attrCount = dis.readInt();
                if ( attrCount > 0)
                    serValues.deserialize(bis, attrCount, values);
            } 
        } catch (Exception e1) {
            // On any read failure the attributes are dropped while header fields already read stay
            // set.
            robj = null;
            synchronized(values) {
                values.clear();
            }
            if (logger.isLoggable(_7653_LEVEL)) {
                logger.log(_7653_LEVEL, _7653, e1);
            }
        }

        // did-activate fires even when reading failed.
        Context context = (Context)getContext();
        if ( context != null && context.getListenerManager() != null ) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            context.getListenerManager().fireSessionDidActivateEvent(e);
        }
    }

    public boolean isNew() {
        if (! valid) {
            throw new IllegalStateException(ErrorMsgManager.getLocalizedString(_7787));
        }
        // Sessions loaded from the server are never reported as new.
        return this.isLocal?super.isNew():false;
    }

    public void postProcessSession(boolean success, RequestProcessor worker) {

        // Nothing is sent to the server when the request failed.
        if (success) {
            postProcessSession(null);
        }
    }

    public void postProcessSession(JSVByteArrayOutputStream jbaos) {
        // The stream argument plays no part; this always runs updateRemoteSession.
        updateRemoteSession();
    }
}
