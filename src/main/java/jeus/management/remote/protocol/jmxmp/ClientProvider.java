/*
 * Supplies JMXConnectorFactory with a JMXMPConnector for service URLs whose protocol is "jmxmp",
 * passing the URL and environment straight through.
 */
package jeus.management.remote.protocol.jmxmp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;

import jeus.management.remote.jmxmp.JMXMPConnector;

/**
 * JMXConnectorFactory's provider of "jmxmp" URLs when "jmx.remote.protocol.provider.pkgs" is
 * "jeus.management.remote.protocol".
 */
public class ClientProvider implements JMXConnectorProvider {
	public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException {
		// Any other protocol is rejected with MalformedURLException rather than a connector.
		if (!"jmxmp".equals(url.getProtocol())) {
			throw new MalformedURLException("Protocol not jmxmp: " + url.getProtocol());
		}
		return new JMXMPConnector(url, environment);
	}
}
