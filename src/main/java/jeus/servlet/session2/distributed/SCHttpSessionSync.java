/*
 * Replicated session variant that defers migration while a request is using the session locally.
 * accessed sets locallyUsed; a migrate that arrives meanwhile is queued in waitingList by
 * destination and returns null. At the end of the request, postProcessSession answers the queue
 * and either sends those replies through the container or backs the session up. The first
 * destination served receives the serialized session and becomes migratedTo, and later requesters
 * get a SESSION_MIGRATED reply naming it. After migration, accessed refuses the session, and
 * localValidationCheck drops it once MIG_TIMEOUT has passed.
 */
package jeus.servlet.session2.distributed;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpSessionEvent;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.session2.SessionContainer;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCConstants;
import jeus.servlet.session2.distributed.network.SCPacket;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.message.JeusMessage_WebContainer7;

public final class SCHttpSessionSync extends SCHttpSession implements SCConstants {
    /**
     * Milliseconds after migration before localValidationCheck removes the session: 20 seconds.
     */
    private static final long MIG_TIMEOUT = 20 * 1000L;

    private long migratedTime = 0L;
    /**
     * Set to values, the same monitor the base class uses for attribute and serialization work.
     */
    private Object migLock;
    private SCAddress migratedTo;
    private boolean locallyUsed;
    /**
     * Keyed by destination, so a second request from the same destination replaces the earlier
     * packet.
     */
    private HashMap waitingList = new HashMap();

    public SCHttpSessionSync(String id, Context context, SessionContainer sc) {
        super(id, context, sc);
        migLock = values;
        locallyUsed = false;
        migratedTo = null;
    }

    public SCHttpSessionSync(String id, Context ctx, SCPacket rcvpkt, SessionContainer sc) {
        super(id, ctx, rcvpkt, sc);
        migLock = values;
        locallyUsed = false;
        migratedTo = null;
    }

    public SCHttpSessionSync(SCSessionContainer container, BackupNFileDBSession ss) {
        super(container, ss);
        migLock = values;
        locallyUsed = false;
        migratedTo = null;
    }

    public SCAddress getMigratedDest() {
        return migratedTo;
    }

    /**
     * Returns null when the request is queued; postProcessSession then produces the reply.
     */
    public SCPacket migrate(SCAddress dest, SCPacket pkt, JSVByteArrayOutputStream jbaos) {
        boolean alreadyMigrated = false;
        Context context = getContext();
        synchronized (migLock) {
            if (locallyUsed) {
                waitingList.put(dest, pkt);
                return null;
            }
            if (!validate()) {
                pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
                pkt.header.setBodyLength(0);
                // On the success path the session stays in the container until the migration
                // timeout in localValidationCheck; only the invalid case removes it here.
                sessionContainer.removeSession(context, internalId);
                return pkt;
            }
            if (migratedTo != null) {
                alreadyMigrated = true;
            } else {
                // Destination and time are recorded under the lock, so a concurrent migrate sees
                // alreadyMigrated and accessed refuses the session.
                migratedTo = dest;
                migratedTime = System.currentTimeMillis();
            }
        }
        // Replies are built outside the lock; serialize takes the same monitor itself.
        if (alreadyMigrated) {
            pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
            pkt.header.setFlag(SESSION_MIGRATED);
            pkt.resetBody();
            // The body is the id of the recorded destination, not session data.
            pkt.addBodyString(migratedTo.getId());
            return pkt;
        }
        jbaos.reset();
        serialize(jbaos, false);
        pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
        pkt.setBody(jbaos.getByteArray(), 0, jbaos.getCount());
        fireWillPassivated(context);
        return pkt;
    }

    /**
     * Returns false once the session has migrated. Otherwise locallyUsed stays set until
     * postProcessSession clears it, so any migrate in between is queued.
     */
    public boolean accessed() {
        synchronized (migLock) {
            if (migratedTo != null) {
                return false;
            }
            locallyUsed = true;
            return super.accessed();
        }
    }

