/*
 * Holds JMX and server-check timing settings as constants, each resolved once at class load from a
 * property key with a default.
 */
package jeus.util.properties;

import jeus.util.JeusBootstrapPropertyValues;

public class JeusJMXProperties extends JeusBootstrapPropertyValues {
	public static final long JMXMP_REQUEST_TIMEOUT = getLongSystemProperty ("jeus.jmx.remote.request.timeout", 0);
	
	
	
	public static final long JMXMP_PING_PERIOD = getLongSystemProperty ("jeus.jmx.ping.period", 15000l);
	
	
	
	public static final long JMXMP_PING_TIMEOUT = getLongSystemProperty ("jeus.jmx.ping.timeout", 15000l);
	/**
	 * The default 1000 * 60 is computed in int arithmetic as 60000.
	 */
	public static final int CHECK_TIMEOUT = getIntSystemProperty("jeus.server.checktmout", 1000 * 60);
}
