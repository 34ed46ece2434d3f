/*
 * Serves as the abstract base for replicated web sessions, handling state transfer and backup
 * decisions while subclasses supply migration, expiry and post-request handling. A session starts
 * out new, comes from a received packet body read by deserialize, or comes from a
 * BackupNFileDBSession kept in serializedSession whose attributes stay unread until
 * activateSession runs. serialize writes the state in a binary layout that deserialize reads back,
 * optionally prefixed by a record length and the internal id for backups; while serializedSession
 * is pending, serialize lets it answer instead. getAttribute and modification set flags that
 * needBackup reads and clears to decide whether to replicate. The values map is the monitor that
 * guards attribute and serialization work.
 */
package jeus.servlet.session2.distributed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Iterator;

import javax.servlet.http.HttpSessionEvent;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.session2.HttpSessionBase;
import jeus.servlet.session2.SessionContainer;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCConstants;
import jeus.servlet.session2.distributed.network.SCPacket;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.servlet.util.SerializedObjectTable;
import java.util.concurrent.atomic.AtomicInteger;
import jeus.util.message.JeusMessage_WebContainer7;

public abstract class SCHttpSession extends HttpSessionBase implements SCConstants {
    /**
     * Set when getAttribute finds a value; needBackup at check level 2 treats such a read like a
     * change and then clears it. It is transient, so Java serialization skips it.
     */
    protected transient boolean getAttributed = false;
    /**
     * Pending serialized form of the session. While it is non-null, serialize delegates to it;
     * activateSession consumes it and then sets it to null.
     */
    protected BackupNFileDBSession serializedSession;

    protected SCHttpSession(String id, Context context, SessionContainer sc) {
        super(id, context, sc);
    }

    /**
     * Builds a session from a peer's packet. A body holds the layout that serialize writes with
     * forBackup false, and a missing body leaves the attributes empty. Either branch ends in a
     * single did-activate event, because deserialize fires that event itself.
     */
    protected SCHttpSession(String id, Context ctx, SCPacket rcvpkt, SessionContainer sc) {
        super(id, ctx, sc);
        this.isNew = false;
        byte[] robj = rcvpkt.getBody();
        if (robj != null) {
            deserialize(new ByteArrayInputStream(robj));
        } else {
            fireDidActivated(ctx);
        }
    }

    /**
     * Copies only the id, times and timeout from ss. Attributes stay serialized until
     * activateSession, and this constructor sets no context.
     */
    protected SCHttpSession(SCSessionContainer container, BackupNFileDBSession ss) {
        this.sessionContainer = container;
        serializedSession = ss;
        internalId = externalId = serializedSession.getId();
        modified = false;
        creationTime = serializedSession.getCreationTime();
        thisAccessTime = serializedSession.getThisAccessTime();
        lastAccessed = serializedSession.getThisAccessTime();
        inactiveInterval = serializedSession.getInactiveInterval();
        serValues = SerializedObjectTable.getSerializedObjectTable(container.getContextGroup().isPersistentSession());
    }

    /**
     * Binds the session to ctx. On the first call after construction from a BackupNFileDBSession,
     * it also adopts that session's validity and metadata and fills values; later calls only
     * rebind the context and log. Returns this so calls can be chained.
     */
    public final SCHttpSession activateSession(Context ctx) {
        synchronized (values) {
            setContext(ctx);
            boolean persistent = ctx.getVirtualHost().getContextGroup().isPersistentSession();
            if (serializedSession != null) {
                valid = serializedSession.isValid();
                if (valid) {
                    internalId = serializedSession.getId();
                    externalId = serializedSession.getId();
                    creationTime = serializedSession.getCreationTime();
                    thisAccessTime = serializedSession.getThisAccessTime();
                    lastAccessed = serializedSession.getThisAccessTime();
                    inactiveInterval = serializedSession.getInactiveInterval();
                    Thread curThread = Thread.currentThread();
                    ClassLoader prev = curThread.getContextClassLoader();
                    try {
                        // Attribute classes must resolve through the web application's loader, so
                        // that loader becomes the thread's context loader for the read. The
                        // finally block restores the previous loader even if deserialization
                        // throws.
                        curThread.setContextClassLoader(ctx.getContextLoader());

                        serializedSession.deserializeAttributes(values, serValues);
                    } finally {
                        curThread.setContextClassLoader(prev);
                    }
                }
                // Cleared even when the session is invalid, so serialize stops delegating and a
                // later activation does not read the attributes again.
                serializedSession = null;
            }
            if (logger.isLoggable(JeusMessage_WebContainer7._7908_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7908_LEVEL, JeusMessage_WebContainer7._7908, new Object[]{String.valueOf(valid), externalId, String.valueOf(creationTime), String.valueOf(lastAccessed),
                        String.valueOf(inactiveInterval), String.valueOf(persistent), ctx, serializedSession == null ? null : serializedSession});
            }
        }
        return this;
    }

