package jeus.server.service;

import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * A WebT connection resource of a Tmax system (its settings are shown by the commander's tables).
 */
public interface TmaxExtResourceServiceMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = new String[] { "J2EEServer" };

    TmaxDescriptor getTmaxDescriptor() throws Exception;
}
