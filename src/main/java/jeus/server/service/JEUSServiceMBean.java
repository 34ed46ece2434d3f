package jeus.server.service;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Management interface shared by the server's services.
 */
public interface JEUSServiceMBean extends J2EEManagedObjectMBean {
}
