package jeus.util.properties;

import javax.management.MBeanServer;

public class JeusJMXPropertyValues extends JeusPropertyValues {
	/**
	 * The MBean server of this process, set by the JMX manager when it creates it.
	 */
	public static MBeanServer mBeanServer;
}
