package jeus.util.net;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * The addresses and names of this host. They are resolved once when the class loads; the server
 * sets the address it actually listens on with setLocalInetAddress.
 */
public class NetworkConstants {
	public static final String LOCAL_LOOPBACK_ADDRESS = "127.0.0.1";

	public static volatile InetAddress LOCAL_INETADDRESS;

	/**
	 * The text form of LOCAL_INETADDRESS.
	 */
	public static volatile String LOCAL_HOSTADDRESS;

	/**
	 * The name of this host without its domain.
	 */
	public static final String LOCAL_HOSTNAME;

	/**
	 * The fully qualified name of this host.
	 */
	public static final String LOCAL_FULL_HOSTNAME;

	static {
		InetAddress local;
		try {
			local = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			local = InetAddress.getLoopbackAddress();
		}
		LOCAL_INETADDRESS = local;
		LOCAL_HOSTADDRESS = local.getHostAddress();
		String name = local.getHostName();
		int dot = name.indexOf('.');
		LOCAL_HOSTNAME = (dot > 0 && !IPAddressFormat.isIPv4LiteralAddress(name)) ? name.substring(0, dot) : name;
		LOCAL_FULL_HOSTNAME = local.getCanonicalHostName();
	}

	/**
	 * Takes the address the server listens on as this host's address, unless it is the wildcard
	 * address.
	 */
	public static void setLocalInetAddress(InetSocketAddress socketAddress) {
		InetAddress address = socketAddress == null ? null : socketAddress.getAddress();
		if (address == null || address.isAnyLocalAddress())
			return;
		LOCAL_INETADDRESS = address;
		LOCAL_HOSTADDRESS = address.getHostAddress();
	}

	/**
	 * Resolves a host name or an address literal; an IPv6 literal may stand in brackets.
	 */
	public static InetAddress getByName(String host) throws UnknownHostException {
		if (host != null && host.length() > 2 && host.charAt(0) == '[' && host.charAt(host.length() - 1) == ']')
			host = host.substring(1, host.length() - 1);
		return InetAddress.getByName(host);
	}
}
