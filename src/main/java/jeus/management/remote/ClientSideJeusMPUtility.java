package jeus.management.remote;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;

import jeus.management.remote.jmxmp.JMXMPConnector;
import jeus.util.logging.JeusLogger;

/**
 * Client side of the JMXMP connector of a server.
 */
public class ClientSideJeusMPUtility {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

	/**
	 * A connector (not yet connected) to the MBean server at url. checktmout is the read timeout of
	 * the transport in ms (0 for none).
	 */
	public static JMXConnector createJeusMPClient(JMXServiceURL url, Map environment, int checktmout) throws IOException {
		Map env = environment == null ? new HashMap() : new HashMap(environment);
		env.put(JMXMPConnector.CHECK_TIMEOUT, String.valueOf(checktmout));
		return new JMXMPConnector(url, env);
	}
}
