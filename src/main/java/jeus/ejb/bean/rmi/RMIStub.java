package jeus.ejb.bean.rmi;

import java.rmi.server.RemoteStub;

/**
 * The base of the Java RMI stubs of clustered beans: the stub carries the cluster support that
 * chooses the server a call goes to.
 */
public abstract class RMIStub extends RemoteStub {
	public abstract Object getClusterSupport();
}
