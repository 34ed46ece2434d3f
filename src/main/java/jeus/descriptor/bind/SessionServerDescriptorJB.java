package jeus.descriptor.bind;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.jeusserver.SessionServerDescriptor;
import jeus.xml.binding.jeusDD.SessionServerType;

/**
 * Descriptor factory for the central session servers of the domain's session cluster: the
 * primary and the backup. They are read once and kept until reset.
 */
public class SessionServerDescriptorJB {
	private static SessionServerDescriptor primary;

	private static SessionServerDescriptor backup;

	private static boolean read;

	/**
	 * @return the primary session server, or null when the domain has none
	 */
	public static synchronized SessionServerDescriptor getPrimarySessionServerDesc() {
		read();
		return primary;
	}

	public static synchronized SessionServerDescriptor getBackupSessionServerDesc() {
		read();
		return backup;
	}

	/**
	 * Forgets what was read, so that the next request reads the configuration again.
	 */
	public static synchronized void reset() {
		primary = null;
		backup = null;
		read = false;
	}

	private static void read() {
		if (read) {
			return;
		}
		read = true;
		JEUSDomainDescriptor domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		if (!domain.getDomainType().isSetSessionCluster() || !domain.getDomainType().getSessionCluster().isSetSessionServer()) {
			return;
		}
		SessionServerType server = domain.getDomainType().getSessionCluster().getSessionServer();
		primary = create(domain, server.getServerName(), server);
		backup = create(domain, server.getBackupServerName(), server);
	}

	private static SessionServerDescriptor create(JEUSDomainDescriptor domain, String serverName, SessionServerType server) {
		if (serverName == null) {
			return null;
		}
		JEUSServerDescriptor serverDescriptor = domain.getServerDescriptor(serverName);
		// the session server's virtual id on the server's base port: the clients reach it at the
		// base port plus 14 (SessionManagerClient)
		int port = serverDescriptor == null ? 0 : serverDescriptor.getListenPort() + 14;
		return new SessionServerDescriptor(serverName, port, intValue(server.getConnectTimeout()), intValue(server.getReadTimeout()));
	}

	private static int intValue(Integer value) {
		return value == null ? 0 : value.intValue();
	}
}