    /**
     * Reads the header in the order serialize writes it without the backup prefix: attribute count
     * (int), this-access time (long), creation time (long), inactive interval (int), then the
     * attributes.
     */
    private void deserialize(ByteArrayInputStream bis) {
        try {
            // DataInputStream adds no buffering, so after the header bis sits exactly at the first
            // attribute when serValues reads it.
            DataInputStream dis = new DataInputStream(bis);
            synchronized (values) {
                int attrCount = dis.readInt();
                thisAccessTime = dis.readLong();
                creationTime = dis.readLong();
                // lastAccessed is not transmitted; it is taken from the received access time.
                lastAccessed = thisAccessTime;
                inactiveInterval = dis.readInt();
                this.serValues.deserialize(bis, attrCount, values);
            }
        } catch (Exception e) {
            // Any failure drops the attributes read so far and leaves an empty session; the
            // activation event below still fires.
            synchronized (values) {
                values.clear();
            }
            if (logger.isLoggable(JeusMessage_WebContainer7._7653_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7653_LEVEL, JeusMessage_WebContainer7._7653, e);
            }
        }
        Context context = getContext();
        if (context != null && context.getListenerManager() != null) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            context.getListenerManager().fireSessionDidActivateEvent(e);
        }
    }

    /**
     * Appends the session to jbaos and returns whether it is valid. Backup form: total record
     * length, id byte length, id bytes, then the body for valid sessions only. Plain form is the
     * body alone: attribute count, access time, creation time, inactive interval, attributes.
     * Example: id "abc" gives 4+4+3 = 11 bytes when invalid, or 11+24 plus the attribute bytes
     * when valid. Errors are logged and the method still returns valid.
     */
    public boolean serialize(JSVByteArrayOutputStream jbaos, boolean forBackup) {
        DataOutputStream das = null;
        int attrCount = 0;
        synchronized (values) {
            if (serializedSession != null) {
                serializedSession.serializeReplySession(jbaos, forBackup);
                return serializedSession.isValid();
            }
            try {
                das = new DataOutputStream(jbaos);
                // DataOutputStream writes straight into jbaos, so getCount gives the byte
                // positions that are filled in later.
                int start = jbaos.getCount();
                if (forBackup) {
                    // Placeholder for the record length. It is measured from start, so the length
                    // includes these four bytes.
                    das.writeInt(0);
                    byte[] idbytes = getInternalId().getBytes();
                    int len = idbytes.length;
                    das.writeInt(len);
                    das.write(idbytes);
                    // The backup record of an invalid session ends after the id; the length is
                    // filled in and false is returned.
                    if (!valid) {
                        int end = jbaos.getCount();
                        jbaos.writeInt(start, (end - start));
                        return false;
                    }
                }
                das.writeInt(0); // no. of attributes
                // The count is unknown until serValues has written the attributes, so its position
                // is remembered and filled in at the end.
                int attrPos = jbaos.getCount() - 4;
                das.writeLong(thisAccessTime);
                das.writeLong(creationTime);
                das.writeInt(inactiveInterval);
                attrCount = serValues.serialize(jbaos, values);
                if (forBackup) {
                    int end = jbaos.getCount();
                    jbaos.writeInt(start, (end - start));
                }
                jbaos.writeInt(attrPos, attrCount);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_WebContainer7._7652_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7652_LEVEL, JeusMessage_WebContainer7._7652, e);
                }
            }
        }
        return valid;
    }

    /**
     * Writes the same layout and returns the same results as the two-argument serialize. In backup
     * form it also adds each record's byte length to checkLength and logs start, end and length;
     * the plain form and the delegated path leave checkLength unchanged.
     */
    public boolean serialize(JSVByteArrayOutputStream jbaos, boolean forBackup, AtomicInteger checkLength) {
        DataOutputStream das = null;
        int attrCount = 0;
        synchronized (values) {
            if (serializedSession != null) {
                serializedSession.serializeReplySession(jbaos, forBackup);
                return serializedSession.isValid();
            }
            try {
                das = new DataOutputStream(jbaos);
                int start = jbaos.getCount();
                if (forBackup) {
                    das.writeInt(0);
                    byte[] idbytes = getInternalId().getBytes();
                    int len = idbytes.length;
                    das.writeInt(len);
                    das.write(idbytes);
                    if (!valid) {
                        int end = jbaos.getCount();
                        jbaos.writeInt(start, (end - start));
                        checkLength.addAndGet(end - start);
                        if (logger.isLoggable(JeusMessage_WebContainer7._7907_LEVEL)) {
                            logger.log(JeusMessage_WebContainer7._7907_LEVEL, JeusMessage_WebContainer7._7907, new Object[]{getInternalId(), String.valueOf(start), String.valueOf(end), String.valueOf((end - start))});
                        }
                        return false;
                    }
                }
                das.writeInt(0); // no. of attributes
                int attrPos = jbaos.getCount() - 4;
                das.writeLong(thisAccessTime);
                das.writeLong(creationTime);
                das.writeInt(inactiveInterval);
                attrCount = serValues.serialize(jbaos, values);
                if (forBackup) {
                    int end = jbaos.getCount();
                    jbaos.writeInt(start, (end - start));
                    checkLength.addAndGet(end - start);
                    if (logger.isLoggable(JeusMessage_WebContainer7._7905_LEVEL)) {
                        logger.log(JeusMessage_WebContainer7._7905_LEVEL, JeusMessage_WebContainer7._7905, new Object[]{getInternalId(), String.valueOf(start), String.valueOf(end), String.valueOf((end - start))});
                    }
                }
                jbaos.writeInt(attrPos, attrCount);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_WebContainer7._7652_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7652_LEVEL, JeusMessage_WebContainer7._7652, e);
                }
            }
        }
        return valid;
    }

    /**
     * Subclasses return the destination the session migrated to, or null when they track none.
     */
    public abstract SCAddress getMigratedDest();

    /**
     * Builds the reply to a migration request in pkt, using jbaos as scratch space; the sync
     * subclass may return null to defer the reply.
     */
    public abstract SCPacket migrate(SCAddress dest, SCPacket pkt, JSVByteArrayOutputStream jbaos);

    /**
     * Answers a find-session request in pkt. When validate returns false the reply has an empty
     * body; otherwise the body is the plain serialized form. jbaos is reset first, so its earlier
     * content is discarded.
     */
    public SCPacket copy(SCPacket pkt, JSVByteArrayOutputStream jbaos) {
        if (!validate()) {
            pkt.header.setOpcode(REPLY + FIND_SESSION);
            pkt.header.setBodyLength(0);
            return pkt;
        }
        jbaos.reset();
        serialize(jbaos, false);
        pkt.header.setOpcode(REPLY + FIND_SESSION);
        pkt.setBody(jbaos.getByteArray(), 0, jbaos.getCount());
        return pkt;
    }

    /**
     * Delegates only when a context is present; a session built from a BackupNFileDBSession is
     * given one by activateSession.
     */
    public void invalidate() {
        if (getContext() != null) {
            super.invalidate();
        }
    }

    /**
     * Marks only successful reads; a null result leaves getAttributed unchanged.
     */
    public Object getAttribute(String name) {
        Object found = super.getAttribute(name);
        if (found != null) {
            getAttributed = true;
        }
        return found;
    }

    /**
     * The implementations here remove the session through it and return 0 to keep it, 1 when it
     * expired or its migration timed out, and 2 when it was passivated.
     */
    public abstract int localValidationCheck(Iterator it, int passivationTO);

    /**
     * @return if true, replication must be performed.
     */
    public boolean needBackup(int checkLevel, boolean backupNotReady) {
        // The flags are discarded, not carried over, so changes made while backup is not ready do
        // not count at a later call.
        if (backupNotReady) {
            getAttributed = false;
            modified = false;
            return false;
        }
        // Snapshot, then clear, so each read or change yields at most one positive answer.
        boolean getAttributed2 = getAttributed;
        boolean modified2 = modified;
        getAttributed = false;
        modified = false;
        // An invalidated session always replicates, whatever the level.
        if (!valid) {
            return true;
        }
        // Levels: 3 always replicates, 2 replicates on a read or a change, 1 only on a change; any
        // other level returns false for a valid session. Example: with only a getAttribute hit,
        // level 2 returns true and level 1 returns false.
        if (checkLevel == 3) {
            return true;
        }
        if (checkLevel == 2 && (getAttributed2 || modified2)) {
            return true;
        }
        if (checkLevel == 1 && modified2) {
            return true;
        }
        return false;
    }

    public abstract void postProcessSession(boolean success, RequestProcessor worker);

    public abstract void postProcessSession(JSVByteArrayOutputStream jbaos);

    /**
     * Subclasses call this after serializing the session for a migrate reply.
     */
    protected final void fireWillPassivated(Context ctx) {
        if (ctx != null && ctx.getListenerManager() != null) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            ctx.getListenerManager().fireSessionWillPassivateEvent(e);
        }
    }

    private void fireDidActivated(Context ctx) {
        if (ctx != null && ctx.getListenerManager() != null) {
            HttpSessionEvent e = new HttpSessionEvent(this);
            ctx.getListenerManager().fireSessionDidActivateEvent(e);
        }
    }
}
