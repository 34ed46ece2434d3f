package jeus.jndi.jns.local;

/**
 * The naming client side of this JVM.
 */
public final class JNSLocal {

	private JNSLocal() {
	}

	/**
	 * Closes the connections to every naming server.
	 */
	public static void down() {
		JNDIRemoteClient.down();
	}
}
