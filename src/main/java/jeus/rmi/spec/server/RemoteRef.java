package jeus.rmi.spec.server;

/**
 * The reference of a stub of the server's own RMI to its remote object.
 */
public interface RemoteRef {
	/**
	 * Whether both references lead to the same remote object.
	 */
	boolean remoteEquals(RemoteRef other);
}
