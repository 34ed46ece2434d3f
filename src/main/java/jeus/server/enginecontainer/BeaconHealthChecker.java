/*
 * Resolves the manager's node once into a socket address, then counts the manager alive whenever a
 * TCP connect to that address succeeds within the timeout.
 */
package jeus.server.enginecontainer;

import java.net.InetSocketAddress;
import java.net.Socket;

import jeus.util.HostInfo;
import jeus.util.VirtualDNS;
import jeus.util.properties.JeusNetProperties;

/**
 * Checks the manager by connecting to its node's address.
 */
public class BeaconHealthChecker extends HealthChecker {
	private InetSocketAddress address;

	public BeaconHealthChecker(String managerName, int managerPid) {
		super(managerName, managerPid);
	}

	public boolean initialize() {
		try {
			HostInfo host = HostInfo.fromServerAddressToHostInfo(VirtualDNS.getRealNodeName(managerName));
			address = new InetSocketAddress(host.getHostname(), host.getPort());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isAlive() {
		// The socket is closed at once, since reaching the port is all that counts.
		try (Socket socket = new Socket()) {
			socket.connect(address, JeusNetProperties.CHECK_TIMEOUT);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
