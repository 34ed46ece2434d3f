package jeus.ejb.bean.rmi;

/**
 * A stub of the server's own RMI for a clustered bean: it carries the cluster support that chooses
 * the server a call goes to.
 */
public interface JEUSRMIStub {
	Object getClusterSupport();
}
