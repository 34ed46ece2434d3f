/*
 * Shared constants for building and querying JEUS MBean ObjectNames: the domain, key property
 * names and values, connection URL and class name strings. A static initializer builds the
 * standard MBeanServerDelegate name.
 */
package jeus.management;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class JMXConstants {
	public final static String DOMAIN_NAME = "JEUS";
	
	public final static String J2EE_TYPE_KEY = "j2eeType";
	public final static String JEUS_TYPE_KEY = "jeusType";
	public final static String TARGETABLE_KEY ="isTargetable";

	public final static String NAME_KEY = "name";
	public final static String JMX_MANAGER_KEY = "JMXManager";
	public final static String APPLICATION_PACKAGING_TIME_KEY = "pkgtime";

	
	/**
	 * JeusManager Key
	 */
	public final static String JEUS_MANAGER_KEY = "JeusManager";
	

	public final static String SERVER_KEY = "J2EEServer";
	public final static String DOMAIN_KEY = "J2EEDomain";
	
	/**
	 * SSL config specific key
	 */
	public final static String SSL_CONFIG_KEY = "jeus.jmx.sslConfig";

	public final static String JNDI_BINDING_PREFIX = "mgmt/rmbs/";	
	
	public final static String JEUS_SERVICE_J2EE_TYPE = "JeusService";
	
	/**
	 * JEUS MBeanServer VirtualID
	 */
	public final static String JEUS7_MBEAN_SERVER_VIRTUALID = "JeusMBeanServer";
	
	/**
	 * Unified VirtualId Prefix
	 */
	public final static String UNIFIED_VIRTUALID_PREFIX = "/JEUSMP_";
	
	/**
	 * Prefix of a JMXMP service URL; the host and port follow it.
	 */
	public final static String JMX_CONNECTOR_SERVICE_URL_PREFIX = "service:jmx:jmxmp://";
	
	public final static String SERVER_SIDE_CONNECTION_MANAGER_CLASS = "jeus.management.enterprise.agent.MBeanServerConnectionManager2";
	

	
	/**
	 * JDK default MBeanServerDelegate 
	 *
	 */
	public final static ObjectName MBEAN_SERVER_DELEGATE_MBEAN;
	static {
		ObjectName name = null;
		try {
			// The literal is well formed, so the exception is not expected; if it were thrown, the
			// catch would leave the field null.
			name = new ObjectName("JMImplementation:type=MBeanServerDelegate");
		} catch (MalformedObjectNameException ignore) {
		}
		MBEAN_SERVER_DELEGATE_MBEAN = name;
	}
}
