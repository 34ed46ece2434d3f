package jeus.jndi.jns.local;

/**
 * The client that contexts of this JVM use when no provider URL is given: in a server, the
 * client of its own naming server.
 */
public final class JNDIClientFactory {

	private static volatile JNDIClient jndiClient;

	private JNDIClientFactory() {
	}

	public static void setJNDIClient(JNDIClient client) {
		jndiClient = client;
	}

	public static JNDIClient getJNDIClient() {
		return jndiClient;
	}
}
