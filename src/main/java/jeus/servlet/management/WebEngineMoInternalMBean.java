package jeus.servlet.management;

import jeus.management.j2ee.servlet.WebEngineMoMBean;

/**
 * Follows the JMX standard MBean naming pattern for WebEngineMoInternal.
 */
public interface WebEngineMoInternalMBean extends WebEngineMoMBean {
}
