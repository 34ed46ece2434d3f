package jeus.jms.common;

import java.io.File;

import jeus.util.JeusBootstrapProperties;

/**
 * The jeus.jms.* system properties the JMS engine reads once at class load.
 */
public class JeusJMSProperties extends JMSProperties {
    /**
     * Stores every message as if it were persistent.
     */
    public static final boolean FORCED_PERSISTENT = Boolean.getBoolean("jeus.jms.store.forced-persistent");

    /**
     * Batched updates join their keys with OR instead of an IN list.
     */
    public static final boolean OR_BATCH_UPDATE = Boolean.getBoolean("jeus.jms.store.jdbc.or-batch-update");

    /**
     * Drops the store tables when the engine starts.
     */
    public static final boolean DELETE_TABLES_ON_START = Boolean.getBoolean("jeus.jms.store.jdbc.delete-tables-on-start");

    /**
     * Where the journal stores keep their files when no base directory is configured.
     */
    public static final String JEUS_STORE_HOME = System.getProperty("jeus.jms.store.home",
            (JeusBootstrapProperties.JEUS_HOME == null ? "." : JeusBootstrapProperties.JEUS_HOME) + File.separator + "store"
                    + File.separator + "jms");

    public static final String JEUSMQ_DEFAULT_STORE_CONNETION_NAME =
            System.getProperty("jeus.jms.store.connection-name", "JEUSMQ");
}
