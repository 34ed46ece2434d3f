/*
 * Read-only management view of one connection factory: its export name, factory type, client id
 * and address, plus the parent keys used for its object name.
 */
package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Management of one connection factory.
 */
public interface JMSConnectionFactoryResourceMBean extends J2EEManagedObjectMBean {
    /**
     * Interface fields are implicitly public static final; the keys name the server and then the
     * JMS resource as parents.
     */
    String[] parentKeyMap = { "J2EEServer", "JMSResource" };

    String getExportName();

    String getFactoryType();

    String getClientID();

    String getAddress();
}
