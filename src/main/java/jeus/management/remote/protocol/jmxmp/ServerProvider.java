package jeus.management.remote.protocol.jmxmp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerProvider;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.GenericConnectorServer;

/**
 * JMXConnectorServerFactory's provider of "jmxmp" URLs when "jmx.remote.protocol.provider.pkgs"
 * is "jeus.management.remote.protocol". The environment carries the connection server to accept
 * on ("com.sun.jmx.remote.generic.synchro.server").
 */
public class ServerProvider implements JMXConnectorServerProvider {
	public JMXConnectorServer newJMXConnectorServer(JMXServiceURL url, Map<String, ?> environment, MBeanServer mbs)
			throws IOException {
		if (!"jmxmp".equals(url.getProtocol())) {
			throw new MalformedURLException("Protocol not jmxmp: " + url.getProtocol());
		}
		return new GenericConnectorServer(environment, mbs);
	}
}
