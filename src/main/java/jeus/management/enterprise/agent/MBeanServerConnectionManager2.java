/*
 * Gives the server an MBean server connection for any server of its domain. For its own name or
 * null it returns its own MBean server. For any other server it returns a remote connection as the
 * caller's current subject, cached by the parent per address and subject.
 */
package jeus.management.enterprise.agent;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;

import jeus.management.JMXManager;
import jeus.management.JeusManagementException;
import jeus.security.base.SecurityCommonService;
import jeus.util.HostInfo;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

/**
 * Server-side connection manager: this server's own MBean server, or a connection to another
 * server of the domain as the current user.
 */
public class MBeanServerConnectionManager2 extends MBeanServerConnectionClientManager2 {
	private static final MBeanServerConnectionManager2 instance = new MBeanServerConnectionManager2();

	private MBeanServerConnectionManager2() {
	}

	/**
	 * Hides the parent's static getInstance, so this singleton and the parent's singleton keep
	 * separate connection caches.
	 */
	public static MBeanServerConnectionManager2 getInstance() {
		return instance;
	}

	public MBeanServer getLocalMBeanServer() {
		return JMXManager.getMbeanServer();
	}

	/**
	 * The MBean server of the named server of the domain.
	 */
	public MBeanServerConnection getMBeanServerConnection(String serverName) throws JeusManagementException {
		ServerContext context = JeusEnvironment.currentServerContext();
		if (serverName == null || serverName.equals(context.getServerName())) {
			MBeanServer local = getLocalMBeanServer();
			if (local == null) {
				// The local server is null before JMXManager.init and after JMXManager.stop.
				throw new JeusManagementException("the MBean server of " + serverName + " is not started");
			}
			return local;
		}
		// The domain admin server's address comes from its own getter; any other server's address
		// is looked up by name.
		HostInfo hostInfo = serverName.equals(context.getDomainAdminServerName()) ? context.getDasHostInfo()
				: context.getServerHostInfo(serverName);
		if (hostInfo == null) {
			throw new JeusManagementException("the address of the server " + serverName + " is unknown");
		}
		return get(hostInfo, SecurityCommonService.getCurrentSubject());
	}
}
