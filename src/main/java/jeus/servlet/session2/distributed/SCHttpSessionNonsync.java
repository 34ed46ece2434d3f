/*
 * Replicated session variant that hands itself over on a migrate request without checking for
 * ongoing local use. migrate removes the session from the container, answers with its serialized
 * form and sets migrated, which stops postProcessSession from backing it up. Otherwise each valid
 * session is backed up after each request. localValidationCheck expires or passivates idle
 * sessions by their age.
 */
package jeus.servlet.session2.distributed;

import java.util.Enumeration;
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

public class SCHttpSessionNonsync extends SCHttpSession implements SCConstants {
    /**
     * Once true it stays true, and postProcessSession then skips the backup.
     */
    private boolean migrated = false;

    public SCHttpSessionNonsync(String id, Context context, SessionContainer sc) {
        super(id, context, sc);
    }

    public SCHttpSessionNonsync(String id, Context ctx, SCPacket rcvpkt, SessionContainer sc) {
        super(id, ctx, rcvpkt, sc);
    }

    public SCHttpSessionNonsync(SCSessionContainer container, BackupNFileDBSession ss) {
        super(container, ss);
    }

    /**
     * This variant keeps no forwarding target.
     */
    public SCAddress getMigratedDest() {
        return null;
    }

    public SCPacket migrate(SCAddress dest, SCPacket pkt, JSVByteArrayOutputStream jbaos) {
        Context context = getContext();
        ((SCSessionContainer) sessionContainer).removeSession(context, internalId);
        if (!validate()) {
            pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
            pkt.header.setBodyLength(0);
            return pkt;
        }
        jbaos.reset();
        serialize(jbaos, false);
        pkt.header.setOpcode(REPLY + MIGRATE_SESSION);
        pkt.setBody(jbaos.getByteArray(), 0, jbaos.getCount());
        migrated = true;
        fireWillPassivated(context);
        return pkt;
    }

    /**
     * Ages are in whole seconds: inactiveInterval is in seconds and passivationTO in milliseconds
     * divided down. Example: a last access 1,800,900 ms ago gives 1800, which is not above an
     * interval of 1800, so the session is kept; at 1801 it expires and 1 is returned. A negative
     * interval skips both checks and returns 0.
     */
    public int localValidationCheck(Iterator it, int passivationTO) {
        Context context = getContext();
        if (inactiveInterval >= 0) {
            int thisInterval = (int) ((System.currentTimeMillis() - thisAccessTime) / 1000);
            if (thisInterval > inactiveInterval) {
                // Removed through the caller's iterator so the caller can keep iterating.
                it.remove();
                if (context != null && context.getListenerManager() != null) {
                    if (logger.isLoggable(JeusMessage_WebContainer7._7910_LEVEL)) {
                        logger.log(JeusMessage_WebContainer7._7910_LEVEL, JeusMessage_WebContainer7._7910, getId());
                    }
                    HttpSessionEvent e = new HttpSessionEvent(this);
                    context.getListenerManager().fireSessionDestroyedEvent(e);
                }
                // Each attribute is removed by name before the map is cleared, and then the
                // session is marked invalid.
                Enumeration enum1 = getAttributeNames();
                while (enum1.hasMoreElements()) {
                    String name = (String) enum1.nextElement();
                    removeAttribute(name);
                }
                values.clear();
                valid = false;
                return 1;
            }
            // Expiry is checked first. Passivation removes the session but leaves it valid;
            // example: passivationTO 60500 gives a limit of 60 seconds.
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

    /**
     * The worker is not needed because this variant does not serialize here.
     */
    public void postProcessSession(boolean success, RequestProcessor worker) {
        postProcessSession(null);
    }

    public void postProcessSession(JSVByteArrayOutputStream jbaos) {
        if (!migrated && valid) {
            ((SCSessionContainer) sessionContainer).backupSession(this);
        }
    }
}