    public void postProcessSession(boolean success, RequestProcessor worker) {
        // Uses the worker's buffer because queued migrations may need the serialized form.
        postProcessSession(worker.getJbaos());
    }

    public void postProcessSession(JSVByteArrayOutputStream jbaos) {
        HashMap list2 = new HashMap();
        // Validity is read before taking the lock and decides how every queued request is
        // answered.
        boolean localValid = valid;
        synchronized (migLock) {
            locallyUsed = false;
            boolean first = true;
            if (waitingList.size() > 0) {
                // HashMap iteration order is unspecified, so which queued destination gets the
                // data does not follow arrival order.
                Iterator it = waitingList.keySet().iterator();
                if (localValid) {
                    while (it.hasNext()) {
                        SCAddress dest = (SCAddress) it.next();
                        SCPacket pkt = (SCPacket) waitingList.get(dest);
                        if (migratedTo == null) {
                            migratedTo = dest;
                            migratedTime = System.currentTimeMillis();
                        }
                        // Only the first entry carries the serialized session; the rest are
                        // redirected to migratedTo.
                        if (first) {
                            first = false;
                            jbaos.reset();
                            serialize(jbaos, false);
                            pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
                            pkt.setBody(jbaos.getByteArray(), 0, jbaos.getCount());
                            list2.put(dest, pkt);
                        } else {
                            pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
                            pkt.header.setFlag(SESSION_MIGRATED);
                            pkt.resetBody();
                            pkt.addBodyString(migratedTo.getId());
                            list2.put(dest, pkt);
                        }
                    }
                } else {
                    // An invalid session answers each queued request with an empty body.
                    while (it.hasNext()) {
                        SCAddress dest = (SCAddress) it.next();
                        SCPacket pkt = (SCPacket) waitingList.get(dest);
                        pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
                        pkt.header.setBodyLength(0);
                        list2.put(dest, pkt);
                    }
                }
                waitingList.clear();
            }
        }
        // Queued replies are sent instead of a backup; with no queue, a session that is still
        // valid is backed up. Here valid is read again rather than localValid.
        if (list2.size() > 0) {
            ((SCSessionContainer) sessionContainer).sendSession(this, list2);
        } else if (valid) {
            ((SCSessionContainer) sessionContainer).backupSession(this);
        }
    }

    public int localValidationCheck(Iterator it, int passivationTO) {
        Context context = getContext();
        long currentTime = System.currentTimeMillis();
        // The migration timeout is checked first. Example: with migratedTime t, a check at
        // t+20,001 ms removes the session and returns 1, while at t+20,000 it stays. No destroyed
        // event fires on this path.
        if (migratedTime > 0) {
            if (currentTime - migratedTime > MIG_TIMEOUT) {
                it.remove();
                return 1;
            }
        }
        // The remaining expiry and passivation rules match the non-sync variant: whole seconds,
        // strict comparisons, and passivationTO in milliseconds.
        if (inactiveInterval >= 0) {
            int thisInterval = (int) ((currentTime - thisAccessTime) / 1000);
            if (thisInterval > inactiveInterval) {
                it.remove();
                if (context != null && context.getListenerManager() != null) {
                    if (logger.isLoggable(JeusMessage_WebContainer7._7910_LEVEL)) {
                        logger.log(JeusMessage_WebContainer7._7910_LEVEL, JeusMessage_WebContainer7._7910, getId());
                    }
                    HttpSessionEvent e = new HttpSessionEvent(this);
                    context.getListenerManager().fireSessionDestroyedEvent(e);
                }
                Enumeration enum1 = getAttributeNames();
                while (enum1.hasMoreElements()) {
                    String name = (String) enum1.nextElement();
                    removeAttribute(name);
                }
                values.clear();
                valid = false;
                return 1;
            }
            if (passivationTO > 0 && thisInterval > (passivationTO / 1000)) {
                it.remove();
                if (context != null && context.getListenerManager() != null) {
                    HttpSessionEvent e = new HttpSessionEvent(this);
                    context.getListenerManager().fireSessionWillPassivateEvent(e);
                }
                return 2;
            }
        }
        return 0;
    }
}
