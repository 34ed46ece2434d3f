/*
 * Declares the MBean type names and the parent key for the node manager service.
 */
package jeus.server.service.internal;

import jeus.server.service.JEUSServiceMBean;

public interface ServerNodeManagerServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";
	String JEUS_TYPE = "ServerNodeManagerService";
	
	String[] parentKeyMap = { "J2EEServer" };
}
