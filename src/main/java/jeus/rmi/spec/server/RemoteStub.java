package jeus.rmi.spec.server;

/**
 * A stub of the server's own RMI; it refers to its remote object through a remote reference.
 */
public interface RemoteStub {
	RemoteRef getRef();
}
