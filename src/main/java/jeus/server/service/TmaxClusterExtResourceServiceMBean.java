package jeus.server.service;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * A cluster of WebT connection resources (its settings are shown by the commander's tables).
 */
public interface TmaxClusterExtResourceServiceMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = new String[] { "J2EEServer" };

    TmaxClusterDescriptor getTmaxDescriptor() throws Exception;
}
