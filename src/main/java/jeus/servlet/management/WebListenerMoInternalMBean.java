/*
 * JMX management interface for the web listener object, adding nothing to WebListenerMoMBean.
 */
package jeus.servlet.management;

import jeus.management.j2ee.servlet.WebListenerMoMBean;

public interface WebListenerMoInternalMBean extends WebListenerMoMBean
{

}
