package jeus.server.service;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * An inbound Tmax (Jtmax) listener context of the server: the requests its services received.
 */
public interface JtmaxExtResourceServiceMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = new String[] { "J2EEServer" };

    String getContextName();

    int getTotalRequests();
}
