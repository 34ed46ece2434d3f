/*
 * Reports the JMS store setup over JMX. The constructor registers the object under the broker name
 * at once, so creating it fails with InstanceAlreadyExistsException if that name is taken. The
 * store type is worked out on each call, table names and the lazy-delete queue size come from the
 * store manager, and the journal counts read the journal store when one is given.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.store.PersistenceStoreManager;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.store.journal.JournalStore;

/**
 * The managed object of the JMS stores: which kind is used, the tables, and the journal's files
 * and records.
 */
public class JMSPersistenceStoreManagerMo extends J2EEManagedObjectSupport implements JMSPersistenceStoreManagerMoMBean {
    public static final String J2EE_TYPE = "JMSPersistenceStoreManager";

    private final PersistenceStoreManager storeManager;
    private final JournalStore journalStore;

    public JMSPersistenceStoreManagerMo(ObjectName parent, PersistenceStoreManager storeManager, JournalStore journalStore)
            throws InstanceAlreadyExistsException {
        this.storeManager = storeManager;
        this.journalStore = journalStore;
        // Both fields are assigned before registration, so every getter works as soon as the bean
        // is visible over JMX.
        createMBean(storeManager.getBrokerName(), J2EE_TYPE, parent, parentKeyMap, J2EE_TYPE);
    }

    protected String initPermissionName() {
        return initDefaultPermission();
    }

    public String getStoreType() {
        // The order matters: a journal store means "journal" even if a JDBC platform is also set;
        // without either the type is "anonymous".
        if (journalStore != null)
            return "journal";
        return storeManager.getJdbcPlatform() != null ? "jdbc" : "anonymous";
    }

    public String getDestinationTableName() {
        return storeManager.getDestinationTableName();
    }

    public String getDurableSubscriptionTableName() {
        return storeManager.getDurableSubscriptionTableName();
    }

    public String getMessageTableName() {
        return storeManager.getMessageTableName();
    }

    public String getSubscriptionMessageTableName() {
        return storeManager.getSubscriptionMessageTableName();
    }

    public int getLazyDeleteQueueSize() {
        return storeManager.getDeleteQueue().size();
    }

    public int getJournalLogFileCount() {
        // Reports 0 when there is no journal store, as with a JDBC store.
        return journalStore == null ? 0 : journalStore.getLogFileCount();
    }

    public int getJournalRecordCount() {
        return journalStore == null ? 0 : journalStore.getRecordCount();
    }
}
