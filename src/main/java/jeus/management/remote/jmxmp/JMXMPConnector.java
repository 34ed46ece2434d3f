package jeus.management.remote.jmxmp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.GenericConnector;
import javax.management.remote.message.CloseMessage;
import javax.management.remote.message.Message;

import com.sun.jmx.remote.generic.SynchroCallback;

import jeus.management.JMXConstants;
import jeus.management.remote.generic.ClientSynchroMessageNonblockingConnectionImpl;
import jeus.management.remote.jeusmp.UnifiedTransportConnection;
import jeus.util.protocol.ssl.SSLConfig;

/**
 * Client of the JMXMP connector over the server's unified transport port: the URL's host and port
 * are the server's listener, and its path is the virtual ID of the MBean server there.
 */
public class JMXMPConnector extends GenericConnector {
	private static final long requestTimeout = Long.getLong("jeus.jmx.remote.request.timeout", 0L);

	/** Environment key of the SSLConfig to reach an SSL listener with. */
	public static final String SSL_CONFIG = JMXConstants.SSL_CONFIG_KEY;
	/** Environment key of the read timeout of the transport in ms. */
	public static final String CHECK_TIMEOUT = "jeus.jmx.checktimeout";

	private final JMXServiceURL address;
	private final Map env;

	public JMXMPConnector(JMXServiceURL address, Map env) {
		super(env);
		this.address = address;
		this.env = env == null ? new HashMap() : new HashMap(env);
	}

	/**
	 * Timeout of a remote request in ms from the system property
	 * "jeus.jmx.remote.request.timeout"; 0 leaves the connector's own.
	 */
	public static long getRequestTimeout() {
		return requestTimeout;
	}

	public void connect(Map connectEnv) throws IOException {
		Map m = new HashMap(env);
		if (connectEnv != null) {
			m.putAll(connectEnv);
		}
		if (m.get("jmx.remote.profiles") == null) {
			m.put("jmx.remote.profiles", "JEUS/PLAIN");
		}
		if (m.get("jmx.remote.profile.provider.pkgs") == null) {
			m.put("jmx.remote.profile.provider.pkgs", "jeus.management.remote.profile");
		}
		Object timeout = m.get(CHECK_TIMEOUT);
		int checkTimeout = timeout == null ? 0 : Integer.parseInt(timeout.toString());
		String path = address.getURLPath().startsWith("/") ? address.getURLPath().substring(1) : address.getURLPath();
		UnifiedTransportConnection connection = new UnifiedTransportConnection(address.getHost(), address.getPort(),
				path, checkTimeout, (SSLConfig) m.get(SSL_CONFIG));
		final ClientSynchroMessageNonblockingConnectionImpl synchro = new ClientSynchroMessageNonblockingConnectionImpl(connection, m);
		// the server's close or a broken transport ends the connection, so that pending and later calls fail at once
		synchro.setSynchroCallback(new SynchroCallback() {
			public Message execute(Message msg) {
				if (msg instanceof CloseMessage) {
					connectionException(null);
				}
				return null;
			}

			public void connectionException(Exception e) {
				try {
					synchro.close();
				} catch (IOException ignored) {
				}
			}
		});
		m.put("com.sun.jmx.remote.generic.synchro.client", synchro);
		super.connect(m);
	}

	public String toString() {
		return getClass().getName() + "[" + address + "]";
	}
}
