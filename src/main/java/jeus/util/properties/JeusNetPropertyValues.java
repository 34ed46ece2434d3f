package jeus.util.properties;

import java.net.InetAddress;

import jeus.util.net.NetworkConstants;

/**
 * The names of this host, as {@link NetworkConstants} resolves them.
 */
public class JeusNetPropertyValues extends JeusPropertyValues {
	public static final String LOCAL_HOSTNAME = NetworkConstants.LOCAL_HOSTNAME;

	public static final String LOCAL_FULL_HOSTNAME = NetworkConstants.LOCAL_FULL_HOSTNAME;

	/**
	 * The address this process serves on; the server sets it once it listens.
	 */
	public static InetAddress getLocalInetAddress() {
		return NetworkConstants.LOCAL_INETADDRESS;
	}
}
