/*
 * Declares the management operations for binding and unbinding a single custom resource in JNDI;
 * bindCustomResource returns the ObjectName of the created resource MBean or null, and
 * parentKeyMap places the service under J2EEServer.
 */
package jeus.server.service.internal;

import javax.management.ObjectName;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.CustomResourceType;

public interface CustomResourceServiceMBean extends JEUSServiceMBean {
	public static final String J2EE_TYPE = "JeusService";

	public static final String JEUS_TYPE = "CustomResourceService";

	public static final String[] parentKeyMap = new String[] { "J2EEServer" };

	public ObjectName bindCustomResource(CustomResourceType customResourceType);

	public void unbindCustomResource(String exportName) throws Exception;
}
