/*
 * Each bind and unbind uses a fresh InitialContext that is closed afterwards. Names that were
 * bound successfully are kept in a concurrent set. Only names in that set are unbound, so
 * unbinding a name twice, or one never bound here, does nothing.
 */
package jeus.jms.server.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * Binds the destinations and connection factories into JNDI under their export names, and
 * unbinds what it bound at shutdown.
 */
public class AdministeredObjectBinder {
    private static final JeusLogger logger = LogUtils.getLogger(AdministeredObjectBinder.class);

    /**
     * Names bound by rebind; init empties it without unbinding anything.
     */
    private static final Set<String> bound = ConcurrentHashMap.newKeySet();

    public static void init() {
        bound.clear();
    }

    public static void rebind(String exportName, Object object) throws JMSException {
        // A null export name binds nothing and raises no error.
        if (exportName == null)
            return;
        try {
            Context context = new InitialContext();
            try {
                context.rebind(exportName, object);
            } finally {
                context.close();
            }
            // Recorded only after rebind succeeded; a naming failure leaves the set unchanged.
            bound.add(exportName);
        } catch (NamingException e) {
            throw JMSExceptionFactory.createJMSException("failed to bind " + exportName, e);
        }
    }

    /**
     * A failure is only logged.
     */
    public static void unbindGracefully(String exportName) {
        // The name leaves the set before the unbind, so a failed unbind is not tried again by
        // shutdown.
        if (exportName == null || !bound.remove(exportName))
            return;
        try {
            Context context = new InitialContext();
            try {
                context.unbind(exportName);
            } finally {
                context.close();
            }
        } catch (NamingException e) {
            logger.log(java.util.logging.Level.FINE, "failed to unbind " + exportName, e);
        }
    }

    public static void shutdown() {
        // Iterates over a copy because unbindGracefully removes from the set.
        for (String exportName : bound.toArray(new String[0]))
            unbindGracefully(exportName);
    }
}
