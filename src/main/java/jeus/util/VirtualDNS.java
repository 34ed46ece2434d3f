package jeus.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.util.net.NetworkConstants;

/**
 * Node names and the hosts they stand for. A node is named after its host unless the
 * jeus.vdns.[node] property names another host (with an optional ":port") for it. The local node
 * is the jeus.nodename property, else this host's name; a console sets it to the node it manages.
 */
public class VirtualDNS {
	private static final String PREFIX = "jeus.vdns.";

	public static volatile String LOCAL_VIRTUALNAME = JeusBootstrapPropertyValues.getSystemProperty("jeus.nodename", NetworkConstants.LOCAL_HOSTNAME);

	private static final Map<String, String> realToVirtual = new ConcurrentHashMap<String, String>();

	static {
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith(PREFIX) && key.length() > PREFIX.length())
				realToVirtual.put(System.getProperty(key), key.substring(PREFIX.length()));
		}
	}

	public static void setLocalNode(String nodeName) {
		LOCAL_VIRTUALNAME = nodeName;
	}

	/**
	 * The host (and port) a node name stands for.
	 */
	public static String getRealNodeName(String virtualName) {
		return JeusBootstrapPropertyValues.getSystemProperty(PREFIX + virtualName, virtualName);
	}

	/**
	 * The node name of a host (and port).
	 */
	public static String getVirtualNameFromServer(String realName) {
		String virtualName = realToVirtual.get(realName);
		return virtualName == null ? realName : virtualName;
	}
}
