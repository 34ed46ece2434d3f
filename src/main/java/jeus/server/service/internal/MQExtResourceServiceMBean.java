package jeus.server.service.internal;

import jeus.management.j2ee.J2EEResourceMBean;

/**
 * A foreign JMS (MQ) source bound in the naming service.
 */
public interface MQExtResourceServiceMBean extends J2EEResourceMBean {
    String getExportName();
}
