/*
 * Read-only management view of the JMS stores: the store type, the four table names, the
 * lazy-delete queue size, and the journal's file and record counts.
 */
package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Management of the JMS engine's stores.
 */
public interface JMSPersistenceStoreManagerMoMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = { "J2EEServer", "JMSResource" };

    String getStoreType();

    String getDestinationTableName();

    String getDurableSubscriptionTableName();

    String getMessageTableName();

    String getSubscriptionMessageTableName();

    int getLazyDeleteQueueSize();

    int getJournalLogFileCount();

    int getJournalRecordCount();
}
